/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: how the SDK reports a logout.
 */
package com.norvelin.vassdk.callback;

public interface VasLogoutCallback {
    void onSuccess();

    void onFailed(String message, String trace);
}
