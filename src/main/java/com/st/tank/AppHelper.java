/*
 * Keeps the activity passed to init in a static field; each later init replaces it.
 */
package com.st.tank;

import android.app.Activity;

/**
 * The game's app helper. TankActivity inits it with the game's activity.
 */
public class AppHelper {
    private static Activity activity;

    public static void init(Activity activity) {
        AppHelper.activity = activity;
    }
}
