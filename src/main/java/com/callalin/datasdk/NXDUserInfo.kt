/*
 * Holds a user's account identifiers as nullable mutable fields and offers a copy constructor, a
 * map view for logging, and a field-by-field equality test. info() filters out unset values, and
 * isEquals compares the same nine fields that the copy constructor copies. The companion constants
 * name most of the map keys, but the session id key is written inline.
 */
package com.callalin.datasdk

import java.util.concurrent.ConcurrentHashMap

class NXDUserInfo() {
    var npsn: Long? = null
    var guid: String? = null
    var nexonSn: Long? = null
    var nexonSnType: String? = null
    var accountNo: String? = null
    var accountType: String? = null
    var sessionId: String? = null
    var umk: String? = null
    var tpaType: String? = null

    constructor(userInfo: NXDUserInfo) : this() {
        npsn = userInfo.npsn
        guid = userInfo.guid
        nexonSn = userInfo.nexonSn
        nexonSnType = userInfo.nexonSnType
        accountNo = userInfo.accountNo
        accountType = userInfo.accountType
        sessionId = userInfo.sessionId
        umk = userInfo.umk
        tpaType = userInfo.tpaType
    }

    // Zero numbers and empty strings are left out of the resulting map.
    fun info(): Map<String, Any> {
        // ConcurrentHashMap rejects null values, which the ?.let chains below never pass, because
        // each put runs only on a non-null value.
        val map = ConcurrentHashMap<String, Any>()
        // A zero npsn is treated as unset, so npsn = 0 produces no "npsn" entry, the same as null.
        npsn?.takeIf { it != 0L }?.let { map[KEY_NPSN] = it }
        guid?.takeIf { it.isNotEmpty() }?.let { map[KEY_GUID] = it }
        sessionId?.takeIf { it.isNotEmpty() }?.let { map["sessionid"] = it }
        accountNo?.takeIf { it.isNotEmpty() }?.let { map[KEY_ACCOUNTNO] = it }
        accountType?.takeIf { it.isNotEmpty() }?.let { map[KEY_ACCOUNTTYPE] = it }
        umk?.takeIf { it.isNotEmpty() }?.let { map[KEY_UMK] = it }
        nexonSn?.takeIf { it != 0L }?.let { map[KEY_NEXONSN] = it }
        nexonSnType?.takeIf { it.isNotEmpty() }?.let { map[KEY_NEXONSNTYPE] = it }
        tpaType?.takeIf { it.isNotEmpty() }?.let { map[KEY_TPATYPE] = it }
        return map
    }

    /**
     * Returns false for a null argument; otherwise every pair must match with ==, so two nulls
     * count as equal and Long fields compare by value, not identity.
     */
    fun isEquals(userInfo: NXDUserInfo?): Boolean {
        if (userInfo == null) {
            return false
        }
        return listOf(
            npsn to userInfo.npsn,
            guid to userInfo.guid,
            nexonSn to userInfo.nexonSn,
            nexonSnType to userInfo.nexonSnType,
            accountNo to userInfo.accountNo,
            accountType to userInfo.accountType,
            sessionId to userInfo.sessionId,
            umk to userInfo.umk,
            tpaType to userInfo.tpaType
        ).all { (first, second) -> first == second }
    }

    /**
     * Key names used by info(); the session id key "sessionid" is written inline in info()
     * instead.
     */
    companion object {
        const val KEY_ACCOUNTNO = "accountno"
        const val KEY_ACCOUNTTYPE = "accounttype"
        const val KEY_GUID = "guid"
        const val KEY_NEXONSN = "nexonsn"
        const val KEY_NEXONSNTYPE = "nexonsntype"
        const val KEY_NPSN = "npsn"
        const val KEY_TPATYPE = "tpatype"
        const val KEY_UMK = "umk"
    }
}
