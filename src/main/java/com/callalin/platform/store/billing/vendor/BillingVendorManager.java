/*
 * Lazily created singleton that turns the SDK's billing calls into calls on StoreVendor and
 * answers each through a callback interface, on the calling thread, before the method returns.
 * initializeIAB sets the flag that product queries, purchases and the inventory check need, and
 * dispose clears it. Store results become SkuDetails and VendorPurchase objects; a store code
 * other than OK becomes an SDK error code, and a null error code means success.
 */
package com.callalin.platform.store.billing.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.vendor.google.util.SkuDetails;
import com.callalin.standin.StoreVendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The in-app billing of the vendor (Google Play; on this device, the store stand-in): products,
 * purchases, consumption and the purchases not consumed yet. Store codes become the SDK's error
 * codes through Constants.ErrorCode.convertIABCodeToErrorCode.
 */
public class BillingVendorManager {

    public interface IABInitCallback {
        void onSuccess();

        void onFailedToRequest(int errorCode, String errorMessage);
    }

    public interface IABProductDetailsCallback {
        void onResult(List<SkuDetails> products, Constants.ErrorCode errorCode);
    }

    public interface IABPurchasableProductCallback {
        void onResult(SkuDetails skuDetails, Constants.ErrorCode errorCode);
    }

    public interface IABPurchaseCallback {
        void onFailed(Constants.ErrorCode errorCode);

        void onSuccess(VendorPurchase purchase);
    }

    public interface IABConsumeCallback {
        void onResult(Constants.ErrorCode errorCode);
    }

    public interface IABQueryInventoryCallback {
        void onResult(List<VendorPurchase> purchaseList);
    }

    private static BillingVendorManager instance;
    /**
     * Volatile so a flag set by initializeIAB on one thread is seen by calls on another.
     */
    private volatile boolean initialized;

    public static synchronized BillingVendorManager getInstance() {
        if (instance == null) {
            instance = new BillingVendorManager();
        }
        return instance;
    }

    /**
     * Always reports success once StoreVendor.get returns; if that call throws, the flag stays
     * unset and the callback never runs.
     */
    public void initializeIAB(Context context, String clientId, IABInitCallback callback) {
        StoreVendor.get();
        initialized = true;
        callback.onSuccess();
    }

    /**
     * Only clears the flag; later product, purchase and inventory calls then answer as they did
     * before initialization.
     */
    public void dispose() {
        initialized = false;
    }

    /** The store's purchase flow answers without a screen of its own, so no result comes back here. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void requestProductDetails(List<String> productIds, IABProductDetailsCallback callback) {
        // Not initialized: an empty list with BillingIabNotInitializedError, so callers can read
        // the list without a null check.
        if (!initialized) {
            callback.onResult(Collections.<SkuDetails>emptyList(), Constants.ErrorCode.BillingIabNotInitializedError);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        // Only products the store returns become SkuDetails, so asking for three ids of which the
        // store sells two gives two entries.
        for (StoreVendor.Product product : StoreVendor.get().queryProducts(productIds)) {
            details.add(new SkuDetails(product.productId, product.priceMicros, product.currency));
        }
        callback.onResult(details, null);
    }

    /**
     * Asks for one product's details and answers with that product or an error, never both.
     */
    public void checkPurchasbleProduct(String productId, final IABPurchasableProductCallback callback) {
        requestProductDetails(Collections.singletonList(productId), new IABProductDetailsCallback() {
            @Override
            public void onResult(List<SkuDetails> products, Constants.ErrorCode errorCode) {
                if (errorCode == null && products.isEmpty()) {
                    errorCode = Constants.ErrorCode.BillingVendorItemUnavailableError;
                }
                // get(0) runs only when the error is null, and an empty list was just turned into
                // BillingVendorItemUnavailableError, so it never meets an empty list.
                callback.onResult(errorCode == null ? products.get(0) : null, errorCode);
            }
        });
    }

    public void purchaseProduct(Activity activity, String productId, String payload, IABPurchaseCallback callback) {
        if (!initialized) {
            callback.onFailed(Constants.ErrorCode.BillingIabNotInitializedError);
            return;
        }
        StoreVendor.Result result = StoreVendor.get().purchase(productId, payload);
        // Any store code other than OK goes to onFailed, converted; only OK gives onSuccess with
        // the store's purchase.
        if (result.code != StoreVendor.OK) {
            callback.onFailed(Constants.ErrorCode.convertIABCodeToErrorCode(result.code));
            return;
        }
        callback.onSuccess(purchaseOf(result.purchase));
    }

    /** Consumes the purchase of the product that the store holds; the callback may be null. */
    public void consumeProduct(String productId, IABConsumeCallback callback) {
        // Starts as ITEM_NOT_OWNED, so when no held purchase matches, the callback gets that
        // code's conversion; only the first match is consumed.
        int code = StoreVendor.ITEM_NOT_OWNED;
        for (StoreVendor.Purchase purchase : StoreVendor.get().queryPurchases()) {
            if (purchase.productId.equals(productId)) {
                code = StoreVendor.get().consume(purchase.purchaseToken);
                break;
            }
        }
        if (callback != null) {
            callback.onResult(code == StoreVendor.OK ? null : Constants.ErrorCode.convertIABCodeToErrorCode(code));
        }
    }

    public void queryInventory(IABQueryInventoryCallback callback) {
        List<VendorPurchase> purchases = new ArrayList<>();
        // Not initialized: an empty list, the same answer as holding no purchases.
        if (initialized) {
            for (StoreVendor.Purchase purchase : StoreVendor.get().queryPurchases()) {
                purchases.add(purchaseOf(purchase));
            }
        }
        callback.onResult(purchases);
    }

    private static VendorPurchase purchaseOf(StoreVendor.Purchase purchase) {
        return new VendorPurchase(purchase.productId, purchase.developerPayload, purchase.purchaseData);
    }
}
