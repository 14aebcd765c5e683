/*
 * Runs every store operation that changes shared state through one serial job queue, after a lazy
 * two-step setup: a stamp enter call that sets storeInitialized and deliveryVersion, then vendor
 * initialization. When deliveryVersion is 1, payment and restore return their transactions with a
 * null error. Otherwise they turn outcomes into a localized NUIStoreError and log it. An
 * out-of-app purchase callback latches needRestore and notifies the registered observer, and a
 * completed restore clears the latch so the next event can notify again. The multi-quantity dialog
 * methods suspend until a button callback resumes the coroutine, and dispose unhooks the callback
 * and resets initialization.
 */
package com.callalin.platform.ui.store

import android.app.Activity
import com.callalin.core.android.NXPApplicationManager
import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApi
import com.callalin.core_ktx.core.networking.rpcs.stamp.NXPStampApiService
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.core_ktx.core.utils.concurrent.NXPSerialJobManager
import com.callalin.core_ktx.store.NXPStoreErrorCodeConstants
import com.callalin.core_ktx.store.NXPStorePreference
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.store.billing.NUIBillingHandler
import com.callalin.platform.ui.store.billing.NUIBillingServerlessHandler
import com.callalin.platform.ui.store.model.NUIBillingPlan
import com.callalin.platform.ui.store.model.NUIPaymentParams
import com.callalin.platform.ui.store.model.NUIProductsParams
import com.callalin.platform.ui.store.model.NUIRestoreParams
import com.callalin.platform.ui.store.model.NUIStoreItem
import com.callalin.platform.ui.store.model.NUIStoreTransaction
import com.callalin.platform.ui.store.model.NUIStoreTransactionStatus
import com.callalin.platform.ui.store.model.NUIVendorType
import com.callalin.platform.ui.store.ui.NUILoadingProgressBar
import com.callalin.platform.ui.store.ui.NUIStoreMultiQuantityPaymentCautionDialog
import com.callalin.platform.ui.store.ui.NUIStoreMultiQuantitySelectionDialog
import com.callalin.platform.ui.store.vendor.NUIVendorHolder
import com.callalin.platform.ui.store.vendor.common.NUIReviewVendor
import com.callalin.platform.ui.store.vendor.common.NUISubscriptionVendor
import com.callalin.platform.ui.store.vendor.common.NUITestSupportVendor
import kotlinx.coroutines.suspendCancellableCoroutine

internal class NUIStoreClientImpl: NUIStoreClientInterface, NUIStoreServerlessInterface, NUIStoreTestSupportClientInterface, NUIStoreViewDelegate, Disposable {
    /**
     * Product, payment, restore, observer and test-support calls are submitted here, so setup and
     * purchases never interleave; checkPurchasableItem, finish and the dialog methods bypass the
     * queue.
     */
    private val serialJobManager = NXPSerialJobManager()
    /**
     * Invoked only from dispatchOutOfAppPurchasesEvent while needRestore is true; dispose clears
     * it.
     */
    private var outOfAppPurchasesObserver: (()->Unit)? = null
    /**
     * Latches on the first out-of-app purchase callback. Only a restore whose handler has returned
     * sets it back to false.
     */
    private var needRestore = false
    /**
     * Set by a successful stamp enter so later initialize calls skip the network request; dispose
     * resets it, so the next call enters again.
     */
    override var storeInitialized: Boolean = false
    /**
     * Stays 0 until enter succeeds, then becomes 2 when isDeliveryV2 is set and 1 otherwise. Only
     * the value 1 makes payment and restore skip localization; 0 (setup failed) and 2 take the
     * localized path.
     */
    override var deliveryVersion: Int = 0

    /**
     * Read live from the vendor holder, so vendorInitialize checks the current vendor's readiness
     * rather than a cached flag.
     */
    override val vendorInitialized: Boolean
        get() = NUIVendorHolder.get.vendor.isReadyVendor

    override val marketType: String
        get() = NUIVendorHolder.get.vendor.marketType

