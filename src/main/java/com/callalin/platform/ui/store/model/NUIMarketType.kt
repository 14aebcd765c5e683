/*
 * Names each supported market along with its short raw code.
 */
package com.callalin.platform.ui.store.model

enum class NUIMarketType(val rawValue: String) {
    Google("gps"),
    One("one"),
    Samsung("sgs"),
    Apple("aas");
}
