/*
 * Holds game client identity and settings as nullable mutable fields, with a copy constructor and
 * a method that turns some of those fields into a map with lowercase keys.
 */
package com.callalin.datasdk

class NXDGameClientInfo() {
    var serviceId: String? = null
    var mid: String? = null
    var accountNo: String? = null
    var accountType: String? = null
    var sessionId: String? = null
    var regionDomain: String? = null
    var nxlogVersion: String? = null
    var countryName: String? = null
    var appLocale: String? = null
    var toyVersion: String? = null
    var customConfig: MutableMap<String, Any>? = null

    /**
     * Copies every field, trimming regionDomain and putting customConfig into a new HashMap, so
     * adding or removing entries on the copy leaves the source map unchanged, although the values
     * inside are shared.
     */
    constructor(gameClientInfo: NXDGameClientInfo) : this() {
        serviceId = gameClientInfo.serviceId
        mid = gameClientInfo.mid
        accountNo = gameClientInfo.accountNo
        accountType = gameClientInfo.accountType
        sessionId = gameClientInfo.sessionId
        regionDomain = gameClientInfo.regionDomain?.trim()
        nxlogVersion = gameClientInfo.nxlogVersion
        countryName = gameClientInfo.countryName
        appLocale = gameClientInfo.appLocale
        toyVersion = gameClientInfo.toyVersion
        customConfig = gameClientInfo.customConfig?.let { HashMap(it) }
    }

    // Only non-empty values are included in the resulting map.
    fun info(): Map<String, Any> {
        // regionDomain, toyVersion and customConfig never reach this map, and nxlogVersion is
        // stored under "version"; serviceId is trimmed only after the emptiness check, so a value
        // of "  " ends up as an empty string entry.
        val map = HashMap<String, Any>()
        if (!serviceId.isNullOrEmpty()) {
            map["serviceid"] = serviceId!!.trim()
        }
        if (!sessionId.isNullOrEmpty()) {
            map["sessionid"] = sessionId!!
        }
        if (!mid.isNullOrEmpty()) {
            map["mid"] = mid!!
        }
        if (!accountNo.isNullOrEmpty()) {
            map["accountno"] = accountNo!!
        }
        if (!accountType.isNullOrEmpty()) {
            map["accounttype"] = accountType!!
        }
        if (!nxlogVersion.isNullOrEmpty()) {
            map["version"] = nxlogVersion!!
        }
        if (!appLocale.isNullOrEmpty()) {
            map["applocale"] = appLocale!!
        }
        if (!countryName.isNullOrEmpty()) {
            map["countryname"] = countryName!!
        }
        return map
    }
}
