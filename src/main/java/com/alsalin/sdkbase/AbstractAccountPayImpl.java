/*
 * Contract shared by the account and pay helpers. It covers identity (type, name, and which
 * sdkType values a helper serves), account queries and actions, payment and reporting, and the
 * activity lifecycle hooks. One instance may serve both roles; SDKManager then holds it once and
 * sends it each lifecycle call once. Login results come back through the listener given to
 * setOnEventListener, not as a return value, and may arrive during login itself.
 */
package com.alsalin.sdkbase;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Base of the account and pay helpers named in the account_sdks and pay_sdks arrays. SDKManager
 * creates each with an (Activity, Intent) constructor, sets itself as its IEventListener and
 * forwards the game's calls and the activity lifecycle to it.
 */
public abstract class AbstractAccountPayImpl {
    public abstract int sdkType();

    public abstract String sdkName();

    /**
     * SDKManager sends login and logout to the first account helper for which this returns true.
     */
    public abstract boolean supportSDKType(int SDKType);

    public abstract void setOnEventListener(IEventListener listener);

    public abstract void login(int SDKType);

    public abstract void logout(int SDKType);

    public abstract boolean isLogin();

    public abstract String getUid();

    public abstract String getUsername();

    public abstract String getToken();

    /**
     * SDKManager asks this, hasExitUI, exitSDK and the session getters of the first account helper
     * only.
     */
    public abstract int getChannelId();

    /**
     * price is in hundredths of the currency unit; extra is the game's JSON.
     */
    public abstract void pay(int item, String price, String currency, String extra);

    public abstract void uploadPlayerData(String playerInfo);

    public abstract void dispatchGameEvent(String strEvent, String extra);

    public abstract boolean hasExitUI();

    public abstract void exitSDK();

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onNewIntent(Intent intent);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
