/*
 * Builds the POST request asking whether an account has a second factor, and which one. COMMON is
 * passed as both crypto types and the answer is parsed into NXToyGetUserSecurityInfoResult. The
 * body carries three fields under server-side key names.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyGetUserSecurityInfoResult;

/** Whether the account of a provider sign-in (or of a member serial, for an automatic sign-in) has a second factor, and which. */
public class NXToyGetUserSecurityInfoRequest extends NXToyBoltRequest {

    public NXToyGetUserSecurityInfoRequest(int loginType, String memberId, String authIdentifier) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getUserSecurityInfo.nx");
        super.setResultClass(NXToyGetUserSecurityInfoResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The keys differ from the parameter names: loginType goes as memType, memberId as memID
        // and authIdentifier as clientIdentifier. The int is boxed into the map, so memType is
        // never null, while the two strings may be.
        bodyArgs.put("memType", loginType);
        bodyArgs.put("memID", memberId);
        bodyArgs.put("clientIdentifier", authIdentifier);
        setMessageBody(bodyArgs);
    }
}
