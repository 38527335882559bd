/*
 * A Handler that passes login outcomes to a LoginCallback. A MSG_CANCEL message becomes onCancel.
 * Success arrives only through a direct notifySuccess call, because handleMessage ignores
 * MSG_SUCCESS and every other value.
 */
package com.norvelin.agent.handler;

import android.os.Handler;
import android.os.Message;

import com.game.vas.agent.api.LoginCallback;
import com.norvelin.agent.model.LoginResult;

public class LoginHandler extends Handler {
    public static final int MSG_CANCEL = 1;
    public static final int MSG_SUCCESS = 3;

    LoginCallback listener;

    public LoginHandler(LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MSG_CANCEL) {
            notifyCancel();
        }
    }

    public void notifyCancel() {
        // With a null listener, both notify methods do nothing.
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    public void notifySuccess(LoginResult result) {
        if (this.listener != null) {
            this.listener.onSuccess(result);
        }
    }
}
