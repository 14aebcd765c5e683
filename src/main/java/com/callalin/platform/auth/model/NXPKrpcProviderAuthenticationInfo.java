/*
 * Copies every field of an existing NXPProviderAuthenticationInfo into the parent through its
 * getters, then adds three fields of its own. These are boxed types and may therefore be null. The
 * info passed in must not be null, because the constructor calls its getters. Nothing here changes
 * a field after construction.
 */
package com.callalin.platform.auth.model;

/** A Korean PC account checked by its one-time password: the provider's type, the OTP's token and member serial. */
public class NXPKrpcProviderAuthenticationInfo extends NXPProviderAuthenticationInfo {
    private final Integer providerType;
    private final String otpToken;
    private final Long memberSN;

    public NXPKrpcProviderAuthenticationInfo(Integer providerType, NXPProviderAuthenticationInfo info, String otpToken, Long memberSN) {
        super(info.getLoginType(), info.getId(), info.getPasswordChars(), info.getEmail(), info.getFbBizToken(),
                info.getRefreshToken(), info.getTicket());
        this.providerType = providerType;
        this.otpToken = otpToken;
        this.memberSN = memberSN;
    }

    public Integer getProviderType() {
        return providerType;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public Long getMemberSN() {
        return memberSN;
    }
}
