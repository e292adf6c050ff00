/*
 * Stand-in for the Play800 SDK, which no registry serves; not the real SDK.
 */
package com.play800.sdk.callback;

import com.play800.sdk.model.UserEntity;

public interface PLoginListener {
    void onLoginSuccess(UserEntity user);

    void onLoginFailure(String resultMsg);

    /**
     * The SDK hands the sign-in over to the channel.
     */
    void onChannelLogin();
}
