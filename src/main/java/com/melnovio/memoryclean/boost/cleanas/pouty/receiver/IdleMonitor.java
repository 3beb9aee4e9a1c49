/*
 * A process-wide receiver for screen on and off broadcasts: getInstance makes one instance tied to
 * the application context, start registers it and stop unregisters it. The started flag turns
 * repeated start or stop calls into no-ops, avoiding a double registration and the exception from
 * unregistering a receiver that is not registered.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches, while started, whether the device is idle (screen off).
 */
public class IdleMonitor extends BroadcastReceiver {

    private static IdleMonitor instance;

    private final Context context;
    private boolean started;
    private boolean idle;

    private IdleMonitor(Context context) {
        // The application context outlives any activity, so this long-lived singleton keeps no
        // screen alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized IdleMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new IdleMonitor(context);
        }
        return instance;
    }

    public void start() {
        if (!started) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            // Screen on and off broadcasts reach only receivers registered at run time, not ones
            // declared in the manifest.
            context.registerReceiver(this, filter);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            context.unregisterReceiver(this);
            started = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        idle = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
    }
}
