/*
 * Trades the token from the security page for one the sign-in can send. Like the other
 * second-factor requests, it encrypts both ways with COMMON while carrying the session's auth
 * credential. The body names the member by serial and the client by its identifier, and holds the
 * page's token; the answer is parsed into its own result class.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXPValidateNexonOtpSecurityInfoResult;

/** Exchanges the security page's token for the token the sign-in sends. */
public class NXPValidateSecurityInfoWithNexonOtpRequest extends NXToyBoltRequest {

    public NXPValidateSecurityInfoWithNexonOtpRequest(long memberSN, String clientIdentifier, String nexonSecurityToken) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/validateSecurityInfoWithNexonOtp.nx");
        super.setResultClass(NXPValidateNexonOtpSecurityInfoResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The serial is a long, boxed into the body as a number.
        bodyArgs.put("memberSN", memberSN);
        bodyArgs.put("clientIdentifier", clientIdentifier);
        bodyArgs.put("nexonSecurityToken", nexonSecurityToken);
        setMessageBody(bodyArgs);
    }
}
