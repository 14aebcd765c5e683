// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. The signed-in player, null when none is.
package com.kakaogame;

public class KGLocalPlayer extends KGPlayer {

    static KGLocalPlayer current;

    private final String memberKey;

    KGLocalPlayer(String playerId, String memberKey) {
        super(playerId, memberKey);
        this.memberKey = memberKey;
    }

    public static KGLocalPlayer getCurrentPlayer() {
        return current;
    }

    public String getMemberKey() {
        return memberKey;
    }
}
