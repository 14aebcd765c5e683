/*
 * Defines the store's exception type and its code tables, and NUIStoreErrors is the one place that
 * builds an error for each kind of failure. An error's Exception message is its description and
 * its cause is the underlying error, so standard logging shows both.
 */
package com.callalin.platform.ui.store

import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.store.NXPStoreErrorCodeConstants

/** A store error: its code (0 is success), description, reason and the error beneath it. */
class NUIStoreError(
    val code: Int,
    val errorDescription: String?,
    val failureReason: String? = null,
    val underlyingError: Throwable? = null,
) : Exception(errorDescription, underlyingError) {
    /**
     * For example, unknownError("x") prints {code:100010, errorDescription:x, failureReason:null,
     * underlyingError:null}.
     */
    override fun toString() = "{code:$code, errorDescription:$errorDescription, failureReason:$failureReason, underlyingError:$underlyingError}"
}

/** Errors of the store's vendor (the app store). */
internal enum class NUIVendorErrorCodeConstants(val rawValue: Int) {
    PurchaseUserCancel(100200),
    ItemNotConsumed(100201);
}

/** Errors that the store raises inside an order. */
internal enum class NUIStoreInnerErrorCodeConstants(val rawValue: Int) {
    UnknownError(100010),
    ServerResponseInvalid(100014),
    CheckDeliveryForceStop(100900),
    InvalidDeliveryStatus(100901);
}

internal object NUIStoreErrors {
    fun unknownError(message: String) = NUIStoreError(NUIStoreInnerErrorCodeConstants.UnknownError.rawValue, message)

    /**
     * Copies the stamp server's code, text and detail, and keeps the NXPError itself as the cause.
     */
    fun stampError(error: NXPError) = NUIStoreError(error.errorCode, error.errorText, error.errorDetail, error)

    fun storeInitializeFailError(message: String) = NUIStoreError(NUIStoreErrorCodeConstants.InitializeFailed.rawValue, message)

    fun notSupportError(message: String) = NUIStoreError(NUIStoreErrorCodeConstants.NotSupport.rawValue, message)

    fun billingInvalidTransactionStateError(message: String) = NUIStoreError(NUIBillingErrorCodeConstants.InvalidTransactionState.rawValue, message)

    fun billingParameterInvalidError(message: String) = NUIStoreError(NUIBillingErrorCodeConstants.ParameterInvalid.rawValue, message)

    fun serverResponseInvalidError() = NUIStoreError(NUIStoreInnerErrorCodeConstants.ServerResponseInvalid.rawValue, "server response data is invalid")

    /**
     * Wraps the store error that caused the forced stop as the underlying error.
     */
    fun innerCheckDeliveryForceStopError(message: String, underlyingError: NUIStoreError?) =
        NUIStoreError(NUIStoreInnerErrorCodeConstants.CheckDeliveryForceStop.rawValue, message, underlyingError = underlyingError)

    fun invalidDeliveryStatusError(message: String) = NUIStoreError(NUIStoreInnerErrorCodeConstants.InvalidDeliveryStatus.rawValue, message)

    fun exceedRetryError(message: String) = NUIStoreError(NXPStoreErrorCodeConstants.ExceedRetry.rawValue, message)

    /**
     * Takes the vendor's raw code as it is; the selection cancel passes 100200, for example.
     */
    fun vendorError(code: Int, message: String) = NUIStoreError(code, message)
}
