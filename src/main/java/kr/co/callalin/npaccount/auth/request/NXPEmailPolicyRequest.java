/*
 * Builds the e-mail collection call: the session's auth credential, NPSN encryption both ways,
 * POST to the e-mail policy path, and a body of the method word and the address. The method string
 * is passed through unchecked, so the caller decides between put and delete.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyEmailPolicyResult;

/** Starts (put) or stops (delete) the collection of the e-mail address. */
public class NXPEmailPolicyRequest extends NXToyBoltRequest {

    public NXPEmailPolicyRequest(String method, String email) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/emailPolicy.nx");
        super.setResultClass(NXToyEmailPolicyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("method", method);
        // The address is put in the body whichever method is chosen.
        bodyArgs.put("email", email);
        setMessageBody(bodyArgs);
    }
}
