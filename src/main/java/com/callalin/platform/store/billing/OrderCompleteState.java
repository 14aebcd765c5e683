/*
 * Final state: fires the order's callback and sets no further state.
 */
package com.callalin.platform.store.billing;

/** The order has ended in the transaction's state. */
class OrderCompleteState extends OrderState {
    @Override
    void process(Order order) {
        order.complete();
    }
}
