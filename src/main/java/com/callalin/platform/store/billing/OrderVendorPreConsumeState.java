/*
 * Consumes the product's purchase at the vendor, then marks the transaction VendorPreConsumed and
 * moves to the server's consume; a vendor error is put on the transaction and ends in the fail
 * state.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.billing.vendor.BillingVendorManager;

/** Consumes the paid purchase at the vendor, before the server consumes the stamp. */
class OrderVendorPreConsumeState extends OrderState {
    private static final String TAG = OrderVendorPreConsumeState.class.getName();

    @Override
    void process(final Order order) {
        final Transaction transaction = order.getTransaction();
        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] Attempt to vendor-consume");

        BillingVendorManager.getInstance().consumeProduct(transaction.getProductId(), new BillingVendorManager.IABConsumeCallback() {
            @Override
            public void onResult(Constants.ErrorCode errorCode) {
                // A null code is success; consumeProduct reports the converted ITEM_NOT_OWNED code
                // when the store holds no purchase of the product, so that case fails too.
                if (errorCode != null) {
                    transaction.setError(errorCode);
                    order.setOrderState(new OrderFailState());
                    return;
                }
                transaction.setState(Transaction.State.VendorPreConsumed);
                order.setOrderState(new OrderConsumeState());
            }
        });
    }
}
