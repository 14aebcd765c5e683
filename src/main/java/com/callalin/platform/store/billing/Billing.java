package com.callalin.platform.store.billing;

import android.app.Activity;
import android.content.Intent;

import com.callalin.platform.store.billing.vendor.BillingVendorManager;
import com.callalin.platform.store.billing.vendor.google.util.SkuDetails;
import com.callalin.platform.store.internal.LoadingProgressBar;
import com.callalin.platform.store.internal.Utility;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store SDK Main class for Android. Using this class, you can request product details or can buy the
 * product by vendor's item id. Also you can restore the transation
 * if there are consumable products but has not consumed by client.
 * <p>
 * You can overrides {@link android.app.Activity#onActivityResult(int, int, Intent)} method,
 * and calls {@link Billing#handleActivityResult(int, int, Intent)} with arguments.
 * (google vendor only)
 */

public class Billing {

    private final static String TAG = Billing.class.getName();

    /**
     * Request product list via vendor.
     * @param productIds identifier of vendor:product list.
     * @param callback result callback.
     */
    public static void requestProducts(final List<String> productIds, final RequestProductsCallback callback) {
        // On a vendor error the list stays empty and only the error is passed on.
        BillingVendorManager.getInstance().requestProductDetails(productIds, new BillingVendorManager.IABProductDetailsCallback() {
            @Override
            public void onResult(List<SkuDetails> products, Constants.ErrorCode errorCode) {
                List<Product> ps = new ArrayList<>();

                Error error = null;
                if (errorCode != null) {
                    error = Error.createError(errorCode);
                } else {
                    // Every requested id the vendor did not return is added after the found
                    // products as a bare-id Product. For example, a request for [a, b, c] where
                    // only b comes back gives [b details, a, c].
                    LinkedList<String> invalidSkus = new LinkedList<>();
                    invalidSkus.addAll(productIds);

                    for (SkuDetails p : products) {
                        ps.add(new Product(p));
                        // LinkedList.remove drops only the first match, so a duplicated id still
                        // leaves one placeholder: a request for [a, a] with a returned gives [a
                        // details, a].
                        invalidSkus.remove(p.getSku());
                    }

                    for (String s : invalidSkus) {
                        ps.add(new Product(s));
                    }
                }

                if (callback != null) {
                    callback.onRequestProductsCompleted(ps, error);
                }
            }
        });
    }

    /**
     *{@link Billing#requestPayment(PaymentInfo, Activity, RequestPaymentCallback)}
     */
    @Deprecated
    public static void requestPayment(String productId, String userId, JSONObject meta, Activity activity, final RequestPaymentCallback callback) {
        // The short overload sends no service payload.
        requestPayment(productId, userId, meta, null, activity, callback);
    }

    /**
     * {@link Billing#requestPayment(PaymentInfo, Activity, RequestPaymentCallback)}
     */
    @Deprecated
    public static void requestPayment(String productId, String userId, JSONObject meta, JSONObject servicePayload,
                                      Activity activity, final RequestPaymentCallback callback) {
        // The progress bar is dismissed only in the completion callback, so the order has to reach
        // onCompleted for it to close.
        LoadingProgressBar.show(activity);

        Transaction transaction = new Transaction(Transaction.State.Initialized)
                .setProductId(productId)
                .setUserId(userId)
                .setMeta(meta)
                .setServicePayload(servicePayload);

        Order order = new Order(transaction);

        order.setActivity(activity);

        order.process(new Order.ProcessCallback() {
            @Override
            public void onCompleted(Transaction transaction) {
                LoadingProgressBar.dismiss();

                if (callback != null) {
                    callback.onRequestPaymentCompleted(transaction);
                }
            }
        });
    }

    /**
     * Request buy to vendor market for the product.
     * @param paymentInfo param set that includes productId, userId, meta data and etc.
     * @param activity activity for result.
     * @param callback result callback.
     */
    public static void requestPayment(PaymentInfo paymentInfo, Activity activity, final RequestPaymentCallback callback) {
        LoadingProgressBar.show(activity);

        //Set client_metadata
        String itemId = paymentInfo.getItemId();
        String characterId = paymentInfo.getCharacterId();
        String clientMetaData = paymentInfo.getMapClientMetadata();

        // Only non-empty values are added, so the object may be empty. If put throws, the keys
        // already added stay and the payment still goes ahead.
        JSONObject stampParameters = new JSONObject();
        try {
            if(Utility.isNotEmpty(itemId))
                stampParameters.put("item_id", itemId );

            if(Utility.isNotEmpty(characterId))
                stampParameters.put("character_id", characterId );

            if(Utility.isNotEmpty(clientMetaData))
                stampParameters.put("map_client_metadata", clientMetaData);
        } catch (JSONException e) {
            Logger.e(TAG, e.toString());
        }

        // Unlike the deprecated overloads, this path also attaches the stamp parameters.
        Transaction transaction = new Transaction(Transaction.State.Initialized)
                .setProductId(paymentInfo.getProductId())
                .setUserId(paymentInfo.getUserId())
                .setMeta(paymentInfo.getMeta())
                .setServicePayload(paymentInfo.getServicePayload())
                .setStampParameters(stampParameters);

        Order order = new Order(transaction);

        order.setActivity(activity);

        order.process(new Order.ProcessCallback() {
            @Override
            public void onCompleted(Transaction transaction) {
                LoadingProgressBar.dismiss();

                if (callback != null) {
                    callback.onRequestPaymentCompleted(transaction);
                }
            }
        });
    }

    /**
     * Restore transactions for processing in game.
     * @param userId bind user id between game user id and billing client.
     * @param callback result callback.
     */
    public static void restore(String userId, final RestoreCallback callback) {
        Restore.restore(userId, new Restore.RestoreCallback() {
            @Override
            public void onRestored(List<Transaction> transactions) {
                // callback is used without a null check, so callers must pass one.
                callback.onRestored(transactions);
            }
        });
    }

    /**
     * Handle activity results, This method should be called from {@link Activity#onActivityResult(int, int, Intent)}.
     * @param requestCode an integer requestCode you're intented to onActivityResult().
     * @param responseCode an integer responseCode you're intented to onActivityResult().
     * @param responseData an Intent requestData you're intented to onActivityResult().
     */
    public static void handleActivityResult(int requestCode, int responseCode, Intent responseData) {
        // Same entry point as NexonStore.handleActivityResult.
        BillingVendorManager.getInstance().handleActivityResult(requestCode, responseCode, responseData);
    }

    /**
     * callback for request to vendor's products.
     */
    public interface RequestProductsCallback {
        /**
         * when requests was completed, calls onRequestProductsCompleted callback.
         * @param products products have been requested.
         * @param error error. included why it has failed.
         */
        void onRequestProductsCompleted(List<Product> products, Error error);
    }

    /**
     * callback for request to vendor's payment.
     */
    public interface RequestPaymentCallback {
        /**
         * when payment have been done, calls onRequestPaymentCompleted callback.
         * when payment have cancelled, or failed, transaction will has error and it's state.
         * @param transaction transaction which tried payment.
         */
        void onRequestPaymentCompleted(Transaction transaction);
    }

    /**
     * callback for restore.
     */
    public static interface RestoreCallback {
        /**
         * when restore have been done, calls onRestored callback.
         * @param transactions transactions have been restored.
         */
        void onRestored(List<Transaction> transactions);
    }

}
