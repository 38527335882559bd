/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: the object that WebDialog hands to its page as the JavaScript bridge.
 */
package com.norvelin.vassdk.js;

import android.content.Context;

public class JsBridge {
    private final Context context;

    public JsBridge(Context context) {
        this.context = context;
    }
}
