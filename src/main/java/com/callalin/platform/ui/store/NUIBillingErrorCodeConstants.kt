/*
 * Gives each billing failure a fixed integer in rawValue, numbered upward from 100100 with 100102
 * unassigned.
 */
package com.callalin.platform.ui.store

/**
 * Error codes for billing operations.
 */
internal enum class NUIBillingErrorCodeConstants(val rawValue: Int) {
    InvalidTransactionState(100100),
    ParameterInvalid(100101),
    UnknownOrderState(100103),
    InvalidFailState(100104),
    /**
     * The three restore failures take 100105 through 100107.
     */
    RestoreDeliveryError(100105),
    RestorePartialDeliveryError(100106),
    RestoreEmptyTransactions(100107),
    PaymentDeliveryError(100108),
    PreorderNoReward(100109),
    PreorderRewardDeliveryError(100110);
}
