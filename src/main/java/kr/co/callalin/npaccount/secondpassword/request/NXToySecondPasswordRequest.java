/*
 * Builds one authenticated POST to /sdk/secondPassword.nx whose body names the operation and
 * carries the e-mail and password. It tells the postman to parse the reply as
 * NXToySecondPasswordInfoResult.
 */
package kr.co.callalin.npaccount.secondpassword.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.secondpassword.result.NXToySecondPasswordInfoResult;

/**
 * One operation on the signed-in user's second password (info, register, verify, set, reset,
 * unregister, sendRegisteredEmail), with its e-mail and password where it takes them; the server
 * answers with the second password as it then stands.
 */
public class NXToySecondPasswordRequest extends NXToyBoltRequest {

    public NXToySecondPasswordRequest(String operation, String emailId, String password) {
        // The credential is taken from the current session when the request is constructed, and
        // both crypto types are NPSN.
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/secondPassword.nx");
        super.setResultClass(NXToySecondPasswordInfoResult.class);

        // All three keys are always put in the map, even when emailId or password is null.
        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("operation", operation);
        bodyArgs.put("emailId", emailId);
        bodyArgs.put("password", password);
        setMessageBody(bodyArgs);
    }
}
