/*
 * The two outcomes a login caller receives: a LoginResult on success, or a bare cancel.
 */
package com.game.vas.agent.api;

import com.norvelin.agent.model.LoginResult;

/**
 * What PptvVasAgent's caller is told of a login.
 */
public interface LoginCallback {
    void onSuccess(LoginResult result);

    void onCancel();
}
