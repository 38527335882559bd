/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: how the SDK reports an account switch from its menu.
 */
package com.norvelin.vassdk.callback;

import com.norvelin.vassdk.bean.VasUserInfo;

public interface VasSwitchAccountCallback {
    void onSuccess(VasUserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
