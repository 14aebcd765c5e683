/*
 * Carries plain settings that SignalCore.init and setOptions read, and that ConfigManager reads
 * for the MAP config and ids; nothing is checked when a value is set.
 */
package com.lanlevel.nxsignal;

/**
 * What the app hands NxSignal.start and setOptions: its service ids or MAP config, the environment
 * (prod, stage or dev) and the console logging settings.
 */
public class SignalOptions {
    private String serviceId;
    private String analyticsServiceId;
    private String mapConfig;
    /**
     * Must equal an Environment name exactly, in lower case: "PROD" matches none, so the core
     * keeps its environment.
     */
    private String environment = "prod";
    /**
     * Null by default, which SignalLogger treats as keeping its current level, info at first.
     */
    private String logLevel;
    /**
     * On by default, yet console output stays off until consoleLoggingEnabled is also set, since
     * setOptions needs both.
     */
    private boolean loggingEnabled = true;
    private boolean consoleLoggingEnabled;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getAnalyticsServiceId() {
        return analyticsServiceId;
    }

    public void setAnalyticsServiceId(String analyticsServiceId) {
        this.analyticsServiceId = analyticsServiceId;
    }

    /** The MAP API config's JSON text (gameId, urls by environment, adapter policies). */
    public String getMapConfig() {
        return mapConfig;
    }

    public void setMapConfig(String mapConfig) {
        this.mapConfig = mapConfig;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public boolean isConsoleLoggingEnabled() {
        return consoleLoggingEnabled;
    }

    public void setConsoleLoggingEnabled(boolean consoleLoggingEnabled) {
        this.consoleLoggingEnabled = consoleLoggingEnabled;
    }

    public boolean isVerboseLogging() {
        // Derived from the level in any case: "Verbose" turns on every message, whatever the level
        // index.
        return "verbose".equalsIgnoreCase(logLevel);
    }
}
