/*
 * Asks the vendor manager whether the transaction's product can be bought, then records its price
 * on the transaction and moves the order on. The callback fails the order when a vendor error code
 * is given or when no SKU details arrive. Otherwise it writes the price in micros and the currency
 * code into the stamp parameters, stores the SKU details and sets the completion state. The
 * completion state and the next state come from two overridable methods, so a subclass can reuse
 * this check with another outcome. Here they give VendorChecked and the issue state.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.billing.vendor.BillingVendorManager;
import com.callalin.platform.store.billing.vendor.google.util.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구매하고자 하는 product 의 구매 가능 여부를 확인함
 */
class OrderVendorCheckState extends OrderState {
    private final static String TAG = OrderVendorCheckState.class.getName();

    // OrderVendorCheckState 의 후처리 status
    protected OrderState getNextOrderState() {
        // The order goes to the issue state after a successful check, unless a subclass overrides
        // this.
        return new OrderIssueState();
    }

    // OrderVendorCheckState 완료 시 transaction status
    protected Transaction.State getCompletionState() {
        return Transaction.State.VendorChecked;
    }

    @Override
    void process(final Order order) {

        final Transaction transaction = order.getTransaction();

        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] Checking the product is available.");

        BillingVendorManager.getInstance().checkPurchasbleProduct(transaction.getProductId(),
                new BillingVendorManager.IABPurchasableProductCallback() {
                    @Override
                    public void onResult(SkuDetails skuDetails, Constants.ErrorCode err) {
                        // A vendor error takes priority, so the SKU details are not read whenever
                        // err is set.
                        if (err != null) {
                            transaction.setError(Error.createError(err));
                            order.setOrderState(new OrderFailState());
                        } else if (skuDetails == null) {
                            // Having no error but also no details is treated as an unknown error
                            // rather than a success.
                            Logger.d(TAG, "In OrderVendorCheckState, skuDetails is null!!! internal logic error.");
                            transaction.setError(Error.createError(Constants.ErrorCode.UnknownError));
                            order.setOrderState(new OrderFailState());
                        } else {
                            // This object is never null, because Transaction's constructor and
                            // setter replace null with an empty JSONObject.
                            JSONObject stampParameters = transaction.getStampParameters();
                            try {
                                // The price is stored as the string form of the micro amount. For
                                // example, a price of 1.99 in micros is 1990000 and is stored as
                                // "1990000".
                                stampParameters.put("price", String.valueOf(skuDetails.getPriceAmountMicros()));
                                stampParameters.put("currency", skuDetails.getPriceCurrencyCode());
                            } catch (JSONException ignored) {
                                ignored.printStackTrace();
                            }

                            transaction.setProduct(skuDetails);
                            transaction.setStampParameters(stampParameters);
                            transaction.setState(getCompletionState());

                            order.setOrderState(getNextOrderState());
                        }
                    }
                });
    }
}
