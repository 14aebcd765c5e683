/*
 * Retrofit declaration of the log upload endpoint: a single POST relative to the client's base
 * URL, with fixed headers and a raw body.
 */
package com.callalin.handsplus.a2s;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

interface NXA2SService {

    @Headers({"Content-Type: application/x-ndjson", "sdkkey1: YOUR_SDK_KEY_1", "sdkkey2: YOUR_SDK_KEY_2"})
    @POST("stream-processor-proxy/ap-northeast-2/api/v2/nxlogs")
    Call<Void> sendLog(@Body RequestBody body);
}
