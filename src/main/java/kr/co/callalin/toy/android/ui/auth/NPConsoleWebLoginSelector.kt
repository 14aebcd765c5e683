/*
 * Opens the console web login selector and sends the result of the login to a single callback. The
 * selector finishes either with a direct sign-in result or with a request to switch to the default
 * selector.
 */
package kr.co.callalin.toy.android.ui.auth

import android.app.Activity

import com.callalin.core_ktx.core.utils.ExcludeFromDocs
import com.callalin.platform.ui.auth.loginselector.web.NUIConsoleWebLoginSelector

import kr.co.callalin.npaccount.auth.NXPLoginViewDelegateImpl
import kr.co.callalin.npaccount.auth.NXToyAuthManager
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult

@ExcludeFromDocs
class NPConsoleWebLoginSelector {
    /**
     * Console Web Login Selector 호출
     *
     * @param activity Activity
     * @param loginListener {@link ToyLoginResult} 콜백 listener
     */
    fun show(activity: Activity, loginListener: (ToyLoginResult) -> Unit) {
        // When the selector asks for the default one, the auth manager shows it on the same
        // activity and its result is cast to ToyLoginResult; any other type throws
        // ClassCastException.
        NUIConsoleWebLoginSelector().show(activity,
            NXPLoginViewDelegateImpl(),
            moveDefaultLoginSelector = {
                NXToyAuthManager.getInstance().showDefaultLoginSelector(activity) { result ->
                    loginListener(result as ToyLoginResult)
                }
            },
            signInCallback = { result ->
                loginListener(result)
            })
    }
}
