/*
 * Builds the POST request that asks the server which promotion, if any, runs under a given code.
 * The constructor does all the work: it takes the session's auth credential, passes COMMON as both
 * crypto types, sets the endpoint path and NXToyPromotionResult as the class to parse into, then
 * sets the body.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import kr.co.callalin.npaccount.auth.result.NXToyPromotionResult;
/** The promotion the platform runs under a code, if one runs now. */
public class NXToyGetPromotionRequest extends NXToyBoltRequest {

    public NXToyGetPromotionRequest(String promotionCode) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getPromotion.nx");
        super.setResultClass(NXToyPromotionResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The code is the body's only field and goes in unchanged; a null code is stored as a null
        // value, which HashMap allows.
        bodyArgs.put("promotionCode", promotionCode);
        setMessageBody(bodyArgs);
    }
}
