/*
 * Runs one order state against a mutable transaction and surrounds it with debug logs, analytics
 * events and billing processor callbacks. Each handler takes a serial number from a counter shared
 * by all instances, so log lines from overlapping orders can be told apart. process sends a WILL_
 * event and calls willProcess, runs the state, copies the state's status onto the transaction,
 * then sends a DID_ event and calls didProcess. Both callbacks receive transaction.get().
 */
package com.callalin.platform.ui.store.billing.order.process

import com.callalin.core_ktx.core.extensions.base64EncodeStr
import com.callalin.core_ktx.core.utils.NXPJsonUtil
import com.callalin.platform.stat.NXPNXLog
import com.callalin.platform.ui.store.NUIStoreBillingProcessor
import com.callalin.platform.ui.store.NUIStoreLog
import com.callalin.platform.ui.store.billing.order.state.interfaces.NUIOrderState
import com.callalin.platform.ui.store.model.NUIStoreMutableTransaction

internal class NUIOrderRealStateHandler(
    override var transaction: NUIStoreMutableTransaction,
    val requestAPIType: String,
): NUIOrderStateHandler {
    /**
     * 동시에 주문을 들어올 경우를 위해 주문 당 시리얼 번호를 붙이게 된다.
     */
    private val loggerSerialNumber: Int

    init {
        this.loggerSerialNumber = generateSerialNumber()
    }

    override suspend fun process(state: NUIOrderState) {
        NUIStoreLog.dd("[Billing#${loggerSerialNumber.toUInt()}] ${state.stateName} will process.")
        NUIStoreLog.dd("transaction:${transaction}")
        sendNXLog(processState = "WILL_${state.stateName}")
        NUIStoreBillingProcessor.willProcess(state.status, transaction.get())
        state.process()
        // The status is set only after the state finishes, so the WILL_ event still carries the
        // previous status. If state.process throws, the status stays unchanged and neither the
        // DID_ event nor didProcess follows.
        transaction.status = state.status
        NUIStoreLog.dd("[Billing#${loggerSerialNumber.toUInt()}] ${state.stateName} did process.")
        sendNXLog(processState = "DID_${state.stateName}")
        NUIStoreBillingProcessor.didProcess(state.status, transaction.get())
    }

    override suspend fun processFail(state: NUIOrderState) {
        // Fail states take the same path as any other state here, with no check of the current
        // status.
        process(state)
    }

    private fun sendNXLog(processState: String) {
        // Builds one map per payment product. Nullable text fields become "N/A", and numeric and
        // boolean fields are sent as strings.
        val productArray = this.transaction.paymentProducts.map {
            mapOf(
                "product_id" to it.productId,
                "quantity" to it.quantity,
                "product_name" to it.name.getOrNA(),
                "price" to it.price.getOrNA(),
                "discount_flag" to it.discountFlag.getOrNA(),
                "product_meta" to it.meta.getOrNA(),
                "product_type" to it.productType.rawValue,
                "available_quantity" to it.availableQuantity.toString(),
                "multi_quantity_enabled" to it.multiQuantityEnabled.toString(),
                "restricted" to it.restricted.toString(),
            )
        }
        // With no error, the error code is sent as 0 and the error texts as empty strings. The
        // underlying error is turned into a string and Base64 encoded. The status is sent twice,
        // as its raw value and as the status object itself.
        val logJson = mapOf(
            "request_sdk_api" to this.requestAPIType,
            "serial_order_number" to loggerSerialNumber.toUInt().toString(),
            "product_array" to productArray,
            "process_state" to processState,
            "transaction_type" to this.transaction.billingPlanType.toString(),
            "transaction_status" to this.transaction.status.rawValue,
            "transaction_status_label" to this.transaction.status,
            "transaction_status_histories" to this.transaction.statusHistories,
            "stamp_id" to this.transaction.stampId,
            "purchase_data" to this.transaction.purchaseData,
            "stamp_payload" to this.transaction.stampPayload,
            "game_meta" to this.transaction.meta,
            "service_payload" to this.transaction.servicePayload,
            "present_flag" to this.transaction.presentFlag.getOrNA(),
            "present_meta" to this.transaction.presentMeta.getOrNA(),
            "inflow_path" to this.transaction.inflowPath.getOrNA(),
            "cart_id" to this.transaction.cartId.getOrNA(),
            "vendor_country_code" to this.transaction.vendorCountryCode,
            "error_code" to (this.transaction.error?.code ?: 0),
            "error_message" to (this.transaction.error?.errorDescription ?: ""),
            "failure_reason" to (this.transaction.error?.failureReason ?: ""),
            "underlying_error" to (this.transaction.error?.underlyingError?.toString()?.base64EncodeStr() ?: ""),
        )
        val logJsonText = NXPJsonUtil.toJsonString(logJson)
        NXPNXLog.sendNXLog("TOY_Billing_Order", logJsonText)
    }

    /**
     * Maps null to "N/A", so the fields that use it always hold a string.
     */
    private fun String?.getOrNA(): String = this ?: "N/A"

    private companion object {

        /**
         * Next serial number to hand out, shared by all handlers.
         */
        var globalSerialNumberCounter: Int = 1111

        /**
         * Returns the current counter value and advances the counter.
         */
        fun generateSerialNumber(): Int {
            // The first handler created gets 1111, the next gets 1112, and so on.
            val currentValue = globalSerialNumberCounter
            globalSerialNumberCounter = currentValue + 1
            return currentValue
        }

    }

}
