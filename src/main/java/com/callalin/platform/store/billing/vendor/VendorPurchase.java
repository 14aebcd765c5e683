/*
 * Immutable purchase that only its own package can create, from a store purchase; sku is the
 * product id, and the getters return the three strings as given.
 */
package com.callalin.platform.store.billing.vendor;

/** A paid purchase at the vendor: the product, the payload given with it and its receipt. */
public class VendorPurchase {
    private final String sku;
    private final String developerPayload;
    private final String purchaseData;

    VendorPurchase(String sku, String developerPayload, String purchaseData) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.purchaseData = purchaseData;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseData() {
        return purchaseData;
    }
}
