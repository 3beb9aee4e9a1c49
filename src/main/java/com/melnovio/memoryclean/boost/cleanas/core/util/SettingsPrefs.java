/*
 * Gives the settings screen one getter and setter per switch, each passing straight to
 * CleanSettings, so the screen and the features that read CleanSettings see the same value at
 * once. The names differ from the keys they map to: lock is "lock_screen" and unlock is
 * "option_unlock_clean". A switch never set reads as false.
 */
package com.melnovio.memoryclean.boost.cleanas.core.util;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;

/**
 * The switches of the settings screen, kept under the same keys the rest of the app reads in CleanSettings.
 */
public class SettingsPrefs {

    public static boolean isLockEnabled(Context context) {
        return CleanSettings.isLockScreenEnabled(context);
    }

    /**
     * Writes with commit through CleanSettings, so the call blocks until the file is written.
     */
    public static void setLockEnabled(Context context, boolean enabled) {
        CleanSettings.setLockScreenEnabled(context, enabled);
    }

    public static boolean isShortcutEnabled(Context context) {
        return CleanSettings.isShortcutEnabled(context);
    }

    public static void setShortcutEnabled(Context context, boolean enabled) {
        CleanSettings.setShortcutEnabled(context, enabled);
    }

    public static boolean isUnlockEnabled(Context context) {
        return CleanSettings.isUnlockCleanEnabled(context);
    }

    public static void setUnlockEnabled(Context context, boolean enabled) {
        CleanSettings.setUnlockCleanEnabled(context, enabled);
    }

    public static boolean isNotificationEnabled(Context context) {
        return CleanSettings.isNotificationEnabled(context);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        CleanSettings.setNotificationEnabled(context, enabled);
    }

    public static boolean isAppCleanEnabled(Context context) {
        return CleanSettings.isAppCleanEnabled(context);
    }

    public static void setAppCleanEnabled(Context context, boolean enabled) {
        CleanSettings.setAppCleanEnabled(context, enabled);
    }
}
