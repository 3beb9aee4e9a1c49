/*
 * Registers one receiver on the application context for four actions: screen off, screen on, user
 * present and the overlay's dismiss action. When the screen turns off, LkActivity opens if the
 * first option is on. The other three actions mean the user is back, and the unlock tip may show.
 * getInstance(Context) owns the registration and release removes it. start enables LkActivity
 * again before making sure the receiver is registered.
 */
package com.melnovio.memoryclean.boost.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.lock.unlock.UnLockToast;
import com.melnovio.memoryclean.boost.lock.view.LockScreenHelper;
import com.melnovio.memoryclean.boost.mains.MainSettings;

/**
 * Watches the screen: shows the lock screen overlay when the screen turns off and the unlock clean tip
 * when the user unlocks, each when its setting is on.
 */
public class LockManager {

    // sent by the overlay when the user leaves it (swiped away or turned off)
    public static final String lockAction = "com.melnovio.memoryclean.boost.action.LOCK_DISMISSED";

    private static LockManager instance;
    private Context context;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (MainSettings.isFirstOptionOn(context)) {
                    LkActivity.show(context, action);
                }
                // Returning here means a screen-off broadcast never reaches the unlock tip below.
                return;
            }
            // A dismissed overlay while the lock option is off disables LkActivity. The broadcast
            // still falls through to the unlock tip check.
            if (lockAction.equals(action) && !MainSettings.isFirstOptionOn(context)) {
                LkActivity.setEnabled(false);
            }
            // screen on, user present or the overlay left: the user is at the phone
            if (isUnlockCleanOn(context)) {
                UnLockToast.getInstance(context, 5 * 1000).show();
            }
        }
    };

    public static synchronized LockManager getInstance() {
        if (instance == null) {
            instance = new LockManager();
        }
        return instance;
    }

    // one watching manager for the application, until released
    public static synchronized LockManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new manager is registered on first use or when the application context changes; the
        // same context returns the existing one without registering twice.
        if (instance == null || instance.context != appContext) {
            instance = new LockManager();
            instance.context = appContext;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(lockAction);
            appContext.registerReceiver(instance.screenReceiver, filter);
        }
        return instance;
    }

    public void start(Context context) {
        // LkActivity is enabled first, so a screen-off broadcast that arrives after registration
        // can open it.
        LkActivity.setEnabled(true);
        getInstance(context);
    }

    public boolean isLocked(Context context) {
        return isLockBlocked(context);
    }

    // the overlay is on screen or the keyguard is still up
    public static boolean isLockBlocked(Context context) {
        return LkActivity.isForeground || LockScreenHelper.isKeyguardLocked(context);
    }

    private static boolean isUnlockCleanOn(Context context) {
        int state = MainSettings.getThirdOptionValue(context);
        // Mode 1 forces the tip on, mode 2 leaves it to the user's setting, and any other value,
        // such as 0, turns it off.
        return state == 1 || (state == 2 && CleanSettings.isUnlockCleanEnabled(context));
    }

    public synchronized void release() {
        if (context != null) {
            context.unregisterReceiver(screenReceiver);
            // Clearing context makes a second release do nothing, so this instance never
            // unregisters twice.
            context = null;
        }
    }
}
