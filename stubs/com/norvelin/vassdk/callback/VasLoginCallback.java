/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: how the SDK reports a login.
 */
package com.norvelin.vassdk.callback;

import com.norvelin.vassdk.bean.VasUserInfo;

public interface VasLoginCallback {
    void onSuccess(VasUserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
