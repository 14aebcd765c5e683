/*
 * Picks the survey API base URL for the current environment. getEnvironment uses
 * methinksServerEnv, or getDefaultEnvironment when that is null. getUrl maps the result to one of
 * four private constants, and three of them are the same.
 */
package com.callalin.platform.test_support.model

class NXPMethinksUrl : NXPServerURL() {

    private val LIVE_METHINKS_SERVER_URL = "https://survey-api.platform.example"
    /**
     * Pre, QA and Alpha all point at the same dev host, so only Live gives a distinct URL.
     */
    private val PRE_METHINKS_SERVER_URL = "https://survey-api-dev.platform.example"
    private val QA_METHINKS_SERVER_URL = "https://survey-api-dev.platform.example"
    private val ALPHA_METHINKS_SERVER_URL = "https://survey-api-dev.platform.example"

    /**
     * This is private and never assigned here, so getDefaultEnvironment() always picks the URL.
     */
    private var methinksServerEnv: Environment? = null

    override fun getEnvironment(): Environment {
        return methinksServerEnv ?: getDefaultEnvironment()

    }

    override fun getUrl(): String {
        return when (environment) {
            Environment.QA -> {
                QA_METHINKS_SERVER_URL
            }
            Environment.Pre -> {
                PRE_METHINKS_SERVER_URL
            }
            Environment.Alpha -> {
                ALPHA_METHINKS_SERVER_URL
            }
            Environment.Live -> {
                LIVE_METHINKS_SERVER_URL
            }
        }
    }

}
