/*
 * Broadcast receiver whose only work is one DebugLog entry carrying CommonUtils.randomPercent() as
 * text. An Exception thrown there is caught and its stack trace printed, so it does not escape
 * onReceive.
 */
package com.melnovio.memoryclean.boost.junk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;

public class JunkReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DebugLog.log(StringDecoder.decode(""),CommonUtils.randomPercent()+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
