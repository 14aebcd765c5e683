// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. A Kakao game player; the stand-in account has no friends.
package com.kakaogame;

import java.util.ArrayList;
import java.util.List;

public class KGPlayer {

    private final String playerId;
    private final KGKakaoProfile profile;

    KGPlayer(String playerId, String memberKey) {
        this.playerId = playerId;
        this.profile = new KGKakaoProfile(playerId, memberKey);
    }

    public String getPlayerId() {
        return playerId;
    }

    public KGIdpProfile getIdpProfile() {
        return profile;
    }

    public static void loadFriendPlayers(KGResult.KGResultCallback<List<KGPlayer>> callback) {
        callback.onResult(KGSession.isLoggedIn() ? KGResult.success(new ArrayList<>()) : KGResult.<List<KGPlayer>>failure(-401, "Not signed in."));
    }
}
