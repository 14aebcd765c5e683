// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. Invites go to friends only; the stand-in
// account has none, so no receiver is found.
package com.kakaogame;

import android.app.Activity;

import java.util.Map;

public class KGKakaoPicker {

    public static void sendSingleInviteMessage(Activity activity, boolean showPopup, String receiverUuid, Map<String, String> templateArgs,
                                               KGResult.KGResultCallback<KGKakaoProfile> callback) {
        callback.onResult(KGResult.failure(404, "No friend with uuid " + receiverUuid + "."));
    }
}
