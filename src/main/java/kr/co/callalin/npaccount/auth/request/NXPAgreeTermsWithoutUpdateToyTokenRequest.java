/*
 * Sends the user's term answers with the current session's auth credential, encrypted both ways
 * with the NPSN crypto type, and parses the answer into its own result class. The whole request is
 * set up in the constructor: method, path, result class and body. It shares its body shape with
 * the agree-terms request, which has a different path and result.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import com.callalin.core.session.model.NXToyTerm;
import java.util.List;
import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPAgreeTermsWithoutUpdateToyTokenResult;

/** Stores the user's answers to the terms, keeping the sign-in as it is. */
public class NXPAgreeTermsWithoutUpdateToyTokenRequest extends NXToyBoltRequest {

    public NXPAgreeTermsWithoutUpdateToyTokenRequest(List<NXToyTerm> termsList) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/agreeTermsWithoutUpdateToyToken.nx");
        super.setResultClass(NXPAgreeTermsWithoutUpdateToyTokenResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The list goes into the body as given, under the single key terms.
        bodyArgs.put("terms", termsList);
        setMessageBody(bodyArgs);
    }
}
