/*
 * The receiver NXPSignIn.signIn reports to: success carries an NXPProviderAuthenticationInfo, and
 * failure an NXPAuthError.
 */
package com.callalin.platform.auth;

import com.callalin.platform.auth.model.NXPAuthError;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

/** Hears how a provider's authentication ended: the account's info, or the error. */
public interface NXPProviderAuthenticationListener {
    void onSuccess(NXPProviderAuthenticationInfo providerAuthenticationInfo);

    void onFailure(NXPAuthError error);
}
