/*
 * Holds two string constants that name settings-screen analytics events, with no logic.
 */
package com.melnovio.memoryclean.boost.commonss;

/**
 * Analytics event ids of the settings screen.
 */
public class StatEvents {
    public static final String SETTINGS_SHOW = "settings_show";
    public static final String LOCK_SWITCH = "lock_switch";
}
