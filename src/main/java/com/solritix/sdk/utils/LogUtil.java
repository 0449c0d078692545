/*
 * Eager singleton reached through getInstance. The debug flag is checked on every call, so a
 * message sent while it is false is dropped, not held back.
 */
package com.solritix.sdk.utils;

import android.util.Log;

import com.solritix.sdk.constant.LocalConstant;

/**
 * Logs under LocalConstant.TAG, only when the manifest's mzw_ad_debug is true.
 */
public class LogUtil {

    private static final LogUtil instance = new LogUtil();

    public static LogUtil getInstance() {
        return instance;
    }

    public void e(String msg) {
        if (LocalConstant.isMzw_ad_debug()) {
            Log.e(LocalConstant.TAG, msg);
        }
    }
}
