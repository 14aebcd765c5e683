/*
 * Builds the POST request for the address the server sees this device at. The constructor takes
 * the session's auth credential, sets the path and NXToyGetPublicIPResult as the class to parse
 * into, and sends an empty body.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import kr.co.callalin.npaccount.auth.result.NXToyGetPublicIPResult;
/** The address the platform sees this device at. */
public class NXToyGetPublicIPRequest extends NXToyBoltRequest {

    public NXToyGetPublicIPRequest() {
        // This is the only request in this package that passes NONE as both crypto types.
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NONE, NXToyCryptoType.NONE);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getPublicIP.nx");
        super.setResultClass(NXToyGetPublicIPResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();

        setMessageBody(bodyArgs);
    }
}
