/*
 * Runs once per process start to prepare the app before any screen shows. It installs MultiDex,
 * gives WebView a separate data directory in any process other than the main one, and sets up
 * AppsFlyer attribution and deep links. It then starts an asynchronous FCM token request and
 * passes the application to PW_MainService. A FOUND deep link that carries a value opens the
 * exported activity named after that value, and the link data rides along as JSON. Conversion and
 * attribution callbacks only write to the log.
 */
package com.selvodex.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.selvodex.pwsdk.service.PW_MainService;

import java.util.Map;
import java.util.Objects;

public class MyApplication extends Application {
    /**
     * Read only inside initAppsFlyer, so a change must be made before onCreate runs for it to
     * reach setDebugLog.
     */
    public static boolean isAppsFlyerDebug = false;

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    public static final String LOG_TAG = "AppsFlyer";
    public static final String mPlacementId_rewardvideo_all = "YOUR_REWARD_VIDEO_PLACEMENT_ID";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext so classes in secondary dex files can be loaded
        // before onCreate or any other app code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // setDataDirectorySuffix exists only from API 28. Android does not let two processes share
        // one WebView data directory, so each non-main process gets its own process name as the
        // suffix.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // The token request only starts here and finishes later, so getDeviceToken still returns
        // "" while PW_MainService.applicationInit runs.
        initAppsFlyer();
        initDeviceToken();

        PW_MainService.getInstance().applicationInit(this);
    }

    private void initDeviceToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the token is reset to "", so callers see an empty string
                        // rather than null or a stale value.
                        if (!task.isSuccessful()) {
                            Log.e(MyApplication.class.getSimpleName(), "deviceToken获取失败");
                            deviceToken = "";
                            return;
                        }

                        // Get new FCM registration token
                        deviceToken = task.getResult();
                        Log.e(MyApplication.class.getSimpleName(), "deviceToken=" + deviceToken);
                    }
                });
    }

    /**
     * Starts as "". It is written only from the token task's completion listener, which runs on
     * the main thread by default.
     */
    private static String deviceToken = "";

    public static String getDeviceToken() {
        return deviceToken;
    }

    private void initAppsFlyer() {
        // The deep link listener is registered before init and start are called further down.
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {

            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();

                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    Log.d(LOG_TAG, "Deep link found");
                    String deepLinkValue;
                    DeepLink deepLinkObj = deepLinkResult.getDeepLink();

                    // If getDeepLink returned null, toString throws here. The catch treats that as
                    // no data and stops, so nothing is opened.
                    try {
                        Log.d(LOG_TAG, "The DeepLink data is: " + deepLinkObj.toString());
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "DeepLink data came back null");
                        return;
                    }

                    boolean isDeferred = deepLinkObj.isDeferred();

                    if (isDeferred) {
                        Log.d(LOG_TAG, "This is a deferred deep link");
                    } else {
                        Log.d(LOG_TAG, "This is a direct deep link");
                    }

                    // requireNonNull turns a missing deep link value into an exception, so a link
                    // without a value ends handling here.
                    try {
                        deepLinkValue = Objects.requireNonNull(deepLinkObj.getDeepLinkValue());
                        Log.d(LOG_TAG, "The DeepLink will route to: " + deepLinkValue);
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "Custom param fruit_name was not found in DeepLink data");
                        return;
                    }

                    // deepLinkObj is already known to be non-null here, so the activity always
                    // receives the link attributes.
                    goToFruit(deepLinkValue, deepLinkObj);

                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    Log.d(LOG_TAG, "Deep link not found");
                } else {
                    // dlStatus == DeepLinkResult.Status.ERROR
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    // Reached for any status other than FOUND or NOT_FOUND.
                    Log.d(LOG_TAG, "There was an error getting Deep Link data: " + dlError.toString());
                }
            }
        });

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {

                // Every attribute is logged with its value. Nothing is stored or acted upon.
                for (String attrName : conversionData.keySet()) {
                    Log.e("AppsFlyerLib", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.e("AppsFlyerLib", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.e("AppsFlyerLib", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.e("AppsFlyerLib", "error onAttributionFailure : " + errorMessage);
            }
        };

        // Order matters: debug logging is set first, then init registers the dev key and
        // conversion listener, then start begins reporting for this application.
        AppsFlyerLib.getInstance().setDebugLog(isAppsFlyerDebug);
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
    }

    /**
     * Intent extra key under which goToFruit stores the Gson JSON of the DeepLink object.
     */
    public static final String DL_ATTRS = "dl_attrs";

    // Opens the exported activity "<deep link value>Activity" from this package
    private void goToFruit(String fruitName, DeepLink deeplink) {
        // For example, a deep link value of "Apple" becomes "AppleActivity", and the lookup below
        // targets "<package name>.AppleActivity".
        String activity_name = fruitName.concat("Activity");
        try {
            // Throws ClassNotFoundException when no class has that name, which ends in the catch
            // below.
            Class<?> activity = Class.forName(getPackageName().concat(".").concat(activity_name));
            Log.d(LOG_TAG, "Looking for class " + activity);
            // getActivityInfo throws NameNotFoundException for an activity missing from the
            // manifest. A non-exported one is turned into the same exception, so all three misses
            // share one catch path.
            if (!getPackageManager().getActivityInfo(new ComponentName(this, activity), 0).exported)
                throw new PackageManager.NameNotFoundException(activity_name);

            Intent intent = new Intent(getApplicationContext(), activity);
            if (deeplink != null)
                intent.putExtra(DL_ATTRS, new Gson().toJson(deeplink));
            // NEW_TASK is required because the activity is started from the Application context,
            // not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            Log.d(LOG_TAG, "Deep linking failed looking for " + fruitName);
            e.printStackTrace();
        }
    }

}
