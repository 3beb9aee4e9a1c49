/*
 * Sends debug messages to Android's error-level log only when isDebugEnabled returns true; that
 * method always returns false, so log prints nothing.
 */
package com.melnovio.memoryclean.boost.cleanas.analytics;

import android.util.Log;

// Debug 日志
public class DebugLog {

    public static void log(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }

    // 是否开启日志
    private static boolean isDebugEnabled() {
        return false;
    }

}
