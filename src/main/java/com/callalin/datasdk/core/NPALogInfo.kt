/*
 * One process-wide instance holds the shared log state in volatile fields and concurrent maps, so
 * any thread can change it. createCommonFields merges that state into a new map each time it is
 * called.
 */
package com.callalin.datasdk.core

import com.callalin.datasdk.NXDGameClientInfo
import com.callalin.datasdk.NXDUserInfo
import com.callalin.datasdk.feature.logfilter.NXDFieldFilterType
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * What every log of this process shares: its log key and session, the client and user info, the
 * extra common fields with their filters, and the user's extra and assigned info.
 */
class NPALogInfo private constructor() {
    /**
     * Zero until initialize stores the repository's new key here.
     */
    @Volatile var currentLogKey: Long = 0L
    @Volatile var isEnterGameScreen: Boolean = false
    @Volatile var countryName: String? = null
    @Volatile var gameClientInfo: NXDGameClientInfo = NXDGameClientInfo()
    @Volatile var userInfo: NXDUserInfo? = null
    @Volatile var currGameState: String? = null
    /**
     * Fixed for the process: a new random UUID made when the singleton is built.
     */
    val sessionId: String = UUID.randomUUID().toString()
    val extraCommonFields: MutableMap<String, String> = ConcurrentHashMap()
    val fieldFilters: MutableMap<String, NXDFieldFilterType> = ConcurrentHashMap()
    val userExtraInfo: MutableMap<String, String> = ConcurrentHashMap()
    val infoUser: MutableMap<String, Any> = ConcurrentHashMap()
    private val sequence = AtomicLong()

    /**
     * Starts at 1 and rises by one on each call, with no repeats across threads.
     */
    fun nextSequenceNo(): Long = sequence.incrementAndGet()

    /**
     * Client info, user info and the extra common fields, with each field's filter applied:
     * excluded fields are left out, hashed ones become their SHA-256 hex, masked ones asterisks.
     */
    fun createCommonFields(): Map<String, Any> {
        // Later sources overwrite earlier ones on the same key: user info replaces client info,
        // and extra common fields replace both. Filters then apply to whichever value won.
        val fields = LinkedHashMap<String, Any>(gameClientInfo.info())
        userInfo?.let { fields.putAll(it.info()) }
        fields.putAll(extraCommonFields)
        for ((key, filter) in fieldFilters) {
            // A filter whose key holds no value is skipped.
            val value = fields[key]?.toString() ?: continue
            when (filter) {
                NXDFieldFilterType.NXDFieldFilterTypeExclude -> fields.remove(key)
                // Hashed text is always 64 lowercase hex characters, taken from the UTF-8 bytes. A
                // masked "abc" becomes "***", so only the length shows.
                NXDFieldFilterType.NXDFieldFilterTypeHashing -> fields[key] = sha256(value)
                NXDFieldFilterType.NXDFieldFilterTypeMasking -> fields[key] = "*".repeat(value.length)
                NXDFieldFilterType.NXDFieldFilterTypeNone -> {}
            }
        }
        // These are added after the filters, so no filter touches them. Each map is copied into a
        // HashMap, so the returned map doesn't follow later edits.
        if (userExtraInfo.isNotEmpty()) fields[KEY_USER_EXTRA_INFO] = HashMap(userExtraInfo)
        if (infoUser.isNotEmpty()) fields[KEY_INFO_USER] = HashMap(infoUser)
        currGameState?.let { fields[KEY_CURR_GAME_STATE] = it }
        return fields
    }

    private fun sha256(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        const val KEY_USER_EXTRA_INFO = "userextrainfo"
        const val KEY_INFO_USER = "infouser"
        const val KEY_CURR_GAME_STATE = "currgamestate"

        private val INSTANCE = NPALogInfo()

        @JvmStatic
        fun getInstance(): NPALogInfo = INSTANCE
    }
}
