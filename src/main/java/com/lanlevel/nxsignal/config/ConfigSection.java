/*
 * Wraps the endpoints and the raw policies object; a missing policies object becomes empty, so
 * every adapter gets the default policy values.
 */
package com.lanlevel.nxsignal.config;

import org.json.JSONObject;

/** The loaded configuration: endpoints and each adapter's policy. */
public class ConfigSection {
    private final Endpoints endpoints;
    private final JSONObject policies;

    public ConfigSection(Endpoints endpoints, JSONObject policies) {
        this.endpoints = endpoints;
        this.policies = policies == null ? new JSONObject() : policies;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public ConfigSource getPolicy(String adapterName) {
        // A new ConfigSource on each call; an adapter name with no entry gets all defaults.
        return new ConfigSource(policies.optJSONObject(adapterName));
    }
}
