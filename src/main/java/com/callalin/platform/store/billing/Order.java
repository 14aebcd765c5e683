/*
 * Runs one transaction through a chain of OrderState objects: process picks the first state from
 * the transaction's state, and each state does its work and calls setOrderState with the next,
 * until one calls complete. The order holds what the states share: the transaction they update,
 * the activity a caller sets, the callback that complete fires, and a serial number that tags each
 * log line.
 */
package com.callalin.platform.store.billing;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One payment or restore of a transaction: its states run one after another, each handing on to
 * the next, until the complete or the fail state calls back.
 */
class Order {
    private static final String TAG = Order.class.getName();
    /**
     * Shared by all orders; starting at 1, the first order logs as Billing#1 and the next as
     * Billing#2.
     */
    private static final AtomicInteger serialNumbers = new AtomicInteger(1);

    interface ProcessCallback {
        void onCompleted(Transaction transaction);
    }

    private final Transaction transaction;
    private final int loggerSerialNumber = serialNumbers.getAndIncrement();
    private Activity activity;
    private ProcessCallback callback;

    Order(Transaction transaction) {
        this.transaction = transaction;
    }

    Transaction getTransaction() {
        return transaction;
    }

    Activity getActivity() {
        return activity;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    int getLoggerSerialNumber() {
        return loggerSerialNumber;
    }

    /**
     * A new payment starts at the vendor check; a vendor purchase found by a restore at the
     * server's purchase (one without a stamp, such as a promotion code, gets its stamp first);
     * an order the server consumed but did not deliver gets its token again.
     */
    void process(ProcessCallback callback) {
        this.callback = callback;
        // Any state not listed, such as Failed or PaymentCompleted, becomes an invalid-state error
        // and ends in the fail state at once.
        switch (transaction.getState()) {
            case Initialized:
                setOrderState(new OrderVendorCheckState());
                break;
            case PromotionInitialized:
                // This issue state gets a promotion stamp and then moves straight to the server's
                // purchase, with no vendor check.
                setOrderState(new OrderIssueState() {
                    @Override
                    protected String getIssueType() {
                        return ISSUE_TYPE_PROMOTION;
                    }

                    @Override
                    protected OrderState getNextOrderState() {
                        return new OrderPurchaseState();
                    }
                });
                break;
            case VendorPurchased:
                setOrderState(new OrderPurchaseState());
                break;
            case Consumed:
                // Restore consume type, so the server hands the token out again rather than
                // consuming anew.
                setOrderState(new OrderConsumeState() {
                    @Override
                    protected String getConsumeType() {
                        return CONSUME_TYPE_RESTORE;
                    }
                });
                break;
            default:
                transaction.setError(Constants.ErrorCode.BillingInvalidTransactionStateError);
                setOrderState(new OrderFailState());
                break;
        }
    }

    void setOrderState(OrderState state) {
        Logger.d(TAG, "[Billing#" + loggerSerialNumber + "] " + state.getClass().getSimpleName() + " transaction:" + transaction);
        // The state runs inside this call, so states whose callbacks answer at once nest on one
        // stack until the chain ends.
        state.process(this);
    }

    /** Called once, by the state that ends the order. */
    void complete() {
        if (callback != null) {
            callback.onCompleted(transaction);
        }
    }
}
