/*
 * Public fields in the reply's snake_case; product_id holds a list despite its singular name.
 */
package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

/** The token that the game delivers the order's item with, and the order's products. */
public class NXToyConsumeResult extends NXToyResult {
    public String stamp_token;
    public List<String> product_id;
}
