/*
 * Reads or changes the data that a numbered policy collects. It uses the session credential and
 * NPSN encryption both ways, and parses the answer into the validate-policy result. The body holds
 * the policy code and a data map built by the caller.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.Map;
import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyValidatePolicyResult;

/** Reads (get) or changes (put, delete) the data that a policy collects, such as the phone number of policy 2505. */
public class NXPValidatePolicyRequest extends NXToyBoltRequest {

    public NXPValidatePolicyRequest(int code, Map<String, Object> data) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/validatePolicy.nx");
        super.setResultClass(NXToyValidatePolicyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("code", code);
        // The map is nested whole under data, so its keys are whatever the caller put in; nothing
        // is added or checked here.
        bodyArgs.put("data", data);
        setMessageBody(bodyArgs);
    }
}
