/*
 * Builds the POST request that stores the signed-in user's push policies. The whole NPPushPolicies
 * object is put into the body under one key. NPSN is passed as both crypto types. The result class
 * is the base NXToyResult, so nothing beyond that class's own fields is parsed from the answer.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import com.callalin.core.requestpostman.result.NXToyResult;
import kr.co.callalin.npaccount.push.NPPushPolicies;
/** Stores the signed-in user's push policies. */
public class NXToySetPushPolicyRequest extends NXToyBoltRequest {

    public NXToySetPushPolicyRequest(NPPushPolicies policies) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/setPushPolicy.nx");
        super.setResultClass(NXToyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The policies object is put into the map by reference, so changing it before the request
        // is sent changes what goes out.
        bodyArgs.put("policies", policies);
        setMessageBody(bodyArgs);
    }
}
