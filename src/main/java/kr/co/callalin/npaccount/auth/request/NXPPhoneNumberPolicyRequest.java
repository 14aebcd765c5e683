/*
 * Builds the phone number collection call, the twin of the e-mail one: session credential, NPSN
 * encryption both ways, POST to the phone number policy path, and a body of the method word and
 * the number. The method string the caller passes decides between put and delete.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyPhoneNumberPolicyResult;

/** Starts (put) or stops (delete) the collection of the phone number. */
public class NXPPhoneNumberPolicyRequest extends NXToyBoltRequest {

    public NXPPhoneNumberPolicyRequest(String method, String phone) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/phoneNumberPolicy.nx");
        super.setResultClass(NXToyPhoneNumberPolicyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("method", method);
        // The number goes in under the key phone exactly as passed, with no formatting here.
        bodyArgs.put("phone", phone);
        setMessageBody(bodyArgs);
    }
}
