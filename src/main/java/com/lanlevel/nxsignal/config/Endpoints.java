/*
 * Built per config by ConfigManager from the game id and the MAP config's urls object, which is
 * keyed by environment name such as "prod".
 */
package com.lanlevel.nxsignal.config;

import org.json.JSONObject;

/**
 * The game id events are sent under and the collector's URL per environment. An environment the
 * MAP config names no URL for is sent to the stand-in collector on this machine: the platform
 * server's base URL from the system property {@value #SERVER_URL_PROPERTY}, plus "/nxsignal/".
 */
public class Endpoints {
    public static final String SERVER_URL_PROPERTY = "npaccount.server.url";

    private final String gameId;
    private final JSONObject urls;

    public Endpoints(String gameId, JSONObject urls) {
        this.gameId = gameId;
        this.urls = urls == null ? new JSONObject() : urls;
    }

    public String getGameId() {
        return gameId;
    }

    /** Always ends with a slash. */
    public String getUrl(String environment) {
        // For example "dev" mapped to "h/api" gives "h/api/"; an unmapped "prod" with the property
        // set to "p" gives "p/nxsignal/".
        String url = urls.optString(environment, System.getProperty(SERVER_URL_PROPERTY, "") + "/nxsignal/");
        return url.endsWith("/") ? url : url + "/";
    }
}
