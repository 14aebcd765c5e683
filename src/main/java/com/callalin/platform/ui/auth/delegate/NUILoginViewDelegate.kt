/*
 * Declares the sign-in calls the login screens make. Each call takes the activity to work on and
 * reports its outcome through an NXToyResult callback.
 */
package com.callalin.platform.ui.auth.delegate

import android.app.Activity
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo

/** The sign-in that the login screens hand a provider's account to. */
interface NUILoginViewDelegate {
    /**
     * Signs in with the provider account details that a login screen has already gathered.
     */
    fun signInWithAuthInfo(activity: Activity, authInfo: NXPProviderAuthenticationInfo, callback: (NXToyResult) -> Unit)

    /** Signs in again with the account whose sign-in waits on the user (e.g. a withdrawal to cancel). */
    fun signInWithPendingAuthenticationInfo(activity: Activity, callback: (NXToyResult) -> Unit)
}
