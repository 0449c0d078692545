/*
 * Runs one HTTP POST of a Request's form-encoded body on a new background thread, retries on I/O
 * errors and posts the outcome to the main thread through a Callback. HttpClient.newCall creates
 * it with the client's retry count. Each attempt opens its own connection in post, which returns
 * the body text even for error status codes.
 */
package com.solritix.sdk.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One POST of a request's form. It is sent off the main thread, and its result is delivered on
 * the main thread.
 */
public class Call {

    private static final int TIMEOUT_MS = 10000;

    private final HttpClient client;
    private final Request request;

    Call(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Tries again up to the client's retry count while the request fails; then calls onFailure
     * with the last error. Any answer from the server calls onResponse.
     */
    public void enqueue(final Callback callback) {
        // Bound to the main looper, so onResponse and onFailure run on the main thread whatever
        // thread called enqueue.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                // attempt runs from 0 to retryTimes inclusive: retryTimes 2 means up to three
                // POSTs, and 0 means one. A negative count makes no attempt and reports onFailure
                // with a null error.
                for (int attempt = 0; attempt <= client.retryTimes; attempt++) {
                    try {
                        // Only an IOException leads to another try; a 404 or a 500 still produces
                        // a Response here, carrying the error body.
                        final Response response = new Response(post());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(Call.this, response);
                            }
                        });
                        // Returning ends the thread, so onFailure is never posted after a
                        // response.
                        return;
                    } catch (IOException e) {
                        error = e;
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it; it holds the
                // error from the last attempt only.
                final IOException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(Call.this, failure);
                    }
                });
            }
        }).start();
    }

    private String post() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] form = request.body.toString().getBytes("UTF-8");
            // A streamed body keeps HttpURLConnection from sending the POST again on its own.
            connection.setFixedLengthStreamingMode(form.length);
            OutputStream out = connection.getOutputStream();
            out.write(form);
            out.close();
            // For status 400 and above the body comes from getErrorStream, which may be null; the
            // loop's null check then yields an empty string.
            InputStream in = connection.getResponseCode() >= 400
                    ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so no attempt leaves its connection open.
            connection.disconnect();
        }
    }
}
