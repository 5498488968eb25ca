/*
 * Game activity that initialises the SDKSelvoDex singleton when it is created and serves two
 * native actions. A reward video reports its reward back through SDKSelvoDex. A QR scan is handed
 * to a separate scanner app, and its decoded text returns through onActivityResult to SDKSelvoDex.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.adnetwork.RewardVideoAd;
import com.selvodex.sdk.MyApplication;
import com.selvodex.sdk.SDKSelvoDex;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Tags the scan request so that onActivityResult can tell its result apart from other results.
     */
    private static final int REQUEST_SCAN_QR_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKSelvoDex.getInstance().init(this);
    }

    // 播放激励视频，奖励后回调lua
    public void playRewardVideoAd() {
        new RewardVideoAd(this, MyApplication.mPlacementId_rewardvideo_all).show(new RewardVideoAd.Listener() {
            @Override
            public void onReward() {
                SDKSelvoDex.getInstance().playADSuccess();
            }
        });
    }

    // 请扫码应用扫描二维码
    public void qrCodeAction() {
        startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN_QR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or a result for any other request, reaches nothing, so Lua gets no
        // callback.
        if (requestCode == REQUEST_SCAN_QR_CODE && resultCode == RESULT_OK) {
            // SCAN_RESULT is the extra that the scanner's SCAN intent puts the decoded text in.
            SDKSelvoDex.getInstance().scanQrCodeActionCallback(data.getStringExtra("SCAN_RESULT"));
        }
    }
}
