/*
 * Sends one HTTP request per call, with 15-second connect and read timeouts, and returns the whole
 * body as bytes. Every failure, whether an exception or a status other than 200, comes back as
 * null, and the connection is always disconnected in finally.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests, made on the caller's (worker) thread.
 */
public class HttpUtil {

    // The body of a GET, or null if the request fails.
    public static byte[] get(String url) {
        return sendRequest(url, null);
    }

    // A GET whose answer is not needed (tracking).
    public static void sendRequest(String url) {
        sendRequest(url, null);
    }

    // A POST of body when it is not null, else a GET; the answer's body, or null if the request fails.
    public static byte[] sendRequest(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            // Runs on the caller's thread; on the Android main thread the platform throws
            // NetworkOnMainThreadException, which the catch below turns into null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Setting doOutput and writing the body makes this a POST; with a null body the
            // connection stays a GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // Only 200 counts as success, so 201 or 204 also give null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads in 4096-byte chunks until read returns -1; an empty body gives an empty array,
            // not null.
            while ((count = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
