/*
 * Starts the vendor purchase flow for the transaction's product, using the order's activity and
 * payload, then routes the order by the result. A user cancel goes to the cancel state and any
 * other failure to the fail state, both after the error is recorded. On success the SKU, developer
 * payload and purchase data returned by the vendor overwrite the transaction's fields. The state
 * then becomes VendorPurchased, and the order moves to the server purchase step, which reads that
 * purchase data.
 */
package com.callalin.platform.store.billing;

import com.callalin.platform.store.billing.vendor.BillingVendorManager;
import com.callalin.platform.store.billing.vendor.VendorPurchase;

/**
 * 주어진 product 구매에 대한 결제를 진행함
 */
class OrderVendorPurchaseState extends OrderState {
    private final static String TAG = OrderVendorPurchaseState.class.getName();

    @Override
    void process(final Order order) {
        final Transaction transaction = order.getTransaction();

        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] " +
                "Attempt to vendor-purchase in Android In-App Billing");

        BillingVendorManager.getInstance().purchaseProduct(order.getActivity(),
                transaction.getProductId(), transaction.getPayload(),
                new BillingVendorManager.IABPurchaseCallback() {
                    @Override
                    public void onFailed(Constants.ErrorCode err) {
                        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] Vendor purchase failure");
                        transaction.setError(Error.createError(err));
                        // Only the user-cancel code leads to the cancel state. Every other vendor
                        // error code fails the order.
                        if (err == Constants.ErrorCode.BillingVendorPurchaseUserCancel) {
                            order.setOrderState(new OrderCancelState());
                        } else {
                            order.setOrderState(new OrderFailState());
                        }
                    }

                    @Override
                    public void onSuccess(VendorPurchase purchase) {
                        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] Vendor purchase success");
                        // These values come from the vendor's record of the purchase and replace
                        // the ones sent when the flow started.
                        transaction.setProductId(purchase.getSku());
                        transaction.setPayload(purchase.getDeveloperPayload());
                        transaction.setPurchaseData(purchase.getPurchaseData());
                        transaction.setState(Transaction.State.VendorPurchased);
                        order.setOrderState(new OrderPurchaseState());
                    }
                });

    }
}
