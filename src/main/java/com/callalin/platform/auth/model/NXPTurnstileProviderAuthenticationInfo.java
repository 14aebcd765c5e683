/*
 * Carries an account's sign-in info again after the human check, with that check's token and
 * action; the constructor takes every field of the earlier info over unchanged.
 */
package com.callalin.platform.auth.model;

/** An account's info retried after the human check, with the check's token. */
public class NXPTurnstileProviderAuthenticationInfo extends NXPProviderAuthenticationInfo {
    private final String turnstileToken;
    private final String action;

    public NXPTurnstileProviderAuthenticationInfo(NXPProviderAuthenticationInfo info, String turnstileToken, String action) {
        // Every field but the two new ones comes from the earlier info, so the retry holds the
        // same credentials as the first try.
        super(info.getLoginType(), info.getId(), info.getPasswordChars(), info.getEmail(), info.getFbBizToken(),
                info.getRefreshToken(), info.getTicket());
        this.turnstileToken = turnstileToken;
        this.action = action;
    }

    public String getTurnstileToken() {
        return turnstileToken;
    }

    public String getAction() {
        return action;
    }
}
