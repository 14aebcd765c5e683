/*
 * Plain data for one reported maintenance: a DetailType saying its scope, and start and finish
 * times as longs, with no checks on their order.
 */
package kr.co.callalin.npaccount.maintenance;

/**
 * A maintenance the platform reports: what is under maintenance and when it runs (epoch
 * milliseconds; 0 when unknown).
 */
public class NXPToyServiceMaintenanceData {

    public enum DetailType {
        /** the whole game service */
        GameService,
        /** one game server, named by its game server code */
        GameServer,
        /** the service is closed to the user's country */
        CountryBlock,
        ArenaCountryBlock
    }

    public DetailType detailType;
    public long startTime;
    public long finishTime;
}
