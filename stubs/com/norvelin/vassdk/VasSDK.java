/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here. It answers through the callbacks that the game set, at once:
 * - login signs in the account that a test's own call set with setAccount, or, with none set,
 *   the player closed the login screen (onCancel);
 * - logout signs that account out; switchAccount is the player switching in the SDK's menu;
 * - billing always answers unpaid (onFailed); exit is the player confirming the SDK's exit.
 */
package com.norvelin.vassdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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

public class VasSDK {
    private static final String TAG = "VasSDK";
    private static final VasSDK instance = new VasSDK();

    private Activity activity;
    private VasUserInfo account;

    private VasInitCallback initCallback;
    private VasLoginCallback loginCallback;
    private VasLogoutCallback logoutCallback;
    private VasPayCallback payCallback;
    private VasSwitchAccountCallback switchAccountCallback;
    private VasExitCallback exitCallback;

    private VasSDK() {
    }

    public static VasSDK getInstance() {
        return instance;
    }

    public void setVasInitCallback(VasInitCallback callback) {
        initCallback = callback;
    }

    public VasInitCallback getVasInitCallback() {
        return initCallback;
    }

    public void setVasLoginCallback(VasLoginCallback callback) {
        loginCallback = callback;
    }

    public void setVasLogoutCallback(VasLogoutCallback callback) {
        logoutCallback = callback;
    }

    public void setVasPayCallback(VasPayCallback callback) {
        payCallback = callback;
    }

    public void setVasSwitchAccountCallback(VasSwitchAccountCallback callback) {
        switchAccountCallback = callback;
    }

    public void setVasExitCallback(VasExitCallback callback) {
        exitCallback = callback;
    }

    public void init(Activity activity) {
        this.activity = activity;
        initCallback.onSuccess();
    }

    /**
     * The account that the player enters at the login screen; null closes the screen instead.
     */
    public void setAccount(VasUserInfo account) {
        this.account = account;
    }

    public void login() {
        if (account != null) {
            loginCallback.onSuccess(account);
        } else {
            loginCallback.onCancel();
        }
    }

    public void logout() {
        account = null;
        logoutCallback.onSuccess();
    }

    /**
     * The player switches to another account in the SDK's menu.
     */
    public void switchAccount(VasUserInfo account) {
        this.account = account;
        switchAccountCallback.onSuccess(account);
    }

    public void pay(VasOrderInfo orderInfo, VasRoleInfo roleInfo) {
        Log.i(TAG, "pay order: " + orderInfo + "; role: " + roleInfo);
        payCallback.onFailed(orderInfo.getCpOrderId(), "unpaid", "billing is not available");
    }

    public void setGameRoleInfo(Activity activity, VasRoleInfo roleInfo, RoleType roleType) {
        Log.i(TAG, "role " + roleType + ": " + roleInfo);
    }

    public void exit() {
        exitCallback.onSuccess();
    }

    public int getPlatformId() {
        return 0;
    }

    public int getSubPlatformId() {
        return 0;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
