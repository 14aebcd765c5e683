/*
 * Immutable holder of the identity that a Bolt request puts in its headers; the two-argument
 * constructor fills the npsn from the current session.
 */
package com.callalin.core.requestpostman.request;

import com.callalin.core.session.NXToySessionManager;

/** Who a request is made for: the user's guid, token and npsn. */
public class NXPAuthRequestCredential {

    private final String guid;
    private final String npToken;
    private final long npsn;

    public NXPAuthRequestCredential(String guid, String npToken, long npsn) {
        this.guid = guid;
        this.npToken = npToken;
        this.npsn = npsn;
    }

    /** A renewed token for the same user: the npsn is the signed-in one. */
    public NXPAuthRequestCredential(String guid, String npToken) {
        // Reads the session at construction time, so the npsn belongs to whoever is signed in at
        // that moment. With nobody signed in, it is the empty session's npsn.
        this(guid, npToken, NXToySessionManager.getInstance().getSession().getNpsn());
    }

    public String getGuid() {
        return guid;
    }

    public String getNpToken() {
        return npToken;
    }

    public long getNpsn() {
        return npsn;
    }
}
