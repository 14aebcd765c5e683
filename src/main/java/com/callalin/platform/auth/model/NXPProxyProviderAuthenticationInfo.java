/*
 * Adds, to one provider's sign-in info, the login type of the account that provider signed in for;
 * the constructor takes every field of the given info over through its getters.
 */
package com.callalin.platform.auth.model;

import com.callalin.core.requestpostman.constants.NXToyLoginType;

/** An account one provider signed in on behalf of another: the proxy provider's info and the account's own type. */
public class NXPProxyProviderAuthenticationInfo extends NXPProviderAuthenticationInfo {
    private final NXToyLoginType proxiedLoginType;

    public NXPProxyProviderAuthenticationInfo(NXPProviderAuthenticationInfo info, NXToyLoginType proxiedLoginType) {
        // The login type passed up is the proxy provider's own; the account's own type is kept
        // apart in proxiedLoginType.
        super(info.getLoginType(), info.getId(), info.getPasswordChars(), info.getEmail(), info.getFbBizToken(),
                info.getRefreshToken(), info.getTicket());
        this.proxiedLoginType = proxiedLoginType;
    }

    public NXToyLoginType getProxiedLoginType() {
        return proxiedLoginType;
    }
}
