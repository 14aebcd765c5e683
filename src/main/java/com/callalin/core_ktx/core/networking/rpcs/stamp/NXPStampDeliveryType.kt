package com.callalin.core_ktx.core.networking.rpcs.stamp

/**
 * Stamp Delivery Type
 * 정상적인 스탬프 발행과 복원형 스탬프 발행을 구분하기 위한 Enum 값
 * @property rawValue 해당 값의 문자열(String)
 * */
enum class NXPStampDeliveryType(val rawValue: String) {
    /**
     * 정상적인 스탬프 발행
     * */
    Normal("NORMAL"),
    /**
     * 복원형 스탬프 발행
     * */
    Restore("RESTORE")
}
