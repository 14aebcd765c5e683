/*
 * Picks the table server base URL for the current environment. getEnvironment falls back to
 * getDefaultEnvironment while gTableServerEnv is null, and getUrl maps the result to one of four
 * constants.
 */
package com.callalin.platform.test_support.model

class NXPGtableUrl : NXPServerURL() {

    val LIVE_GTABLE_SERVER_URL = "https://table.platform.example"
    /**
     * Pre resolves to the same host as Live.
     */
    val PRE_GTABLE_SERVER_URL = "https://table.platform.example"
    val QA_GTABLE_SERVER_URL = "https://test-table.platform.example"
    val ALPHA_GTABLE_SERVER_URL = "https://dev-table.platform.example"

    /**
     * This is private and never assigned here, so getEnvironment returns getDefaultEnvironment().
     */
    private var gTableServerEnv: Environment? = null

    override fun getEnvironment(): Environment {
        return gTableServerEnv ?: getDefaultEnvironment()
    }

    override fun getUrl(): String {
        return when (environment) {
            Environment.QA -> { QA_GTABLE_SERVER_URL }
            Environment.Pre -> { PRE_GTABLE_SERVER_URL }
            Environment.Alpha -> { ALPHA_GTABLE_SERVER_URL }
            Environment.Live -> { LIVE_GTABLE_SERVER_URL }
        }
    }
}
