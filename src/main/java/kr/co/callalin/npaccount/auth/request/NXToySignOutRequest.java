/*
 * Builds the POST request that ends the signed-in user's token on the server. It uses NPSN as both
 * crypto types, sends an empty body and parses the answer only as the base NXToyResult.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import com.callalin.core.requestpostman.result.NXToyResult;
/** Ends the token of the signed-in user on the server. */
public class NXToySignOutRequest extends NXToyBoltRequest {

    public NXToySignOutRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/signOut.nx");
        super.setResultClass(NXToyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();

        // The body is set even though it is empty, as every request in this package does.
        setMessageBody(bodyArgs);
    }
}
