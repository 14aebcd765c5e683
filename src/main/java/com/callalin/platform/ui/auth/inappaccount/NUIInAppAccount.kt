package com.callalin.platform.ui.auth.inappaccount

import com.callalin.core.auth.inappaccount.NXPInAppAccount
import com.callalin.core.auth.inappaccount.NXPInAppAccountObserver
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.log.model.Authentication

/**
 * 인앱계정 관련 로직 처리를 담당하는 UTIL 클래스
 */

class NUIInAppAccount {
    /**
     * 인앱계정 전환시 현재 계정 캐싱 가능 여부 확인
     * @return : 캐시 가능할 경우 true
     */
    fun checkCacheable(): Boolean {
        // Caching is allowed only while the cached count is below the maximum. At or above it, the
        // cached user IDs are logged at info level and false is returned.
        val checkCacheableResult: Boolean = NXPInAppAccount.cachedCount < NXPInAppAccount.maxCacheableCount()
        if (!checkCacheableResult) {
            val userInfos = StringBuilder("[")
            // With cached users a and b, the log shows "userInfos:[a, b, ]", keeping the trailing
            // separator.
            getCachedAccountList().iterator().forEach {
                userInfos.append("${it.userId}, ")
            }
            userInfos.append("]")

            val errorMessage = StringBuilder().apply {
                append("maxCacheableCount:${NXPInAppAccount.maxCacheableCount()}, ")
                append("cachedUserCount:${NXPInAppAccount.cachedCount}, ")
                append("userInfos:$userInfos")
            }.toString()

            ToyLog.i(Authentication.IN_APP_ACCOUNT, errorMessage)
        }

        return checkCacheableResult
    }

    /**
     * @see NXPInAppAccount.isCachedAccount
     */
    fun isCachedAccount(guid: String): Boolean = NXPInAppAccount.isCachedAccount(guid)

    /**
     * @see NXPInAppAccount.getCachedAccount
     */
    fun getCachedAccount(guid: String): NXToySession? = NXPInAppAccount.getCachedAccount(guid)

    fun getCachedAccountList(): List<NXToySession> = NXPInAppAccount.cachedAccountList

    /**
     * @see NXPInAppAccount.saveInAppAccountCache
     */
    fun saveInAppAccountCache(session: NXToySession?) {
        // A null session is ignored.
        session?.let {
            NXPInAppAccount.saveInAppAccountCache(it)
        }
    }

    /**
     * 캐시되어있지 않거나, 현재 세션의 계정일 경우 제거하지 않는다.
     * @param guid : 제거할 guid
     * @return : 제거 성공시 true
     */
    fun removeCachedAccount(guid: String?): Boolean {
        // A null or empty guid never removes anything.
        if (guid.isNullOrEmpty()) {
            return false
        }
        val currentGuid = NXToySessionManager.getInstance().validSession?.userId
        // The current valid session's account is never removed, even when it is cached.
        return if (guid == currentGuid) {
            false
        } else {
            // Returns false when the guid is not in the cache.
            val session: NXToySession? = NXPInAppAccount.getCachedAccount(guid)
            session?.let {
                NXPInAppAccount.removeCachedAccount(it)
                true
            } ?: false
        }
    }

    /**
     * 토큰이 성공적으로 갱신된 세션 조회
     * @return 캐시된 계정 중, 토큰이 성공적으로 갱신된 세션
     */
    fun getTokenRefreshedAccount(): NXToySession? {
        // A refreshed session is written back into the cache before it is returned. When there is
        // none, the cache is left untouched and null is returned.
        return NXPInAppAccount.tokenRefreshedAccount?.apply {
            ToyLog.dd("RefreshedSession = ${this}.toString()")
            NXPInAppAccount.updateInAppAccountCache(this)
        }
    }

    /**
     * @see NXPInAppAccount.removeAllCachedAccount
     */
    fun removeAllCachedAccount() {
        NXPInAppAccount.removeAllCachedAccount()
    }

    /**
     * @see NXPInAppAccount.clearCurrentSession
     */
    fun clearCurrentUser() {
        // Clears only when the current valid session's user is one of the cached accounts. With no
        // valid session, nothing happens.
        NXToySessionManager.getInstance().validSession?.let {
            if (NXPInAppAccount.isCachedAccount(it.userId)) {
                NXPInAppAccount.clearCurrentSession()
            }
        }
    }

    /**
     * 게스트 유저 및 이미 마이그레이션된 경우를 제외하고, 현재 세션을 인앱계정 캐시로 옮긴다.
     * 성공 또는 오류 반환값은 없음.
     */
    fun migrateCurrentUserToInAppAccountCache() {
        // Guest sessions and a missing session are skipped, and nothing is reported back.
        if (NXPInAppAccount.alreadyMigrated()) return

        NXToySessionManager.getInstance().validSession?.let {
            if (NXToyLoginType.LoginTypeGuest.value == it.type) {
                return
            }
            NXPInAppAccount.migrateInAppAccountCache(it)
        }
    }
    /**
     * @see NXPInAppAccount.addObserver
     */
    fun addInAppAccountObserver(observer: NXPInAppAccountObserver) {
        NXPInAppAccount.addObserver(observer)
    }

    fun removeInAppAccountObserver(observer: NXPInAppAccountObserver) {
        NXPInAppAccount.removerObserver(observer)
    }
}
