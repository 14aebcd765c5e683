/*
 * One consent flag; state just returns enable.
 */
package com.callalin.platform.ui.policy.nexonopenapi.model

/** Whether the user lets the open API read their game data. */
data class NUINexonOpenApiEnable(val enable: Boolean) {
    val state: Boolean get() = enable
}
