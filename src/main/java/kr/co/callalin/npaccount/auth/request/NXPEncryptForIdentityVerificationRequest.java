/*
 * Asks the server for the data the identity verification page needs. The request carries nothing
 * of its own: the signed-in session's credential says who the user is, both directions use NPSN
 * encryption, and the answer is parsed into the identity verification response class.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPEncryptForIdentityVerificationResponse;

/** A web token and state for the identity verification page, issued to the signed-in user. */
public class NXPEncryptForIdentityVerificationRequest extends NXToyBoltRequest {

    public NXPEncryptForIdentityVerificationRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/encryptForIdentityVerification.nx");
        super.setResultClass(NXPEncryptForIdentityVerificationResponse.class);
        // An empty map is set as the body, since every field the server needs comes from the
        // credential.
        setMessageBody(new HashMap<String, Object>());
    }
}
