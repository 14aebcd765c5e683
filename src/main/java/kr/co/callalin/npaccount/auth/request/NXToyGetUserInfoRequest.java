/*
 * Builds the POST request that fetches the signed-in user's account data. It uses NPSN as both
 * crypto types and an empty body. The answer is parsed into ToyUserInfoResult rather than a result
 * type from this package.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import kr.co.callalin.npaccount.auth.result.internal.ToyUserInfoResult;
/** The signed-in user as the platform knows it. */
public class NXToyGetUserInfoRequest extends NXToyBoltRequest {

    public NXToyGetUserInfoRequest() {
        // NPSN here marks a call made for the user who is already signed in, the same choice the
        // push-policy, sign-out and migration requests make.
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getUserInfo.nx");
        super.setResultClass(ToyUserInfoResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();

        setMessageBody(bodyArgs);
    }
}