    override val vendorType: NUIVendorType
        get() = NUIVendorHolder.get.type

    /**
     * The callback can fire before any observer exists; needRestore then stays true, and
     * setOutOfAppPurchasesObserver delivers the pending event once the observer is set.
     */
    init {
        NUIStoreOutOfAppPurchasesProcessor.setCallback {
            // Only the false-to-true transition dispatches, so three callbacks with no restore in
            // between produce a single notification.
            if (needRestore == false) {
                needRestore = true
                dispatchOutOfAppPurchasesEvent()
            }
        }
    }

    /**
     * The guard lets setOutOfAppPurchasesObserver call this unconditionally; it notifies only
     * while an unrestored out-of-app purchase is pending.
     */
    private fun dispatchOutOfAppPurchasesEvent() {
        if (needRestore) {
            outOfAppPurchasesObserver?.invoke()
        }
    }

    // region #NUIStoreClientInterface
    override suspend fun requestProducts(params: NUIProductsParams): Result<List<NUIStoreProduct>> {
        // A setup failure is returned as the result before any billing handler is created.
        return serialJobManager.submit {
            initialize().onFailure {
                return@submit Result.failure(it as NUIStoreError)
            }

            // A new handler is built for each request, and none is kept between calls.
            val handler = NUIBillingHandler()
            handler.requestProducts(params)
        }
    }

    override suspend fun requestPayment(
        activity: Activity,
        params: NUIPaymentParams
    ): Pair<NUIStoreError?, NUIStoreTransaction> {
        return serialJobManager.submit {
            // A setup failure is folded into a Failed transaction that carries the requested
            // products and the error, so the code below treats it like any other failed
            // transaction.
            val transaction = initialize().fold(
                onSuccess = {
                    val handler = NUIBillingHandler()
                    handler.requestPayment(activity, params, this@NUIStoreClientImpl)
                },
                onFailure = { exception ->
                    val storeError = exception as NUIStoreError
                    NUIStoreTransaction(
                        status = NUIStoreTransactionStatus.Failed,
                        products = params.products,
                        error = storeError
                    )
                }
            )

            // Version 1 skips localization and logging, so the caller gets a null error and must
            // read transaction.error itself.
            if (deliveryVersion == 1) {
                return@submit Pair(null, transaction)
            }

            val context = activity.applicationContext
            var transactionError: NUIStoreError? = transaction.error
            val localizedErrors = NUIStoreLocalizedErrors(context)
            // Only the listed codes are replaced by localized errors; any other code passes
            // through unchanged.
            transactionError?.let {
                when (it.code) {
                    NUIVendorErrorCodeConstants.PurchaseUserCancel.rawValue ->
                        transactionError = localizedErrors.vendorPurchaseUserCancelError(it.failureReason, it)
                    NUIVendorErrorCodeConstants.ItemNotConsumed.rawValue ->
                        transactionError = localizedErrors.vendorItemNotConsumedError(it)
                    NUIGoogleStoreErrorCodeConstants.PurchasePendingTransaction.rawValue ->
                        transactionError = localizedErrors.googlePurchasePendingTransactionError(it)
                    // These three codes all map to the same payment-delivery error.
                    NXPStoreErrorCodeConstants.ExceedRetry.rawValue,
                    NUIStoreInnerErrorCodeConstants.CheckDeliveryForceStop.rawValue,
                    NUIStoreInnerErrorCodeConstants.InvalidDeliveryStatus.rawValue ->
                        transactionError = localizedErrors.billingPaymentDeliveryError(error = it)
                    else -> Unit
                }
            }

            // With no error, a Subscription at PaymentCompleted or a Purchase at Finished counts
            // as success. Any other pair becomes an unknown error, so on this path the returned
            // error is never null. For example, a Purchase at PaymentCompleted with no error
            // yields the unknown error.
            val localizedError = transactionError ?: when (Pair(transaction.type, transaction.status)) {
                Pair(NUIBillingPlan.Subscription, NUIStoreTransactionStatus.PaymentCompleted),
                Pair(NUIBillingPlan.Purchase, NUIStoreTransactionStatus.Finished) ->
                    localizedErrors.billingDeliverySuccess()
                else -> NUIStoreErrors.unknownError("Internal Logic Error. Error cannot be nil.")
            }

            // Logged only on the non-version-1 path, after localization, so the log records the
            // same error the caller receives.
            sendNXLogForResult("purchase_result", localizedError)
            Pair(localizedError, transaction)
        }
    }

