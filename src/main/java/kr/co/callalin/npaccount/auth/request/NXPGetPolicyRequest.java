/*
 * Fetches the version-1 policies of one kind for the signed-in user, using NPSN encryption both
 * ways and parsing the answer into the policy result. The kind is the only field in the body.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;

/** The policies (version 1) of a kind ("terms"), with their terms and whether the user agreed. */
public class NXPGetPolicyRequest extends NXToyBoltRequest {

    public NXPGetPolicyRequest(String type) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getPolicy.nx");
        super.setResultClass(NXToyPolicyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The type string is sent as the caller gives it, with no check here.
        bodyArgs.put("type", type);
        setMessageBody(bodyArgs);
    }
}
