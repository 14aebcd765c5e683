/*
 * POSTs only the user id to /billing/restore and reads the undelivered stamps back as an
 * NXToyRestoreResult.
 */
package com.callalin.platform.store.billing.request;

import com.callalin.platform.store.billing.result.NXToyRestoreResult;

import java.util.HashMap;
import java.util.Map;

/** Lists the user's paid orders whose items are not delivered yet. */
public class NXToyRestoreRequest extends NXToyBillingRequest {

    public NXToyRestoreRequest(String userId) {
        super("restore", body(userId), NXToyRestoreResult.class);
    }

    private static Map<String, Object> body(String userId) {
        Map<String, Object> body = new HashMap<>();
        // The user id is the whole body; the credential comes from the base class.
        body.put("user_id", userId);
        return body;
    }
}
