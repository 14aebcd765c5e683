/*
 * Gives each trade state its byte code.
 */
package com.callalin.handsplus.auction.network.result

enum class TradeState(val value: Byte) {
    INIT(0), PROGRESS(1),
    CANCLE(2), TRADED(3),
    NOT_SOLD(4), TRADE_END(5),
    EXPIRED(10),
    ERROR(-1);

    companion object {
        /**
         * Searches entries in order and returns null, not ERROR, for an unlisted byte such as 6.
         * ERROR matches only -1.
         */
        fun from(value: Byte): TradeState? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
