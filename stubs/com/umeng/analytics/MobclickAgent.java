// Stand-in for the Umeng analytics SDK's MobclickAgent: an analytics service that is not rebuilt; it records
// nothing. It also has the short forms the app calls: a/b(String) = onPageStart/onPageEnd,
// a/b(Context) = onPause/onResume, a(Context, String, Map) = onEvent, and the settings a/b/c(boolean).
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType scenarioType) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void a(Context context, String eventId, Map<String, String> map) {
        onEvent(context, eventId, map);
    }

    public static void a(String pageName) {
        onPageStart(pageName);
    }

    public static void b(String pageName) {
        onPageEnd(pageName);
    }

    public static void a(Context context) {
        onPause(context);
    }

    public static void b(Context context) {
        onResume(context);
    }

    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }
}
