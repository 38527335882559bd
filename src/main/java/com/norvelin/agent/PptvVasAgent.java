/*
 * A static bridge between the game's agent API (LoginCallback, PayCallback) and the VasSDK
 * singleton. Either init overload stores the activity, registers one handler for each of the six
 * VasSDK callback types, initialises VasSDK, runs its onCreate and then calls the init callback's
 * onSuccess. startLogin stores the caller's LoginCallback and starts a VasSDK login. The
 * registered login handler later turns the SDK user info into a LoginResult, or reports a failure
 * or cancel, through that stored callback. The activity and login callback are static, so they are
 * shared by every caller, and init must run before the SDK reports any result.
 */
package com.norvelin.agent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.game.vas.agent.api.LoginCallback;
import com.game.vas.agent.api.PayCallback;
import com.game.vas.agent.api.PayInfo;
import com.norvelin.agent.handler.LoginHandler;
import com.norvelin.agent.handler.PayHandler;
import com.norvelin.agent.model.LoginResult;
import com.norvelin.vassdk.VasSDK;
import com.norvelin.vassdk.bean.VasUserInfo;
import com.norvelin.vassdk.callback.VasExitCallback;
import com.norvelin.vassdk.callback.VasInitCallback;
import com.norvelin.vassdk.callback.VasLoginCallback;
import com.norvelin.vassdk.callback.VasLogoutCallback;
import com.norvelin.vassdk.callback.VasPayCallback;
import com.norvelin.vassdk.callback.VasSwitchAccountCallback;

public class PptvVasAgent {

	public static final String TAG = "VasSDK - PptvVasAgent";

	/**
	 * Set by init by casting its Context, so init needs an Activity or it throws
	 * ClassCastException. The exit handler finishes this activity.
	 */
	private static Activity activity;

	/**
	 * Replaced on every startLogin or toLogin call, so only the most recent caller receives
	 * results from the shared VasSDK login handler.
	 */
	private static LoginCallback loginCallback;
	private static PayCallback payCallback;

	/**
	 * Not instantiable; every member is static.
	 */
	private PptvVasAgent() {

	}

	/**
	 * The callback is stored before login starts so that the login handler registered in init
	 * finds it when the SDK answers.
	 */
	public static void startLogin(final Activity activity, LoginCallback callback){
		PptvVasAgent.loginCallback = callback;
		Log.e(TAG, "startLoginActivity");

		VasSDK.getInstance().login();

	}
	/**
	 * Records the callback without starting a VasSDK login, so it receives the next login result
	 * the SDK reports.
	 */
	public static void toLogin(final Activity activity, LoginCallback callback){
		PptvVasAgent.loginCallback = callback;
		Log.e(TAG, "toLoginActivity");
	}

	public static void setDebugMode(boolean bDebug){
		Log.e(TAG, "setDebugMode bDebug = " + bDebug);
	}
	
	public static void init(Context context, String gid, String cid, String ccid, boolean debug) {
		Log.e(TAG, "gid = " + gid + ",cid = " + cid + ",ccid = " + ccid);
		activity = (Activity)context;
		// Handlers are registered first so they are in place before VasSDK init and onCreate run.
		setSdkCallbacks();
		VasSDK.getInstance().init(activity);
		VasSDK.getInstance().onCreate(null);

		VasSDK.getInstance().getVasInitCallback().onSuccess();

	}

	/**
	 * Same sequence as the five-argument init, for callers that pass only gid.
	 */
	public static void init(Context context, String gid, boolean debug) {
		Log.e(TAG, "gid = " + gid);
		activity = (Activity)context;
		setSdkCallbacks();
		VasSDK.getInstance().init(activity);
		VasSDK.getInstance().onCreate(null);

		VasSDK.getInstance().getVasInitCallback().onSuccess();
	}
	
	public static void startPay(final Activity activity,final String cpOrderNumber, final String gameId,final String serverId,final int money,final String productName,String orderDesc, PayCallback callback) {
		Log.e(TAG, "call startPay");
	}

	public static void startPay(final Activity activity,final String cpOrderNumber, final String gameId,final String serverId,final int money,final String productName,String roleId,String orderDesc, PayCallback callback) {
		Log.e(TAG, "call startPay");
	}
	
