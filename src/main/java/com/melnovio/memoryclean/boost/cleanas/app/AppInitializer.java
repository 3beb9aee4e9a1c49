/*
 * Runs app-wide startup: records the application context, configures and starts Umeng analytics,
 * then sets MoPub location handling. init must run before EventTracker or AppContext.appContext is
 * used, because both are filled only here.
 */
package com.melnovio.memoryclean.boost.cleanas.app;

import android.content.Context;

import com.mopub.common.MoPub;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.EventTracker;
import com.umeng.analytics.MobclickAgent;

public class AppInitializer {

    public static void init(Context context) {
        CleanSettings.setOName(context, StringDecoder.decode(""));
        // Storing getApplicationContext before EventTracker.init means the tracker keeps the
        // application context rather than whatever context the caller passed in.
        AppContext.appContext = context.getApplicationContext();
        configureAnalytics(AppContext.appContext);
        // 初始化统计
        EventTracker.init(AppContext.appContext);
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);
    }

    // 友盟SDK统计配置
    private static void configureAnalytics(Context context) {
        // 统计模式，正常
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.openActivityDurationTrack(false);
    }
}
