/*
 * Builds the POST request for the list of terms to agree to at one place. The caller's type string
 * is the body's only field, and COMMON is passed as both crypto types. The answer is parsed into
 * NXToyTermsListResult, which holds the terms in the order they are shown.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyTermsListResult;

/** The terms the user is asked to agree to where the type ("app", "baseplate") shows them. */
public class NXToyGetTermsListRequest extends NXToyBoltRequest {

    public NXToyGetTermsListRequest(String type) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getTermsList.nx");
        super.setResultClass(NXToyTermsListResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The type is passed through unchecked, so any string the caller gives reaches the server
        // as it is.
        bodyArgs.put("type", type);
        setMessageBody(bodyArgs);
    }
}
