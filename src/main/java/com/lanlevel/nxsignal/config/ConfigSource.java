/*
 * Reads each setting from the policy JSON on every call, falling back to a fixed default when the
 * key is missing or unreadable.
 */
package com.lanlevel.nxsignal.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One adapter's sending policy, from the MAP config's "policies" entry of its name: on or off,
 * the flush interval (seconds), the queue size that forces a flush, the batch size, the request
 * timeout (ms) and the event types sent at once (by default the SDK's login, purchase and crash
 * events).
 */
public class ConfigSource {
    private final JSONObject policy;

    public ConfigSource(JSONObject policy) {
        this.policy = policy == null ? new JSONObject() : policy;
    }

    public boolean isEnabled() {
        return policy.optBoolean("enabled", true);
    }

    public long getFlushInterval() {
        return policy.optLong("flushInterval", 30);
    }

    public int getQueueThreshold() {
        return policy.optInt("queueThreshold", 20);
    }

    public int getBatchSize() {
        // A configured 0 or -5 becomes 1.
        return Math.max(1, policy.optInt("batchSize", 50));
    }

    public int getTimeout() {
        return policy.optInt("timeout", 10000);
    }

    public boolean shouldFlushImmediately(String eventType) {
        // A list that is present replaces the defaults entirely; an empty list means no type
        // flushes at once.
        JSONArray types = policy.optJSONArray("flushImmediately");
        if (types == null) {
            types = new JSONArray().put("sdk_login_f").put("purchase_f").put("crash_f");
        }
        for (int i = 0; i < types.length(); i++) {
            // Exact, case-sensitive comparison; a null type never matches.
            if (types.optString(i).equals(eventType)) {
                return true;
            }
        }
        return false;
    }
}
