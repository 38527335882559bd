/*
 * Callback interface through which helpers report login results, account switches and SDK exits to
 * SDKManager's one shared listener.
 */
package com.alsalin.sdkbase;

/**
 * How an account/pay helper reports SDK results back to SDKManager.
 */
public interface IEventListener {
    /**
     * code 0 is success; on failure or cancel uid, username and token are empty.
     */
    void onLogin(int sdkType, int code, String uid, String username, String token);

    void onSDKSwitchAccount();

    void onSDKExit();
}
