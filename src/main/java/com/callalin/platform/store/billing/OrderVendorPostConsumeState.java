/*
 * Marks the transaction PaymentCompleted and passes at once to the complete state, with no call to
 * the vendor or the server.
 */
package com.callalin.platform.store.billing;

/**
 * After the server's consume: the vendor's purchase was consumed before it, so nothing is left to
 * consume there, and the payment is complete; the game delivers the item with the stamp token.
 */
class OrderVendorPostConsumeState extends OrderState {
    @Override
    void process(Order order) {
        order.getTransaction().setState(Transaction.State.PaymentCompleted);
        order.setOrderState(new OrderCompleteState());
    }
}
