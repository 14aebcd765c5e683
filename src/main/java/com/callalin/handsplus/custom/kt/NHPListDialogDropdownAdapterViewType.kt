/*
 * Maps the adapter's integer view types to row kinds, treating any unknown value as CATEGORY.
 */
package com.callalin.handsplus.custom.kt

enum class NHPListDialogDropdownAdapterViewType(val value: Int) {
    CATEGORY(0),
    SUB_CATEGORY(1);

    companion object {
        fun fromValue(viewType: Int) =
            NHPListDialogDropdownAdapterViewType.entries.find { it.value == viewType } ?: CATEGORY
    }
}
