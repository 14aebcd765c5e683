/*
 * A product id paired with its store details when the store sells it; the second constructor keeps
 * ids the store didn't return.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.billing.vendor.google.util.SkuDetails;

/** A product that was asked for: its store details, or only its id when the store doesn't sell it. */
public class Product {
    public final String productId;
    /** Null when the store doesn't sell the product. */
    public final SkuDetails details;

    Product(SkuDetails details) {
        // The id is read from the details, so null details throw NullPointerException here.
        this.productId = details.getSku();
        this.details = details;
    }

    Product(String productId) {
        this.productId = productId;
        this.details = null;
    }

    @Override
    public String toString() {
        return "{productId:" + productId + ", details:" + details + "}";
    }
}
