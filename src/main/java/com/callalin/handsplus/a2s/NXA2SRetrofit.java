/*
 * Keeps one process-wide sender built around a Retrofit client. Its OkHttp client sets a JSON
 * Content-Type header on each request and uses 10-second call, read and write timeouts. shared()
 * creates and builds the instance under a lock. sendAsync serializes a JSONObject and enqueues a
 * POST through NXA2SService. Outcomes are only written to the debug log, with no retry and nothing
 * returned to the caller.
 */
package com.callalin.handsplus.a2s;

import com.callalin.handsplus.util.NXLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class NXA2SRetrofit {
    private Retrofit client = null;

    private static NXA2SRetrofit mInstance = null;
    private static final Object lock = new Object();

    /**
     * The call timeout bounds the whole request, while the read and write limits chain to the same
     * 10 seconds.
     */
    private static final Long CALL_TIME_OUT = 10L;
    private static final Long READ_TIME_OUT = CALL_TIME_OUT;
    private static final Long WRITE_TIME_OUT = READ_TIME_OUT;


    public static NXA2SRetrofit shared() {
        synchronized (lock) {
            if(mInstance == null) {
                mInstance = new NXA2SRetrofit();
                // Runs while the lock is still held, so a concurrent shared() caller waits until
                // client is set.
                mInstance.build();
            }

            return mInstance;
        }
    }

    private void build() {
        client = new Retrofit.Builder().baseUrl("https://public.api.example/").client(makeHttpClient()).build();
    }

    private OkHttpClient makeHttpClient() {
        final OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any earlier Content-Type value rather than adding a second
                // one.
                Request newRequest = chain.request().newBuilder().header("Content-Type", "application/json; utf-8")
                        .build();
                return chain.proceed(newRequest);
            }
        });
        client.callTimeout(CALL_TIME_OUT, TimeUnit.SECONDS);
        client.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        client.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);

        return client.build();
    }

    public void sendAsync(JSONObject requestObject) {
        try {
            // Indent 1 is only for readable debug output; the body sent uses the compact form
            // below.
            NXLog.debug("NXA2SRetrofit sendAsync body = " + requestObject.toString(1));

            String httpBodyString = requestObject.toString();

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), httpBodyString);

            NXLog.debug("NXA2SRetrofit client = " + client);

            // A new service proxy is created on every send.
            NXA2SService service = client.create(NXA2SService.class);
            Call<Void> call = service.sendLog(body);
            // Runs off the caller's thread; HTTP error codes arrive in onResponse as unsuccessful,
            // while transport errors and timeouts arrive in onFailure.
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> responseCall, retrofit2.Response<Void> response) {
                    int code = response.code();
                    String message = response.message();
                    if(response.isSuccessful()) {
                        NXLog.debug("NXA2SRetrofit sendAsync success code = " + code + ", message = " + message);
                    } else {
                        NXLog.debug("NXA2SRetrofit sendAsync fail code = " + code + ", message = " + message);
                    }
                }

                @Override
                public void onFailure(Call<Void> responseCall, Throwable t) {
                    NXLog.debug("NXA2SRetrofit sendAsync fail message = " + t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
