/*
 * Answers to an exit request: exited, game's own exit, or failed.
 */
package com.wx.platform.callback;

public interface WXExitListener {
    void onExitSuccess();

    /**
     * The channel has no exit screen of its own: the game shows its own.
     */
    void onGameExit();

    void onExitFailure(String resultMsg);
}
