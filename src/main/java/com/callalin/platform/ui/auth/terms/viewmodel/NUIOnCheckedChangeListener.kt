/*
 * Declares the callback that receives a term item and its new checked state.
 */
package com.callalin.platform.ui.auth.terms.viewmodel

/** Hears a term's check box change. */
interface NUIOnCheckedChangeListener {
    fun onCheckedChanged(item: NUIObservableTermsItem, isChecked: Boolean)
}
