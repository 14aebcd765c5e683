/*
 * Posts a stamp token and product id, with an optional config, to the GameStamp server's /verify
 * endpoint using Volley, and turns the reply into an NXToyResult for an NPListener. Success gives
 * errorCode 0 with the response body. Failures without a network response, statuses outside 400 to
 * 499, and 4xx bodies that are not JSON give -1. Parsable 4xx JSON bodies supply their own code
 * and messages. The listener may be null, in which case the reply is only logged.
 */
package com.callalin.platform.test_support.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.Map;

import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONObject;

public class StampVerifyRequest implements Runnable {

    public static class VerifyParams {
        /**
         * These are the two config values the billing tasks pass through to the verify request.
         */
        public static final String CONFIG_DONT_ITEM_DELIVERY = "DONT_ITEM_DELIVERY";
        public static final String CONFIG_FAIL_ITEM_DELIVERY = "FAIL_ITEM_DELIVERY";

        private String stampToken;
        private String productId;
        private String config;

        public VerifyParams(@NonNull String stampToken, @NonNull String productId, @Nullable String config) {
            this.stampToken = stampToken;
            this.productId = productId;
            this.config = config;
        }
    }

    private Context applicationContext;
    private VerifyParams params;
    private NPListener listener;

    public StampVerifyRequest(Context context, VerifyParams params, NPListener listener) {
        this.applicationContext = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The base URL comes from getTargetVerifyUrl, so it follows the currently configured
        // GameStamp server.
        String url = getTargetVerifyUrl() + "/verify";

        StringRequest verifyRequest = new StringRequest(Request.Method.POST, url, response -> {
                    ToyLog.dd("onResponse : " + response);
                    if (listener != null) {
                        listener.onResult(new NXToyResult(0, "verify success", response));
                    }
                }, error -> {
                    ToyLog.dd("onError, onError : " + error.toString());
                    if (listener == null) {
                        return;
                    }

                    // No network response means no status arrived, as on a connection failure or
                    // timeout.
                    if (error.networkResponse == null) {
                        listener.onResult(new NXToyResult(-1, "NetworkResponse object is null", error.toString()));
                        return;
                    }

                    // Example: a 404 body {"error_code":1234,"error":"x","error_description":"y"}
                    // gives NXToyResult(1234, "x", "y"). A body without error_code gives code 0,
                    // and one without error uses the raw body as the message.
                    if (error.networkResponse.statusCode >= 400 && error.networkResponse.statusCode < 500) {
                        String message = new String(error.networkResponse.data);
                        try {
                            JSONObject responseObject = new JSONObject(message);
                            listener.onResult(new NXToyResult(responseObject.optInt("error_code"), responseObject.optString("error", message), responseObject.optString("error_description")));
                            return;
                        } catch (Exception e) {
                            ToyLog.dd("Exception:" + e);
                        }
                    }

                    // Also reached for 5xx and other statuses, with the network response
                    // serialized as the message.
                    listener.onResult(new NXToyResult(-1, NXJsonUtil.toJsonString(error.networkResponse), error.toString()));
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // StringRequest form-encodes these into the POST body.
                        Map<String, String> params = new ArrayMap<>();
                        try {
                            params.put("stamp_token", StampVerifyRequest.this.params.stampToken);
                            params.put("product_id", StampVerifyRequest.this.params.productId);
                            // config is sent only when NXStringUtil.isNotNull accepts it, so a
                            // null config sends just the token and the product.
                            if (NXStringUtil.isNotNull(StampVerifyRequest.this.params.config)) {
                                params.put("config", StampVerifyRequest.this.params.config);
                            }
                        } catch (Exception ignored) {
                        }
                        return params;
                    }
                };
        // Each run makes a new request queue from the given context, and Volley delivers the
        // listeners on the main thread.
        Volley.newRequestQueue(applicationContext).add(verifyRequest);
    }

    public static String getTargetVerifyUrl() {
        return NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.GameStamp);
    }
}
