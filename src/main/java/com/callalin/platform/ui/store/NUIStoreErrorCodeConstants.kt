package com.callalin.platform.ui.store

/**
 * Error codes for store initialization and availability.
 */
internal enum class NUIStoreErrorCodeConstants(val rawValue: Int) {
    /**
     * Initialization failures take 100050 to 100052. NotSupport stands apart at 100060.
     */
    InitializeFailed(100050),
    UserSettingFailed(100051),
    LibraryNotFound(100052),
    NotSupport(100060);
}