    override suspend fun restore(
        activity: Activity,
        params: NUIRestoreParams
    ): Pair<NUIStoreError?, List<NUIStoreTransaction>> {
        return serialJobManager.submit {
            // A setup failure yields an empty list, which the summary below reports as empty
            // transactions rather than as a setup error.
            val transactions: List<NUIStoreTransaction> = initialize().fold(
                onSuccess = {
                    val handler = NUIBillingHandler()
                    handler.restore(activity, params).also {
                        // Cleared only after the handler returns, so the next out-of-app callback
                        // can notify the observer again.
                        needRestore = false
                    }
                },
                onFailure = { emptyList() }
            )

            // As in requestPayment, version 1 returns the raw transactions with a null error.
            if (deliveryVersion == 1) {
                return@submit Pair(null, transactions)
            }

            val failedTransactions = mutableListOf<NUIStoreTransaction>()
            for (it in transactions) {
                // Uses the same success rule as requestPayment; every other type and status pair
                // is counted as failed.
                val error = when (Pair(it.type, it.status)) {
                    Pair(NUIBillingPlan.Subscription, NUIStoreTransactionStatus.PaymentCompleted),
                    Pair(NUIBillingPlan.Purchase, NUIStoreTransactionStatus.Finished) -> null
                    else -> it
                }
                error?.let { failedTransactions.add(it) }
            }

            val failedCount = failedTransactions.size
            val comment =  "total transaction count:${transactions.size}, failed count:$failedCount"
            // Falls back to the application manager's context for the localized messages.
            val context = activity.applicationContext ?: NXPApplicationManager.getInstance().applicationContext
            val localizedErrors =  NUIStoreLocalizedErrors(context)
            // The empty check must come first, since with zero transactions failedCount equals
            // size and would otherwise select the delivery error. With five transactions, two
            // failures give the partial error, five failures the full delivery error and none
            // success; the comment string carries both counts.
            val localizedError = when {
                transactions.isEmpty() -> localizedErrors.billingRestoreEmptyTransactions(comment)
                failedCount == transactions.size -> localizedErrors.billingRestoreDeliveryError(comment)
                failedCount != 0 -> localizedErrors.billingRestorePartialDeliveryError(comment)
                else -> localizedErrors.billingDeliverySuccess()
            }
            // Logs the summary error that is returned alongside the full transaction list.
            sendNXLogForResult("restore_result", localizedError)
            Pair(localizedError, transactions)
        }
    }

    /**
     * The observer is stored before setup, so if setup fails it stays registered, but this call
     * dispatches no pending event.
     */
    override suspend fun setOutOfAppPurchasesObserver(observer: () -> Unit) {
        serialJobManager.submit {
            outOfAppPurchasesObserver = observer
            initialize().onFailure { return@submit }
            dispatchOutOfAppPurchasesEvent()
        }
    }
    // endregion

    // region #NUISubscriptionVendor
    override fun openSubscriptionManagement(activity: Activity, productId: String?) {
        (NUIVendorHolder.get.vendor as? NUISubscriptionVendor)?.openSubscriptionManagement(activity, productId)
    }

    /**
     * Does nothing when the current vendor is not a NUISubscriptionVendor; the vendor is read at
     * call time without running initialize.
     */
    override fun openPaymentMethodsManagement(activity: Activity) {
        (NUIVendorHolder.get.vendor as? NUISubscriptionVendor)?.openPaymentMethodsManagement(activity)
    }
    // endregion

