/*
 * The four payment outcomes for a caller. Success, failure and pending carry a PayResult; cancel
 * carries nothing.
 */
package com.game.vas.agent.api;

import com.norvelin.agent.model.PayResult;

/**
 * What PptvVasAgent's caller is told of a payment.
 */
public interface PayCallback {
    void onSuccess(PayResult result);

    void onFailed(PayResult result);

    void onPending(PayResult result);

    void onCancel();
}
