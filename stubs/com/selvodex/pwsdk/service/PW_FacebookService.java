// Stand-in for the platform SDK com.selvodex.pwsdk (the maker's sign-in, billing and share services, not fetched).
// Shares succeed when there is something to share; the app-events logger only logs.
package com.selvodex.pwsdk.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selvodex.pwsdk.login.PW_ShareInterface;

import java.util.Map;

public class PW_FacebookService {
    private static final String TAG = "PW_FacebookService";
    private static final PW_FacebookService instance = new PW_FacebookService();
    private final AppEventsLogger logger = new AppEventsLogger();

    public static PW_FacebookService getInstance() {
        return instance;
    }

    public void share(Map<String, String> shareInfo, PW_ShareInterface listener) {
        share("link", shareInfo.get("Url"), listener);
    }

    public void shareImage(Map<String, String> shareInfo, PW_ShareInterface listener) {
        share("image", shareInfo.get("path"), listener);
    }

    private void share(String kind, String what, PW_ShareInterface listener) {
        Log.i(TAG, "share " + kind + " " + what);
        if (TextUtils.isEmpty(what)) {
            listener.shareFail();
        } else {
            listener.shareSuccess();
        }
    }

    public AppEventsLogger getLogger() {
        return logger;
    }

    public static class AppEventsLogger {
        public void logEvent(String eventName, Bundle params) {
            Log.i(TAG, "logEvent " + eventName + " " + params);
        }
    }
}
