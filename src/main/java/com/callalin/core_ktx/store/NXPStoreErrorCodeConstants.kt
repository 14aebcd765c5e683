package com.callalin.core_ktx.store

/** Store errors that the SDK raises itself. */
enum class NXPStoreErrorCodeConstants(val rawValue: Int) {
    /** The order's delivery was checked as often as allowed and is still not done. */
    ExceedRetry(100150);
}
