/*
 * Asks again for the second factor's state. Unlike the policy requests, it encrypts both ways with
 * the COMMON crypto type, though it still carries the session's auth credential. The body names
 * the client by its auth identifier, the device by its identifier, and the security ID and numeric
 * state the caller holds.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPGetUserSecurityInfoLookupResponse;

/** The second factor's state again, after the security page closed without a token. */
public class NXPGetUserSecurityInfoLookupRequest extends NXToyBoltRequest {

    public NXPGetUserSecurityInfoLookupRequest(String authIdentifier, String deviceIdentifier, String securityId, int securityState) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getUserSecurityInfoLookup.nx");
        super.setResultClass(NXPGetUserSecurityInfoLookupResponse.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The auth identifier is sent under the key clientIdentifier, the same key the device
        // registration request uses for it.
        bodyArgs.put("clientIdentifier", authIdentifier);
        bodyArgs.put("deviceIdentifier", deviceIdentifier);
        bodyArgs.put("securityId", securityId);
        bodyArgs.put("securityState", securityState);
        setMessageBody(bodyArgs);
    }
}
