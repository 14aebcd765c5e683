/*
 * Builds the POST request that reads the signed-in user's push policies. It uses NPSN as both
 * crypto types and sends an empty body. The answer is parsed into NXToyGetPushPolicyResult, whose
 * policies field holds the same NPPushPolicies type that NXToySetPushPolicyRequest writes.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
/** The signed-in user's push policies. */
public class NXToyGetPushPolicyRequest extends NXToyBoltRequest {

    public NXToyGetPushPolicyRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getPushPolicy.nx");
        super.setResultClass(NXToyGetPushPolicyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();

        setMessageBody(bodyArgs);
    }
}
