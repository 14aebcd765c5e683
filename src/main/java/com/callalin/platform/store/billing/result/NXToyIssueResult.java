/*
 * Public fields with no default, so each is null until set.
 */
package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The issued stamp and the payload that goes with the vendor's purchase. */
public class NXToyIssueResult extends NXToyResult {
    public String stamp_id;
    public String payload;
}
