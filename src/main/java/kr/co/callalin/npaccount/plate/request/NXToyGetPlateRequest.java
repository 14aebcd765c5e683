/*
 * Requests one plate by id: a POST with common encryption in both directions, the session
 * credential and a body of just {"plateId": id}. The answer is parsed into NXToyPlateResult, whose
 * result is an NXToyBasePlate of title, group and items.
 */
package kr.co.callalin.npaccount.plate.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import kr.co.callalin.npaccount.plate.result.NXToyPlateResult;

/** A plate: its title and group, and its items with their codes and meta. */
public class NXToyGetPlateRequest extends NXToyBoltRequest {

    public NXToyGetPlateRequest(int plateId) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getPlate.nx");
        super.setResultClass(NXToyPlateResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("plateId", plateId);
        setMessageBody(bodyArgs);
    }
}
