/*
 * A Handler that turns pay result messages into PayCallback calls on the thread of its Looper.
 * handleMessage maps each of the four message codes to one dispatch method. Every dispatch except
 * cancel passes msg.obj to the listener as a PayResult.
 */
package com.norvelin.agent.handler;

import android.os.Handler;
import android.os.Message;

import com.game.vas.agent.api.PayCallback;
import com.norvelin.agent.model.PayResult;

public class PayHandler extends Handler {
    public static final int MSG_CANCEL = 1;
    public static final int MSG_FAILED = 2;
    public static final int MSG_SUCCESS = 3;
    public static final int MSG_PENDING = 4;
    /**
     * May be null, in which case every dispatch does nothing.
     */
    PayCallback listener;
    
    public PayHandler(PayCallback listener) {
        this.listener = listener;
    }
    
    /**
     * Other values are dropped.
     */
    public final void handleMessage(Message msg) {
        if (msg.what == MSG_CANCEL) {
            dispatchCancel(msg);
        } else if (msg.what == MSG_FAILED) {
            dispatchFailed(msg);
        } else if (msg.what == MSG_SUCCESS) {
            dispatchSuccess(msg);
        } else if (msg.what == MSG_PENDING) {
            dispatchPending(msg);
        }
    }
    
    private void dispatchCancel(Message msg) {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }
    
    private void dispatchSuccess(Message msg) {
        if (this.listener != null) {
            // For MSG_SUCCESS, MSG_FAILED and MSG_PENDING, msg.obj must hold a PayResult, or the
            // cast throws ClassCastException. A null obj reaches the listener as null.
            this.listener.onSuccess((PayResult) msg.obj);
        }
    }
    
    private void dispatchFailed(Message msg) {
        if (this.listener != null) {
            this.listener.onFailed((PayResult) msg.obj);
        }
    }
    
    private void dispatchPending(Message msg) {
        if (this.listener != null) {
            this.listener.onPending((PayResult) msg.obj);
        }
    }
}
