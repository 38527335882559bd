/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: how the SDK reports its init.
 */
package com.norvelin.vassdk.callback;

public interface VasInitCallback {
    void onSuccess();

    void onFailed(String message, String trace);
}
