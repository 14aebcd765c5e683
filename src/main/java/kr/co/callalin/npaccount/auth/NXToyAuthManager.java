/*
 * Gathers auth steps that sit outside any single provider, served by one eagerly created instance.
 * The login selector is built from the default login types in the common preferences, read at each
 * call. The two security-info lookups build the same request, from either a member serial or a
 * provider sign-in's type and ID. Each posts it through the request postman and hands the answer
 * straight to the listener's onResult.
 */
package kr.co.callalin.npaccount.auth;

import android.app.Activity;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import kr.co.callalin.npaccount.auth.request.NXToyGetUserSecurityInfoRequest;
import kr.co.callalin.toy.android.ui.auth.NXPLoginSelectDialog;
import kr.co.callalin.toy.listener.NPListener;

/** Sign-in steps around the providers: the default login selector and the second factor's state. */
public class NXToyAuthManager {

    private static final NXToyAuthManager INSTANCE = new NXToyAuthManager();

    public static NXToyAuthManager getInstance() {
        return INSTANCE;
    }

    /** The SDK's own login selector with the providers the game offers; the listener gets the sign-in. */
    public void showDefaultLoginSelector(Activity activity, NPListener listener) {
        NXPLoginSelectDialog dialog = NXPLoginSelectDialog.newInstance(activity, NXToyCommonPreferenceController.getInstance().getDefaultLoginTypeList());
        // The listener is set before the dialog is shown, so it is in place before the dialog can
        // report a result.
        dialog.setResultListener(listener);
        dialog.showDialog(activity, NXPLoginSelectDialog.TAG);
    }

    /** The second factor of the account an automatic sign-in uses (its member serial). */
    public void getUserSecurityInfo(Activity activity, String authIdentifier, String memberSN, NPListener listener) {
        // The member serial goes in the slot where the other overload puts the provider ID, with 0
        // in the login-type slot.
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetUserSecurityInfoRequest(0, memberSN, authIdentifier), listener::onResult);
    }

    /** The second factor of the account a provider sign-in signs in. */
    public void getUserSecurityInfo(Activity activity, NXPProviderAuthenticationInfo info, String authIdentifier, NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetUserSecurityInfoRequest(info.getLoginType(), info.getId(), authIdentifier), listener::onResult);
    }
}
