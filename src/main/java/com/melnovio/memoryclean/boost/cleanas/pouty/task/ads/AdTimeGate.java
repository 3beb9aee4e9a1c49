package com.melnovio.memoryclean.boost.cleanas.pouty.task.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class AdTimeGate {

    public static final String adLoadedEvent = StringDecoder.decode("");
    public static final String adErrorEvent = StringDecoder.decode("");
    public static final String adShownEvent = StringDecoder.decode("");
    public static final String adClickedEvent = StringDecoder.decode("");
    private static final String prefsName = StringDecoder.decode("");
    public static final String tooFrequentTimeKey = StringDecoder.decode("");

    // True once more than 30 minutes have passed since the stored time; the stored time is then reset to 0.
    public static synchronized boolean shouldRefresh(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long lastTime;
        try {
            lastTime = sharedPreferences.getLong(tooFrequentTimeKey, -1);
        } catch (ClassCastException e) {
            // the hidden file and key are shared with a value of another kind: no time is stored
            lastTime = -1;
        }
        if (System.currentTimeMillis() - lastTime > 1800000L) {
            sharedPreferences.edit().putLong(tooFrequentTimeKey, 0L).commit();
            return true;
        }
        return false;
    }

    public static synchronized void recordLoadTooFrequently(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long time = System.currentTimeMillis();
        sharedPreferences.edit().putLong(tooFrequentTimeKey, time).commit();
    }
}
