package com.callalin.core_ktx.core.networking.rpcs.bolt.policy.model

/** The user's open-API policy: state 1 allowed, 2 refused. */
data class NXPNexonOpenApiEnable(val state: Int)
