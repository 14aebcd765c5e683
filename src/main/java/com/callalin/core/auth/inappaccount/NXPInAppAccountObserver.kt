/*
 * Single-method interface, so a Kotlin lambda can be passed to NXPInAppAccount.addObserver; the
 * list it receives is a copy taken after the change.
 */
package com.callalin.core.auth.inappaccount

import com.callalin.core.session.NXToySession

/** Hears the in-app accounts change. */
fun interface NXPInAppAccountObserver {
    fun onCachedAccountsChanged(cachedAccountList: List<NXToySession>)
}
