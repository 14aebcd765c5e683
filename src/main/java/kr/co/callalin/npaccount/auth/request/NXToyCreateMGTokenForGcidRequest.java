/*
 * Asks for a one-time code for the signed-in account. Nothing but the session's auth credential
 * identifies the account: the body is an empty map, both directions use NPSN encryption, and the
 * code comes back in the MG-token result class.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyCreateMGTokenForGcidResult;

/** A one-time code (MG token) that links another device's Game Center sign-in to this account. */
public class NXToyCreateMGTokenForGcidRequest extends NXToyBoltRequest {

    public NXToyCreateMGTokenForGcidRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/createMGTokenForGcid.nx");
        super.setResultClass(NXToyCreateMGTokenForGcidResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        setMessageBody(bodyArgs);
    }
}
