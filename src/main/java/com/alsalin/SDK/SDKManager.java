/*
 * Loads the SDK helper classes listed in string-array resources by reflection, then routes the
 * game's calls and the activity lifecycle to them. init must run first. It stores the result
 * listener, builds the account, pay and crash report lists from shared instances, and registers
 * one IEventListener on every account or pay helper. Status queries and exit go to the first
 * account helper, and login and logout go to the first helper that supports the sdkType. Pay,
 * player data and game events go to every helper in the matching list. A login's Lua id waits in
 * one static slot until a helper reports back.
 */
package com.alsalin.SDK;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.alsalin.sdkbase.AbstractAccountPayImpl;
import com.alsalin.sdkbase.AbstractCrashReportFuncImpl;
import com.alsalin.sdkbase.IEventListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Joins the game to the SDK helpers that the app's resources name. TankActivity calls init and
 * forwards its lifecycle here; the game's Lua calls the static entry points through the cocos2d-x
 * bridge, where a Lua function travels as an int id.
 */
public class SDKManager {
    private static final String TAG = "SDKManager";

    /**
     * Positions of the helper lists in the sdkResourceIds array that TankActivity passes.
     */
    private static final int ACCOUNT_SDKS = 4;
    private static final int PAY_SDKS = 5;
    private static final int CRASH_REPORT_SDKS = 10;

    /**
     * What the game's activity does with the results. Each luaID is the Lua function to answer.
     */
    public interface ISDKEventImpl {
        void onDestroyPayLuaCallBack(int luaID);

        void onLogin(int luaID, JSONObject jsonObject);

        void onLogout(int luaID, JSONObject jsonObject);

        void onPay(int luaID, JSONObject jsonObject);

        void onShare(int luaId, JSONObject jsonObject);

        void onUnlockAchievement(int luaId, JSONObject jsonObject);

        void onSubmitScore(int luaId, JSONObject jsonObject);

        void onGetAdId(int luaId, JSONObject jsonObject);

        void onSDKSwitchAccount();

        void onSDKExit();
    }

    /**
     * Set by init. eventListener forwards to it with no null check, so helpers must not report
     * before init has run.
     */
    private static ISDKEventImpl sdkEvent;
    /**
     * Replaced on each init and null before the first one; helpers read it through
     * getsavedInstanceState.
     */
    private static Bundle savedInstanceState;

    /**
     * Each class named in the arrays is created once, whichever lists name it.
     */
    private static final Map<String, Object> helpers = new LinkedHashMap<>();
    /**
     * Order follows the resource array, and index 0 answers the status queries and exit. The array
     * must therefore name at least one class that loads.
     */
    private static List<AbstractAccountPayImpl> accountSdks = new ArrayList<>();
    /**
     * Every helper here receives each pay call, not only the first.
     */
    private static List<AbstractAccountPayImpl> paySdks = new ArrayList<>();
    private static List<AbstractCrashReportFuncImpl> crashReportSdks = new ArrayList<>();
    /**
     * Both lists without repeats, account helpers first. A class named in both arrays is one
     * shared instance, so it gets each lifecycle call and game event once.
     */
    private static final Set<AbstractAccountPayImpl> accountPaySdks = new LinkedHashSet<>();

    /**
     * The Lua function of the login in progress; null when none waits for an answer.
     */
    private static Integer loginLuaId;

    /**
     * One listener shared by every account and pay helper. Switch-account and exit go straight to
     * sdkEvent; a login is answered only if login() left an id in loginLuaId.
     */
    private static final IEventListener eventListener = new IEventListener() {
        @Override
        public void onLogin(int sdkType, int code, String uid, String username, String token) {
            // A login the game did not start, or a second report for one already answered, is
            // logged and dropped instead of reaching Lua.
            if (loginLuaId == null) {
                Log.e(TAG, "onLogin with no login waiting, code:" + code);
                return;
            }
            // The slot is cleared before calling out, so a repeat report is refused and a login
            // started from inside sdkEvent.onLogin keeps its new id.
            int luaId = loginLuaId;
            loginLuaId = null;
            Map<String, Object> result = new HashMap<>();
            result.put("sdkType", sdkType);
            result.put("code", code);
            result.put("uid", uid);
            result.put("username", username);
            result.put("token", token);
            // All five values go to Lua as one JSON object keyed sdkType, code, uid, username and
            // token. Key order is not fixed, because the map is a HashMap.
            sdkEvent.onLogin(luaId, new JSONObject(result));
        }

        @Override
        public void onSDKSwitchAccount() {
            sdkEvent.onSDKSwitchAccount();
        }

        @Override
        public void onSDKExit() {
            sdkEvent.onSDKExit();
        }
    };

