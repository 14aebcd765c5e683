/*
 * Links the NUI login screens' delegate calls to NPAccount. A provider sign-in takes the
 * ID-and-password path only when its login type is the platform's own and a password is present;
 * otherwise the login type alone goes to NPAccount.login. A pending sign-in is handed to
 * recoverUser, and every result reaches the screen's callback unchanged.
 */
package kr.co.callalin.npaccount.auth

import android.app.Activity
import com.callalin.core.requestpostman.constants.NXToyLoginType
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.ui.auth.delegate.NUILoginViewDelegate
import kr.co.callalin.npaccount.NPAccount

/**
 * The SDK's sign-in for the NUI login screens: a platform account signs in with its ID and
 * password, any other provider through NPAccount.login; a sign-in waiting on the user goes to
 * NPAccount.recoverUser.
 */
class NXPLoginViewDelegateImpl : NUILoginViewDelegate {

    override fun signInWithAuthInfo(activity: Activity, authInfo: NXPProviderAuthenticationInfo, callback: (NXToyResult) -> Unit) {
        val account = NPAccount.getInstance(activity)
        val password = authInfo.passwordChars
        // A platform-type login whose password is null also falls through to the login-type path.
        if (authInfo.loginType == NXToyLoginType.LoginTypeNXCom.value && password != null) {
            account.NXLogin(activity, authInfo.id, password) { callback(it) }
        } else {
            account.login(activity, authInfo.loginType) { callback(it) }
        }
    }

    override fun signInWithPendingAuthenticationInfo(activity: Activity, callback: (NXToyResult) -> Unit) {
        NPAccount.getInstance(activity).recoverUser(activity) { callback(it) }
    }
}
