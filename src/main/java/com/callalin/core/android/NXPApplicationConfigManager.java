package com.callalin.core.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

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
    private static final String META_SERVICE_KEY = "com.callalin.platform.ServiceKey";
    private static final String META_ANALYTICS_PREFIX = "com.callalin.platform.";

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

    /** The NXLog analytics id: the fourth part of the app's service key; null without one. */
    public String getAnalyticsServiceID() {
        String serviceKey = metaData().getString(META_SERVICE_KEY);
        String[] keys = serviceKey == null ? new String[0] : serviceKey.split("\\.");
        return keys.length > 3 && !NXStringUtil.isNull(keys[3]) ? keys[3] : null;
    }

    /** The NXLog server: the app's setting, else the platform server (the stand-in on this machine). */
    public String getAnalyticsRegionHost() {
        String host = metaData().getString(META_ANALYTICS_PREFIX + "AnalyticsRegionHost");
        return host != null ? host : getServerURL(ServerType.Bolt);
    }

    /** NXLog's custom config as JSON text, "" when the app gives none. */
    public String getAnalyticsCustomConfig() {
        return metaData().getString(META_ANALYTICS_PREFIX + "AnalyticsCustomConfig", "");
    }

    /** Null when the app doesn't set it. */
    public Boolean getAnalyticsOfflineMode() {
        String key = META_ANALYTICS_PREFIX + "AnalyticsOfflineMode";
        return metaData().containsKey(key) ? metaData().getBoolean(key) : null;
    }

    public String[] getNxLogFieldFilterTypeExclude() {
        return fieldNames("NxLogFieldFilterTypeExclude");
    }

    public String[] getNxLogFieldFilterTypeHashing() {
        return fieldNames("NxLogFieldFilterTypeHashing");
    }

    public String[] getNxLogFieldFilterTypeMasking() {
        return fieldNames("NxLogFieldFilterTypeMasking");
    }

    /** A comma-separated list of NXLog common field names in the app's settings; null without one. */
    private String[] fieldNames(String name) {
        String names = metaData().getString(META_ANALYTICS_PREFIX + name);
        return names == null ? null : names.split("\\s*,\\s*");
    }

    /** The application's meta-data, empty when there is none (or no application yet). */
    private Bundle metaData() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        try {
            Bundle metaData = context == null ? null : context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