    /**
     * sdkResourceIds must have at least 11 entries, since indexes 4, 5 and 10 are read.
     */
    public static void init(Activity activity, Intent intent, ISDKEventImpl listener, int[] sdkResourceIds,
            Class<?> mainClass, int orientation, Bundle savedInstanceState) {
        // The helpers' constructors read the saved state, so it is kept before they are created.
        SDKManager.sdkEvent = listener;
        SDKManager.savedInstanceState = savedInstanceState;
        // Drops a login still waiting from an earlier init, so that Lua id is never answered.
        loginLuaId = null;
        // Emptied so that a second init builds fresh helpers with the new activity instead of
        // reusing the old instances.
        helpers.clear();
        // Account helpers are built first, so a class named in several arrays is constructed at
        // its first listing and later lists reuse it.
        accountSdks = createSdks(activity, intent, sdkResourceIds[ACCOUNT_SDKS], AbstractAccountPayImpl.class);
        paySdks = createSdks(activity, intent, sdkResourceIds[PAY_SDKS], AbstractAccountPayImpl.class);
        crashReportSdks = createSdks(activity, intent, sdkResourceIds[CRASH_REPORT_SDKS], AbstractCrashReportFuncImpl.class);
        // Rebuilt once all lists exist. For example, account_sdks {X} and pay_sdks {X, Y} give
        // accountSdks [X], paySdks [X, Y] and accountPaySdks {X, Y}.
        accountPaySdks.clear();
        accountPaySdks.addAll(accountSdks);
        accountPaySdks.addAll(paySdks);
        // Registered after duplicates are removed, so a shared instance gets setOnEventListener
        // once.
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.setOnEventListener(eventListener);
        }
    }

    /**
     * Returns the loaded helpers in array order and skips any name that fails. An empty array or
     * all failures give an empty list, not an exception.
     */
    private static <T> List<T> createSdks(Activity activity, Intent intent, int arrayId, Class<T> type) {
        List<T> sdks = new ArrayList<>();
        for (String className : activity.getResources().getStringArray(arrayId)) {
            try {
                // The cache is keyed by class name and shared by the three calls of one init.
                Object sdk = helpers.get(className);
                if (sdk == null) {
                    // Needs a public (Activity, Intent) constructor. Reflection failures and
                    // exceptions thrown by the constructor are all caught below.
                    sdk = Class.forName(className).getConstructor(Activity.class, Intent.class)
                            .newInstance(activity, intent);
                    // Cached before the type check, so a class of the wrong type is still never
                    // built twice.
                    helpers.put(className, sdk);
                    Log.e(TAG, "sdk created:" + className);
                }
                // Class.cast throws ClassCastException when the instance is not a T. It is caught
                // below, and the name is left out of this list only.
                sdks.add(type.cast(sdk));
            } catch (Exception e) {
                // Catching everything keeps one bad entry from stopping the rest from loading.
                Log.e(TAG, "cannot create sdk:" + className, e);
            }
        }
        return sdks;
    }

    /**
     * Valid from the start of init onward, because the helpers read it while init is building
     * them.
     */
    public static Bundle getsavedInstanceState() {
        return savedInstanceState;
    }

    // ==================== called from Lua ====================

    public static void login(int luaId, int sdkType) {
        // Only the first account helper that claims sdkType is used. With none, nothing happens
        // and the Lua function is never answered.
        for (AbstractAccountPayImpl sdk : accountSdks) {
            if (sdk.supportSDKType(sdkType)) {
                // Stored before calling the helper, because it may report onLogin during login
                // itself. A second login before the answer overwrites this id and leaves the first
                // unanswered.
                loginLuaId = luaId;
                sdk.login(sdkType);
                return;
            }
        }
    }

    /**
     * Uses the same first-match routing as login. Nothing is sent back to Lua from here.
     */
    public static void logout(int sdkType) {
        for (AbstractAccountPayImpl sdk : accountSdks) {
            if (sdk.supportSDKType(sdkType)) {
                sdk.logout(sdkType);
                return;
            }
        }
    }

    public static void pay(int item, String price, String currency, String extra) {
        // Fans out to every pay helper in list order, so each one receives the same order.
        for (AbstractAccountPayImpl sdk : paySdks) {
            sdk.pay(item, price, currency, extra);
        }
    }

    public static void uploadPlayerData(String playerInfo) {
        // Goes to every account helper, unlike login, which stops at the first match.
        for (AbstractAccountPayImpl sdk : accountSdks) {
            sdk.uploadPlayerData(playerInfo);
        }
    }

    public static void dispatchGameEvent(String event, String extra) {
        // Account and pay helpers hear the event first, each once, then the crash report helpers.
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.dispatchGameEvent(event, extra);
        }
        for (AbstractCrashReportFuncImpl sdk : crashReportSdks) {
            sdk.dispatchGameEvent(event, extra);
        }
    }

    public static boolean hasExitUI() {
        // Asks only accountSdks.get(0). With no account helper loaded this throws
        // IndexOutOfBoundsException, as do the other queries below.
        return accountSdks.get(0).hasExitUI();
    }

    public static void exitSDK() {
        accountSdks.get(0).exitSDK();
    }

    public static int getChannelId() {
        return accountSdks.get(0).getChannelId();
    }

    public static boolean isLogin() {
        return accountSdks.get(0).isLogin();
    }

    public static String getUid() {
        return accountSdks.get(0).getUid();
    }

    public static String getUsername() {
        return accountSdks.get(0).getUsername();
    }

    public static String getToken() {
        return accountSdks.get(0).getToken();
    }

    // ==================== activity lifecycle ====================

    public static void onStart() {
        // Every lifecycle forward below walks the same deduplicated set, account helpers first.
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onStart();
        }
    }

    public static void onRestart() {
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onRestart();
        }
    }

    public static void onResume() {
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onResume();
        }
    }

    public static void onPause() {
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onPause();
        }
    }

    public static void onStop() {
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onStop();
        }
    }

    public static void onDestroy() {
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every helper sees every result, so each must ignore request codes it did not start.
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (AbstractAccountPayImpl sdk : accountPaySdks) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    /**
     * No helper takes focus or instance state, so these have nothing to forward.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static void onSaveInstanceState(Bundle outState) {
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
