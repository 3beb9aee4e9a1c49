/*
 * Shared helper that reports the current time slot by passing the current epoch milliseconds to
 * CommonUtils.parseHourOfDay. getInstance keeps one instance holding the application context.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.net;

import android.content.Context;

import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;

public class SessionTimer {

    private Context context;

    private SessionTimer(Context context) {
        this.context = context.getApplicationContext();
    }

    private static SessionTimer instance = null;
    public static synchronized SessionTimer getInstance(Context context) {
        if(instance == null) {
            instance = new SessionTimer(context);
        }
        return instance;
    }

    private int count = 0;
    /**
     * Reads the clock on every call, so the value is computed fresh and nothing is cached.
     */
    public int getTimeSlot() {
        return CommonUtils.parseHourOfDay(System.currentTimeMillis());
    }
}
