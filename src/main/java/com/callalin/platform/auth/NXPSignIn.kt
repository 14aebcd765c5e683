/*
 * Each provider implements it; signIn reports through the listener and returns nothing.
 */
package com.callalin.platform.auth

import android.app.Activity

/** A provider that signs the user in and hands over the account's authentication info. */
interface NXPSignIn {
    fun signIn(activity: Activity, providerAuthenticationListener: NXPProviderAuthenticationListener)

    fun isConnected(): Boolean
}
