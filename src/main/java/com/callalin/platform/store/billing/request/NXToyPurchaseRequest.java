/*
 * POSTs the stamp id and the vendor's receipt to /billing/purchase and reads the stamp id back in
 * an NXToyPurchaseResult.
 */
package com.callalin.platform.store.billing.request;

import com.callalin.platform.store.billing.result.NXToyPurchaseResult;

import java.util.HashMap;
import java.util.Map;

/** Hands the vendor's receipt of the order's payment to the server. */
public class NXToyPurchaseRequest extends NXToyBillingRequest {

    public NXToyPurchaseRequest(String stampId, String receipt) {
        super("purchase", body(stampId, receipt), NXToyPurchaseResult.class);
    }

    private static Map<String, Object> body(String stampId, String receipt) {
        Map<String, Object> body = new HashMap<>();
        // Both values go as the strings given, with no check that either is set.
        body.put("stamp_id", stampId);
        body.put("receipt", receipt);
        return body;
    }
}
