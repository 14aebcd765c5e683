/*
 * Mutable set of application settings that test tools fill in and hand over in place of the
 * application's own. Strings and URLs are null until set. The analytics service id and each server
 * URL fall back to derived values: the first from the service key, the second from the default
 * server environment through a ServerType's URL model. getServerEnvironment maps that environment
 * onto the platform's three. Most setters just store their value; the two id setters take any
 * CharSequence.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Settings that the test tools apply over the application's own (NXPApplicationConfigManager
 * .setApplicationConfig): each value given here replaces the application's, each one left unset
 * keeps it. A server with no URL of its own follows the default server environment, when one is
 * set, through its NXPServerURL model. Stored as the JSON that toString gives.
 */
public class NXPTestApplicationConfig implements NXPApplicationConfigInterface {

    private String serviceId;
    private String clientId;
    private String serviceKey;
    private String analyticsServiceID;
    private String analyticsRegionHost;
    private String lineLoginChannelId;
    private String storeType;
    private String boaraApiKey;
    private String boaraSenderIdPrefix;
    /**
     * Primitive booleans default to false, so an unset flag reads as off, while unset string
     * settings read as null.
     */
    private boolean storeDebugEnabled;
    private boolean guestLoginAlertEnabled;
    private boolean logoutPopupEnabled;
    private boolean loginHistoryButtonRightAlignEnabled;
    private boolean nexonAccountWithdrawalEnabled;
    private boolean webViewTimerEnabled;
    /**
     * Null means no environment, so getServerURL returns only URLs set by hand and
     * getServerEnvironment returns null.
     */
    private NXPServerURL.Environment defaultServerEnvironment;
    /**
     * EnumMap, so only ServerType keys fit, and setServerUrl may store a null value under a key.
     */
    private final Map<ServerType, String> serverUrls = new EnumMap<>(ServerType.class);
    private Object tag;

