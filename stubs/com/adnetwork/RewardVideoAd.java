// Stand-in for the ad network's reward-video SDK: there is no video here, so showing the ad rewards at once.
package com.adnetwork;

import android.app.Activity;
import android.util.Log;

public class RewardVideoAd {
    public interface Listener {
        void onReward();
    }

    private final Activity activity;
    private final String placementId;

    public RewardVideoAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void show(Listener listener) {
        Log.i("RewardVideoAd", "reward video for placement " + placementId + " in " + activity.getClass().getSimpleName());
        listener.onReward();
    }
}
