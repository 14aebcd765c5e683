package com.callalin.core.android;

import android.content.Context;

import com.callalin.core.util.NXStringUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * The SDK's settings. Every server type answers at the platform server whose base URL the system
 * property {@value #SERVER_URL_PROPERTY} gives (the start command and the tests point it at the
 * stand-in they run on this machine); setServerUrl overrides one type.
 */
public class NXPApplicationConfigManager implements NXPApplicationConfigInterface {

    public static final String SERVER_URL_PROPERTY = "npaccount.server.url";

    private static final NXPApplicationConfigManager INSTANCE = new NXPApplicationConfigManager();

    private final Map<ServerType, String> serverUrls = new EnumMap<>(ServerType.class);
    private ServerEnvironment serverEnvironment = ServerEnvironment.Live;

    public static NXPApplicationConfigManager getInstance() {
        return INSTANCE;
    }

    /** The application's package name identifies it to the platform. */
    @Override
    public String getServiceId() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public String getServerURL(ServerType serverType) {
        String url = serverUrls.get(serverType);
        if (NXStringUtil.isNull(url)) {
            url = System.getProperty(SERVER_URL_PROPERTY, "");
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void setServerUrl(ServerType serverType, String url) {
        serverUrls.put(serverType, url);
    }

    @Override
    public ServerEnvironment getServerEnvironment() {
        return serverEnvironment;
    }

    public void setServerEnvironment(ServerEnvironment serverEnvironment) {
        this.serverEnvironment = serverEnvironment;
    }

    @Override
    public String getStoreType() {
        return "google";
    }
}
