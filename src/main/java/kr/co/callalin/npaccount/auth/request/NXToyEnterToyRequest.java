/*
 * Opens the SDK for the app with the session manager's credential and COMMON encryption both ways.
 * The body only names the operating system, and the answer is parsed into the initial-info result.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import kr.co.callalin.npaccount.auth.result.NXPToyInitialInfoResult;
/** Opens the SDK for this app and device; the answer reports a running service maintenance. */
public class NXToyEnterToyRequest extends NXToyBoltRequest {

    public NXToyEnterToyRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/enterToy.nx");
        super.setResultClass(NXPToyInitialInfoResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The OS value is the fixed string android; no device details are added here.
        bodyArgs.put("os", "android");
        setMessageBody(bodyArgs);
    }
}
