/*
 * Keeps the hourly reminder alarm armed: each start sets a one-shot wake-up alarm one hour ahead
 * that broadcasts to AlaReceiver, and AlaReceiver starts this service again when the alarm fires.
 * Destroying the service cancels the pending alarm, which ends the chain until something starts
 * the service anew. Binding returns a local binder that has no members.
 */
package com.melnovio.memoryclean.boost.desktp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;

public class NotnBandService extends Service {
    private static final String TAG = NotnBandService.class.getSimpleName();
    /**
     * Binder with no members; bound clients get the connection and nothing else.
     */
    private final IBinder binder = new NotnBandService.LocalBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            DebugLog.log(StringDecoder.decode(""),CommonUtils.randomPercent()+"");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The cancel matches the scheduled alarm because the PendingIntent is rebuilt with the
        // same request code 0 and the same explicit AlaReceiver intent used in onStartCommand.
        alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this,
                AlaReceiver.class), 0));
        try {
            DebugLog.log(StringDecoder.decode(""),CommonUtils.randomPercent()+"");
    } catch (Exception e) {
        e.printStackTrace();
    }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this,
                AlaReceiver.class), 0);
        // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device. set()
        // is one-shot, so repetition depends on AlaReceiver restarting the service. Each new call
        // replaces the earlier alarm that uses the same PendingIntent rather than adding a second
        // one.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, pendingIntent);
        return super.onStartCommand(intent, flags, startId);
    }
    public class LocalBinder extends Binder {

    }
}
