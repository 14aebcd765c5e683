/*
 * Sends the finished vendor purchase to the server and moves the order to its next state based on
 * the reply. It reads the stamp id and purchase data from the order's transaction. If
 * Utility.isNullOrEmpty reports either value, it records a parameter error and fails the order
 * without sending anything. On a server error it copies the error onto the transaction and fails
 * the order; for three specific codes it first asks the vendor manager to consume the product
 * named in the receipt. On success it stores the returned stamp id, marks the transaction
 * Purchased and passes the order to the vendor pre-consume state.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.store.billing.request.NXToyPurchaseRequest;
import com.callalin.platform.store.billing.result.NXToyPurchaseResult;
import com.callalin.platform.store.billing.vendor.BillingVendorManager;
import com.callalin.platform.store.internal.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 상품 구매에 대해 NXToy Server에 요청함
 */
class OrderPurchaseState extends OrderState {
    private final static String TAG = OrderPurchaseState.class.getName();

    /**
     * Once the request is posted, the state change happens inside the listener callback rather
     * than in process itself. Every branch there ends in order.setOrderState.
     */
    @Override
    void process(final Order order) {
        final Transaction transaction = order.getTransaction();
        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] Attempt to server purchase");

        final String stampId = transaction.getStampId();
        final String purchaseData = transaction.getPurchaseData();

        // Returning before the request is built keeps an incomplete stamp id or receipt from
        // reaching the server. The log line prints both values so the empty one can be seen.
        if (Utility.isNullOrEmpty(stampId) || Utility.isNullOrEmpty(purchaseData)) {
            Constants.ErrorCode errorObj = Constants.ErrorCode.ParameterInvalidError;
            transaction.setError(Error.createError(errorObj.getValue(), errorObj.getMessage(), errorObj.getMessage()));
            order.setOrderState(new OrderFailState());
            Logger.d(TAG, "Parameter is invalid. stampId:" + stampId + "   purchaseData:" + purchaseData);
            return;
        }

        NXToyPurchaseRequest request = new NXToyPurchaseRequest(stampId, purchaseData);
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                String productId;
                // Any code other than the success code is a failure. The result's code, text and
                // detail are copied onto the transaction unchanged.
                if (result.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    // For these three codes the log calls the receipt invalid, so the vendor-side
                    // purchase is consumed before the order fails. Other error codes leave the
                    // vendor purchase as it is.
                    if (result.errorCode == Constants.ErrorCode.AlreadyConsumedReceipt.getValue() ||
                            result.errorCode == Constants.ErrorCode.PurchaseCanceled.getValue() ||
                            result.errorCode == Constants.ErrorCode.InvalidTransactionFlow.getValue()) {

                        String receiptData = order.getTransaction().getPurchaseData();
                        try {
                            // The purchase data is Base64-decoded and parsed as JSON to read
                            // "product_id". optString yields an empty string when the key is
                            // absent, while a parse failure leaves productId null. Either value is
                            // still passed to consumeProduct, with a null callback.
                            productId = new JSONObject(Utility.base64DecodeStr(receiptData)).optString("product_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            productId = null;
                        }
                        BillingVendorManager.getInstance().consumeProduct(productId, null);
                        Logger.d(TAG, "receipt is invalid. force consume completed. productId:" + productId);
                    }
                    order.getTransaction().setError(Error.createError(result.errorCode, result.errorText, result.errorDetail));
                    order.setOrderState(new OrderFailState());
                } else {
                    Transaction t = order.getTransaction();
                    // The cast relies on a successful result for this request being an
                    // NXToyPurchaseResult. The stamp id from the server replaces the one that was
                    // sent.
                    String stamp_id = ((NXToyPurchaseResult) result).stamp_id;
                    // A success reply without a stamp id is treated as an invalid server response,
                    // so the order fails instead of continuing with no id.
                    if (Utility.isNullOrEmpty(stamp_id)) {
                        Logger.e(TAG, "stampId shouldn't be null  stampId:" + stamp_id);
                        t.setError(Constants.ErrorCode.ServerResponseInvalidError);
                        order.setOrderState(new OrderFailState());
                    } else {
                        t.setStampId(stamp_id);
                        t.setState(Transaction.State.Purchased);
                        order.setOrderState(new OrderVendorPreConsumeState());
                    }

                }
            }
        });
    }
}
