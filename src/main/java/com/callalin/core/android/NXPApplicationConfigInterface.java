/*
 * Describes the settings an application runs under: which service it is, which store and store
 * client it uses, where each server type answers and which environment those servers are.
 * NXPApplicationConfigManager implements it and also accepts another implementation whose values
 * replace its own where they are given.
 */
package com.callalin.core.android;

/** The application's platform settings: its service id, store and the servers it talks to. */
public interface NXPApplicationConfigInterface {

    /**
     * One entry per server the SDK can address; getServerURL maps each to a base URL.
     */
    enum ServerType {
        Bolt, Push, Store, Page, Community, Arena, NexonJapan, BoaraServer, GameStamp,
        NexonCustomerCenter, InSign, TrustedDevice, Methinks, BatchNotice, GWBolt, IAS, IMS,
        InfaceSdkApi, Gtable
    }

    /**
     * Which deployment of the servers is in use; NXPApplicationConfigManager starts at Live.
     */
    enum ServerEnvironment {
        Live, Stage, Development
    }

    String getServiceId();

    String getServerURL(ServerType serverType);

    ServerEnvironment getServerEnvironment();

    String getStoreType();

    /** The store client id; "" without one. */
    String getClientId();

    /** What the settings are known by (a test configuration's name); null without one. */
    Object getTag();

    boolean getGuestLoginAlertEnabled();

    boolean getStoreDebugEnabled();

    /** The service key: toy service id, key, MAP analytics id, NXLog analytics id, dot-separated. */
    String getServiceKey();

    /** The NXLog analytics id; null without one. */
    String getAnalyticsServiceID();

    /** The NXLog server; null without one. */
    String getAnalyticsRegionHost();
}
