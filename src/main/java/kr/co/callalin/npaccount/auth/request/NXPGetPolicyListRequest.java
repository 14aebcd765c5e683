/*
 * Fetches the user's version-2 policy list in one call, identified only by the session's auth
 * credential. It uses NPSN encryption both ways and parses the answer into the policy-list result.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyGetPolicyListResult;

/** The user's collection policies (version 2): phone number, e-mail, ad and night push. */
public class NXPGetPolicyListRequest extends NXToyBoltRequest {

    public NXPGetPolicyListRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getPolicyList.nx");
        super.setResultClass(NXToyGetPolicyListResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The body is an empty map, so the list depends on no argument.
        setMessageBody(bodyArgs);
    }
}
