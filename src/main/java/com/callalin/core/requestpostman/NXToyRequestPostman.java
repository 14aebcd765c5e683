/*
 * Turns each NXToyRequest into an OkHttp call, deciphers the answer and maps it with Gson into the
 * request's result class, converting every transport, status, decipher and parse failure into an
 * error result of that same class. postRequest runs postSyncRequest on a pooled thread and hands
 * the result back through the main looper. Requests implementing NXPCachePolicyInterface may have
 * a successful answer's JSON kept in memory for a lifetime they choose and parsed again for later
 * identical requests; any status outside 200 to 299 is also told to the registered WAF observers.
 */
package com.callalin.core.requestpostman;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.callalin.core.requestpostman.cache.interfaces.NXPCachePolicyInterface;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXWAFErrorObserver;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests over HTTP and parses each answer into the request's result class. A failure on
 * the way (no server, timeout, bad answer) becomes a result of that class with the matching
 * error code, so callers can always cast. postRequest answers on the main thread.
 */
public class NXToyRequestPostman {

    private static final NXToyRequestPostman INSTANCE = new NXToyRequestPostman();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType BINARY = MediaType.get("application/octet-stream");

    /**
     * One shared client, so connections are pooled across requests; a connect over 15 seconds or a
     * gap over 30 seconds between read bytes surfaces as SocketTimeoutException.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Grows a thread per concurrent request and reuses idle ones, so no request waits behind
     * another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Keyed by cacheKeyOf; an expired entry stays until a later successful answer for the same key
     * replaces it.
     */
    private final Map<String, CachedResult> cache = new ConcurrentHashMap<>();
    private final List<NXWAFErrorObserver> wafErrorObservers = new CopyOnWriteArrayList<>();

    /**
     * Stores the raw JSON rather than the parsed result, so each hit parses a fresh object and
     * callers never share one.
     */
    private static class CachedResult {
        final String json;
        /**
         * A point on the elapsedRealtime clock, which counts from boot and is not moved by
         * wall-clock changes.
         */
        final long expiresAt;

        CachedResult(String json, long expiresAt) {
            this.json = json;
            this.expiresAt = expiresAt;
        }
    }

    public static NXToyRequestPostman getInstance() {
        return INSTANCE;
    }

    /**
     * The platform answers every request with HTTP 200 and an error code in the body, so any other
     * status comes from a firewall in front of it; the observer hears each.
     */
    public void addWafErrorObserver(NXWAFErrorObserver observer) {
        wafErrorObservers.add(observer);
    }

    public void postRequest(final NXToyRequest request, final NXToyRequestListener listener) {
        // The listener is checked only after the request, so a null listener still sends it and
        // the result is dropped.
        executor.execute(() -> {
            final NXToyResult result = postSyncRequest(request);
            if (listener != null) {
                mainHandler.post(() -> listener.onComplete(result));
            }
        });
    }

