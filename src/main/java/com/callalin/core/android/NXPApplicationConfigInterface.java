package com.callalin.core.android;

/** The application's platform settings: its service id, store and the servers it talks to. */
public interface NXPApplicationConfigInterface {

    enum ServerType {
        Bolt, Push, Store, Page, Community, Arena, NexonJapan, BoaraServer, GameStamp,
        NexonCustomerCenter, InSign, TrustedDevice, Methinks
    }

    enum ServerEnvironment {
        Live, Stage, Development
    }

    String getServiceId();

    String getServerURL(ServerType serverType);

    ServerEnvironment getServerEnvironment();

    String getStoreType();
}
