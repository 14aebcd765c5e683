/*
 * Builds an event as one JSON object and reads its fields back from that object. The map
 * constructor and the restoring constructor both end with this object, and toJSON and toString
 * share it, so a change made through toJSON shows in the saved string.
 */
package com.lanlevel.nxsignal.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One event: {"type", "priority" (lower is sent first), "ts", "params", "custom"}. Its string form
 * is that JSON, which the adapter saves and reads back.
 */
public class SignalEvent {
    private final JSONObject json;

    public SignalEvent(String type, int priority, Map<String, Object> params, Map<String, Object> customParams) {
        json = new JSONObject();
        try {
            json.put("type", type);
            json.put("priority", priority);
            // Wall-clock milliseconds taken when the event is built, not when it is sent.
            json.put("ts", System.currentTimeMillis());
            json.put("params", new JSONObject(params));
            if (customParams != null) {
                json.put("custom", new JSONObject(customParams));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public SignalEvent(JSONObject json) {
        // Keeps the given object itself, with no copy, so later changes by the caller show in this
        // event.
        this.json = json;
    }

    public String getType() {
        return json.optString("type");
    }

    public int getPriority() {
        return json.optInt("priority");
    }

    public JSONObject toJSON() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
