/*
 * Wraps HttpUtil.sendRequest, turning a text body into bytes and the byte answer back into text,
 * both with the platform default charset, which is UTF-8 on Android. A null body sends a GET.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.remote;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.pouty.http.HttpUtil;

/**
 * One request to a config server: a GET, or a POST of body when there is one. Call execute() off the main thread.
 */
public class RemoteRequest {
    private Context context;
    private String url;
    private String body;

    public RemoteRequest(Context context, String url, String body) {
        this.context = context;
        this.url = url;
        this.body = body;
    }

    // The answer as text, or null if the request fails.
    public String execute() {
        byte[] response = HttpUtil.sendRequest(url, body == null ? null : body.getBytes());
        return response == null ? null : new String(response);
    }
}
