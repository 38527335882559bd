/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: how the SDK reports its exit flow.
 */
package com.norvelin.vassdk.callback;

public interface VasExitCallback {
    void onSuccess();

    void onFailed(String message, String trace);
}
