/*
 * init must run before events can be reported, since SignalCore.reportCustomEvent drops them while
 * no config exists. Each init replaces the config, so a later call without any game id leaves the
 * manager not ready again.
 */
package com.lanlevel.nxsignal.config;

import com.lanlevel.nxsignal.SignalOptions;
import com.lanlevel.nxsignal.log.SignalLogger;
import com.lanlevel.nxsignal.util.StringUtil2;

import org.json.JSONObject;

/**
 * Loads the configuration from the options: the MAP config's JSON when given ({"gameId", "urls":
 * {env: url}, "policies": {adapter: {...}}}), its game id falling back to the options' analytics
 * service id, then their service id. Ready once a game id is known.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Volatile, so a config set by init is seen by reporting threads.
     */
    private volatile ConfigSection config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(SignalOptions options) {
        // A MAP config that is missing or fails to parse leaves this empty object, so the ids from
        // the options decide.
        JSONObject json = new JSONObject();
        if (!StringUtil2.isNullOrEmpty(options.getMapConfig())) {
            try {
                json = new JSONObject(options.getMapConfig());
            } catch (Exception e) {
                SignalLogger.error("ConfigManager", "[init] MAP config is not JSON: " + e.getMessage());
            }
        }
        String gameId = json.optString("gameId");
        if (StringUtil2.isNullOrEmpty(gameId)) {
            // For example, no gameId in the JSON, no analytics service id and service id "s1" give
            // "s1"; with no usable id at all the config becomes null.
            gameId = StringUtil2.isNullOrEmpty(options.getAnalyticsServiceId()) ? options.getServiceId() : options.getAnalyticsServiceId();
        }
        config = StringUtil2.isNullOrEmpty(gameId) ? null
                : new ConfigSection(new Endpoints(gameId, json.optJSONObject("urls")), json.optJSONObject("policies"));
    }

    public boolean isReady() {
        return config != null;
    }

    public ConfigSection getConfig() {
        return config;
    }
}
