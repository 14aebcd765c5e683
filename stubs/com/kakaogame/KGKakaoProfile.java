// STAND-IN for the Kakao game SDK (com.kakaogame, not served; Kakao sign-in is a service that is not
// rebuilt): the members NXPKakao calls. A player's Kakao profile: a nickname from
// the player id, no pictures, messages allowed, no invites or group messages left.
package com.kakaogame;

public class KGKakaoProfile extends KGIdpProfile {

    private final String playerId;
    private final String memberKey;

    KGKakaoProfile(String playerId, String memberKey) {
        this.playerId = playerId;
        this.memberKey = memberKey;
    }

    public String getNickname() {
        return "kakao " + playerId.substring(Math.max(0, playerId.length() - 6));
    }

    public String getMemberKey() {
        return memberKey;
    }

    public String getUuid() {
        return memberKey;
    }

    public String getProfileImageUrl() {
        return "";
    }

    public String getThumbnailImageUrl() {
        return "";
    }

    public boolean isAllowedMessage() {
        return true;
    }

    public int getRemainingInviteCount() {
        return 0;
    }

    public int getRemainingGroupMessageCount() {
        return 0;
    }
}
