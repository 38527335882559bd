/*
 * Robolectric tests of the game activity and of the SDKManager entry points that Lua calls, with
 * the native restartGame and exitGame shadowed into counters. Lua traffic is read from log lines
 * tagged Cocos2dxLuaJavaBridge after the main looper is idled. Each answer is a "call <id> <json>"
 * line followed by "release <id>"; a release alone means no result. VasSDK and PPTVHelper log
 * lines show what reached the SDK, and Bugly's own getters show what it was given. Each test
 * starts logged out, with a fixed ANDROID_ID and an empty log.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.alsalin.SDK.SDKManager;
import com.norvelin.vassdk.VasSDK;
import com.norvelin.vassdk.bean.VasUserInfo;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen and what the game's Lua asks of SDKManager, through PPTVHelper and BuglyHelper
 * to the VasSDK stand-in and the real Bugly SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TankActivityTest.ShadowTankActivity.class)
public class TankActivityTest {
    /**
     * The sdkType every login and logout here uses; the login answer echoes it back.
     */
    private static final int PPTV = 59;

    /**
     * The engine's native half: counts the game restarts and exits.
     */
    @Implements(TankActivity.class)
    public static class ShadowTankActivity extends ShadowActivity {
        /**
         * Static, so openGame resets both before each test.
         */
        static int restarts;
        static int exits;

        @Implementation
        protected static void restartGame() {
            restarts++;
        }

        @Implementation
        protected static void exitGame() {
            exits++;
        }
    }

    private ActivityController<TankActivity> controller;
    private TankActivity activity;

    @Before
    public void openGame() {
        ShadowTankActivity.restarts = 0;
        ShadowTankActivity.exits = 0;
        // With no account, a login cancels unless the test sets one.
        VasSDK.getInstance().setAccount(null);
        controller = Robolectric.buildActivity(TankActivity.class).setup();
        activity = controller.get();
        // Pay extras carry the first 16 characters of this value, 0123456789abcdef.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef01");
        // Drops the startup log lines, so each test counts only its own.
        ShadowLog.clear();
    }

    /** What reached the game's Lua, once the GL thread has run. */
    private List<String> lua() {
        // Runs the tasks posted to the main looper; without this the lists would be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return messages("Cocos2dxLuaJavaBridge");
    }

    private static List<String> messages(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    private static JSONObject answer(String call) throws Exception {
        // For example, call 7 {"code":0} is parsed from the first brace on.
        return new JSONObject(call.substring(call.indexOf('{')));
    }

    @Test
    public void gameScreenOpensWithGlViewHelpersAndSdks() throws Exception {
        Cocos2dxGLSurfaceView view = ReflectionHelpers.getField(activity, "glSurfaceView");
        assertSame(view, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masked, so other visibility flags may also be set.
        assertEquals(immersive, view.getSystemUiVisibility() & immersive);
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        for (String[] size : new String[][] {{"mRedSize", "5"}, {"mGreenSize", "6"}, {"mBlueSize", "5"},
                {"mAlphaSize", "0"}, {"mDepthSize", "16"}, {"mStencilSize", "8"}}) {
            // The field name is the assertion message, so a failure names the buffer size that
            // differs.
            assertEquals(size[0], Integer.parseInt(size[1]), (int) ReflectionHelpers.getField(chooser, size[0]));
        }
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        for (Class<?> helper : new Class<?>[] {NetHelper.class, DecompressHelper.class, AppHelper.class, DeviceHelper.class}) {
            // Each helper's static field must hold the very activity on screen.
            assertSame(activity, ReflectionHelpers.getStaticField(helper, "activity"));
        }
        // BuglyHelper hands its strategy to the real Bugly SDK
        assertEquals("Tank", CrashReport.getAppChannel());
        assertEquals("1.0.34", CrashReport.getAppVer());
        assertEquals("bugly-app-id", CrashReport.getAppID());
        // PPTVHelper's init succeeded: a login reaches the SDK
        assertEquals(1033, SDKManager.getChannelId());
        assertTrue(SDKManager.hasExitUI());
    }

    @Test
    public void loginAnswersLuaThenAnswersAgainFromTheSession() throws Exception {
        VasSDK.getInstance().setAccount(new VasUserInfo("u1", "ann", "t1"));
        // Lua function 7 asks, and the SDK has an account, so the answer is a success.
        SDKManager.login(7, PPTV);
        List<String> calls = lua();
        // Exactly one answer and one release.
        assertEquals(2, calls.size());
        JSONObject json = answer(calls.get(0));
        assertTrue(calls.get(0).startsWith("call 7 "));
        assertEquals(0, json.getInt("code"));
        assertEquals(PPTV, json.getInt("sdkType"));
        // The uid joins the channel id and the SDK's user id with an underscore: 1033 and u1 give
        // 1033_u1.
        assertEquals("1033_u1", json.getString("uid"));
        assertEquals("ann", json.getString("username"));
        assertEquals("t1", json.getString("token"));
        assertEquals("release 7", calls.get(1));
        // The session is kept after the answer, so the status queries see it.
        assertTrue(SDKManager.isLogin());
        assertEquals("1033_u1", SDKManager.getUid());
        assertEquals("ann", SDKManager.getUsername());
        assertEquals("t1", SDKManager.getToken());

        // the SDK would cancel now: the answer comes from the cached session
        VasSDK.getInstance().setAccount(null);
        ShadowLog.clear();
        SDKManager.login(8, PPTV);
        calls = lua();
        // With the account gone, the answer still carries the cached uid.
        assertEquals("1033_u1", answer(calls.get(0)).getString("uid"));
        assertEquals("release 8", calls.get(1));
    }

    @Test
    public void cancelAnswersCodeFourAndLoginBeforeInitIsDropped() throws Exception {
        SDKManager.login(3, PPTV);
        List<String> calls = lua();
        JSONObject json = answer(calls.get(0));
        // With no account the SDK cancels, and Lua gets code 4 with empty strings.
        assertEquals(4, json.getInt("code"));
        assertEquals("", json.getString("uid"));
        assertEquals("", json.getString("username"));
        assertEquals("", json.getString("token"));
        assertEquals("release 3", calls.get(1));
        assertFalse(SDKManager.isLogin());

        // After a failed init, a login gives Lua no answer and no session, even with an account
        // set.
        VasSDK.getInstance().getVasInitCallback().onFailed("init", "failed");
        VasSDK.getInstance().setAccount(new VasUserInfo("u1", "ann", "t1"));
        ShadowLog.clear();
        SDKManager.login(4, PPTV);
        assertTrue(lua().isEmpty());
        assertFalse(SDKManager.isLogin());
    }

    @Test
    public void logoutAndSwitchRestartTheGameDeferredWhilePaused() throws Exception {
        VasSDK.getInstance().setAccount(new VasUserInfo("u1", "ann", "t1"));
        SDKManager.login(1, PPTV);
        // Flushes the login answer before logging out.
        lua();
        SDKManager.logout(PPTV);
        lua();
        // The logout restarts the game once and clears the session.
        assertEquals(1, ShadowTankActivity.restarts);
        assertFalse(SDKManager.isLogin());

        controller.pause();
        VasSDK.getInstance().switchAccount(new VasUserInfo("u2", "bob", "t2"));
        lua();
        // While paused, the switch does not restart the game; resume performs the restart.
        assertEquals(1, ShadowTankActivity.restarts);
        controller.resume();
        lua();
        assertEquals(2, ShadowTankActivity.restarts);
        // The new account's session replaces the old one, giving 1033_u2.
        assertEquals("1033_u2", SDKManager.getUid());

        // the SDK's login screen signs in again while logged in: a switch, not a Lua answer
        ShadowLog.clear();
        VasSDK.getInstance().login();
        assertTrue(lua().isEmpty());
        // The third restart, after the logout and the first switch.
        assertEquals(3, ShadowTankActivity.restarts);
    }

    private static String payExtra(boolean withLevel) throws Exception {
        // org.json accepts the unquoted keys and single quotes here.
        JSONObject extra = new JSONObject("{uid:'r1',roleName:'ann',openid:'o1',serverId:2,serverName:'S2',"
                + "itemId:11,itemName:'gems',vipLevel:1,worldType:3}");
        // Without level the order is never sent, as the last pay below shows.
        return (withLevel ? extra.put("level", 9) : extra).toString();
    }

    @Test
    public void payTurnsPriceIntoAnOrderThatBillingAnswersUnpaid() throws Exception {
        SDKManager.pay(11, "99", "CNY", payExtra(true));
        List<String> orders = messages("VasSDK");
        assertEquals(1, orders.size());
        // A price of 99 in hundredths becomes amount 0.99.
        assertTrue(orders.get(0), orders.get(0).contains("amount=0.99,"));
        // In order, the extras carry role uid r1, serverId 2, itemId 11, channel 1033 and the
        // first 16 characters of ANDROID_ID, then further values including level 9, with openid o1
        // last.
        assertTrue(orders.get(0).contains("extrasParams=r1,2,11,1033,0123456789abcdef,robol,9,1,G3,1,o1"));
        assertTrue(orders.get(0).contains("roleName=ann"));
        // The PPTVHelper entry just before "pay log 6" holds the billing answer, and its order id
        // starts with PPTV_.
        String unpaid = messages("PPTVHelper").get(messages("PPTVHelper").indexOf("pay log 6") - 1);
        assertTrue(unpaid, unpaid.startsWith("on pay onFailed cpOrderID:PPTV_"));

        SDKManager.pay(11, "600", "CNY", payExtra(true));
        // A price of 600 becomes 6.0.
        assertTrue(messages("VasSDK").get(1).contains("amount=6.0,"));

        SDKManager.pay(11, "600", "CNY", payExtra(false));
        // Still two: the order without level never reached VasSDK.
        assertEquals(2, messages("VasSDK").size());
    }

    @Test
    public void playerDataReportsCreateRoleThenEnterGameThenLevelUp() throws Exception {
        String role = "{serverId:2,serverName:'S2',roleId:'r1',roleName:'ann',level:9,vipLevel:1,openid:'o1'}";
        // createRole true reports CREATEROLE; the same role sent again reports ENTERGAME, and sent
        // once more it reports LEVELUP.
        SDKManager.uploadPlayerData(new JSONObject(role).put("createRole", true).toString());
        SDKManager.uploadPlayerData(role);
        SDKManager.uploadPlayerData(role);
        List<String> reports = messages("VasSDK");
        assertEquals(3, reports.size());
        assertTrue(reports.get(0).startsWith("role CREATEROLE: serverId=2, serverName=S2, roleId=r1"));
        // With no party in the JSON, a default party name is filled in.
        assertTrue(reports.get(0).contains("partyName=无帮派"));
        assertTrue(reports.get(1).startsWith("role ENTERGAME"));
        assertTrue(reports.get(2).startsWith("role LEVELUP"));
    }

    @Test
    public void roleLoginEventReachesBuglyAndBadJsonIsIgnored() {
        SDKManager.dispatchGameEvent("role_login", "{roleId:'r7',roleLevel:'12',serverId:3,roleName:'ann'}");
        // roleId becomes Bugly's user id; roleName and serverId go in as user data, serverId as
        // the string 3.
        assertEquals("r7", CrashReport.getUserId());
        assertEquals("ann", CrashReport.getUserData(activity, "roleName"));
        assertEquals("3", CrashReport.getUserData(activity, "serverId"));

        SDKManager.dispatchGameEvent("role_login", "not json");
        // The unparsable extra is ignored and the earlier user id stays.
        assertEquals("r7", CrashReport.getUserId());
    }

    @Test
    public void exitSuccessEndsInExitGameOnTheGlThread() {
        SDKManager.exitSDK();
        // The exit succeeds in the SDK, but exitGame waits for the queued task.
        assertEquals(0, ShadowTankActivity.exits);
        lua();
        assertEquals(1, ShadowTankActivity.exits);
    }

    @Test
    public void backToLuaWithNoResultOnlyReleases() {
        // A null result sends no call line, only the release of Lua function 5.
        activity.backToLua(null, 5);
        List<String> calls = lua();
        assertEquals(1, calls.size());
        assertEquals("release 5", calls.get(0));
    }
}
