// Stand-in for the platform SDK com.selvodex.pwsdk (the maker's sign-in, billing and share services, not fetched).
// A guest signs in at once; billing answers unpaid unless a test's own call has set it paid.
package com.selvodex.pwsdk.service;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.selvodex.pwsdk.login.PW_LoginInterface;
import com.selvodex.pwsdk.login.PW_LogoutInterface;
import com.selvodex.pwsdk.pay.PW_PayInterface;
import com.selvodex.pwsdk.util.PW_UserInfo;

import java.util.UUID;

public class PW_MainService {
    private static final String TAG = "PW_MainService";
    private static final PW_MainService instance = new PW_MainService();

    private final String idfa = UUID.randomUUID().toString();
    private PW_UserInfo user;
    private PW_LogoutInterface logoutListener;
    private PW_PayInterface payCallback;
    private boolean paid;

    public static PW_MainService getInstance() {
        return instance;
    }

    public void applicationInit(Application application) {
        Log.i(TAG, "applicationInit " + application.getClass().getName());
    }

    public void initSDK(Activity activity, int gameId, int gamePackId, String clientSecret) {
        Log.i(TAG, "initSDK gameId=" + gameId + " gamePackId=" + gamePackId);
    }

    public void setDebug(boolean debug) {
    }

    public void loginSDK(PW_LoginInterface loginListener, PW_LogoutInterface logoutListener) {
        String userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
        user = new PW_UserInfo(userId, UUID.randomUUID().toString().replace("-", ""), "guest" + userId);
        this.logoutListener = logoutListener;
        Log.i(TAG, "loginSDK guest " + user.getUser_id() + " token " + user.getToken());
        loginListener.loginSuccess(user);
    }

    public void logoutSDK(PW_LogoutInterface logoutListener) {
        Log.i(TAG, "logoutSDK " + (user == null ? "" : user.getUser_id()));
        user = null;
        PW_LogoutInterface listener = logoutListener != null ? logoutListener : this.logoutListener;
        if (listener != null) {
            listener.logoutSuccess();
        }
    }

    public void setPayCallback(PW_PayInterface payCallback) {
        this.payCallback = payCallback;
    }

    /** Only a test's own call sets the billing stand-in paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(String orderId, String arg1, String arg2, int amount, String arg4, String productId, String rechargeId, String productName, String notifyUrl) {
        Log.i(TAG, "pay " + orderId + " " + arg1 + " " + arg2 + " " + amount + " " + arg4 + " " + productId + " " + rechargeId + " " + productName + " " + notifyUrl + (paid ? " paid" : " unpaid"));
        if (paid) {
            payCallback.checkPay(orderId);
        } else {
            payCallback.cancelPay(orderId);
        }
    }

    public String getIDFA() {
        return idfa;
    }

    public void upperUserInfo(int serverId, String roleId, int roleLevel, int money, long time, String roleName) {
        Log.i(TAG, "upperUserInfo server=" + serverId + " role=" + roleId + " level=" + roleLevel + " money=" + money + " time=" + time + " name=" + roleName);
    }
}
