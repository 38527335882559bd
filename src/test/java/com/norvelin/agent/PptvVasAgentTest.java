/*
 * Robolectric tests that drive PptvVasAgent and its message handlers as an outside game would,
 * recording every callback in one ordered list. The VasSDK singleton's account decides whether a
 * login succeeds: it is set before each test and cleared to force a cancel. Tests also pull
 * callbacks out of VasSDK by field name to fire SDK failures directly.
 */
package com.norvelin.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.game.vas.agent.api.LoginCallback;
import com.game.vas.agent.api.PayCallback;
import com.norvelin.ExitGuard;
import com.norvelin.agent.handler.LoginHandler;
import com.norvelin.agent.handler.PayHandler;
import com.norvelin.agent.model.LoginResult;
import com.norvelin.agent.model.PayResult;
import com.norvelin.vassdk.VasSDK;
import com.norvelin.vassdk.bean.VasUserInfo;
import com.norvelin.vassdk.callback.VasLoginCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The agent bridge as another game would call it, against the VasSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PptvVasAgentTest {
    /** Writes down each call it gets. */
    private static class Calls implements LoginCallback, PayCallback {
        /**
         * Pay entries are prefixed with their kind and the PayResult's toString; a login keeps the
         * LoginResult itself.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void onSuccess(LoginResult result) {
            got.add(result);
        }

        @Override
        public void onCancel() {
            got.add("cancel");
        }

        @Override
        public void onSuccess(PayResult result) {
            got.add("success " + result);
        }

        @Override
        public void onFailed(PayResult result) {
            got.add("failed " + result);
        }

        @Override
        public void onPending(PayResult result) {
            got.add("pending " + result);
        }
    }

    private Activity activity;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With this account set, the next SDK login succeeds with user u1, name ann and session
        // t1.
        VasSDK.getInstance().setAccount(new VasUserInfo("u1", "ann", "t1"));
    }

    @Test
    public void initThenStartLoginDeliversTheLoginResult() {
        PptvVasAgent.init(activity, "g1", "c1", "cc1", false);
        Calls calls = new Calls();
        PptvVasAgent.startLogin(activity, calls);
        LoginResult result = (LoginResult) calls.got.get(0);
        // Session t1 maps to SessionId, name ann to BindUsrName and user u1 to UserId.
        assertEquals("{\"SessionId\":\"t1\",\"BindUsrName\":\"ann\",\"UserId\":\"u1\"}", result.toJson());

        VasSDK.getInstance().setAccount(null);
        // With no account, the SDK reports a cancel.
        PptvVasAgent.startLogin(activity, calls);
        assertEquals("cancel", calls.got.get(1));

        // the SDK's login fails, say on a network error
        VasLoginCallback sdkLogin = ReflectionHelpers.getField(VasSDK.getInstance(), "loginCallback");
        // Fires a failure straight into the callback the SDK stored.
        sdkLogin.onFailed("-1", "network");
        // A failed login also reaches the caller as a cancel; comparing the full list proves no
        // other call was made.
        assertEquals(List.of(calls.got.get(0), "cancel", "cancel"), calls.got);
    }

    @Test
    public void toLoginOnlyStoresTheCallbackForTheNextResult() {
        PptvVasAgent.init(activity, "g1", false);
        Calls calls = new Calls();
        PptvVasAgent.toLogin(activity, calls);
        // toLogin by itself starts nothing.
        assertTrue(calls.got.isEmpty());
        // A login started on the SDK side is delivered to the callback that toLogin stored.
        VasSDK.getInstance().login();
        assertEquals("u1", ((LoginResult) calls.got.get(0)).getUserId());
    }

    @Test
    public void exitSuccessFinishesTheActivityAndEndsTheProcess() {
        PptvVasAgent.init(activity, "g1", false);
        // The SDK's exit reaches System.exit, which ExitGuard catches, and it also finishes the
        // activity.
        assertTrue(ExitGuard.callsExit(() -> VasSDK.getInstance().exit()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void handlersDeliverEachMessageKindToTheirCallback() {
        Calls calls = new Calls();
        PayHandler pay = new PayHandler(calls);
        // A failed-type PayResult with message no, order A1 and money 6; toString prints it as
        // A1|6.0|1|no.
        PayResult failed = new PayResult(PayResult.TYPE_FAILED, "no", "A1", 6);
        for (int what : new int[] {PayHandler.MSG_SUCCESS, PayHandler.MSG_FAILED, PayHandler.MSG_PENDING,
                PayHandler.MSG_CANCEL, 9}) {
            // The value 9 matches no message kind and is ignored, so five messages yield four
            // entries.
            pay.handleMessage(Message.obtain(pay, what, failed));
        }
        assertEquals(List.of("success A1|6.0|1|no", "failed A1|6.0|1|no", "pending A1|6.0|1|no", "cancel"), calls.got);
        assertEquals("{\"orderNumber\":\"A1\",\"payMoney\":\"6.0\",\"type\":\"1\",\"message\":\"no\"}", failed.toJson());

        calls.got.clear();
        LoginHandler login = new LoginHandler(calls);
        // A success message with no LoginResult attached delivers nothing.
        login.handleMessage(Message.obtain(login, LoginHandler.MSG_SUCCESS));
        assertTrue(calls.got.isEmpty());
        login.handleMessage(Message.obtain(login, LoginHandler.MSG_CANCEL));
        LoginResult result = new LoginResult("t1", "ann", "u1");
        // notifySuccess delivers without going through a Message.
        login.notifySuccess(result);
        assertEquals(List.of("cancel", result), calls.got);

        // A null callback is skipped; the test fails if either line throws.
        new PayHandler(null).handleMessage(Message.obtain(null, PayHandler.MSG_SUCCESS, failed));
        new LoginHandler(null).notifyCancel();
    }
}
