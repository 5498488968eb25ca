package com.selvodex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// AppsFlyer hooks only the first Application of a JVM: one deep link a test class
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    static Intent openDeepLink(String query) {
        // setup() creates, starts and resumes an AppActivity launched by a VIEW intent that
        // carries the link.
        Robolectric.buildActivity(AppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("selvodex://open?" + query))).setup();
        // Advances the main looper's clock two seconds, so delayed work posted while handling the
        // link runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Gives the next activity started through the application, or null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void deepLinkOpensTheActivityThatItNames() {
        Intent opened = openDeepLink("deep_link_value=App");
        assertEquals(AppActivity.class.getName(), opened.getComponent().getClassName());
        // assertEquals on the flags requires exactly FLAG_ACTIVITY_NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
        // The started intent carries the link's data as JSON text under MyApplication.DL_ATTRS.
        assertTrue(opened.getStringExtra(MyApplication.DL_ATTRS).contains("\"deep_link_value\":\"App\""));
    }
}
