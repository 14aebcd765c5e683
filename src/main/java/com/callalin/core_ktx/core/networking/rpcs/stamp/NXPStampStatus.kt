package com.callalin.core_ktx.core.networking.rpcs.stamp

/**
 * StampStatus
 * API 결과에 따라 가능한 Stamp 의 상태값을 나타내기 위한 상수값
 * */
enum class NXPStampStatus(val rawValue : Int){
    Unknown(-1),
    Issued(10),
    Verified(40),
    DeliveryFailed(41),
    Finished(50),
    FinishedDeliveryReject(51),
    PartialRefund(91),
    Refund(92),
    AbuserFinished(97),
    CashRefund(921),
    ;

    companion object {
        /**
         * A code missing from this table, e.g. 30, maps to Unknown rather than throwing.
         */
        fun convertIntToStatus(value : Int) : NXPStampStatus {
            return entries.firstOrNull { it.rawValue == value } ?: Unknown
        }
    }
}
