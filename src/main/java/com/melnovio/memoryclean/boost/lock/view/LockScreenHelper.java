/*
 * Reports whether the device has a screen lock and whether the keyguard is currently showing, and
 * mirrors the lock state into the default shared preferences. isLockEnabled combines the
 * pattern-lock secure setting with KeyguardManager.isKeyguardSecure on API 16 and later.
 * syncLockPreference stores that result under lockPrefKey and then calls
 * CleanSettings.applyKeyguard with its inverse.
 */
package com.melnovio.memoryclean.boost.lock.view;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class LockScreenHelper {

    private static final String TAG = LockScreenHelper.class.getSimpleName();

    private static final String lockPrefKey = StringDecoder.decode("");

    /**
     * Below API 16 only the pattern setting is checked, so a PIN or password lock alone reports
     * false there.
     */
    public static boolean isLockEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return isPatternLockSet(context) || isKeyguardSecure(context);
        } else {
            return isPatternLockSet(context);
        }
    }

    public static void syncLockPreference(Context context) {
        boolean isLockEnabled = isLockEnabled(context);
        boolean savedLockEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(lockPrefKey, false);
        // Writes only when the stored value differs, avoiding an apply on every sync.
        if (savedLockEnabled != isLockEnabled) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(lockPrefKey, isLockEnabled).apply();
        }

        // Passes true when no lock is set and false when one is.
        if (!isLockEnabled) {
            CleanSettings.applyKeyguard(context, true);
        } else {
            CleanSettings.applyKeyguard(context, false);
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            locked = mKeyguardManager.isKeyguardLocked();
        } else {
            // Before API 16 the restricted-input check stands in for isKeyguardLocked, which does
            // not exist there.
            locked = mKeyguardManager.inKeyguardRestrictedInputMode();
        }
        return locked;
    }

    /**
     * 判断 用户是否安装了图形密码
     *
     */
    private static boolean isPatternLockSet(Context context) {
        ContentResolver cr = context.getContentResolver();
        // A missing setting is caught and treated as no pattern. Any value other than 1 also
        // yields false.
        try {
            int i = Settings.Secure.getInt(cr, Settings.Secure.LOCK_PATTERN_ENABLED);
            if (i == 1) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static boolean isKeyguardSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(
                Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

}
