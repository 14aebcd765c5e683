/*
 * Gives each Google Play billing failure a fixed integer in rawValue, drawn from the 100300 block.
 */
package com.callalin.platform.ui.store

/**
 * Error codes for Google Play billing operations.
 */
internal enum class NUIGoogleStoreErrorCodeConstants(val rawValue: Int) {
    UnknownError(100300),
    ServiceUnavailable(100301),
    BillingUnavailable(100302),
    ItemUnavailable(100303),
    DeveloperError(100304),
    Error(100305),
    NetworkError(100306),
    /**
     * Numbering jumps here from 100306 to 100313.
     */
    FeatureNotSupported(100313),
    ServiceDisconnected(100314),
    PurchasePendingTransaction(100315);
}
