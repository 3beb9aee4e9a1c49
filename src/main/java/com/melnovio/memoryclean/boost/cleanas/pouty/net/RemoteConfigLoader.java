/*
 * Downloads a configuration string and caches it in the preference file named by
 * AnalyticsKeys.configPrefsName. getInstance creates one shared loader that holds the application
 * context. Each loadConfig call starts a background thread that fetches through RemoteRequest and
 * writes the result only when it is non-empty.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.net;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.analytics.AnalyticsKeys;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.remote.RemoteRequest;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.DeviceUtils;

/**
 * 查询配置数据
 */
public class RemoteConfigLoader {

    private Context context;

    /**
     * Keeping the application context rather than the caller's avoids holding an Activity in a
     * static field.
     */
    private RemoteConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    private static RemoteConfigLoader instance = null;
    public static synchronized RemoteConfigLoader getInstance(Context context) {
        if(instance == null) {
            instance = new RemoteConfigLoader(context);
        }
        return instance;
    }

    public void loadConfig() {
        // When offline, the call does nothing and nothing is retried. Failures on the thread are
        // swallowed, so callers get no signal either way.
        if(DeviceUtils.isNetworkConnected()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String url = StringDecoder.decode("");
                        RemoteRequest loader = new RemoteRequest(context, url, null);
                        String result = loader.execute();
                        if(result != null && result.length() > 0) {
                            CommonUtils.putPreference(context, AnalyticsKeys.configPrefsName, StringDecoder.decode(""), result);
                        }
                    } catch (Exception e) {
                    }
                }
            }.start();
        }
    }
}
