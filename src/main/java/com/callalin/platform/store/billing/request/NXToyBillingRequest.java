/*
 * Base of the billing calls: each subclass names its call and builds its body, and this
 * constructor sets the rest, which is the signed-in user's credential, no crypto either way, POST,
 * and the path /billing/ plus the call.
 */
package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import java.util.Map;

/** A call to the billing server for the signed-in user: a JSON body POSTed to /billing/. */
abstract class NXToyBillingRequest extends NXToyBoltRequest {

    NXToyBillingRequest(String call, Map<String, Object> body, Class<? extends NXToyResult> resultClass) {
        // The credential is read when the request is built, so a later sign-in doesn't change it.
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.NONE, NXToyCryptoType.NONE);
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/billing/" + call);
        setResultClass(resultClass);
        setMessageBody(body);
    }
}
