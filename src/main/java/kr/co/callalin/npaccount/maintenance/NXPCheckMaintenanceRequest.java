/*
 * Builds the maintenance check call on the V2 request base: a POST with common encryption in both
 * directions, the session's auth credential, and a body with just the game server code. The
 * endpoint name comes from getEndPoint rather than from a path.
 */
package kr.co.callalin.npaccount.maintenance;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltV2Request;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

/** Asks whether the service, or the game server of the code, is under maintenance now. */
public class NXPCheckMaintenanceRequest extends NXToyBoltV2Request {

    public NXPCheckMaintenanceRequest(String gameServerCode) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        super.setResultClass(NXPCheckMaintenanceResult.class);

        HashMap<String, Object> messageBody = new HashMap<>();
        // A null code becomes "", so the key is always sent; e.g. null gives {"gameServerCode":
        // ""}.
        messageBody.put("gameServerCode", gameServerCode == null ? "" : gameServerCode);
        super.setMessageBody(messageBody);
    }

    @Override
    protected String getEndPoint() {
        return "checkMaintenance";
    }
}
