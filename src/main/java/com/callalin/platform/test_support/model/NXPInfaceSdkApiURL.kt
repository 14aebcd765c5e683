/*
 * Picks the SDK API base URL for the current environment. getEnvironment uses
 * infaceSdkApiServerEnv, or getDefaultEnvironment when that is null, and getUrl maps the result to
 * a constant.
 */
package com.callalin.platform.test_support.model

class NXPInfaceSdkApiURL : NXPServerURL() {

    val LIVE_INFACE_SERVER_URL = "https://api.platform.example/sdk-api"
    /**
     * Pre shares the Live host and differs only by the trailing /pre path segment.
     */
    val PRE_INFACE_SERVER_URL = "https://api.platform.example/sdk-api/pre"
    val QA_INFACE_SERVER_URL = "https://test-api.platform.example/sdk-api"
    val ALPHA_INFACE_SERVER_URL = "https://dev-api.platform.example/sdk-api"

    /**
     * This is private and never assigned in this class, so the default environment always decides.
     */
    private var infaceSdkApiServerEnv: Environment? = null

    override fun getEnvironment(): Environment {
        return infaceSdkApiServerEnv ?: getDefaultEnvironment()
    }

    override fun getUrl(): String {
        return when (environment) {
            Environment.QA -> { QA_INFACE_SERVER_URL }
            Environment.Pre -> { PRE_INFACE_SERVER_URL }
            Environment.Alpha -> { ALPHA_INFACE_SERVER_URL }
            Environment.Live -> { LIVE_INFACE_SERVER_URL }
        }
    }
}
