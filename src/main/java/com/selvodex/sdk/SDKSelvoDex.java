/*
 * Bridges the Cocos2d-x Lua game to the native login, payment, share, ad, QR-scan and analytics
 * services. Lua calls the static entry points with a Lua function handle, and each one forwards to
 * a lazily created singleton that stores the handle in a field. Work that touches the UI is posted
 * to the Cocos2dx activity's UI thread. Results return through the *Success/Check/Callback
 * methods, which post to the GL thread, call the stored Lua function, release it and set its id to
 * -1. init must run first with an Activity, because the PW services and getContext depend on it.
 * submitRoleData turns a numeric data_type into Facebook and AppsFlyer events, then reports role
 * data to PW_MainService.
 */
package com.selvodex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.selvodex.pwsdk.login.PW_LoginInterface;
import com.selvodex.pwsdk.login.PW_LogoutInterface;
import com.selvodex.pwsdk.login.PW_ShareInterface;
import com.selvodex.pwsdk.pay.PW_PayInterface;
import com.selvodex.pwsdk.service.PW_FacebookService;
import com.selvodex.pwsdk.service.PW_MainService;
import com.selvodex.pwsdk.util.PW_UserInfo;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class SDKSelvoDex {
    public final static String ACTION_TO_START_LOGIN = "com.pengyouwan.sdk.demo.ACTION_TO_START_LOGIN";
    public final static String ACTION_LOGIN_SDK_SUCCESS = "com.pengyouwan.sdk.demo.ACTION_LOGIN_SDK_SUCCESS";
    public final static String ACTION_TO_EXIT_GAME = "com.pengyouwan.sdk.demo.ACTION_TO_EXIT";

    protected static boolean isAccessTokenValid = true;
    protected static boolean isQTValid = true;

    /**
     * Created on the first getInstance call. All static entry points go through it, so they share
     * one set of callback handles and server fields.
     */
    private static SDKSelvoDex _instance;

    private Context context;
    private Bundle bundle;

    // call_bck_id
    private int loginCallbackId;       // 登陆回调
    /**
     * Each callback field holds a Lua function handle, and -1 means nothing is pending. login and
     * pay start at 0 until init sets them to -1.
     */
    private int payCallbackId;     // 支付回调
    private int shareCallbackId;   // 分享回调
    private int qrCodeCallback;   // 扫描二维码回调
    /**
     * Starts at -1, so playADSuccess does nothing before the first playAD call.
     */
    private int rewardADCallback = -1;
    /**
     * Static, and set by reqQuitGame just before quitGame runs.
     */
    private static int reqQuitGameCallbackId;

    protected String mAccessToken = null;
    private String userId;
    private String serverId;
    private String serverName;

    /**
     * game_id and client_secret go to initSDK unchanged. init replaces game_pack_id with the value
     * from manifest metadata.
     */
    private int game_id = 1007;
    private int game_pack_id = 0;
    private String client_secret = "YOUR_CLIENT_SECRET";

    /**
     * The static methods below are the entry points called from Lua. Each one hands its callback
     * handle to an instance method on the singleton.
     */
    public static void login(int loginCallbackId){
        SDKSelvoDex.getInstance().startLogin(loginCallbackId);
    }

    public static void logout(int logoutCallBackId){
        SDKSelvoDex.getInstance().startLogout(logoutCallBackId);
    }

    public static void scanQrCode(int callbackId){
        SDKSelvoDex.getInstance().scanQrCodeAction(callbackId);
    }

    public static void setServerId(String serverId, String serverName){
        SDKSelvoDex.getInstance().setSDKServerId(serverId, serverName);
    }

    /**
     * Arguments are passed by position, so totalPrice arrives in paySDK's productId parameter and
     * productId in its rechargeId parameter.
     */
    public static void pay(int payCallbackId, String cpOrderId, String notifyUrl, String totalPrice, String productId, String productName, String productDesc, String info){
        SDKSelvoDex.getInstance().paySDK(payCallbackId, cpOrderId, notifyUrl, totalPrice, productId, productName, productDesc, info);
    }

    /**
     * The arguments are passed as title, desc1, desc2 and imgUrl. Only url and pic end up in the
     * share map.
     */
    public static void shareWX(int shareCallbackId, String url, String cpOrderId, String se_url, String pic){
        SDKSelvoDex.getInstance().shareFaceBook(shareCallbackId, url, cpOrderId, se_url, pic);
    }

    public static void playAD(int adCallbackId){
        SDKSelvoDex.getInstance().startPlayAD(adCallbackId);
    }

    public static void addNoticfy(String title, String content, float soundId, float iconId, float minute){
    }

    public static void reqQuitGame(int quitGameCallbackId){
        reqQuitGameCallbackId = quitGameCallbackId;
        SDKSelvoDex.getInstance().quitGame();
    }

    public static void removeNoticfy(float id){
    }
    public static void adsWall(){
        SDKSelvoDex.getInstance().openAdsWall();
    }
    public static void exit(){

    }

    /**
     * Passes all values through unchanged. The data_type codes are explained in
     * doSdkGetUserInfoByCP.
     */
    public static void submitRoleData(String data_type, String serverId, String serverName, String roleId, String roleName, String roleLevel, String money, String create_time, String payAmount, String paid_vip){
        SDKSelvoDex.getInstance().doSdkGetUserInfoByCP(data_type, serverId, serverName, roleId, roleName, roleLevel, money, create_time, payAmount, paid_vip);
    }

    public void openAdsWall() {
    }

    /**
     * Calls a global Lua function by name instead of a stored handle, so it needs no pending
     * callback and releases nothing.
     */
    public void quitGameSDKSuccess(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e("SDKSelvodex", "SDK调用游戏quitUserFromSDK");
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("quitUserFromSDK", "");
            }
        });
    }
    public void loginSDKSuccess(String token,String userId,String  user_name){
        // For example, userId "42", token "abc" and user_name "bob" give "42;abc;bob".
        final String sb = userId + ';'+ token + ';' + user_name;

        Log.e("PW_SDK","登陆回调lua"+loginCallbackId);

        // Lua state may only be touched on the GL thread, while SDK callbacks arrive on other
        // threads, so the call is posted.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //执行lua函数
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackId, sb);
                // Releasing the handle and setting it to -1 makes each handle single-use. A second
                // success without a new login would pass -1.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackId);
                loginCallbackId = -1;
            }
        });
    }


    /**
     * Triggered from checkPay in paySDK. The order id is dropped, and Lua receives an empty
     * string.
     */
    public void paySDKCheck(){
        Log.e("Lua msg",String.format("%s-%d","充值成功－准备回调", payCallbackId));
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //执行lua函数
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payCallbackId,"");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(payCallbackId);
                payCallbackId = -1;
            }
        });
    }

    public void shareWXSuccess(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //执行lua函数
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareCallbackId,"");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(shareCallbackId);
                shareCallbackId = -1;
            }
        });
    }

    /**
     * Stores the handle and starts the rewarded video on the UI thread. playADSuccess later
     * delivers to this handle.
     */
    public void startPlayAD(int callbackId){
        this.rewardADCallback = callbackId;
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppActivity)Cocos2dxHelper.getActivity()).playRewardVideoAd();
            }
        });
    }

    public void playADSuccess(){
        // -1 means no ad request is pending, so repeated or unrequested completions are ignored.
        // The other success methods have no such check.
        if (rewardADCallback == -1)
            return;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //执行lua函数
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rewardADCallback,"");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(rewardADCallback);
                rewardADCallback = -1;
            }
        });
    }


    /**
     * The pay callback is registered before the payment starts. cancelPay does nothing, so on
     * cancel the Lua handle stays held until the next pay call overwrites it.
     */
    public void paySDK(final int callbackId, final String orderId, final String notifyUrl, final String productId, final String rechargeId, final String productName, final String productDesc, final String info){
        this.payCallbackId = callbackId;
        PW_MainService.getInstance().setPayCallback(new PW_PayInterface() {
            @Override
            public void checkPay(String orderId) {
               paySDKCheck();
            }
            @Override
            public void cancelPay(String orderId) {
            }
        });
        // info is split on the calling thread and must hold at least four ';' fields, with the
        // third an integer. For example, "a;b;7;d" calls pay(orderId, "b", "d", 7, "a", ...).
        // Fewer fields or a non-integer third field makes the posted task throw on the UI thread.
        final String[] rs = info.split(";");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PW_MainService.getInstance().pay(orderId, rs[1], rs[3], Integer.parseInt(rs[2]), rs[0], productId, rechargeId, productName, notifyUrl);
            }
        });
    }

    /**
     * @param title 分享链接
     * @param desc1 分享描述1
     * @param desc2 分享描述2
     * @param imgUrl  分享图片-url或路径
     */
    public void shareFaceBook(int callbackId,String title, String desc1, String desc2, final String imgUrl){
        this.shareCallbackId = callbackId;
        // IdentityHashMap compares keys by reference. The two keys here are distinct literals, so
        // each gives its own entry.
        final Map<String, String> shareInfo = new IdentityHashMap<String, String>();
        shareInfo.put("Url", title);
        shareInfo.put("path",imgUrl);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //图片路径为空－分享链接，否则－分享图片
                if (TextUtils.isEmpty(imgUrl)) {
                    // Both share paths report success through shareWXSuccess. shareFail is empty,
                    // so a failed share leaves shareCallbackId pending.
                    PW_FacebookService.getInstance().share(shareInfo, new PW_ShareInterface() {
                        @Override
                        public void shareSuccess() {
                            shareWXSuccess();
                        }
                        @Override
                        public void shareFail() {}
                    });
                } else {
                    PW_FacebookService.getInstance().shareImage(shareInfo, new PW_ShareInterface() {
                        @Override
                        public void shareSuccess() {
                            shareWXSuccess();
                        }
                        @Override
                        public void shareFail() {
                        }
                    });
                }
            }
        });
    }

    /**
     * A successful login reaches Lua through loginSDKSuccess, and a logout started from the SDK
     * reaches it through quitGameSDKSuccess. loginFail is empty, so the login handle stays pending
     * after a failure.
     */
    public void startLogin(int callbackId){
        Log.e("SDK","开始调用sdk登录...");
        this.loginCallbackId = callbackId;
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PW_MainService.getInstance().loginSDK(new PW_LoginInterface() {
                    @Override
                    public void loginSuccess(PW_UserInfo userInfo) {
                        loginSDKSuccess(userInfo.getToken(), userInfo.getUser_id(), userInfo.getUsername());
                    }
                    @Override
                    public void loginFail(String msg) {}
                },new PW_LogoutInterface() {
                    @Override
                    public void logoutSuccess() {
                        quitGameSDKSuccess();
                    }
                });
            }
        });
    }

    /**
     * callbackId is not stored, so no Lua handle is called back from this method.
     */
    public void startLogout(int callbackId){
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PW_MainService.getInstance().logoutSDK(null);
            }
        });
    }

    public void quitGame(){
    }

    /**
     * data_type codes: 1 is create role, 2 login, 3 logout, 4 level up, 5 purchase, 6 VIP tier and
     * 7 a custom event. For 5, 6 and 7, paid_vip carries the amount, tier or event name. Any other
     * code logs nothing but still reaches the report at the end.
     */
    protected void doSdkGetUserInfoByCP(String data_type, String serverId, String serverName, String roleId, String roleName, String roleLevel, String money,  final String create_time, String payAmount, String paid_vip) {

        // Code "1" logs both createRole and a login on each platform, with the same params.
        if (data_type.equals("1"))
        {
              Bundle params = new Bundle();
             params.putString("role_id", roleId);
            params.putString("idfa", PW_MainService.getInstance().getIDFA());
            PW_FacebookService.getInstance().getLogger().logEvent("createRole", params);
            PW_FacebookService.getInstance().getLogger().logEvent("loginRole", params);
			 Map<String, Object> eventValue0 = new HashMap<String, Object>();
             eventValue0.put("roleid", roleId);
             eventValue0.put("rolename", roleName);
             eventValue0.put("idfa",PW_MainService.getInstance().getIDFA());
			 AppsFlyerLib.getInstance().logEvent(getContext(),"createRole",eventValue0);
			 AppsFlyerLib.getInstance().logEvent(getContext(),"af_login",eventValue0);
        }
        else if(data_type.equals("2"))

		{
		     Bundle params = new Bundle();
             params.putString("role_id", roleId);
            params.putString("idfa",PW_MainService.getInstance().getIDFA());

		    PW_FacebookService.getInstance().getLogger().logEvent("loginRole", params);
			Map<String, Object> eventValue1 = new HashMap<String, Object>();
            eventValue1.put("roleid", roleId);
            eventValue1.put("rolename", roleName);
            eventValue1.put("idfa",PW_MainService.getInstance().getIDFA());
			AppsFlyerLib.getInstance().logEvent(getContext(),"af_login",eventValue1);
		}
		else if(data_type.equals("3"))
		{
		     Bundle params = new Bundle();
             params.putString("role_id", roleId);
            params.putString("idfa",PW_MainService.getInstance().getIDFA());
		     PW_FacebookService.getInstance().getLogger().logEvent("logoutRole", params);
			 Map<String, Object> eventValue2 = new HashMap<String, Object>();
             eventValue2.put("logoutRole", roleId);	
             eventValue2.put("idfa",PW_MainService.getInstance().getIDFA());
			 AppsFlyerLib.getInstance().logEvent(getContext(),"logoutRole",eventValue2);
		}
		else if(data_type.equals("4"))
		{
		     Bundle params = new Bundle();
              params.putString("role_id", roleId);
             params.putString("idfa",PW_MainService.getInstance().getIDFA());
             params.putString("fb_level", roleLevel);
			 PW_FacebookService.getInstance().getLogger().logEvent("fb_mobile_level_achieved", params);
			  Map<String, Object> eventValue3 = new HashMap<String, Object>();
             eventValue3.put("af_level", roleLevel);
             eventValue3.put("idfa",PW_MainService.getInstance().getIDFA());
             AppsFlyerLib.getInstance().logEvent(getContext(),"af_level_achieved",eventValue3);
             // Only these levels add a milestone event named "LV" plus the level. For example,
             // "10" adds "LV10", while "11" gets only the level-achieved events. The Facebook
             // milestone reuses params, which includes fb_level.
             if(roleLevel.equals("3")||roleLevel.equals("5")||roleLevel.equals("10")||roleLevel.equals("12")||roleLevel.equals("15")||roleLevel.equals("20")||roleLevel.equals("25"))
             {
			 Map<String, Object> eventValue5 = new HashMap<String, Object>();
             eventValue5.put("roleid", roleId);
             eventValue5.put("rolename", roleName);
             eventValue5.put("idfa",PW_MainService.getInstance().getIDFA()); 
             AppsFlyerLib.getInstance().logEvent(getContext(),"LV"+roleLevel,eventValue5);
             PW_FacebookService.getInstance().getLogger().logEvent("LV"+roleLevel, params);
             }
		}
		else if(data_type.equals("5"))
		{
		   
              Map<String, Object> eventValue = new HashMap<String, Object>();
              // paid_vip is parsed as a double twice, so a non-numeric value throws before either
              // purchase event is logged. The currency is always USD.
              eventValue.put("af_revenue", Double.parseDouble(paid_vip));
              eventValue.put("af_currency", "USD");
              eventValue.put("af_content_type", "Shoes");
			  eventValue.put("idfa",PW_MainService.getInstance().getIDFA());
              AppsFlyerLib.getInstance().logEvent(getContext(), "af_purchase", eventValue);
              Bundle params = new Bundle();
              params.putDouble("revenue", Double.parseDouble(paid_vip));
              params.putString("currency", "USD");
              params.putString("content_type", "Shoes");
			  params.putString("idfa",PW_MainService.getInstance().getIDFA());
			  PW_FacebookService.getInstance().getLogger().logEvent("userPurchase", params);
			  
		}
		else if(data_type.equals("6"))
		{
		    String eventname="";
			// "1" maps to BASIC_VIP and "2" to HIGH_VIP. Any other value leaves the empty literal,
			// and no event is logged.
			if(paid_vip.equals("1"))
			  eventname="BASIC_VIP";
			else if(paid_vip.equals("2"))
			  eventname="HIGH_VIP";
			if(eventname!="")
		    {

				Bundle params6 = new Bundle();
				params6.putString("role_id", roleId);
				params6.putString("idfa",PW_MainService.getInstance().getIDFA());
				
				PW_FacebookService.getInstance().getLogger().logEvent(eventname, params6);
				Map<String, Object> eventValue6 = new HashMap<String, Object>();
				eventValue6.put("roleid", roleId);
				eventValue6.put("rolename", roleName);
				eventValue6.put("idfa",PW_MainService.getInstance().getIDFA());
				AppsFlyerLib.getInstance().logEvent(getContext(),eventname,eventValue6);
		    }
		}
		else if(data_type.equals("7"))
        { 
             Map<String, Object> eventValue60 = new HashMap<String, Object>();
              eventValue60.put("roleid", roleId);
              eventValue60.put("rolename", roleName);
              eventValue60.put("idfa",PW_MainService.getInstance().getIDFA());
              // Code "7" uses paid_vip itself as the event name on both platforms.
              AppsFlyerLib.getInstance().logEvent(getContext(),paid_vip,eventValue60);
              Bundle params60 = new Bundle();
                params60.putString("role_id", roleId);
              params60.putString("rolename", roleName);
              params60.putString("idfa",PW_MainService.getInstance().getIDFA());
             PW_FacebookService.getInstance().getLogger().logEvent(paid_vip, params60);
           
        }

        // The timestamp is taken on the calling thread when the call is made. The report runs for
        // every data_type, and serverId, roleLevel and money must parse as int or the UI-thread
        // task throws.
        final long cTime = System.currentTimeMillis();
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PW_MainService.getInstance().upperUserInfo(Integer.parseInt(serverId), roleId, Integer.parseInt(roleLevel), Integer.parseInt(money), cTime, roleName);
            }
        });
    }

    /**
     * Both values are only stored, and later reads use the fields.
     */
    private void setSDKServerId(String serverId, String serverName){
        Log.e("SDKefun", String.format("serverId:%s", serverId));
        this.serverId = serverId;
        this.serverName = serverName;
    }

    /**
     * Same pattern as the other actions: the handle is stored, and the scanner starts on the UI
     * thread.
     */
    public void scanQrCodeAction(int callbackId){
        this.qrCodeCallback = callbackId;
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppActivity)Cocos2dxHelper.getActivity()).qrCodeAction();
            }
        });
    }

    /**
     * Sends the scanned text to the stored handle once, then clears it.
     */
    public void scanQrCodeActionCallback(final String data){
        Log.e("PW_SDK","扫码回调lua");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //执行lua函数
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(qrCodeCallback, data);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(qrCodeCallback);
                qrCodeCallback = -1;
            }
        });
    }


    /**
     * Lazy creation with no locking.
     */
    public static SDKSelvoDex getInstance() {
        if (_instance == null) {
            _instance = new SDKSelvoDex();
        }
        return _instance;
    }


    /**
     * context must be an Activity because of the cast below. Only the login and pay handles are
     * reset. The metadata "game.pack.id" must be an integer string, or parseInt throws before the
     * SDK is initialised.
     */
    public void init(final Context context) {
        this.context = context;
        this.loginCallbackId = -1;
        this.payCallbackId = -1;
        this.game_pack_id = Integer.parseInt(SDKUtil.getMetaDataByKey("game.pack.id"));
        PW_MainService.getInstance().initSDK((Activity)context,this.game_id, this.game_pack_id,this.client_secret);
        PW_MainService.getInstance().setDebug(false);
    }


    public Context getContext() {
        return context;
    }

    // 判断横竖屏
    protected boolean getLandscape(Context context) {
        // A null context counts as portrait. Only ORIENTATION_LANDSCAPE returns true, so portrait
        // and undefined orientations both return false.
        if (context == null) {
            return false;
        }

        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

    }


    public void onResume() {
    }

    public void onDestroy() {
    }

}
