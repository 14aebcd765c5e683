/*
 * Keeps the cached sessions in memory keyed by user id, in the order first saved, and after each
 * change tells every observer with a snapshot of the list. Session state itself belongs to
 * NXToySessionManager: this object only reads its valid session and asks it to clear, and clearing
 * leaves the cache as it is.
 */
package com.callalin.core.auth.inappaccount

import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager

/**
 * The in-app accounts: the signed-in sessions this device keeps by guid, so the user can switch
 * between them without signing in again. Observers hear every change.
 */
object NXPInAppAccount {
    private const val MAX_CACHEABLE_COUNT = 5

    /**
     * Insertion-ordered; saving an id already present replaces its session but keeps its place, so
     * cachedAccountList keeps first-save order.
     */
    private val cache = LinkedHashMap<String, NXToySession>()
    private val observers = mutableListOf<NXPInAppAccountObserver>()
    /**
     * Held in memory only, so a new process starts with false.
     */
    private var migrated = false

    val cachedCount: Int get() = cache.size

    val cachedAccountList: List<NXToySession> get() = cache.values.toList()

    /** The signed-in session, when an older one of the same account is kept here (its token was renewed since). */
    val tokenRefreshedAccount: NXToySession?
        get() = NXToySessionManager.getInstance().validSession?.takeIf {
            // Compares by identity: the valid session counts only when a session with its user id
            // is cached and is a different object, as after a token renewal produced a new one.
            cache[it.userId]?.let { cached -> cached !== it } ?: false
        }

    fun maxCacheableCount(): Int = MAX_CACHEABLE_COUNT

    fun isCachedAccount(guid: String?): Boolean = cache.containsKey(guid)

    fun getCachedAccount(guid: String?): NXToySession? = cache[guid]

    fun saveInAppAccountCache(session: NXToySession) = change { cache[session.userId] = session }

    /**
     * Replaces only a session already cached; for an unknown user id the cache is untouched but
     * observers are still told.
     */
    fun updateInAppAccountCache(session: NXToySession) = change { if (cache.containsKey(session.userId)) cache[session.userId] = session }

    fun removeCachedAccount(session: NXToySession) = change { cache.remove(session.userId) }

    fun removeAllCachedAccount() = change { cache.clear() }

    /** Signs the current account out here; its cached session stays for switching back. */
    fun clearCurrentSession() = NXToySessionManager.getInstance().clearSession()

    fun alreadyMigrated(): Boolean = migrated

    /** Keeps the account that was signed in before in-app accounts came, once. */
    fun migrateInAppAccountCache(session: NXToySession) {
        migrated = true
        saveInAppAccountCache(session)
    }

    fun addObserver(observer: NXPInAppAccountObserver) {
        observers.add(observer)
    }

    fun removerObserver(observer: NXPInAppAccountObserver) {
        observers.remove(observer)
    }

    private fun change(block: () -> Unit) {
        block()
        val accounts = cachedAccountList
        // The observer list is copied first so an observer may remove itself during the call, and
        // all of them get the same snapshot taken after the block ran.
        observers.toList().forEach { it.onCachedAccountsChanged(accounts) }
    }
}
