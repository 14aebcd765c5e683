/*
 * A single daemon thread runs posts in the order they were submitted, and each callback runs on
 * that thread, so a slow callback delays the next post. The status code alone decides between
 * onHttpSuccess and onHttpFailure.
 */
package com.lanlevel.nxsignal.http;

import com.lanlevel.nxsignal.log.SignalLogger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON payloads one at a time on its own thread. A post the server never answers calls
 * neither callback: its events stay in flight, saved, and are sent again after the next start.
 */
public class HttpSender {
    private static final HttpSender INSTANCE = new HttpSender();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * callTimeout bounds the whole call, connection and body included, at 10 seconds; a timeout
     * ends as an IOException.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "nxsignal-http");
        // Daemon, so a pending post does not keep the VM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static HttpSender getInstance() {
        return INSTANCE;
    }

    public void post(final String url, final String payload, final HttpTaskCallback callback, final Object userData) {
        executor.execute(() -> {
            Request request = new Request.Builder().url(url).post(RequestBody.create(payload, JSON)).build();
            // try-with-resources closes the response once the body has been read.
            try (Response response = client.newCall(request).execute()) {
                HttpResult result = new HttpResult(url, response.code(), response.body() == null ? "" : response.body().string(), userData);
                if (response.code() < 400) {
                    callback.onHttpSuccess(result);
                } else {
                    callback.onHttpFailure(result);
                }
            } catch (IOException | IllegalArgumentException e) {
                SignalLogger.warning("HttpSender", "[post] %s not reached: %s", url, e.getMessage());
            }
        });
    }
}
