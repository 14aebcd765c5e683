/*
 * Gives each Samsung Galaxy Store billing failure a fixed integer in rawValue, running without
 * gaps from 100600.
 */
package com.callalin.platform.ui.store

/**
 * Error codes for Samsung Galaxy Store billing operations.
 */
internal enum class NUISamsungStoreErrorCodeConstants(val rawValue: Int) {
    /**
     * The first five names and offsets match the Google Play and OneStore enums.
     */
    UnknownError(100600),
    ServiceUnavailable(100601),
    BillingUnavailable(100602),
    ItemUnavailable(100603),
    DeveloperError(100604),
    InitializationError(100605),
    NotSupportCountry(100606),
    NetworkError(100607),
    BlockedSuspiciousTransaction(100608),
    CertificationFailed(100609),
    UnexpectedError(100610),
    DisagreeRuntimePermission(100611);
}
