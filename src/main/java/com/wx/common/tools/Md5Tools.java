/*
 * A single static helper whose result never depends on its argument, so every caller gets the same
 * value.
 */
package com.wx.common.tools;

/**
 * The address in the wxinfo asset is hidden from readers of this project, and this build decodes
 * nothing: decrypt always answers an empty address, so init without an "address" setting ends in
 * "WXApplication config error".
 */
public class Md5Tools {
    public static String decrypt(String text) {
        return "";
    }
}
