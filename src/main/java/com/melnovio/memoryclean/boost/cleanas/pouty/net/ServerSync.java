/*
 * Runs a two-step server exchange on a background thread. sync fetches a JSON document through
 * RemoteRequest, buildRequestBody fills in default fields, and postRequest sends the result as an
 * HTTP POST. A successful response is persisted through CommonUtils.setStringValue and then handed
 * to the optional Callback. INSTANCE is the shared object, and the class keeps no mutable state,
 * so concurrent sync calls run independently.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.net;

import android.content.Context;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.remote.RemoteRequest;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.DeviceUtils;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行服务器数据的查询
 */
public class ServerSync {

    // 设置使用单例
    public static final ServerSync INSTANCE = new ServerSync();

    /**
     * Returns the response body only for HTTP 200. Any other status, or any exception such as a
     * network error, yields null, which sync treats as a reason to stop.
     */
    String postRequest(Context context, String url, String data) {
        String ret = null;
        HttpPost request = new HttpPost(url);
        try {
            request.setEntity(new StringEntity(data));
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if(statusCode == HttpStatus.SC_OK) {
                ret = EntityUtils.toString(response.getEntity());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Each default is added only when its key is missing, except the last key, which is also
     * overwritten when present but empty. One default is the current time from
     * CommonUtils.getTimeSeconds. Input that is not a valid JSON object yields an empty string
     * rather than an exception.
     */
    private String buildRequestBody(String requestContent) {
        String ret = "";
        try {
            JSONObject json = new JSONObject(requestContent);
            if(!json.has(StringDecoder.decode(""))) {
                json.put(StringDecoder.decode(""), "");
            }
            if(!json.has(StringDecoder.decode(""))) {
                json.put(StringDecoder.decode(""), CommonUtils.getTimeSeconds());
            }
            if(!json.has(StringDecoder.decode(""))) {
                json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                String existing = json.optString(StringDecoder.decode(""));
                if(TextUtils.isEmpty(existing)) {
                    json.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
            ret = json.toString();
        } catch (JSONException e) {
            // do nothing
        }
        return ret;
    }

    /**
     * Invoked from the worker thread, not the main thread, so implementations must post to the UI
     * thread before touching views.
     */
    public interface Callback {
        void onResult(String result);
    }

    public void sync(final Callback callback) {
        if(DeviceUtils.isNetworkConnected()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        RemoteRequest contentRequest = new RemoteRequest(CCanApplication.instance.getApplicationContext(), StringDecoder.decode(""), null);
                        String content = contentRequest.execute();
                        // An empty or null fetch ends the run without posting or calling back.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        String url = "";
                        String requestBody = buildRequestBody(content);
                        String result = postRequest(CCanApplication.instance.getApplicationContext(), url, requestBody);
                        if (result == null) {
                            return;
                        }
                        // The result is stored before the callback runs, so a callback that reads
                        // the stored value sees the new one.
                        CommonUtils.setStringValue(CCanApplication.instance.getApplicationContext(), result);
                        if(callback != null) {
                            callback.onResult(result);
                        }
                    } catch (Exception e) {
                    }
                }
            }.start();
        }
    }
}
