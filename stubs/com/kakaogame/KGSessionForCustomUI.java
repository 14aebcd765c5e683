// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. Sign-in and sign-out without the SDK's own screens.
package com.kakaogame;

import android.app.Activity;

public class KGSessionForCustomUI {

    public static void loginKakao(Activity activity, KGKakaoAuthType authType, KGResult.KGResultCallback<Void> callback) {
        callback.onResult(KGSession.login());
    }

    public static void logout(Activity activity, KGResult.KGResultCallback<Void> callback) {
        KGSession.logout();
        callback.onResult(KGResult.success(null));
    }
}
