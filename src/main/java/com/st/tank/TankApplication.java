/*
 * Application subclass whose startup is only the base class's onCreate.
 */
package com.st.tank;

import com.norvelin.vassdk.VasApplication;

public class TankApplication extends VasApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
