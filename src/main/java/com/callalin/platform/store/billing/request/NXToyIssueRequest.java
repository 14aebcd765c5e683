/*
 * POSTs a new order's user, product, client and issue type to /billing/issue, with the three JSON
 * objects as text, and reads the stamp id and payload from an NXToyIssueResult.
 */
package com.callalin.platform.store.billing.request;

import com.callalin.platform.store.billing.result.NXToyIssueResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Issues the stamp of a new order; the JSON values go as text. */
public class NXToyIssueRequest extends NXToyBillingRequest {

    public NXToyIssueRequest(String userId, String productId, String clientId, JSONObject meta,
                             JSONObject servicePayload, JSONObject stampParameters, String issueType) {
        super("issue", body(userId, productId, clientId, meta, servicePayload, stampParameters, issueType), NXToyIssueResult.class);
    }

    private static Map<String, Object> body(String userId, String productId, String clientId, JSONObject meta,
                                            JSONObject servicePayload, JSONObject stampParameters, String issueType) {
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        body.put("product_id", productId);
        body.put("client_id", clientId);
        // String.valueOf gives an object's toString, so meta {"a":1} goes as the text {"a":1}, and
        // a null object goes as the four-letter text null rather than as a missing field.
        body.put("meta", String.valueOf(meta));
        body.put("service_payload", String.valueOf(servicePayload));
        body.put("stamp_parameters", String.valueOf(stampParameters));
        body.put("issue_type", issueType);
        return body;
    }
}
