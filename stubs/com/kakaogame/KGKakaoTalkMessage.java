// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. The player's message setting.
package com.kakaogame;

import android.app.Activity;

public class KGKakaoTalkMessage {

    /**
     * Shows no settings screen, unlike the Kakao SDK; answers at once.
     */
    public static void showAllowMessageSettingView(Activity activity, KGResult.KGResultCallback<Boolean> callback) {
        KGLocalPlayer player = KGLocalPlayer.getCurrentPlayer();
        callback.onResult(player == null ? KGResult.<Boolean>failure(-401, "Not signed in.")
                : KGResult.success(((KGKakaoProfile) player.getIdpProfile()).isAllowedMessage()));
    }
}
