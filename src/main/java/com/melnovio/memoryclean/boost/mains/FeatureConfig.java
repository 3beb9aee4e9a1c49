/*
 * Maps each named settings row to one of MainSettings' numbered option values, the first through
 * the fifth, one to one and with no logic of its own.
 */
package com.melnovio.memoryclean.boost.mains;

import android.content.Context;

/**
 * Which settings rows are offered: each mode is the remote value of one option (0 off, 1 on, 2 the user decides).
 */
public class FeatureConfig {

    // lock screen (first option)
    public static int getBoostChargeOptionMode(Context context) {
        return MainSettings.getFirstOptionValue(context);
    }

    public static int getShortcutOptionMode(Context context) {
        return MainSettings.getSecondOptionValue(context);
    }

    public static int getUnlockOptionMode(Context context) {
        return MainSettings.getThirdOptionValue(context);
    }

    public static int getNotificationOptionMode(Context context) {
        return MainSettings.getFourthOptionValue(context);
    }

    public static int getApkCleanOptionMode(Context context) {
        return MainSettings.getFifthOptionValue(context);
    }

    /**
     * Unlike the mode getters, this asks whether the fourth option is on, the same option that
     * getNotificationOptionMode reports, not the fifth.
     */
    public static boolean isAppCleanEnabled(Context context) {
        return MainSettings.isFourthOptionOn(context);
    }
}
