/*
 * Answers the SDK's settings by layering sources: a configuration applied with
 * setApplicationConfig, values set on this object, and the application itself, meaning its package
 * name and manifest meta-data read through NXPApplicationManager's context. For server URLs the
 * last fallback is a JVM system property. The service key is split on dots to give the toy service
 * id and the NXLog analytics id, and the other NXLog settings come from meta-data keys sharing one
 * prefix. Nothing is cached, so every getter reads its sources again on each call.
 */
package com.callalin.core.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.callalin.core.util.NXStringUtil;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The SDK's settings. Every server type answers at the platform server whose base URL the system
 * property {@value #SERVER_URL_PROPERTY} gives (the start command and the tests point it at the
 * stand-in they run on this machine); setServerUrl overrides one type, and settings applied with
 * setApplicationConfig (the test tools') replace the application's own where they give a value.
 */
public class NXPApplicationConfigManager implements NXPApplicationConfigInterface {

    public static final String SERVER_URL_PROPERTY = "npaccount.server.url";
    /**
     * Manifest meta-data key holding the dot-separated service key that getServiceKey falls back
     * to.
     */
    private static final String META_SERVICE_KEY = "com.callalin.platform.ServiceKey";
    /**
     * Joined to each NXLog setting's name to form its meta-data key.
     */
    private static final String META_ANALYTICS_PREFIX = "com.callalin.platform.";

    private static final NXPApplicationConfigManager INSTANCE = new NXPApplicationConfigManager();

    /**
     * Per-type URLs from setServerUrl; a type absent here, or mapped to a value
     * NXStringUtil.isNull rejects, falls through to the system property.
     */
    private final Map<ServerType, String> serverUrls = new EnumMap<>(ServerType.class);
    private ServerEnvironment serverEnvironment = ServerEnvironment.Live;
    /**
     * Volatile so a configuration swapped on one thread is seen on others; each reader copies it
     * into a local once, so a concurrent setApplicationConfig(null) cannot null it between the
     * check and the use.
     */
    private volatile NXPApplicationConfigInterface appliedConfig;

    public static NXPApplicationConfigManager getInstance() {
        return INSTANCE;
    }

    /** Settings that replace the application's own where they give a value; null restores them. */
    public void setApplicationConfig(NXPApplicationConfigInterface config) {
        appliedConfig = config;
    }

    /** The applied settings' value, null when none is applied or it gives none. */
    private String applied(Function<NXPApplicationConfigInterface, String> value) {
        NXPApplicationConfigInterface config = appliedConfig;
        // A value NXStringUtil.isNull rejects counts as no value, so the caller falls back to its
        // own source.
        String applied = config == null ? null : value.apply(config);
        return NXStringUtil.isNull(applied) ? null : applied;
    }

    /** The application's package name identifies it to the platform. */
    @Override
    public String getServiceId() {
        String applied = applied(NXPApplicationConfigInterface::getServiceId);
        if (applied != null) {
            return applied;
        }
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        // With no application yet the id is empty rather than null.
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public String getServerURL(ServerType serverType) {
        // Precedence is the applied configuration, then setServerUrl, then the system property,
        // then empty; an applied value wins even when setServerUrl gave this type another URL.
        String url = applied(config -> config.getServerURL(serverType));
        if (url == null) {
            url = serverUrls.get(serverType);
        }
        if (NXStringUtil.isNull(url)) {
            url = System.getProperty(SERVER_URL_PROPERTY, "");
        }
        // Drops one trailing slash so callers can append paths that start with one: a base ending
        // in /api/ becomes one ending in /api, while a base ending in two slashes keeps one.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void setServerUrl(ServerType serverType, String url) {
        // A URL set here is used only when the applied configuration gives none for this type.
        serverUrls.put(serverType, url);
    }

    @Override
    public ServerEnvironment getServerEnvironment() {
        NXPApplicationConfigInterface config = appliedConfig;
        // The applied configuration's environment wins only when it is non-null; otherwise the
        // field, Live unless setServerEnvironment changed it.
        return config != null && config.getServerEnvironment() != null ? config.getServerEnvironment() : serverEnvironment;
    }

    public void setServerEnvironment(ServerEnvironment serverEnvironment) {
        this.serverEnvironment = serverEnvironment;
    }

    /** The company that runs the service, as its screens name it; no service here names one, so the default. */
    public String getCompanyName(String defaultName) {
        return defaultName;
    }

    @Override
    public String getStoreType() {
        String applied = applied(NXPApplicationConfigInterface::getStoreType);
        // With no applied store type the answer is google.
        return applied != null ? applied : "google";
    }

    @Override
    public String getClientId() {
        // Only the applied configuration supplies a client id here.
        return NXStringUtil.getOrEmpty(applied(NXPApplicationConfigInterface::getClientId));
    }

    @Override
    public Object getTag() {
        NXPApplicationConfigInterface config = appliedConfig;
        // Unlike the string settings, the tag and the two flags below come only from the applied
        // configuration, giving null or false when none is applied.
        return config == null ? null : config.getTag();
    }

    @Override
    public boolean getGuestLoginAlertEnabled() {
        NXPApplicationConfigInterface config = appliedConfig;
        return config != null && config.getGuestLoginAlertEnabled();
    }

    @Override
    public boolean getStoreDebugEnabled() {
        NXPApplicationConfigInterface config = appliedConfig;
        return config != null && config.getStoreDebugEnabled();
    }

    /** The toy service id: the first part of the app's service key; "" without one. */
    public String getToyServiceId() {
        String serviceKey = getServiceKey();
        // Splits on literal dots, since an unescaped dot in the regex would match every character;
        // a key svc.k.m.n gives svc.
        return serviceKey == null ? "" : serviceKey.split("\\.")[0];
    }

    /** The NXLog analytics id: the fourth part of the app's service key; null without one. */
    @Override
    public String getAnalyticsServiceID() {
        String applied = applied(NXPApplicationConfigInterface::getAnalyticsServiceID);
        if (applied != null) {
            return applied;
        }
        String serviceKey = getServiceKey();
        // No key gives an empty array, so the length check below yields null.
        String[] keys = serviceKey == null ? new String[0] : serviceKey.split("\\.");
        // The fourth part: svc.k.m.n gives n, while svc.k.m gives null, and so does svc.k.m.
        // because split drops trailing empty parts.
        return keys.length > 3 && !NXStringUtil.isNull(keys[3]) ? keys[3] : null;
    }

    /** The NXLog server: the app's setting, else the platform server (the stand-in on this machine). */
    @Override
    public String getAnalyticsRegionHost() {
        String applied = applied(NXPApplicationConfigInterface::getAnalyticsRegionHost);
        if (applied != null) {
            return applied;
        }
        String host = metaData().getString(META_ANALYTICS_PREFIX + "AnalyticsRegionHost");
        // Falls back to the Bolt server's URL, itself resolved through getServerURL's precedence.
        return host != null ? host : getServerURL(ServerType.Bolt);
    }

    /** NXLog's custom config as JSON text, "" when the app gives none. */
    public String getAnalyticsCustomConfig() {
        return metaData().getString(META_ANALYTICS_PREFIX + "AnalyticsCustomConfig", "");
    }

    /** Null when the app doesn't set it. */
    public Boolean getAnalyticsOfflineMode() {
        String key = META_ANALYTICS_PREFIX + "AnalyticsOfflineMode";
        // containsKey tells an unset key from one set to false, which getBoolean alone cannot.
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
        // Splits on commas with any spaces around them, so a, b ,c gives a, b and c; spaces before
        // the first name or after the last stay.
        return names == null ? null : names.split("\\s*,\\s*");
    }

    /** The service key: the applied settings', else the application's. */
    @Override
    public String getServiceKey() {
        String applied = applied(NXPApplicationConfigInterface::getServiceKey);
        // Bundle.getString returns null for an absent key, which the callers above turn into an
        // empty toy id or a null analytics id.
        return applied != null ? applied : metaData().getString(META_SERVICE_KEY);
    }

    /** The application's meta-data, empty when there is none (or no application yet). */
    private Bundle metaData() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        try {
            // GET_META_DATA is needed because ApplicationInfo leaves metaData null without that
            // flag; the package manager is asked again on every call.
            Bundle metaData = context == null ? null : context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
