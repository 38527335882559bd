/*
 * Static helpers that read device facts: the secure ANDROID_ID setting, through the context's
 * content resolver, and the build's model string.
 */
package com.alsalin.sdkbase;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Utils {
    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device's model name.
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }
}
