/*
 * Keeps the app's settings in one private SharedPreferences file. The file holds switches the user
 * flips, configs and numbers that DeviceReporter.applyServerConfig copies straight in from the
 * server's reply, and a few stored times and counters. Every accessor opens the file through prefs
 * and reads with a fixed default, so a key never written gives false, "", 0 or the stated default
 * instead of failing. Writes go through commit, so the value is on disk when a setter returns. The
 * server's reply decides each value's stored kind, so a getter of a different kind gets a
 * ClassCastException from the platform.
 */
package com.melnovio.memoryclean.boost.cleanas.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.melnovio.memoryclean.boost.cleanas.app.AppContext;

/**
 * The app's settings: the user's own switches, the remote option configs and a few stored times.
 */
public class CleanSettings {
    /**
     * DeviceReporter writes the server's keys into this same file name, so changing it here
     * separates the two.
     */
    public static final String PREFS = "clean_settings";

    // user switches
    public static final String KEY_LOCK_SCREEN = "lock_screen";
    public static final String KEY_SHORTCUT = "option_shortcut";
    public static final String KEY_UNLOCK_CLEAN = "option_unlock_clean";
    public static final String KEY_NOTIFICATION = "option_notification";
    public static final String KEY_APP_CLEAN = "option_app_clean";

    // remote configs (see StateBean), written by the server config
    public static final String KEY_LOCK_CONFIG = "config_lock";
    public static final String KEY_ALERT_CONFIG = "config_alert";
    /**
     * Prefix keys take a number or slot type appended: KEY_OPTION_CONFIG + 2 gives
     * "config_option_2", and KEY_SLOT_FLAG + 3 gives "slot_flag_3".
     */
    public static final String KEY_OPTION_CONFIG = "config_option_";
    public static final String KEY_STATE_CONFIG = "config_state_";
    public static final String KEY_SEVENTH_STATE = "state_seventh";
    public static final String KEY_SERVICE_MODE = "service_mode";
    public static final String KEY_DEFAULT_ID = "default_id";
    public static final String KEY_CHECK_INTERVAL = "check_interval";
    public static final String KEY_CLICK_MODE = "click_mode_";
    public static final String KEY_LONG_INDEX = "long_index_";
    public static final String KEY_SLOT_FLAG = "slot_flag_";

    /**
     * These values are written locally: times, the keyguard and flag booleans, a name, and
     * per-step counters (KEY_STEP_COUNT + step).
     */
    public static final String KEY_FIRST_LAUNCH = "first_launch";
    public static final String KEY_EVENT_TIME = "event_time";
    public static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    public static final String KEY_KEYGUARD = "keyguard_unsecured";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_O_NAME = "o_name";
    public static final String KEY_STEP_COUNT = "step_count_";

    /**
     * The platform keeps one instance per file name, so calling this on every access reads the
     * same in-memory copy.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * commit writes synchronously on the calling thread, so every setter blocks until the file is
     * written.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key reads as the empty string, never null, so a parser such as StateBean sees ""
     * when no config has arrived.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    // lock screen (first option)
    public static boolean isLockScreenEnabled(Context context) {
        return getBoolean(context, KEY_LOCK_SCREEN);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_LOCK_SCREEN, enabled);
    }

    public static String getLockConfig(Context context) {
        return getString(context, KEY_LOCK_CONFIG);
    }

    public static String getAlertConfig(Context context) {
        return getString(context, KEY_ALERT_CONFIG);
    }

    // shortcut (second option)
    public static boolean isShortcutEnabled(Context context) {
        return getBoolean(context, KEY_SHORTCUT);
    }

    public static void setShortcutEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_SHORTCUT, enabled);
    }

    // unlock clean (third option)
    public static boolean isUnlockCleanEnabled(Context context) {
        return getBoolean(context, KEY_UNLOCK_CLEAN);
    }

    public static void setUnlockCleanEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_UNLOCK_CLEAN, enabled);
    }

    // notification (fourth option)
    public static boolean isNotificationEnabled(Context context) {
        return getBoolean(context, KEY_NOTIFICATION);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_NOTIFICATION, enabled);
    }

    // app clean (fifth option)
    public static boolean isAppCleanEnabled(Context context) {
        return getBoolean(context, KEY_APP_CLEAN);
    }

    public static void setAppCleanEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_APP_CLEAN, enabled);
    }

    /**
     * Option configs start at number 2 and are stored as text; a stored "1" would give a StateBean
     * state of 1.
     */
    public static String getSecondOptionConfig(Context context) {
        return getString(context, KEY_OPTION_CONFIG + 2);
    }

