/*
 * Builds the POST sign-in request that returns an NXToyLoginResult. The constructor takes the
 * session's auth credential, passes COMMON as both crypto types and sets the path. It then puts
 * seven fields into the body: the npsn, the member id and password, two device ids, the provider
 * type as an int, and the optional sub-body.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;
/** Signs a provider account in (memType) and gets the platform token; npsn is a guest's own npsn to carry over, else "0". */
public class NXToySignInRequest extends NXToyBoltRequest {

    public NXToySignInRequest(String npsn, String memberId, String password, String uuid, String uuid2, int loginType, NXToySignInRequestOptionalBody optional) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/signIn.nx");
        super.setResultClass(NXToyLoginResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The npsn goes in as a string; per the class comment, a caller without a guest npsn to
        // carry over passes "0".
        bodyArgs.put("npsn", npsn);
        bodyArgs.put("memID", memberId);
        // The password is put into the body as given; the map holds it in memory until the request
        // is sent.
        bodyArgs.put("memPW", password);
        bodyArgs.put("uuid", uuid);
        bodyArgs.put("uuid2", uuid2);
        bodyArgs.put("memType", loginType);
        // The optional object is nested whole under one key, carrying the public fields of
        // NXToySignInRequestOptionalBody; a null here is stored as a null value.
        bodyArgs.put("optional", optional);
        setMessageBody(bodyArgs);
    }
}
