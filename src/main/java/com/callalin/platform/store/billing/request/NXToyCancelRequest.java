/*
 * POSTs to /billing/cancel a body of the stamp id, a reason code and the reason text, and reads
 * back a plain NXToyResult.
 */
package com.callalin.platform.store.billing.request;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

/** Cancels an order that was not paid. */
public class NXToyCancelRequest extends NXToyBillingRequest {

    public NXToyCancelRequest(String stampId, String reasonCode, String reason) {
        super("cancel", body(stampId, reasonCode, reason), NXToyResult.class);
    }

    private static Map<String, Object> body(String stampId, String reasonCode, String reason) {
        // A HashMap accepts null values, so a null argument goes into the body as null.
        Map<String, Object> body = new HashMap<>();
        body.put("stamp_id", stampId);
        body.put("reason_code", reasonCode);
        body.put("reason", reason);
        return body;
    }
}
