// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. Guild chat: the signed-in player agrees
// and the chat tab opens; without a player both fail.
package com.kakaogame;

import android.app.Activity;

public class KGKakaoGuildChat {

    public static void showGuildChatAgreementView(Activity activity, KGResult.KGResultCallback<Boolean> callback) {
        callback.onResult(KGSession.isLoggedIn() ? KGResult.success(true) : KGResult.<Boolean>failure(-401, "Not signed in."));
    }

    public static void openKakaoTalkChattingTab(Activity activity, KGResult.KGResultCallback<Void> callback) {
        callback.onResult(KGSession.isLoggedIn() ? KGResult.success(null) : KGResult.<Void>failure(-401, "Not signed in."));
    }
}
