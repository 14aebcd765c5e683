/*
 * Maps raw state bytes from the server onto one enum with two separate groups. convertState
 * produces only the STATE_ entries and convertProcess produces only the PROCESS_ entries. Each
 * converter compares the byte's Int value with fixed codes and falls back to STATE_FAIL or
 * PROCESS_ERROR for any code it does not list. Unknown or negative bytes therefore never throw.
 */
package com.callalin.handsplus.auction.network.result

enum class ReceiveState {
    STATE_NOT_SOLD, // 입찰실패
    STATE_TRADE_END, // 낙찰종료
    STATE_SUCCESSFUL_BID, // 낙찰됨
    STATE_FAIL, // 실패

    PROCESS_NONE,
    PROCESS_RECEIVE_GOODS,
    PROCESS_RECEIPT_PAYMENT,
    PROCESS_RETURN_GOODS,
    PROCESS_RE_REGISTER,
    PROCESS_COMPLETE_RECEIVE_GOODS,
    PROCESS_COMPLETE_RECEIPT_PAYMENT,
    PROCESS_COMPLETE_RETURN_GOODS,
    PROCESS_ERROR
    ;

    companion object {
        /**
         * Codes 1 and 11 give the same result, as do 2 and 12, and 3, 4 and 13. For example, a
         * byte of 12 gives STATE_TRADE_END and a byte of 5 gives STATE_FAIL.
         */
        fun convertState(state: Byte): ReceiveState {
            // 1, 11: 낙찰됨 / 2, 12: 낙찰종료 / 3, 4, 13: 입찰실패
            return if (state.toInt() == 1 || state.toInt() == 11) {
                ReceiveState.STATE_SUCCESSFUL_BID
            } else if (state.toInt() == 2 || state.toInt() == 12) {
                ReceiveState.STATE_TRADE_END
            } else if (state.toInt() == 3 || state.toInt() == 4 || state.toInt() == 13) {
                ReceiveState.STATE_NOT_SOLD
            } else {
                // 그 외 알 수 없는 상태
                ReceiveState.STATE_FAIL
            }
        }

        /**
         * Codes 11 to 13 are the completed forms of 1 to 3. Code 4 has no completed form, so 14
         * gives PROCESS_ERROR, as does any other unlisted byte.
         */
        fun convertProcess(state: Byte): ReceiveState {
            return if (state.toInt() == 0) {
                ReceiveState.PROCESS_NONE
            } else if (state.toInt() == 1) {
                ReceiveState.PROCESS_RECEIVE_GOODS
            } else if (state.toInt() == 2) {
                ReceiveState.PROCESS_RECEIPT_PAYMENT
            } else if (state.toInt() == 3) {
                ReceiveState.PROCESS_RETURN_GOODS
            } else if (state.toInt() == 4) {
                ReceiveState.PROCESS_RE_REGISTER
            } else if (state.toInt() == 11) {
                ReceiveState.PROCESS_COMPLETE_RECEIVE_GOODS
            } else if (state.toInt() == 12) {
                ReceiveState.PROCESS_COMPLETE_RECEIPT_PAYMENT
            } else if (state.toInt() == 13) {
                ReceiveState.PROCESS_COMPLETE_RETURN_GOODS
            } else {
                // 그 외 알 수 없는 상태
                ReceiveState.PROCESS_ERROR
            }
        }

    }
}