    /** Sends on the calling thread, which must not be the main one. */
    public NXToyResult postSyncRequest(NXToyRequest request) {
        // Only requests implementing NXPCachePolicyInterface get a key; all others always go to
        // the network.
        String cacheKey = request instanceof NXPCachePolicyInterface ? cacheKeyOf(request) : null;
        if (cacheKey != null) {
            CachedResult cached = cache.get(cacheKey);
            // Valid strictly before expiry; a hit returns with no network call and no WAF
            // notification.
            if (cached != null && cached.expiresAt > SystemClock.elapsedRealtime()) {
                return parse(request, cached.json);
            }
        }

        Request.Builder builder = new Request.Builder();
        try {
            builder.url(request.getURL());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        } catch (IllegalArgumentException e) {
            // a bad URL (no server set) or a header that can't be sent
            return failure(request, NXToyErrorCode.INVALID_NETWORK, e.toString());
        }
        byte[] body = request.getMessageBody();
        if (request.getMethod() == NXToyRequestMethod.GET) {
            builder.get();
        } else {
            // Methods other than GET need a body, so a missing one is sent as zero bytes.
            byte[] content = body == null ? new byte[0] : body;
            // Unencrypted bodies are labelled JSON; encrypted ones go as raw bytes.
            MediaType type = request.getEncryptType() == NXToyCryptoType.NONE ? JSON : BINARY;
            builder.method(request.getMethod().name(), RequestBody.create(content, type));
        }

        String json;
        // Catch order matters: SocketTimeoutException extends InterruptedIOException, and
        // ConnectException and UnknownHostException extend IOException, so each comes before its
        // parent; otherwise timeouts would read as cancellations. The response is closed on every
        // path, including the early returns.
        try (Response response = client.newCall(builder.build()).execute()) {
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            // Any status outside 200 to 299, e.g. 403, is told to each WAF observer and returned
            // as INVALID_NETWORK with detail HTTP 403.
            if (!response.isSuccessful()) {
                for (NXWAFErrorObserver observer : wafErrorObservers) {
                    observer.onError(response.code());
                }
                return failure(request, NXToyErrorCode.INVALID_NETWORK, "HTTP " + response.code());
            }
            // Deciphered with the request's decrypt type and key, then read as UTF-8 text.
            json = new String(new NXCrypto().decrypt(bytes, request.getDecryptType(), request.getCryptoKey()), StandardCharsets.UTF_8);
        } catch (SocketTimeoutException e) {
            return failure(request, NXToyErrorCode.NETWORK_TIMEOUT, e.toString());
        } catch (InterruptedIOException e) {
            return failure(request, NXToyErrorCode.NETWORK_CANCELED, e.toString());
        } catch (ConnectException | UnknownHostException e) {
            return failure(request, NXToyErrorCode.NETWORK_UNAVAILABLE, e.toString());
        } catch (IOException e) {
            return failure(request, NXToyErrorCode.NETWORK_CONNECTION_LOST, e.toString());
        } catch (IllegalArgumentException e) {
            // an answer that doesn't decipher
            return failure(request, NXToyErrorCode.INVALID_NETWORK, e.toString());
        }

        NXToyResult result = parse(request, json);
        // Only answers whose errorCode is SUCCESS and that the request's shouldSaveCache accepts
        // are kept.
        if (cacheKey != null && result.errorCode == NXToyErrorCode.SUCCESS.getCode()
                && ((NXPCachePolicyInterface) request).shouldSaveCache(result)) {
            // getCacheExpiryDate is read as seconds: 300 keeps the answer 300000 ms, five minutes.
            long lifetime = ((NXPCachePolicyInterface) request).getCacheExpiryDate() * 1000L;
            cache.put(cacheKey, new CachedResult(json, SystemClock.elapsedRealtime() + lifetime));
        }
        return result;
    }

    private NXToyResult parse(NXToyRequest request, String json) {
        try {
            // Gson returns null for empty input, which becomes PARSE_ERR1; malformed JSON throws
            // and becomes PARSE_ERR2.
            NXToyResult result = gson.fromJson(json, request.getResultClass());
            if (result == null) {
                return failure(request, NXToyErrorCode.PARSE_ERR1, "empty answer");
            }
            // Only parsed answers are logged in full, cache hits included.
            ToyLog.dd(request.getClass().getSimpleName() + " : " + json);
            return result;
        } catch (RuntimeException e) {
            return failure(request, NXToyErrorCode.PARSE_ERR2, e.toString());
        }
    }

    /** A result of the request's class carrying the error. */
    private NXToyResult failure(NXToyRequest request, NXToyErrorCode code, String detail) {
        ToyLog.e(request.getClass().getSimpleName() + " failed: " + detail);
        NXToyResult result;
        try {
            // Parsing an empty object gives an instance of the request's result class with default
            // fields, so callers can cast it; if even that fails the base NXToyResult is used.
            result = gson.fromJson("{}", request.getResultClass());
        } catch (RuntimeException e) {
            result = new NXToyResult();
        }
        result.errorCode = code.getCode();
        // errorText is the enum constant's name, e.g. NETWORK_TIMEOUT.
        result.errorText = code.name();
        result.errorDetail = detail;
        return result;
    }

    private static String cacheKeyOf(NXToyRequest request) {
        // Method, URL, npsn header and the unencrypted body, joined by spaces; a missing npsn
        // header becomes the text null in the key, so such requests still match each other on the
        // other parts.
        return request.getMethod() + " " + request.getURL() + " " + request.getHeaders().get("npsn")
                + " " + request.getPlainBody();
    }
}
