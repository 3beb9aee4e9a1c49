/*
 * Builds the device report as JSON, posts it through ServerSync and writes the server's JSON
 * answer into the CleanSettings file. The caller chains them: buildReportJson, then postJson with
 * that text, then applyServerConfig with the result. Answer keys are stored under their own names,
 * so they must match the CleanSettings constants to be read.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reports the device to the service-info server and stores the settings it answers.
 */
public class DeviceReporter {

    public static String buildReportJson(Context context, String cacheKey) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("package", context.getPackageName());
        json.put("version", CommonUtils.getVersionName());
        json.put("model", DeviceUtils.getModel());
        json.put("os", DeviceUtils.getOsVersion());
        json.put("country", DeviceUtils.getCountryCode());
        json.put("language", DeviceUtils.getLanguage());
        json.put("device_id", DeviceUtils.getDeviceId(context));
        // cacheKey is sent unchanged as the "source" field.
        json.put("source", cacheKey);
        return json.toString();
    }

    public static String postJson(Context context, String url, String json) {
        return ServerSync.INSTANCE.postRequest(context, url, json);
    }

    // The answer is a JSON object of CleanSettings keys and their values.
    public static void applyServerConfig(Context context, String result) throws JSONException {
        // A null result leaves every setting as it was.
        if (result == null) {
            return;
        }
        JSONObject json = new JSONObject(result);
        SharedPreferences.Editor editor = context.getSharedPreferences(CleanSettings.PREFS, Context.MODE_PRIVATE).edit();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number && key.startsWith(CleanSettings.KEY_LONG_INDEX)) {
                editor.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                // Everything else is stored as text: strings as they are, doubles and other longs
                // as digits, and JSON null as "null".
                editor.putString(key, String.valueOf(value));
            }
        }
        // Keys absent from the answer are not removed, and all writes land together in this one
        // commit.
        editor.commit();
    }
}
