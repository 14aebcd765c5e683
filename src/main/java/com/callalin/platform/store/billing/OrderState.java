/*
 * Base of each order step; the chain moves on only when a step calls setOrderState.
 */
package com.callalin.platform.store.billing;

/** One step of an order: it does its work and sets the order's next state. */
abstract class OrderState {
    abstract void process(Order order);
}
