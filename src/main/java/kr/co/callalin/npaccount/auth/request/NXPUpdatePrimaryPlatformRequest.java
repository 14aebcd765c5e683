/*
 * Switches which linked platform account is primary. Unlike the other requests here, it takes its
 * credential from the caller instead of the session manager, so the caller decides which user it
 * runs as. The body pairs the linking token with the platform type and that platform's user ID,
 * and the answer is a plain result.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;

/** Makes one of the user's linked platform accounts the primary one (ppToken: the linking's token). */
public class NXPUpdatePrimaryPlatformRequest extends NXToyBoltRequest {

    public NXPUpdatePrimaryPlatformRequest(NXPAuthRequestCredential credential, String ppToken, String platformType, String platformUserID) {
        super(credential, NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/updatePrimaryPlatform.nx");
        super.setResultClass(NXToyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("ppToken", ppToken);
        bodyArgs.put("platformType", platformType);
        bodyArgs.put("platformUserID", platformUserID);
        setMessageBody(bodyArgs);
    }
}
