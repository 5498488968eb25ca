/*
 * Checks the application class that Robolectric builds from the manifest. It verifies that the
 * class initialises the platform service, that its launcher activity is AppActivity, that it keeps
 * the push token, and that its attribution listener logs each of the four callbacks.
 */
package com.selvodex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appStartsFromTheManifestAndLaunchesTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // List equality requires that applicationInit is the only PW_MainService log line at this
        // point.
        assertEquals(List.of("applicationInit com.selvodex.sdk.MyApplication"), TestLogs.messages("PW_MainService"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Builds whatever class the launcher intent names, so the check follows the manifest's
        // launcher entry rather than a fixed class.
        Activity game = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(game instanceof AppActivity);
    }

    @Test
    public void pushTokenIsKept() {
        // Lets any callback that the token request posted to the main looper run before the token
        // is compared.
        shadowOf(Looper.getMainLooper()).idle();
        // The comparison is with a fresh getToken() result, so it holds only if the token stays
        // the same within the process.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), MyApplication.getDeviceToken());
    }

    @Test
    public void attributionIsLogged() throws Exception {
        AppsFlyerConversionListener listener = null;
        // Finds the listener by reflection over the public fields of the AppsFlyerLib instance's
        // class. If several fields have that type the last one wins; if none does, listener stays
        // null.
        for (Field field : AppsFlyerLib.getInstance().getClass().getFields()) {
            if (field.getType() == AppsFlyerConversionListener.class) {
                listener = (AppsFlyerConversionListener) field.get(AppsFlyerLib.getInstance());
            }
        }
        // Calls all four callbacks directly, in order, and expects exactly one AppsFlyerLib log
        // line for each, in the same order.
        listener.onConversionDataSuccess(Collections.<String, Object>singletonMap("media_source", "organic"));
        listener.onConversionDataFail("offline");
        listener.onAppOpenAttribution(Collections.singletonMap("link", "selvodex://open"));
        listener.onAttributionFailure("no link");
        assertEquals(List.of("attribute: media_source = organic", "error getting conversion data: offline",
                "attribute: link = selvodex://open", "error onAttributionFailure : no link"), TestLogs.messages("AppsFlyerLib"));
    }
}
