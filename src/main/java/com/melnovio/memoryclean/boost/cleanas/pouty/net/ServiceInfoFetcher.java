/*
 * Reports device details to the server and applies what it returns. fetchInfo builds a JSON report
 * with DeviceReporter.buildReportJson, posts it with DeviceReporter.postJson and passes the reply
 * to DeviceReporter.applyServerConfig, all on a new background thread.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.net;

import android.content.Context;

import com.melnovio.memoryclean.boost.commonss.util.DeviceUtils;

/**
 * 服务器有关信息
 */
public class ServiceInfoFetcher {

    private Context context;
    private String cacheKey;

    private ServiceInfoFetcher(Context context, String cacheKey) {
        this.context = context.getApplicationContext();
        this.cacheKey = cacheKey;
    }

    private static ServiceInfoFetcher instance = null;
    /**
     * Only the first call creates the instance, so the context and cacheKey of any later call are
     * ignored.
     */
    public static synchronized ServiceInfoFetcher getInstance(Context context, String cacheKey) {
        if(instance == null) {
            instance = new ServiceInfoFetcher(context, cacheKey);
        }
        return instance;
    }

    public void fetchInfo() {
        // Offline calls do nothing. Exceptions on the worker thread are printed and dropped.
        if(DeviceUtils.isNetworkConnected()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String requestJson = DeviceReporter.buildReportJson(context, cacheKey);
                        String result = DeviceReporter.postJson(context, "https://api.service.example/v3/service/getInfo?avc=1", requestJson);
                        DeviceReporter.applyServerConfig(context,result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
