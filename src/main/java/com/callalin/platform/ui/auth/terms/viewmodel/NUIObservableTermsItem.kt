/*
 * Binds a term's check box state to the term's answer. A callback registered at construction
 * writes isAgree on every change of agreement, and onCleared removes that callback.
 */
package com.callalin.platform.ui.auth.terms.viewmodel

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.callalin.core.session.model.NXToyTerm

/** A term on the agreement screen: its check box's state, kept in the term's answer (1 agreed, 2 declined). */
class NUIObservableTermsItem(
    val terms: NXToyTerm,
    val agreement: ObservableBoolean,
    val description: String
) {
    interface NUITermsItemClickListener {
        fun onClickSpannableText(link: String)
        fun onClickTerms(termsID: Int)
    }

    val types: List<String>? get() = terms.type
    val optional: Int get() = terms.optional

    private val answerKeeper = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            terms.isAgree = if (agreement.get()) 1 else 2
        }
    }

    /**
     * Only changes made after construction are written. The term keeps the answer it already had
     * until agreement first changes; for example, isAgree 0 stays 0 even if agreement starts as
     * true.
     */
    init {
        agreement.addOnPropertyChangedCallback(answerKeeper)
    }

    fun getChecked(): Boolean = agreement.get()

    /**
     * Call this when the item is discarded, because the ObservableBoolean holds the callback and,
     * through it, this item.
     */
    fun onCleared() {
        agreement.removeOnPropertyChangedCallback(answerKeeper)
    }
}
