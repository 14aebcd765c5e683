/*
 * Wraps an integer level and an optional title resource id (default -1) for list dialogs. The
 * number is shown as the display value and no subcategory is reported. Equality and hashing use
 * both fields, so the same value with different titles counts as different.
 */
package com.callalin.handsplus.data

import com.callalin.handsplus.custom.kt.NHPListDialogViewBaseInterface
import java.io.Serializable

class NHPLevelInfo(val value: Int,private val titleResId:Int = -1): NHPListDialogViewBaseInterface, Serializable {
    override fun getDisplayValue(): String = value.toString()
    override fun getDisplayTitleResId(): Int = titleResId

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(!(other is NHPLevelInfo)) return false
        if(this.value != other.value) return false
        return this.titleResId == other.titleResId
    }

    override fun hashCode(): Int {
        var result = value
        result = 31 * result + titleResId
        return result
    }

    override fun toString(): String {
        return "NHPLevelInfo(value=$value, titleResId=$titleResId)"
    }

    override fun getSubCategory(): String? = null
}
