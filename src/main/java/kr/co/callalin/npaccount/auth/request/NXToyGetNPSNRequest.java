/*
 * Looks up the platform user behind a provider account's credentials. It carries the session
 * manager's credential with COMMON encryption both ways, and sends the member ID, password and
 * login type under the short keys memID, memPW and memType; the answer is parsed into the npsn
 * result.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyNpsnResult;

/** The platform user (npsn) that a provider account's ID and password belong to, without signing in. */
public class NXToyGetNPSNRequest extends NXToyBoltRequest {

    public NXToyGetNPSNRequest(String memberId, String password, int loginType) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getNPSN.nx");
        super.setResultClass(NXToyNpsnResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("memID", memberId);
        bodyArgs.put("memPW", password);
        // The login type goes in as an int, the same kind of value the security-info request takes
        // from a provider sign-in.
        bodyArgs.put("memType", loginType);
        setMessageBody(bodyArgs);
    }
}
