/*
 * Drives SDKSelvoDex's Lua-facing calls against the platform service and reads the outcome from
 * the log. Lua callbacks appear under Cocos2dxLuaJavaBridge and service calls under
 * PW_MainService. A new AppActivity is created before each test, so the SDK is initialised with an
 * activity before any call is made.
 */
package com.selvodex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvodex.pwsdk.service.PW_MainService;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Each call is made as the game's Lua makes it, through SDKSelvoDex's static methods
@RunWith(RobolectricTestRunner.class)
public class SDKSelvoDexTest {
    private static final String LUA = "Cocos2dxLuaJavaBridge";
    private static final String SDK = "PW_MainService";

    @Before
    public void startGame() {
        // Creating AppActivity runs SDKSelvoDex.getInstance().init with that activity.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void loginGivesLuaTheGuest() {
        SDKSelvoDex.login(7);
        List<String> sdk = TestLogs.messages(SDK);
        // The last PW_MainService line reads "loginSDK guest <id> token <token>", so split index 2
        // is the user id and index 4 is the token. For example, "loginSDK guest 42 token ab" means
        // Lua receives "42;ab;guest42".
        String[] guest = sdk.get(sdk.size() - 1).split(" ");
        // Lua receives user id, token and user name joined by semicolons, and then callback 7 is
        // released.
        assertEquals(List.of("callLuaFunctionWithString 7 " + guest[2] + ";" + guest[4] + ";guest" + guest[2], "releaseLuaFunction 7"), TestLogs.messages(LUA));
    }

    @Test
    public void logoutCallsQuitUserFromSDK() {
        SDKSelvoDex.login(7);
        SDKSelvoDex.logout(8);
        // Logout is seen through the global Lua function quitUserFromSDK, called with an empty
        // value.
        assertTrue(TestLogs.messages(LUA).contains("callLuaGlobalFunctionWithString quitUserFromSDK "));
    }

    @Test
    public void payCallsLuaOnlyWhenPaid() {
        SDKSelvoDex.pay(9, "order1", "https://pay/notify", "price", "product1", "name", "desc", "a;b;7;d");
        // Billing starts unpaid, so cancelPay answers and Lua hears nothing for callback 9.
        assertEquals(List.of(), TestLogs.messages(LUA));

        PW_MainService.getInstance().setPaid(true);
        SDKSelvoDex.pay(9, "order1", "https://pay/notify", "price", "product1", "name", "desc", "a;b;7;d");
        assertEquals(List.of("callLuaFunctionWithString 9 ", "releaseLuaFunction 9"), TestLogs.messages(LUA));
        // The field order shows how the last argument is split. For "a;b;7;d", b and d come first,
        // 7 becomes the int amount, and a follows. The next three arguments appear in the same
        // order, and the notify URL comes last.
        assertTrue(TestLogs.messages(SDK).contains("pay order1 b d 7 a price product1 name https://pay/notify paid"));
    }

    @Test
    public void shareCallsLuaForALinkOrAPictureButNotForNothing() {
        // A URL is shared as a link and a path as an image. With everything empty nothing reaches
        // Lua, so callback 12 is neither called nor released.
        SDKSelvoDex.shareWX(10, "https://example.org", "", "", "");
        SDKSelvoDex.shareWX(11, "", "", "", "/sdcard/shot.png");
        SDKSelvoDex.shareWX(12, "", "", "", "");
        assertEquals(List.of("callLuaFunctionWithString 10 ", "releaseLuaFunction 10", "callLuaFunctionWithString 11 ", "releaseLuaFunction 11"), TestLogs.messages(LUA));
    }

    @Test
    public void serverChoiceIsLogged() {
        SDKSelvoDex.setServerId("3", "S3");
        // Only the server id is logged under the SDKefun tag, not the server name.
        assertEquals(List.of("serverId:3"), TestLogs.messages("SDKefun"));
    }

    @Test
    public void roleDataLogsItsEventsAndReportsTheRole() {
        // With data type 4, two app events are expected: fb_mobile_level_achieved and "LV"
        // followed by the level. The role is also reported with server 2, role r1, level 10 and
        // money 500.
        SDKSelvoDex.submitRoleData("4", "2", "S2", "r1", "hero", "10", "500", "0", "0", "0");
        List<String> events = TestLogs.messages("PW_FacebookService");
        assertTrue(events.get(0).startsWith("logEvent fb_mobile_level_achieved "));
        assertTrue(events.get(1).startsWith("logEvent LV10 "));
        List<String> sdk = TestLogs.messages(SDK);
        assertTrue(sdk.get(sdk.size() - 1).startsWith("upperUserInfo server=2 role=r1 level=10 money=500 "));

        SDKSelvoDex.submitRoleData("6", "2", "S2", "r1", "hero", "10", "500", "0", "0", "0");
        // Data type 6 logs no further app event, so the count stays at two.
        assertEquals(2, TestLogs.messages("PW_FacebookService").size());
    }
}