    // region #NUIStoreServerlessInterface
    override suspend fun checkPurchasableItem(clientId: String, userId: String, itemCode: String) : Result <NUIStoreItem> {
        // Runs outside the queue and without initialize, building the check-country request
        // directly from NUIStore.ticket and the given ids.
        val api = NXPStampApi.Sdk(NXPStampApi.SdkApi.CheckCountry(NUIStore.ticket, clientId, userId, itemCode))
        val apiService = NXPStampApiService()
        return apiService.checkCountry(api).let {
            // On success the item pairs the requested itemCode with isPurchasable. On failure the
            // error JSON is logged and the error is wrapped as a stamp error.
            it.fold(
                onSuccess = {
                    NUIStoreLog.dd("[check/country - success] responseObject:${it}")
                    Result.success (NUIStoreItem(itemCode, it.isPurchasable))
                },
                onFailure = {
                    val nxError = it as NXPError
                    NUIStoreLog.e(Store.STAMP, "[check/country - fail]", map = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to nxError.toJsonString().toString()))
                    Result.failure(NUIStoreErrors.stampError(nxError))
                }
            )
        }
    }
    // endregion

    // region #NUIReviewVendor
    override fun requestStoreReview(activity: Activity) {
        (NUIVendorHolder.get.vendor as? NUIReviewVendor)?.requestStoreReview(activity)
    }
    // endregion

    // region #NUIStoreViewDelegate
    override suspend fun finish(stampToken: String): Result<Boolean> {
        // Delegates straight to a new serverless handler, without the queue or setup.
        return NUIBillingServerlessHandler().finish(stampToken)
    }
    // endregion

    // region #NUITestSupportVendor
    override suspend fun simulateOutOfAppPayment(activity: Activity, productId: String, isPromotion: Boolean): Boolean {
        // Returns false at once, without queuing or setup, when the vendor has no test support.
        val vendor = NUIVendorHolder.get.vendor as? NUITestSupportVendor ?: return false
        return serialJobManager.submit {
            initialize().onFailure { return@submit false }
            // The loading bar is shown only after setup succeeds and covers just the vendor call.
            val loadingBar = NUILoadingProgressBar()
            loadingBar.show(activity)
            val result = vendor.simulateOutOfAppPayment(activity, productId, isPromotion)
            loadingBar.hide()
            return@submit result
        }
    }

    override suspend fun clearTransactions() {
        // Returns without queuing when the vendor has no test support; a setup failure inside the
        // queue also ends silently.
        val vendor = NUIVendorHolder.get.vendor as? NUITestSupportVendor ?: return
        serialJobManager.submit {
            initialize().onFailure { return@submit }
            vendor.clearTransactions()
        }
    }
    // endregion

    // region #Disposable
    override fun dispose() {
        // needRestore and deliveryVersion keep their values. Only the callback, the initialized
        // flag and the observer are reset.
        NUIStoreOutOfAppPurchasesProcessor.removeCallback()
        storeInitialized = false
        outOfAppPurchasesObserver = null
    }
    // endregion

    // region #Private Methods
    private suspend fun initialize(): Result<Unit> {
        // The stamp enter must succeed before vendor setup starts. Both steps return early once
        // done, so after the first success repeat calls cost only two checks.
        stampInitialize().onFailure { return Result.failure(it) }
        return vendorInitialize()
    }

    private suspend fun stampInitialize(): Result<Unit> {
        // Once enter has succeeded, the stamp step is skipped for the life of this instance or
        // until dispose.
        if (storeInitialized) {
            return Result.success(Unit)
        }

        val clientId = NUIStore.clientId
        NUIStoreLog.dd("nexon-store initialize. clientId:${clientId}, type:${NUIStore.marketType}")
        // The request carries the ticket, market type, client id and package name from NUIStore.
        val stampApiRequest = NXPStampApi.Sdk(NXPStampApi.SdkApi.Enter(NUIStore.ticket, NUIStore.marketType, clientId, NUIStore.packageName))
        val stampApiService = NXPStampApiService()
        // On success it stores the license key when publicKeyData is present, sets deliveryVersion
        // and only then marks the store initialized. A failure changes neither, so the next call
        // retries enter.
        return stampApiService.enter(stampApiRequest).let {
            it.fold(
                onSuccess = {
                    NUIStoreLog.dd("[enter - success] responseObject:${it}")
                    it.publicKeyData?.also { NXPStorePreference.setLicenseKeyForOneStore(it) }
                    deliveryVersion = if (it.isDeliveryV2) 2 else 1
                    storeInitialized = true
                    Result.success(Unit)
                },
                onFailure = {
                    val nxError = it as NXPError
                    NUIStoreLog.e(Store.STAMP, "[enter - fail]", map = mapOf(NUIStoreLog.StoreFeatureKey.StoreError to nxError.toJsonString().toString()))
                    Result.failure(NUIStoreErrors.stampError(nxError))
                }
            )
        }
    }

    private suspend fun vendorInitialize(): Result<Unit> {
        if (vendorInitialized) {
            return Result.success(Unit)
        }

        NUIStoreLog.dd("nexon-store vendor initialize. type:${NUIVendorHolder.get.vendor.name}")
        // A missing application context fails setup with a store-initialize error before the
        // vendor is touched.
        val application = NXPApplicationManager.getInstance().applicationContext
            ?: return Result.failure(NUIStoreErrors.storeInitializeFailError("Context is null."))
        val vendor = NUIVendorHolder.get.vendor
        // Success is reduced to Unit, and a vendor failure is logged and returned unchanged.
        return vendor.initialize(application).let {
            it.fold(
                onSuccess = { Result.success(Unit) },
                onFailure = {
                    NUIStoreLog.dd("onFailure : $it")
                    Result.failure(it)
                }
            )
        }
    }

    /**
     * Sends one log event with the request type, error code, description, failure reason and the
     * underlying error encoded as base64; a null value becomes an empty string.
     */
    private fun sendNXLogForResult(requestAPIType: String, error: NUIStoreError) = NXPNXLog.sendNXLog(
        "TOY_Billing_Order",
        NXPJsonUtil.toJsonString(
            mapOf(
                "request_sdk_api" to requestAPIType,
                "error_code" to error.code,
                "error_message" to (error.errorDescription ?: ""),
                "failure_reason" to (error.failureReason ?: ""),
                "underlying_error" to (error.underlyingError?.toString()?.base64EncodeStr() ?: "")
            )
        )
    )
    // endregion

    // region #NUIMultiQuantitySelectionParent
    override suspend fun showMultiQuantityPaymentCautionDialog(activity: Activity, maxQuantity: Int): Result<Boolean> {
        // Suspends until the purchase or cancel callback resumes the continuation with the user's
        // answer.
        return suspendCancellableCoroutine<Result<Boolean>> { continuation ->
            val dialog = NUIStoreMultiQuantityPaymentCautionDialog.newInstance(activity)
            dialog.setPurchaseButtonCallback(PaymentPurchaseButtonCallback(continuation))
            dialog.setCancelButtonCallback(PaymentCancelButtonCallback(continuation))
            val fragmentManager = activity.fragmentManager
            dialog.show(fragmentManager, "NXPStoreMultiQuantityPaymentCautionDialog")
        }
    }

    override suspend fun showMultiQuantitySelectionDialog(activity: Activity, maxQuantity: Int): Result<Int> {
        // Same pattern, except the dialog is built with maxQuantity and resumes with the selected
        // quantity.
        return suspendCancellableCoroutine<Result<Int>> { continuation ->
            val dialog = NUIStoreMultiQuantitySelectionDialog.newInstance(activity, maxQuantity)
            dialog.setPurchaseButtonCallback(SelectionPurchaseButtonCallback(continuation))
            dialog.setCancelButtonCallback(SelectionCancelButtonCallback(continuation))
            val fragmentManager = activity.fragmentManager
            dialog.show(fragmentManager, "NXPStoreMultiQuantitySelectionDialog")
        }
    }
    // endregion
}
