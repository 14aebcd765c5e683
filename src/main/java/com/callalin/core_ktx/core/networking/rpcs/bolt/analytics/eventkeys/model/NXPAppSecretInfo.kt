/*
 * Holds an app secret ID and up to four related values, each as a Long.
 */
package com.callalin.core_ktx.core.networking.rpcs.bolt.analytics.eventkeys.model

/**
 * 앱 시크릿 ID와 시크릿 정보(최대 4개)를 가집니다.
 */
data class NXPAppSecretInfo(
    val secretId: Long,
    val info1: Long,
    val info2: Long,
    val info3: Long,
    val info4: Long,
) {
    /**
     * Lists five constants that match the five constructor properties in order.
     */
    enum class AppSecretInfo {
        AppSecretInfoID,
        AppSecretInfo1,
        AppSecretInfo2,
        AppSecretInfo3,
        AppSecretInfo4,
    }
}
