/*
 * Hosts the Cocos2d-x Lua game and connects it to an SDK manager. onCreate sets up the helpers and
 * builds the resource id table and orientation. It hands these, with the listener, to
 * SDKManager.init. Each lifecycle callback calls super and then the matching SDKManager method.
 * SDK results come back through the listener, which moves them to the GL thread and passes them as
 * JSON strings to Lua functions by id. Account switch and exit call native game functions on that
 * thread. The surface view is kept so immersive mode can be applied again whenever focus returns.
 */
package com.st.tank;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alsalin.SDK.SDKManager;
import com.alsalin.pptv.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class TankActivity extends Cocos2dxActivity {

	private static final String TAG =TankActivity.class.getSimpleName();
    /**
     * Static and filled in onCreate, then passed to SDKManager.init as one array in this fixed
     * order.
     */
    private static int[] sdkResourceIds;
	/**
	 * Set in onCreateView; hideSystemUI reads it, so that method must not run before the view is
	 * created.
	 */
	private Cocos2dxGLSurfaceView glSurfaceView;
	static {
		// Runs when the class loads, before any of the native methods below can be called.
		System.loadLibrary("cocos2dlua");
	};

	/**
	 * Both native functions are implemented in the loaded library and are called here only from
	 * Runnables posted to the GL thread.
	 */
	private static native void restartGame();
	private static native void exitGame();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Helpers are set up before SDKManager.init, so they exist by the time the SDK starts.
		this.initHelper ();
		Intent intent =getIntent ();
        // This build's flavor is chinesepptv, so orientation is always UNSPECIFIED.
        int orientation = TextUtils.equals(kr.co.alsalin.bsg.BuildConfig.FLAVOR, "koreangoogle") ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        sdkResourceIds= new int[]{
                R.array.item_ids,
                R.array.item_names,
                R.array.achievement_ids,
                R.array.leaderboard_ids,
                R.array.account_sdks,
                R.array.pay_sdks,
                org.cocos2dx.lib.R.drawable.skip_btn,
                R.array.forum_sdks,
                R.array.record_sdks,
                R.array.push_sdks,
                R.array.crash_report_sdks,
                R.array.service_sdk,
                kr.co.alsalin.bsg.R.mipmap.notification
        };

		// listener is a field initializer, so it is already assigned when onCreate runs.
		SDKManager.init (this, intent,listener, sdkResourceIds,TankActivity.class,orientation,savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	private void initHelper(){
		NetHelper.init (this);
		DecompressHelper.init (this);
		AppHelper.init (this);
		DeviceHelper.init (this);
	}
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		glSurfaceView =new Cocos2dxGLSurfaceView(this);
		// Applying the flags again on focus restores immersive mode after the system bars have
		// been shown, for example after a dialog closes.
		glSurfaceView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					hideSystemUI();
				}
			}
		});
		hideSystemUI();
        // Asks for 5-6-5 color bits with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		SDKManager.onWindowFocusChanged(hasFocus);

		if(hasFocus) {
			hideSystemUI();
		}
	}

	
	
	
	/**
	 * Every result callback forwards its Lua function id and JSON to backToLua;
	 * onDestroyPayLuaCallBack does nothing.
	 */
	private SDKManager.ISDKEventImpl listener =new SDKManager.ISDKEventImpl () {
		@Override
		public void onDestroyPayLuaCallBack (int luaID) {

		}
		@Override
		public void onLogin(final int luaID,final JSONObject jsonObject) {
			backToLua (jsonObject,luaID);		
		}

		@Override
		public void onLogout(int luaID, JSONObject jsonObject) {
			backToLua (jsonObject,luaID);
		}

		@Override
		public void onPay(final int luaID,final JSONObject jsonObject) {
			backToLua (jsonObject,luaID);
		}


	
		@Override
		public void onShare(int luaId, JSONObject jsonObject) {
			backToLua (jsonObject,luaId);
		}

		@Override
		public void onUnlockAchievement(int luaId, JSONObject jsonObject) {
			backToLua (jsonObject,luaId);
		}

		@Override
		public void onSubmitScore(int luaId, JSONObject jsonObject) {
			backToLua (jsonObject,luaId);
		}

		@Override
		public void onGetAdId(int luaId, JSONObject jsonObject) {
			backToLua( jsonObject,luaId);
		}

		@Override
		public void onSDKSwitchAccount() {
			// The native restart runs on the GL thread, where the engine runs, not on the UI
			// thread that delivers SDK events.
			runOnGLThread (new Runnable () {
				@Override
				public void run() {
					restartGame ();

				}
			});

		}


		@Override
		public void onSDKExit() {
			runOnGLThread (new Runnable () {

				@Override
				public void run() {
					exitGame ();

				}

			});
		}


	};



	/**
	 * Posted to the GL thread because Lua runs there. A null object skips the Lua call but still
	 * releases the id, so each callback frees its Lua function exactly once.
	 */
	public   void backToLua(final JSONObject jsonObject, final int luaFunctionId){
		runOnGLThread (new Runnable () {

			@Override
			public void run() {

				if (jsonObject != null) {
					String string = jsonObject.toString();
					// Every payload is logged at error level before it reaches Lua.
					Log.e(TAG,"backToLua = " + string);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, string);
				}
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}

		});	
	}



	private void hideSystemUI() {
		// The immersive sticky flag exists from API 19; on older versions the system bars are left
		// as they are.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			glSurfaceView.setSystemUiVisibility(uiOption);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this one, not the launch
		// intent.
		this.setIntent(intent);
		SDKManager.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKManager.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKManager.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKManager.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKManager.onDestroy();
		// Ends the whole process after the SDK is told, so native and static state, including
		// sdkResourceIds, start fresh on the next launch.
		System.exit(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode,responseCode,data);
		SDKManager.onActivityResult(requestCode,responseCode,data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SDKManager.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		SDKManager.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKManager.onConfigurationChanged(newConfig);
	}

}
