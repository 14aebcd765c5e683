/*
 * Requests the game's information for plate display: a POST to the game info path with common
 * encryption in both directions and the session credential. The body is an empty map, so nothing
 * in it selects what is returned, and the answer is read as NXToyGameInfoResult.
 */
package kr.co.callalin.npaccount.plate.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.plate.result.NXToyGameInfoResult;

/** The game's information (rating and the like), shown from a plate. */
public class NXToyGetGameInfoRequest extends NXToyBoltRequest {

    public NXToyGetGameInfoRequest() {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getGameInfo.nx");
        super.setResultClass(NXToyGameInfoResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        setMessageBody(bodyArgs);
    }
}
