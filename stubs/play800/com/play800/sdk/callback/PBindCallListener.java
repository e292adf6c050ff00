/*
 * Stand-in for the Play800 SDK, which no registry serves; not the real SDK.
 */
package com.play800.sdk.callback;

public interface PBindCallListener {
    void onBindSucceed(String param);

    void onBindFailure(String resultMsg);
}