	public static void startJHPay(final Activity activity,final String cpOrderNumber, final String gameId,final String serverId,final int money,final String productName,String roleId,String orderDesc, PayCallback callback) {
		Toast.makeText(activity, "call startJHPay", Toast.LENGTH_SHORT).show();
		Log.e(TAG, "call startJHPay");
	}

	public static void startJHPay(final Activity activity,PayInfo payInfo) {
		Toast.makeText(activity, "call startJHPay", Toast.LENGTH_SHORT).show();
		Log.e(TAG, "call startJHPay");
	}
	
	public static String getUserName(){
		Log.e(TAG,"getUserName()");
		return "";
	}

	private static void setLoginResultHandler(LoginHandler handler){
		Log.e(TAG,"setLoginResultHandler()");

	}

	private static void setPayResultHandler(PayHandler handler) {
		Log.e(TAG,"setPayResultHandler()");
	}

	private static void checkInit(){
		Log.e(TAG,"checkInit()");

	}

	public static String getSdkDebugInfo() {
		Log.e(TAG,"toSdkDebugInfoString()");
		
		StringBuilder sb = new StringBuilder();
		sb.append("version:");
		

		return sb.toString();
	}

	public static String getSdkInfo() {
		Log.e(TAG,"toSdkInfoString()");
		
		StringBuilder sb = new StringBuilder();

		return sb.toString();
	}

	
	public static void showFloatingView(Activity activity){
		Log.e(TAG, "showFloatingView");
	}

	public static void releaseFloatViewWindow() {
		Log.e(TAG, "releseFloatViewWindow");
	}
	
	public static void statisticEnterGame(final Context context) {
		Log.e(TAG, "statisticEnterGame");
	}

	public static void statisticCreateRole(final Context context) {
		Log.e(TAG, "statisticCreateRole");
	}

	/**
	 * Called by both init overloads. The login and exit handlers read the static loginCallback and
	 * activity at the time a result arrives, not when they are registered.
	 */
	private static void setSdkCallbacks() {
		VasSDK.getInstance().setVasInitCallback(new VasInitCallback() {
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onFailed(String code, String msg) {
				
			}
		});
		
		VasSDK.getInstance().setVasLoginCallback(new VasLoginCallback() {
			@Override
			public void onSuccess(VasUserInfo vasUserInfo) {
				// Maps token to session ID, user name to bound user name and uid to user ID,
				// following the LoginResult constructor order (sessionId, bindUserName, userId).
				LoginResult loginResult = new LoginResult(vasUserInfo.getToken(), vasUserInfo.getUserName(),vasUserInfo.getUid());
				// Requires a callback stored by startLogin or toLogin; a null one throws
				// NullPointerException here.
				loginCallback.onSuccess(loginResult);
			}
			
			@Override
			public void onFailed(String code, String msg) {
				// The agent API has no failure callback, so a failed login reaches the caller as cancel.
				Log.e(TAG, "login onFailed : " + code + "," + msg);
				loginCallback.onCancel();
			}
			
			@Override
			public void onCancel() {
				loginCallback.onCancel();
			}
		});
		
		VasSDK.getInstance().setVasLogoutCallback(new VasLogoutCallback() {
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onFailed(String code, String msg) {
				
			}
		});
		
		VasSDK.getInstance().setVasPayCallback(new VasPayCallback() {
			@Override
			public void onSuccess(String orderNo, String orderAmount, String ext) {
				
			}
			
			@Override
			public void onFailed(String orderNo, String code, String msg) {
				
			}
			
			@Override
			public void onCancel(String reason) {
				
			}
		});
		
		VasSDK.getInstance().setVasSwitchAccountCallback(new VasSwitchAccountCallback() {
			@Override
			public void onSuccess(VasUserInfo vasUserInfo) {
				
			}
			
			@Override
			public void onFailed(String code, String msg) {
				
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		
		VasSDK.getInstance().setVasExitCallback(new VasExitCallback() {
			@Override
			public void onSuccess() {
				// Ends the app: the stored activity is finished first, then the current process is
				// killed, with System.exit as a further exit call.
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			
			@Override
			public void onFailed(String code, String msg) {
				
			}
		});
	}
}
