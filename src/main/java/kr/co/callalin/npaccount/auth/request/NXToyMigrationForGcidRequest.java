/*
 * Builds the POST request that moves a sign-in onto the account that issued a migration token. The
 * body holds the token (mgToken) and the gcId. NPSN is passed as both crypto types. The answer,
 * parsed into NXToyMigrationForGcidResult, carries the target npsn and a new npToken.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.auth.result.NXToyMigrationForGcidResult;

/** Moves this device's Game Center sign-in to the account that made the code. */
public class NXToyMigrationForGcidRequest extends NXToyBoltRequest {

    public NXToyMigrationForGcidRequest(String mgToken, String gcId) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NPSN, NXToyCryptoType.NPSN);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/migrationForGcid.nx");
        super.setResultClass(NXToyMigrationForGcidResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The mgToken is the one the code-issuing side got from NXToyCreateMGTokenForGcidResult;
        // NXToyValidateMGTokenRequest can check it before this call.
        bodyArgs.put("mgToken", mgToken);
        bodyArgs.put("gcId", gcId);
        setMessageBody(bodyArgs);
    }
}