    /** Starts empty, over the settings of the application that the manager holds. */
    public NXPTestApplicationConfig(@NonNull NXPApplicationManager applicationManager) {
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Stores the String form of any CharSequence, so a later change to the given text doesn't
     * reach the setting; null clears it.
     */
    public void setServiceId(CharSequence serviceId) {
        this.serviceId = serviceId == null ? null : serviceId.toString();
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    /**
     * Same conversion as setServiceId.
     */
    public void setClientId(CharSequence clientId) {
        this.clientId = clientId == null ? null : clientId.toString();
    }

    @Override
    public String getServiceKey() {
        return serviceKey;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    /** The one given, else the fourth part of the service key given. */
    @Override
    public String getAnalyticsServiceID() {
        // An explicit value wins even when a key is set; with neither, the result is null.
        if (analyticsServiceID != null || serviceKey == null) {
            return analyticsServiceID;
        }
        // split takes a regex, so the dot is escaped; the key a.b.c.d.e splits into five parts and
        // gives d, while a.b.c gives null.
        String[] keys = serviceKey.split("\\.");
        return keys.length > 3 ? keys[3] : null;
    }

    public void setAnalyticsServiceID(String analyticsServiceID) {
        this.analyticsServiceID = analyticsServiceID;
    }

    @Override
    public String getAnalyticsRegionHost() {
        return analyticsRegionHost;
    }

    public void setAnalyticsRegionHost(String analyticsRegionHost) {
        this.analyticsRegionHost = analyticsRegionHost;
    }

    public void setLineLoginChannelId(String lineLoginChannelId) {
        this.lineLoginChannelId = lineLoginChannelId;
    }

    @Override
    public String getServerURL(ServerType serverType) {
        String url = serverUrls.get(serverType);
        // A URL set here wins over the environment; with none set and no environment, the result
        // is whatever the map holds, null when the type was never set.
        if (NXStringUtil.isNotNull(url) || defaultServerEnvironment == null) {
            return url;
        }
        // A new model on each call; the URL it gives for the environment is the model's own.
        return serverUrlModel(serverType).getUrl();
    }

    public void setServerUrl(@NonNull ServerType serverType, @Nullable String url) {
        // Replaces any earlier URL for the type; a null is stored, not removed.
        serverUrls.put(serverType, url);
    }

    @Nullable
    public NXPServerURL.Environment getDefaultServerEnvironment() {
        return defaultServerEnvironment;
    }

    /**
     * Takes effect on the next getServerURL and getServerEnvironment, since both read it on each
     * call.
     */
    public void setDefaultServerEnvironment(@Nullable NXPServerURL.Environment environment) {
        this.defaultServerEnvironment = environment;
    }

    /** Live is live, Pre the stage; QA and Alpha are development servers. */
    @Override
    public ServerEnvironment getServerEnvironment() {
        if (defaultServerEnvironment == null) {
            return null;
        }
        // Any value but Live and Pre falls to the default branch and reads as Development.
        switch (defaultServerEnvironment) {
            case Live:
                return ServerEnvironment.Live;
            case Pre:
                return ServerEnvironment.Stage;
            default:
                return ServerEnvironment.Development;
        }
    }

    @Override
    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    @Override
    public boolean getStoreDebugEnabled() {
        return storeDebugEnabled;
    }

    public void setStoreDebugEnabled(boolean storeDebugEnabled) {
        this.storeDebugEnabled = storeDebugEnabled;
    }

    @Override
    public boolean getGuestLoginAlertEnabled() {
        return guestLoginAlertEnabled;
    }

    public void setGuestLoginAlertEnabled(boolean guestLoginAlertEnabled) {
        this.guestLoginAlertEnabled = guestLoginAlertEnabled;
    }

    public void setLogoutPopupEnabled(boolean logoutPopupEnabled) {
        this.logoutPopupEnabled = logoutPopupEnabled;
    }

    public void setLoginHistoryButtonRightAlignEnabled(boolean enabled) {
        this.loginHistoryButtonRightAlignEnabled = enabled;
    }

    public void setNexonAccountWithdrawalEnabled(boolean enabled) {
        this.nexonAccountWithdrawalEnabled = enabled;
    }

    public void setBoaraApiKey(String boaraApiKey) {
        this.boaraApiKey = boaraApiKey;
    }

    public void setBoaraSenderIdPrefix(String boaraSenderIdPrefix) {
        this.boaraSenderIdPrefix = boaraSenderIdPrefix;
    }

    public void setWebViewTimerEnabled(boolean webViewTimerEnabled) {
        this.webViewTimerEnabled = webViewTimerEnabled;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    /**
     * Held by reference; getTag returns the same object.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    private static NXPServerURL serverUrlModel(ServerType serverType) {
        // Each listed type gets its own model; any other ServerType falls to NXPBoltServerURL.
        switch (serverType) {
            case Push: return new NXPPushServerURL();
            case Store: return new NXPStoreServerURL();
            case Page: return new NXPPageServerURL();
            case Community: return new NXPCommunityServerURL();
            case Arena: return new NXPArenaPageServerURL();
            case NexonJapan: return new NXPNexonJapanPageServerURL();
            case BoaraServer: return new NXPBoaraServerURL();
            case GameStamp: return new NXPGameStampServerURL();
            case NexonCustomerCenter: return new NXPNexonCustomerCenterURL();
            case InSign: return new NXPInSignServerURL();
            case TrustedDevice: return new NXPTrustedDeviceServerURL();
            case Methinks: return new NXPMethinksUrl();
            case BatchNotice: return new NXPBatchNoticeServerURL();
            case GWBolt: return new NXPGWBoltURL();
            case IAS: return new NXPIASURL();
            case IMS: return new NXPIMSURL();
            case InfaceSdkApi: return new NXPInfaceSdkApiURL();
            case Gtable: return new NXPGtableUrl();
            default: return new NXPBoltServerURL();
        }
    }

    /** The JSON the storage keeps. */
    @NonNull
    @Override
    public String toString() {
        // Built anew on each call from the current fields.
        return NXJsonUtil.toJsonString(this);
    }
}
