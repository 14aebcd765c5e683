/*
 * Final state on any error: logs the transaction's error, marks it Failed and fires the order's
 * callback.
 */
package com.callalin.platform.store.billing;

/** The order has failed; the error is already on the transaction. */
class OrderFailState extends OrderState {
    private static final String TAG = OrderFailState.class.getName();

    @Override
    void process(Order order) {
        Transaction transaction = order.getTransaction();
        Logger.e(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] failed. error:" + transaction.getError());
        // Set before complete, so the callback sees Failed.
        transaction.setState(Transaction.State.Failed);
        order.complete();
    }
}
