// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. The session: the device's own Kakao
// account, signed in at once with no screen (the id stable per device, the token fresh on each
// sign-in, as ProviderSignIn does for the other providers).
package com.kakaogame;

import android.app.Activity;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.standin.ProviderSignIn;

public class KGSession {

    private static boolean started;
    private static String accessToken;

    public static void start(Activity activity, KGResult.KGResultCallback<Void> callback) {
        started = true;
        callback.onResult(KGResult.success(null));
    }

    public static boolean isLoggedIn() {
        return KGLocalPlayer.getCurrentPlayer() != null;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    static KGResult<Void> login() {
        if (!started) {
            return KGResult.failure(3002, "The SDK is not started.");
        }
        ProviderSignIn.Account account = ProviderSignIn.signIn(NXToyLoginType.LoginTypeKakao.getValue());
        accessToken = account.token;
        KGLocalPlayer.current = new KGLocalPlayer(account.userId, "mk-" + Integer.toHexString(account.userId.hashCode()));
        return KGResult.success(null);
    }

    static void logout() {
        accessToken = null;
        KGLocalPlayer.current = null;
    }
}
