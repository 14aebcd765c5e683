/*
 * Store enums: billing plans with the store's product type strings, the kinds of system and
 * vendor, and the status codes an order records in its history.
 */
package com.callalin.platform.ui.store.model

/** How a product is billed. */
enum class NUIBillingPlan(val rawValue: String) {
    Purchase("inapp"),
    Subscription("subs");
}

/** Which billing system runs the orders. */
enum class NUIStoreSystemType {
    Universal,
    Gamania;
}

/** The app store that sells the products. */
enum class NUIVendorType {
    Google;
}

/** How far an order has come; the values are those of the SDK's billing transaction states. */
enum class NUIStoreTransactionStatus(val rawValue: Int) {
    /**
     * The raw values rise as an order goes on, with Failed at 99; these numbers are what
     * statusHistories stores.
     */
    Initialized(0),
    RecoverInitialized(3),
    ProductInfoChecked(4),
    VendorChecked(5),
    Issued(10),
    VendorPurchased(15),
    Purchased(20),
    PaymentCompleted(35),
    Finished(50),
    Failed(99);
}
