/*
 * Base for second-API Bolt requests: each subclass names only its end point and inherits the
 * header and body handling.
 */
package com.callalin.core.requestpostman.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;

/** A Bolt request of the second API: its address is the Bolt server's "/v2/" plus its end point. */
public abstract class NXToyBoltV2Request extends NXToyBoltRequest {

    public NXToyBoltV2Request(NXPAuthRequestCredential credential, NXToyCryptoType encryptType, NXToyCryptoType decryptType) {
        super(credential, encryptType, decryptType);
    }

    protected abstract String getEndPoint();

    @Override
    public String getURL() {
        // Recomputed on every call; for example, base B with end point "user" gives B/v2/user. Any
        // path added through addPathToHttpURL lands before "/v2/".
        return super.getURL() + "/v2/" + getEndPoint();
    }
}
