/*
 * Immutable flag and version that decide whether the adapter adds the collection card menu entry.
 */
package com.callalin.handsplus.main.menu

data class NHPCollectionCardInfo(
    val isShow: Boolean,
    val version: String
)
