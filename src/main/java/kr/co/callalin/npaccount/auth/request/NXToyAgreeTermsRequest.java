/*
 * Stores the user's answers to the terms and parses the answer into the agree-term result class.
 * It uses the session's credential, NPSN encryption both ways, and a body holding the list under
 * terms. It matches the without-update variant in all of these; only the path and the result class
 * tell them apart.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import com.callalin.core.session.model.NXToyTerm;
import java.util.List;
import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyAgreeTermResult;

/** Stores the user's answers to the terms; the server hands out a new token. */
public class NXToyAgreeTermsRequest extends NXToyBoltRequest {

    public NXToyAgreeTermsRequest(List<NXToyTerm> termsList) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/agreeTerms.nx");
        super.setResultClass(NXToyAgreeTermResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("terms", termsList);
        setMessageBody(bodyArgs);
    }
}
