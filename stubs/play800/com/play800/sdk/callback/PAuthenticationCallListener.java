/*
 * Stand-in for the Play800 SDK, which no registry serves; not the real SDK.
 */
package com.play800.sdk.callback;

public interface PAuthenticationCallListener {
    void onAuthenticationSucceed(String param);

    void onAuthenticationCancel();
}
