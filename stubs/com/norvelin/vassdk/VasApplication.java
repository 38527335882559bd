/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: the application class that a game's application extends.
 */
package com.norvelin.vassdk;

import android.app.Application;

public class VasApplication extends Application {
}