    public static String getThirdOptionConfig(Context context) {
        return getString(context, KEY_OPTION_CONFIG + 3);
    }

    public static String getFourthOptionConfig(Context context) {
        return getString(context, KEY_OPTION_CONFIG + 4);
    }

    public static String getFifthOptionConfig(Context context) {
        return getString(context, KEY_OPTION_CONFIG + 5);
    }

    public static String getSixthOptionConfig(Context context) {
        return getString(context, KEY_OPTION_CONFIG + 6);
    }

    /**
     * Unlike the option configs this one is stored as an int, so it reads correctly only when the
     * server's value was a whole number; the default is 0.
     */
    public static int getSeventhOptionState(Context context) {
        return prefs(context).getInt(KEY_SEVENTH_STATE, 0);
    }

    // ad service configs
    public static String getFirstStateConfig(Context context) {
        return getString(context, KEY_STATE_CONFIG + 1);
    }

    public static String getSecondStateConfig(Context context) {
        return getString(context, KEY_STATE_CONFIG + 2);
    }

    public static String getThirdStateConfig(Context context) {
        return getString(context, KEY_STATE_CONFIG + 3);
    }

    public static int getServiceMode(Context context) {
        return prefs(context).getInt(KEY_SERVICE_MODE, 0);
    }

    // the remote flag of a slot type: ACaeService also loads the flagged slots
    public static boolean isSlotEnabled(Context context, int type) {
        // The key is the prefix plus the type, so type 3 reads "slot_flag_3"; it stays false until
        // the server sends true.
        return getBoolean(context, KEY_SLOT_FLAG + type);
    }

    // ad loading
    public static int getDefaultIdFlag(Context context) {
        return prefs(context).getInt(KEY_DEFAULT_ID, 0);
    }

    // seconds a loaded ad stays usable
    public static int getCheckInterval(Context context) {
        // The default of 3600 is one hour; the loaders multiply it by 1000 to compare it with
        // milliseconds since load.
        return prefs(context).getInt(KEY_CHECK_INTERVAL, 3600);
    }

    // which part of a native ad takes the click: 1 whole view, 2 button and image, 3 button only
    public static int getClickMode(Context context, int type) {
        // Defaults to 1, the whole view, when the server sends no mode for this type.
        return prefs(context).getInt(KEY_CLICK_MODE + type, 1);
    }

    /**
     * Uses the application context held by AppContext, so no caller context is needed. It reads
     * the current count (0 if none) and writes it plus one: step 2 goes from 4 to 5 under
     * "step_count_2".
     */
    public static void incrementStepCount(int step) {
        SharedPreferences preferences = prefs(AppContext.appContext);
        preferences.edit().putInt(KEY_STEP_COUNT + step, preferences.getInt(KEY_STEP_COUNT + step, 0) + 1).commit();
    }

    /**
     * NEW_TASK lets a non-Activity context start the viewer. If no app can open the url,
     * startActivity throws ActivityNotFoundException, which reaches the caller, so true only means
     * the start call returned.
     */
    public static boolean openUrl(Context context, String referrer, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    // times, in seconds for getLongForIndex (0 when the config gives none)
    public static long getLongForIndex(Context context, int index) {
        // applyServerConfig stores any number under this prefix as a long, so this getLong does
        // not meet an int value.
        return prefs(context).getLong(KEY_LONG_INDEX + index, 0);
    }

    public static void setEventTime(Context context, long time) {
        putLong(context, KEY_EVENT_TIME, time);
    }

    public static void setLastCleanTime(Context context, long time) {
        putLong(context, KEY_LAST_CLEAN_TIME, time);
    }

    public static long getFirstLaunchTime(Context context) {
        return prefs(context).getLong(KEY_FIRST_LAUNCH, 0);
    }

    public static void setFirstLaunchTime(Context context, long time) {
        putLong(context, KEY_FIRST_LAUNCH, time);
    }

    // whether the device's keyguard is without a secure lock
    public static void applyKeyguard(Context context, boolean unsecured) {
        putBoolean(context, KEY_KEYGUARD, unsecured);
    }

    public static void setFlag(Context context, boolean flag) {
        putBoolean(context, KEY_FLAG, flag);
    }

    public static void setOName(Context context, String name) {
        prefs(context).edit().putString(KEY_O_NAME, name).commit();
    }
}
