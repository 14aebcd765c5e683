/*
 * The policy operations that the policy screens rely on: fetching the user's policy list
 * asynchronously, and working out each policy's status and its terms from the terms given at
 * sign-in.
 */
package com.callalin.platform.ui.push

import android.content.Context
import com.callalin.core.push.NXPPolicy
import com.callalin.core.session.model.NXToyTerm
import com.callalin.platform.ui.model.NUIError

/** The policy manager as the policy screens use it: the user's policies and their terms' state. */
@JvmSuppressWildcards
interface PolicyManagerDelegate {

    /**
     * Declared as a fun interface, so both Kotlin and Java callers can pass a lambda.
     */
    fun interface PolicyListCallback {
        /** error.code 0: the list is the user's policies. */
        fun onResult(error: NUIError, policyList: List<NXPPolicy>)
    }

    fun getPolicyListV2(context: Context, callback: PolicyListCallback)

    /** 1 every term agreed, 0 a required term declined, 2 a term not answered yet. */
    fun getPolicyStatus(loginTermsList: List<NXToyTerm>?, policy: NXPPolicy): Int

    /** The policy's terms, each with the user's answer from the sign-in's terms. */
    fun getPolicyTermsListFromLoginTermsList(loginTermsList: List<NXToyTerm>?, policy: NXPPolicy): List<NXToyTerm>
}
