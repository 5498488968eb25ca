// Stand-in for the cocos2d-x engine's helper: it has no GL thread, so runOnGLThread runs on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    static Activity sActivity;

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        sActivity.runOnUiThread(runnable);
    }
}
