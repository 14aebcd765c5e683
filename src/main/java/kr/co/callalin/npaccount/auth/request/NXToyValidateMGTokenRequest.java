/*
 * Builds the POST request that checks whether a migration token from another device is still
 * valid. The token is the body's only field and NPSN is passed as both crypto types. The result
 * class is the base NXToyResult, so the caller learns the outcome from that class's fields alone.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Whether a code from another device is still good. */
public class NXToyValidateMGTokenRequest extends NXToyBoltRequest {

    public NXToyValidateMGTokenRequest(String mgToken) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/validateMGToken.nx");
        super.setResultClass(NXToyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("mgToken", mgToken);
        setMessageBody(bodyArgs);
    }
}
