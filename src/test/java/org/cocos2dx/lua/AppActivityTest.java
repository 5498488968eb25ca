/*
 * Checks AppActivity's start-up and its two native actions as the game's Lua reaches them through
 * SDKSelvoDex. These are platform SDK initialisation, the reward-video callback and the full
 * QR-scan round trip.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvodex.sdk.SDKSelvoDex;
import com.selvodex.sdk.TestLogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void gameStartInitialisesThePlatformSdkWithTheManifestPackId() {
        // The expected game and pack ids are tied to the manifest by the test's name. The client
        // secret does not appear in the logged line.
        assertTrue(TestLogs.messages("PW_MainService").contains("initSDK gameId=1007 gamePackId=36"));
    }

    @Test
    public void rewardVideoCallsLuaBack() {
        // RewardVideoAd.show rewards at once here, so callback 5 is called and released without
        // any waiting.
        SDKSelvoDex.playAD(5);
        assertEquals(List.of("callLuaFunctionWithString 5 ", "releaseLuaFunction 5"), TestLogs.messages("Cocos2dxLuaJavaBridge"));
    }

    @Test
    public void scannedQrCodeGoesToLuaAndCancelledScanCallsNothing() {
        SDKSelvoDex.scanQrCode(6);
        // The scan goes out through startActivityForResult. The returned record holds the intent,
        // which is then used to deliver results back to the activity.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());

        // A cancelled result must reach no Lua callback, because onActivityResult acts only on
        // RESULT_OK.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), TestLogs.messages("Cocos2dxLuaJavaBridge"));

        // The SCAN_RESULT text of the OK result goes to callback 6 unchanged, and then that
        // callback is released.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://example.org/qr"));
        assertEquals(List.of("callLuaFunctionWithString 6 https://example.org/qr", "releaseLuaFunction 6"), TestLogs.messages("Cocos2dxLuaJavaBridge"));
    }
}
