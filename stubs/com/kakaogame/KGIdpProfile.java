// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. The signed-in player's profile at the identity provider.
package com.kakaogame;

public class KGIdpProfile {

    public static void refreshLocalIdpProfile(KGResult.KGResultCallback<Void> callback) {
        callback.onResult(KGSession.isLoggedIn() ? KGResult.success(null) : KGResult.<Void>failure(-401, "Not signed in."));
    }
}
