package com.callalin.core_ktx.core.networking.rpcs.stamp

/**
 * StampIssueType
 * Stamp 를 발행하는 방법을 결정하기 위한 Enum 타입
 * */
enum class NXPStampIssueType(val rawValue : String){
    /**
     * Normal : 신규(일반) 결제시 스탬프 발행 타입
     * */
    Normal("NORMAL"),
    /**
     * Restore : 복원시 스탬프 발행 타입
     * */
    Restore("RESTORE")
}
