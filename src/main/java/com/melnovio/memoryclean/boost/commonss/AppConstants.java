/*
 * Shared string constants: analytics event names, result-page names, preference file names, and
 * the clean intent's action and extra. As compile-time constants they are copied into each class
 * that uses them, so changing a value needs those classes rebuilt as well.
 */
package com.melnovio.memoryclean.boost.commonss;

/**
 * Analytics event ids, page names, preference file names and the clean action.
 */
public class AppConstants {
    // analytics events
    public static final String AD_REQUEST_EVENT = "ad_request";
    public static final String FB_NATIVE_REQUEST_EVENT = "fb_native_request";
    public static final String SUPPORT_SERVICE_EVENT = "support_service";
    public static final String EVENT_LAUNCHER_OPEN = "launcher_open";
    public static final String EVENT_MAIN_OPEN = "main_open";
    public static final String EVENT_FIRST_SOURCE_MAIN = "first_source_main";
    public static final String EVENT_FIRST_SOURCE_BOOST = "first_source_boost";
    public static final String EVENT_FIRST_SOURCE_JUNK = "first_source_junk";
    public static final String EVENT_FIRST_SOURCE_MAIN_TOP = "first_source_main_top";
    public static final String EVENT_SECOND_SOURCE_BOOST = "second_source_boost";
    public static final String EVENT_SECOND_SOURCE_JUNK = "second_source_junk";
    public static final String EVENT_SECOND_SOURCE_MAIN = "second_source_main";
    public static final String EVENT_OTHER_SOURCE = "other_source";
    public static final String EVENT_BOOST_CLICK = "boost_click";
    public static final String EVENT_BOOST_OPEN = "boost_open";
    public static final String EVENT_JUNK_CLEAN = "junk_clean";
    public static final String EVENT_JUNK_SHOW = "junk_show";
    public static final String EVENT_LOCK_ENABLE_CLICK = "lock_enable_click";
    public static final String EVENT_LOCK_ENABLE_SHOW = "lock_enable_show";
    public static final String EVENT_LOCK_SHOW_REQUEST = "lock_show_request";
    public static final String EVENT_LOCK_SHOWN = "lock_shown";
    public static final String EVENT_LOCK_DISABLE_CLICK = "lock_disable_click";
    public static final String EVENT_LOCK_DISABLE_SHOW = "lock_disable_show";
    public static final String EVENT_UNLOCK_CLEAN = "unlock_clean";
    public static final String EVENT_UNLOCK_TOAST_SHOW = "unlock_toast_show";
    public static final String EVENT_UNLOCK_TOAST_CLICK = "unlock_toast_click";
    public static final String EVENT_UNLOCK_TOAST_SWIPE = "unlock_toast_swipe";
    public static final String EVENT_USER_APPS = "user_apps";
    public static final String EVENT_UNINSTALL_CLICK = "uninstall_click";

    // page names of the result screens
    public static final String JUNK_FINISH_PAGE = "junk_finish_page";
    public static final String PROCESS_BOOST_FINISH = "boost_finish_page";
    public static final String QUICK_FINISH_PAGE = "quick_finish_page";
    public static final String UNLOCK_FINISH_PAGE = "unlock_finish_page";

    // preference files
    public static final String PREFS_NAME = "clean_prefs";
    public static final String PREFS_FILE = "boost_prefs";
    public static final String PREF_FILE_NAME = "launcher_prefs";
    public static final String KEY_JUNK_TIME = "junk_time";

    /**
     * A custom action string prefixed with the package name, so it does not clash with the
     * platform's own actions.
     */
    public static final String CLEAN_ACTION = "com.melnovio.memoryclean.boost.action.CLEAN";
    /**
     * The name of the intent extra for the shortcut; the sender and the receiver must use this
     * same key.
     */
    public static final String SHORTCUT_EXTRA_KEY = "shortcut";
}
