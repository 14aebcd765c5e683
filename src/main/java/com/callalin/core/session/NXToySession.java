/*
 * Extends the base session model with the user id and the account serial. The manager saves it as
 * JSON, so its fields round-trip through NXJsonUtil.
 */
package com.callalin.core.session;

/**
 * The signed-in user as the session manager keeps it: the base session plus the platform user id
 * (guid) and the platform serial of the account.
 */
public class NXToySession extends com.callalin.core.session.model.NXToySession {

    private String userId;
    private long nexonSn;
    /** Set for accounts of the Japanese platform and of Arena, whose serials stand in for the platform one. */
    public NJUserInfo njUserInfo;
    public ArenaUserInfo arenaUserInfo;

    public static class NJUserInfo {
        public long memberSN;
    }

    public static class ArenaUserInfo {
        public long globalUserNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getNexonSn() {
        return nexonSn;
    }

    public void setNexonSn(long nexonSn) {
        this.nexonSn = nexonSn;
    }

    /** The member serial that signs this account in again without a password. */
    public String getMemberSNForAutoSignIn() {
        // A positive serial wins; 0 or a negative one falls back to the external auth id. For
        // example, serial 0 gives getExternalAuthId(), and 123 gives "123".
        return nexonSn > 0 ? String.valueOf(nexonSn) : getExternalAuthId();
    }
}
