/*
 * Turns stored option configs into on/off decisions for the finish screen. Each getter parses its
 * config string into a StateBean and returns its state, reading it afresh on every call. The first
 * four is...On methods treat 0 as off, 1 as on, and any other value as deferring to a stored
 * CleanSettings flag; the sixth and seventh use simpler tests.
 */
package com.melnovio.memoryclean.boost.mains;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.StateBean;

public class MainSettings {

    /**
     * For example, a state of 2 falls through both checks, and the result is whatever
     * isLockScreenEnabled reports.
     */
    public static boolean isFirstOptionOn(Context context){
        final int firstOptionValue = getFirstOptionValue(context);
        if (firstOptionValue == 0){
            return false;
        } else if (firstOptionValue == 1){
            return true;
        }
        return CleanSettings.isLockScreenEnabled(context);
    }

    public static int getFirstOptionValue(Context context) {
        final String config = CleanSettings.getLockConfig(context);
        return new StateBean(config).state;
    }

    public static boolean isSecondOptionOn(Context context){
        final int secondOptionValue = getSecondOptionValue(context);
        if (secondOptionValue == 0){
            return false;
        } else if (secondOptionValue == 1){
            return true;
        }
        return CleanSettings.isShortcutEnabled(context);
    }

    public static int getSecondOptionValue(Context context) {
        final String config = CleanSettings.getSecondOptionConfig(context);
        return new StateBean(config).state;
    }

    public static int getThirdOptionValue(Context context) {
        final String config = CleanSettings.getThirdOptionConfig(context);
        return new StateBean(config).state;
    }

    /**
     * Reads the value from getFourthOptionValue and, for states other than 0 or 1, falls back to
     * the notification flag.
     */
    public static boolean isThirdOptionOn(Context context) {
        final int thirdOptionValue = getFourthOptionValue(context);
        if (thirdOptionValue == 0){
            return false;
        } else if (thirdOptionValue == 1){
            return true;
        }
        return CleanSettings.isNotificationEnabled(context);
    }

    public static int getFourthOptionValue(Context context) {
        final String config = CleanSettings.getFourthOptionConfig(context);
        return new StateBean(config).state;
    }

    /**
     * Reads the value from getFifthOptionValue and, for states other than 0 or 1, falls back to
     * the app clean flag.
     */
    public static boolean isFourthOptionOn(Context context) {
        final int fourthOptionValue = getFifthOptionValue(context);
        if (fourthOptionValue == 0){
            return false;
        } else if (fourthOptionValue == 1){
            return true;
        }
        return CleanSettings.isAppCleanEnabled(context);
    }

    public static int getFifthOptionValue(Context context) {
        final String config = CleanSettings.getFifthOptionConfig(context);
        return new StateBean(config).state;
    }

    /**
     * Any nonzero state counts as on, so here 2 means on with no flag check.
     */
    public static boolean isSixthOptionOn(Context context) {
        final String config = CleanSettings.getSixthOptionConfig(context);
        return new StateBean(config).state != 0;
    }

    /**
     * Reads the state straight from CleanSettings without a StateBean; only a state of exactly 1
     * counts as on.
     */
    public static boolean isSeventhOptionOn(Context context) {
        return CleanSettings.getSeventhOptionState(context) == 1;
    }

}
