/*
 * Gets the encrypted data for the real-name check page for a session the caller passes, rather
 * than the session manager's current one. It builds its own credential from that session's token
 * and npsn, encrypts both ways with NPSN and sends an empty body, so the session alone says who
 * the user is.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.model.NXToySession;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyNXKEncryptResult;

/** The encrypted data with which the platform real-name check page knows the session's user. */
public class NXToyEncryptForNXKRealNameAuthenticationRequest extends NXToyBoltRequest {

    public NXToyEncryptForNXKRealNameAuthenticationRequest(NXToySession session) {
        // The session must be non-null. Its token and npsn are read once here, so later changes to
        // that session do not reach this request.
        super(new NXPAuthRequestCredential("", session.getNptoken(), session.getNpsn()), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/encryptForNXKRealNameAuthentication.nx");
        super.setResultClass(NXToyNXKEncryptResult.class);
        setMessageBody(new HashMap<String, Object>());
    }
}
