/*
 * Purchase reply: only the stamp id, a public field that is null until set.
 */
package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

public class NXToyPurchaseResult extends NXToyResult {
    public String stamp_id;
}
