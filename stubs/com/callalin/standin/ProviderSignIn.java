package com.callalin.standin;

import com.callalin.core.preference.NXToyCommonPreferenceController;

import java.util.UUID;

/**
 * STAND-IN for the providers' sign-in SDKs (Google, Facebook, Naver, Apple, ...), which are not
 * rebuilt. It signs in the device's own account at the provider at once, with no screen: the
 * account id is stable per provider and device, the token fresh on every sign-in. The platform
 * stand-in (PlatformServer) takes such an account as the provider's word.
 */
public class ProviderSignIn {

    public static class Account {
        public final String userId;
        public final String token;

        Account(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }
    }

    public static Account signIn(int loginType) {
        String deviceId = NXToyCommonPreferenceController.getInstance().getUUID();
        // The token here is only a random UUID, where a real provider issues a token that it can
        // check.
        return new Account("provider" + loginType + "-" + deviceId, UUID.randomUUID().toString());
    }
}
