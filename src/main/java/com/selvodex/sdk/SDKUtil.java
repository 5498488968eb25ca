/*
 * Reads one value from the application's manifest meta-data. It uses the context held by the
 * SDKSelvoDex singleton.
 */
package com.selvodex.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class SDKUtil {

    // 读取AndroidManifest中application的meta-data
    public static String getMetaDataByKey(String key) {
        Context context = SDKSelvoDex.getInstance().getContext();
        try {
            // String.valueOf turns an absent key into the four-letter text "null". Only a failed
            // package lookup, caught below, returns a real null.
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
