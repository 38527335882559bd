/*
 * Connects the game's account and payment layer to VasSDK. The constructor reads payment meta-data
 * from the manifest, picks the channel id from the package name, registers the SDK callbacks and
 * only then initialises the SDK. The login, logout and switch-account callbacks share the session
 * fields (isLogin, sid, loginToken, username, enterGame) with login, pay and uploadPlayerData, and
 * report results to the IEventListener. The listener must be set through setOnEventListener before
 * any callback fires, because the callbacks call it directly. onPause and onResume track whether
 * the activity is paused, so an account change that arrives while paused is reported only on
 * resume.
 */
package com.alsalin.pptv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.alsalin.SDK.SDKManager;
import com.alsalin.sdkbase.AbstractAccountPayImpl;
import com.alsalin.sdkbase.IEventListener;
import com.alsalin.sdkbase.Utils;
import com.norvelin.vassdk.VasSDK;
import com.norvelin.vassdk.bean.RoleType;
import com.norvelin.vassdk.bean.VasOrderInfo;
import com.norvelin.vassdk.bean.VasRoleInfo;
import com.norvelin.vassdk.bean.VasUserInfo;
import com.norvelin.vassdk.callback.VasExitCallback;
import com.norvelin.vassdk.callback.VasInitCallback;
import com.norvelin.vassdk.callback.VasLoginCallback;
import com.norvelin.vassdk.callback.VasLogoutCallback;
import com.norvelin.vassdk.callback.VasPayCallback;
import com.norvelin.vassdk.callback.VasSwitchAccountCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PPTVHelper extends AbstractAccountPayImpl {
    private static final String TAG = "PPTVHelper";

    /**
     * Accepts every SDK type; the value passed to login is stored in UseSDKType and sent back in
     * login results.
     */
    @Override
    public boolean supportSDKType(int SDKType) {
        return true;
    }
    


    /**
     * Filled from the application's manifest meta-data in the constructor; because the field is
     * static, a later instance overwrites the values.
     */
    private static String SDK_PAY_KEY = "";
    private static String SDK_PAY_TS_URL = "";

    private Activity activity = null;
    /**
     * Defaults to 1033 and is replaced by getChannelId when the package name is in channelMap; it
     * becomes the prefix of sid.
     */
    private int CHANNEL_ID = 1033;
    private IEventListener listener;
    private boolean init_suc = false;

    /**
     * Set by onPause and cleared by onResume; while it is true, logout and switch-account results
     * are held back by setting restartOnResume instead of notifying the listener.
     */
    private boolean isActivityPaused = false;
    private boolean restartOnResume = false;

    /**
     * Static and set only in login, so it is 0 until login has run, and login results carry the
     * type of the most recent login call.
     */
    private static int UseSDKType;
    
    /**
     * isLogin becomes true on login or switch success. sid is CHANNEL_ID plus "_" plus the SDK
     * uid: channel 103302 and uid "8841" give "103302_8841". All four strings are reset to "" on
     * init success, login failure or cancel, and logout.
     */
    private boolean isLogin = false;
    private String	sid = "";
    private String	sdkSid = "";
    private String	loginToken = "";
    private String	username = "";

    /**
     * Stays false until the first uploadPlayerData after an account comes in. It is reset by
     * logout, by switch success, and by a second login success while already logged in.
     */
    private boolean enterGame = false;
    
    private String	lastOrderId = "";

    /**
     * Calls getChannelId before setSDKListener so CHANNEL_ID is final before a login callback can
     * build sid. Callbacks are registered before init so the init result has a receiver.
     */
    public PPTVHelper(Activity activity, Intent intent) {
        this.activity = activity;

        try {
            ApplicationInfo appi = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle appBundle = appi.metaData;
            SDK_PAY_KEY = appBundle.getString("SDK_PAY_KEY");
            SDK_PAY_TS_URL = appBundle.getString("SDK_PAY_TS_URL");
            Log.e(TAG, "get SDK_PAY_KEY, SDK_PAY_TS_URL:" + SDK_PAY_TS_URL);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "init cannot get key");

            e.printStackTrace();
        }
        // Called only for its side effect of setting CHANNEL_ID; the returned value is not needed
        // here.
        getChannelId();
        Log.e(TAG, "construct channel id:" + CHANNEL_ID);
        setSDKListener();
        VasSDK.getInstance().init(this.activity);
        // Passes the saved instance state held by SDKManager so the SDK sees the same onCreate
        // input as the activity.
        VasSDK.getInstance().onCreate(SDKManager.getsavedInstanceState());
    }

    /**
     * Registers one callback per SDK operation: init, login, logout, pay, switch account and exit.
     * Each one updates the shared session fields and, where the game has to react, calls the
     * listener.
     */
    private void setSDKListener(){
        VasSDK.getInstance().setVasInitCallback(new VasInitCallback() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "init onSuccess");
                // Success clears any earlier session, and login and pay refuse to run until this
                // flag is true.
                init_suc = true;
				isLogin = false;
				sdkSid = "";
				sid = "";
				loginToken = "";
				username = "";
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.i(TAG, "init onFailed : message = "+message+",trace = "+trace);
				init_suc = false;
			}
		});
        
        VasSDK.getInstance().setVasLoginCallback(new VasLoginCallback() {
            @Override
            public void onSuccess(VasUserInfo vasUserInfo) {
                Log.e(TAG, "login success");

                Log.e(TAG, "onLoginSuccess:\n\r, UserID:"
                                + vasUserInfo.getUid()
                                + "\n\rUserName:"
                                + vasUserInfo.getUserName()
                );
                sdkSid = vasUserInfo.getUid();
                sid = CHANNEL_ID + "_" + sdkSid;
                loginToken = vasUserInfo.getToken();
                username = vasUserInfo.getUserName();

                // isLogin is still the value from before this call, so a success that arrives
                // while a session exists is reported as an account switch with enterGame reset.
                // Otherwise it is a first login, result code 0.
                if (isLogin) {
                	Log.e(TAG, "onLoginSuccess log isLogin");
                    enterGame = false;
                    listener.onSDKSwitchAccount();
                } else {
                	Log.e(TAG, "onLoginSuccess log not isLogin");
                    listener.onLogin(UseSDKType, 0, sid, username, loginToken);
                }
                // Set after the branch so the check above sees the state from before this login.
                isLogin = true;

                int platformId =  VasSDK.getInstance().getPlatformId();
                int subPlatformId	=	VasSDK.getInstance().getSubPlatformId();
                Log.e(TAG, "onLoginSuccess platformId : " + platformId);
                Log.e(TAG, "onLoginSuccess subPlatformId : " + subPlatformId);
            }

            @Override
            public void onFailed(String message, String msg) {
                Log.e(TAG, "login fail:" + message + ", msg:" + msg);
                isLogin = false;
				sdkSid = "";
				sid = "";
				loginToken = "";
				username = "";
                // Failure and cancel both report code 4 with empty id, name and token.
                listener.onLogin(UseSDKType, 4, "", "", "");
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "login onCancel:");
                isLogin = false;
				sdkSid = "";
				sid = "";
				loginToken = "";
				username = "";
                listener.onLogin(UseSDKType, 4, "", "", "");
            }
        });

        VasSDK.getInstance().setVasLogoutCallback(new VasLogoutCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "onLogout onSuccess");
                isLogin = false;
                enterGame = false;
            	sdkSid = "";
				sid = "";
				loginToken = "";
				username = "";
                // When the activity is paused, the listener is not called now; onResume sees
                // restartOnResume and sends the switch notification then.
                if (isActivityPaused) {
                	Log.e(TAG, "onLogout log 2");
                	restartOnResume = true;
                } else {
                	Log.e(TAG, "onLogout log 3");
	                restartOnResume = false;
	                listener.onSDKSwitchAccount();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "onLogout onFailed message:" + message
                        + ", trace:" + trace);
            }
        });

        VasSDK.getInstance().setVasPayCallback(new VasPayCallback() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.e(TAG, "on pay onSuccess sdkOrderID:" + sdkOrderID
                                + ", cpOrderID:" + cpOrderID
                                + ", extrasParams:" + extrasParams
                );
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                Log.e(TAG, "on pay onFailed cpOrderID:" + cpOrderID
                                + ", message:" + message
                                + ", trace:" + trace
                );
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.e(TAG, "on pay onCancel cpOrderID:" + cpOrderID);
            }
        });

        // Fills the session the same way as login success but always reports an account switch,
        // never onLogin, either now or on resume.
        VasSDK.getInstance().setVasSwitchAccountCallback(new VasSwitchAccountCallback() {
			@Override
			public void onSuccess(VasUserInfo vasUserInfo) {
				Log.e(TAG, "on switch account onSuccess");
                Log.e(TAG, "onLoginSuccess:\n\r, UserID:"
                        + vasUserInfo.getUid()
                        + "\n\rUserName:"
                        + vasUserInfo.getUserName()
				);
				isLogin = true;
				enterGame = false;
				sdkSid = vasUserInfo.getUid();
				sid = CHANNEL_ID + "_" + sdkSid;
				loginToken = vasUserInfo.getToken();
				username = vasUserInfo.getUserName();
                if (isActivityPaused) {
                	Log.e(TAG, "onLogout log 2");
                	restartOnResume = true;
                } else {
                	Log.e(TAG, "onLogout log 3");
	                restartOnResume = false;
	                listener.onSDKSwitchAccount();
                }
            }

			@Override
			public void onFailed(String msg, String trace) {
				Log.e(TAG, "on switch account onFailed msg:" + msg + ", trace:" + trace);
			}

			@Override
			public void onCancel() {
				Log.e(TAG, "on switch account onCancel");
			}
		});
        
        VasSDK.getInstance().setVasExitCallback(new VasExitCallback() {
			@Override
			public void onSuccess() {
				Log.e(TAG, "on Exit onSuccess");
				// Only a successful SDK exit reaches the game; a failed exit is just logged and
				// the game keeps running.
				listener.onSDKExit();
			}

			@Override
			public void onFailed(String message, String msg) {
				Log.e(TAG, "on Exit onFailed");
			}
		});
    }

    /**
     * Maps the package name to a channel id. A package not listed here keeps the default 1033.
     */
    private static Map<String, Integer> channelMap = new HashMap<String, Integer>();
    static {
        channelMap.put("com.alsalin.modernship2.pptv", 1033);
        channelMap.put("com.alsalin.warship2.pptv", 1033);
        channelMap.put("com.youkia.xyj3.cmge.g37376", 1033);
        channelMap.put("com.youkia.xyj3.cmge.bibi", 1033);
        channelMap.put("com.alsalin.warship2.yxm", 103301);
        channelMap.put("com.alsalin.warship2.guopan", 103302);
        channelMap.put("com.alsalin.warship2.sun", 103303);
        channelMap.put("com.alsalin.warship2.lz", 103304);
        channelMap.put("com.alsalin.warship2.qmdy", 103305);
        channelMap.put("com.alsalin.warship2.yxf", 103306);
        channelMap.put("com.alsalin.warship2.mgw", 103307);
        
    };

    /**
     * Returns without any callback if init has not succeeded. With a cached session (isLogin and a
     * non-empty sid), it replays onLogin from the cached fields without contacting the SDK.
     * Otherwise the result arrives through the login callback.
     */
    @Override
    public void login(int SDKType ) {
        Log.e(TAG, "login log 1");
        if( !init_suc ){
        	Log.e(TAG, "login act init is fail");
        	return;
        }
        UseSDKType = SDKType;    
        Log.e(TAG, "login log 1 sdkType = "+SDKType);

        if (isLogin && !sid.isEmpty()) {
        	Log.e(TAG, "login log isLogin");
            listener.onLogin(UseSDKType, 0, sid, username, loginToken);
        }
        else {
        	Log.e(TAG, "login log not isLogin");
        	VasSDK.getInstance().login();
        }
        Log.e(TAG, "login log end");
    }

    /**
     * The session is cleared only when the logout callback reports success, not here.
     */
    @Override
    public void logout(int SDKType ) {
        Log.e(TAG, "logout ");
        VasSDK.getInstance().logout();
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Returns the channel-prefixed sid, not the raw SDK uid.
     */
    @Override
    public String getUid() {
        return sid;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getToken() {
        return loginToken;
    }

    /**
     * price is in hundredths. "648" becomes 6.48f, is formatted as "6.48" and is parsed back to
     * 6.48. The format rounds the float to two decimals, and the US symbols ensure the decimal
     * point is '.', which Double.parseDouble needs.
     */
    @Override
    public void pay(int item, String price,
            String currency, String extra) {
        Log.e(TAG, "pay log 1");
        if( !init_suc ){
        	Log.e(TAG, "pay act init is fail");
        	return;
        }
        try {
            Log.e(TAG, "item:"+item+", price:"+price+", cur:"+currency+", ext:"+extra);
            JSONObject extraJson = new JSONObject(extra);

            // The keys uid, roleName, openid, serverId, serverName, itemId, itemName, level,
            // vipLevel and worldType are required. If any is missing, a JSONException goes to the
            // catch below, so no order is placed and the game gets no result.
            String uid = extraJson.getString("uid");
            String actor = extraJson.getString("roleName");
            String productId = extraJson.getString("openid");
			String serverId = String.valueOf(extraJson.getInt("serverId"));
			String serverName = extraJson.getString("serverName");	//服务器名称
            
            int goodsId = extraJson.getInt("itemId");	// 商品id
            String goodsName = extraJson.getString("itemName");
            float priceFloat = Float.parseFloat(price)/100.00f;
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            double amount = Double.parseDouble(df.format(priceFloat));
            String strBalance = String.valueOf(0);
            String strLevel = String.valueOf(extraJson.getInt("level"));
            String strVipLevel = String.valueOf(extraJson.getInt("vipLevel"));

            String cid = String.valueOf(CHANNEL_ID);
			String pkgname = activity.getPackageName();
			String strDid = Utils.getDeviceId(activity);
			// The device id is cut to 16 characters and the device type to 5, which keeps the
			// extras string bounded.
			if (strDid.length() > 16) {
				strDid = strDid.substring(0, 16);
			}
				
			String strDevicetype = Utils.getDeviceType();
			if (strDevicetype.length() > 5) {
				strDevicetype = strDevicetype.substring(0, 5);
			}

			// Eleven comma-separated fields: uid, serverId, goodsId, channel id, device id, device
			// type, level, vipLevel, "G" followed by worldType, a literal "1", and openid.
			String sdkExtra = String.format("%s,%s,%s,%s,%s,%s,%s,%s,G%d,%s,%s",
					uid, serverId, goodsId, cid, strDid, strDevicetype, strLevel, strVipLevel, extraJson.getInt("worldType"), "1", productId);
			Log.e(TAG, "pay sdkExtra:" + sdkExtra);
			
            // 定义购买角色信息
			VasRoleInfo roleInfo = new VasRoleInfo();
			roleInfo.setServerId(serverId);
			roleInfo.setServerName(serverName);
			roleInfo.setRoleName(actor);
			roleInfo.setRoleId(uid);
			roleInfo.setRoleLevel(strLevel);
			roleInfo.setVipLevel(strVipLevel);
			roleInfo.setGameBalance(strBalance);
			roleInfo.setPartyName("无帮派");
			
			// The client order id comes from the current time in milliseconds, so it differs
			// between pays made in different milliseconds.
			String orderId = "PPTV_" + System.currentTimeMillis();
			 //定义订单信息
			VasOrderInfo orderInfo = new VasOrderInfo();
			orderInfo.setCpOrderId(orderId);
			orderInfo.setGoodsName(goodsName);	/* 商品名称 */
			orderInfo.setCount(1);	// 商品个数
			orderInfo.setAmount(amount);	/* 商品金额（单位为元 */
			orderInfo.setGoodsId(String.valueOf(goodsId));   /* 商品ID */
			orderInfo.setGoodsDesc(goodsName);  /* 商品描述 */
			orderInfo.setExtrasParams(sdkExtra);
            // The outcome comes back through the pay callback, which only logs; nothing is sent to
            // the listener from either place.
            VasSDK.getInstance().pay(orderInfo, roleInfo);
            Log.e(TAG, "pay log 6");
        } catch (JSONException e) {
        	Log.e(TAG, "pay log 7");

            e.printStackTrace();
        }
    }

    @Override
    public void uploadPlayerData(String playerInfo) {
        try {
        	Log.e(TAG, "uploadPlayerData log 1");
            JSONObject obj = new JSONObject(playerInfo);
            int serverId = obj.getInt("serverId");
            String serverName = obj.getString("serverName");
            String roleId = obj.getString("roleId");
            String roleName = obj.getString("roleName");
            int level = obj.getInt("level");
            int vipLevel = obj.getInt("vipLevel");
            String openid = obj.getString("openid");
            
            String deviceId = Utils.getDeviceId(activity);
            
            long power = (obj.has("power") ? obj.getLong("power") : 0);
            long balance = (obj.has("balance") ? obj.getLong("balance") : 0);
            String partyName = (obj.has("partyName") ? obj.getString("partyName"):"无帮派");
            
            Log.e("uploadPlayerData", "uploadPlayerData, serverId = " + serverId);
            Log.e("uploadPlayerData", "uploadPlayerData, serverName = " + serverName);
            Log.e("uploadPlayerData", "uploadPlayerData, roleId = " + roleId);
            Log.e("uploadPlayerData", "uploadPlayerData, roleName = " + roleName);
            Log.e("uploadPlayerData", "uploadPlayerData, level = " + level);
            Log.e("uploadPlayerData", "uploadPlayerData, vipLevel = " + vipLevel);
            Log.e("uploadPlayerData", "uploadPlayerData, openid = " + openid);
            Log.e("uploadPlayerData", "uploadPlayerData, deviceId = " + deviceId);
            Log.e("uploadPlayerData", "uploadPlayerData, partyName = " + partyName);
            Log.e("uploadPlayerData", "uploadPlayerData, power = " + power);
            Log.e("uploadPlayerData", "uploadPlayerData, balance = " + balance);
            Log.e("uploadPlayerData", "uploadPlayerData, gender = " + "无");
            
            
		    Log.e(TAG, "uploadPlayerData log 2");

            // Absent or false means a normal upload, which then falls to the enterGame check.
            boolean createRole = (obj.has("createRole") ? obj.getBoolean("createRole") : false);

            // createRole takes precedence. Otherwise the first upload since the account last came in
            // reports ENTERGAME and every later one reports LEVELUP.
            RoleType roleType = RoleType.LEVELUP;
            if (createRole) {
            	Log.e(TAG, "uploadPlayerData log createRole");
                // 角色创建
                roleType = RoleType.CREATEROLE;
            } else if (!enterGame) {
            	Log.e(TAG, "uploadPlayerData log enterGame");
                // 进入游戏
                enterGame = true;
                roleType = RoleType.ENTERGAME;
            } else {
            	Log.e(TAG, "uploadPlayerData log levelup");
                // 升级
                roleType = RoleType.LEVELUP;
            }

            VasRoleInfo roleInfo = new VasRoleInfo();
            roleInfo.setServerId(String.valueOf(serverId)); 		//区服ID
            roleInfo.setServerName(serverName);			//区服名称
            roleInfo.setRoleName(roleName);   		 //角色名称
            roleInfo.setRoleId(roleId);        //角色ID
            roleInfo.setRoleLevel(String.valueOf(level));  //角色等级
            roleInfo.setVipLevel(String.valueOf(vipLevel));   //VIP等级
            roleInfo.setGameBalance(String.valueOf(0)); //游戏货币
            roleInfo.setPartyName(partyName);  //所属帮派
            // The role type chosen above is sent along with the role details to the SDK.
            VasSDK.getInstance().setGameRoleInfo(activity, roleInfo, roleType);
	       	 Log.e(TAG, "uploadPlayerData log end");
           
	        } catch (JSONException e) {
	            e.printStackTrace();
        }  
    }


    /**
     * Also overwrites CHANNEL_ID. For example, "com.alsalin.warship2.guopan" gives 103302. An
     * unknown package leaves the current value, 1033 unless something earlier changed it.
     */
    @Override
    public int getChannelId() {
        String pkg = activity.getPackageName();
        if( channelMap.containsKey(pkg))
        {
            CHANNEL_ID = channelMap.get(pkg);
            Log.e(TAG, "channel id name :" + pkg + ",id:" + CHANNEL_ID);

        }
        else
        {
            Log.e(TAG, "channel id invalid :" + pkg);
        }
        return CHANNEL_ID;
    }

    @Override
    public boolean hasExitUI() {
        return true;
    }

    @Override
    public void exitSDK() {
        VasSDK.getInstance().exit();
    }

    @Override
    public int sdkType() {
        return 59;
    }

    @Override
    public String sdkName() {
        return "PPTV";
    }

    @Override
    public void setOnEventListener(IEventListener listener) {
        this.listener = listener;

    }

    @Override
    public void dispatchGameEvent(String strEvent, String extra) {

    }

    /**
     * Clears the paused flag before forwarding to the SDK, so an account result that arrives
     * during or after this call is delivered at once. Any result that was held back is delivered
     * here, once, because the flag is reset first.
     */
    @Override
    public void onResume() {
    	Log.e(TAG, "onResume log 1");
        isActivityPaused = false;
        VasSDK.getInstance().onResume();
        if (restartOnResume) {
        	Log.e(TAG, "onResume log 2");
            restartOnResume = false;
            listener.onSDKSwitchAccount();
            Log.e(TAG, "onResume log 3");
        }
    }

    @Override
    public void onPause() {
    	Log.e(TAG, "onPause log 1");
        isActivityPaused = true;
        VasSDK.getInstance().onPause();
    }

    /**
     * This and the other lifecycle methods below forward the call unchanged to VasSDK; the
     * activity is expected to call each one from its own matching callback.
     */
    @Override
    public void onStop() {
        VasSDK.getInstance().onStop();

    }

    @Override
    public void onDestroy() {
        VasSDK.getInstance().onDestroy();
    }

    @Override
    public void onStart() {
        VasSDK.getInstance().onStart();

    }

    @Override
    public void onRestart() {
        VasSDK.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        VasSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        VasSDK.getInstance().onConfigurationChanged(configuration);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding activity results lets the SDK receive the results of screens it started
        // itself.
        VasSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        
    }

}
