/*
 * Immutable product as the store sells it: its id, its price in millionths of the currency unit,
 * and the currency code.
 */
package com.callalin.platform.store.billing.vendor.google.util;

/** A product as the store sells it. */
public class SkuDetails {
    private final String sku;
    /**
     * In micros: a price of 1.99 is held as 1990000.
     */
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    public SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        // Prints the price as the raw micros value, not formatted.
        return "{sku:" + sku + ", priceAmountMicros:" + priceAmountMicros + ", priceCurrencyCode:" + priceCurrencyCode + "}";
    }
}
