/*
 * POSTs the stamp id and consume type to /billing/consume and reads an NXToyConsumeResult, whose
 * stamp_token the game delivers with.
 */
package com.callalin.platform.store.billing.request;

import com.callalin.platform.store.billing.result.NXToyConsumeResult;

import java.util.HashMap;
import java.util.Map;

/** Consumes the paid order's stamp (normal), or asks again for its token (restore). */
public class NXToyConsumeRequest extends NXToyBillingRequest {

    public NXToyConsumeRequest(String stampId, String consumeType) {
        super("consume", body(stampId, consumeType), NXToyConsumeResult.class);
    }

    private static Map<String, Object> body(String stampId, String consumeType) {
        Map<String, Object> body = new HashMap<>();
        body.put("stamp_id", stampId);
        // Order passes the restore type for an order the server consumed but did not deliver.
        body.put("consume_type", consumeType);
        return body;
    }
}
