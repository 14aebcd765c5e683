/*
 * Recovers purchases in two passes: first unfinished vendor purchases, then server-side stamps
 * whose status is consumed. Each recovered transaction is run through the Order state machine.
 * restore posts its work to the main looper and runs restorePayment; only after that reports
 * completion does it call restoreDelivery, which hands the final list to the caller.
 * restorePayment builds one Transaction per vendor inventory entry, using the stamp id decoded
 * from the developer payload to choose the starting state. resolve drains a LinkedList by popping
 * one transaction, processing its order and recursing from the completion callback, so orders run
 * one after another.
 */
package com.callalin.platform.store.billing;

import android.os.Handler;
import android.os.Looper;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.store.billing.request.NXToyRestoreRequest;
import com.callalin.platform.store.billing.result.NXToyRestoreResult;
import com.callalin.platform.store.billing.vendor.BillingVendorManager;
import com.callalin.platform.store.billing.vendor.VendorPurchase;
import com.callalin.platform.store.internal.Utility;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 결제 완료되었지만 구매 내역 미 전달된 아이템에 대한 지급 처리
 */
class Restore {
    private static final String TAG = com.callalin.platform.store.billing.Restore.class.getName();

    private static final int EMPTY_INT = -18937;

    /**
     * This equals the value of Transaction.State.Consumed. Only stamps with this tx_status become
     * transactions in restoreDelivery.
     */
    private static final int TX_CONSUMED_STATUS = 30;

    /**
     * Receives only the transactions built by restoreDelivery, not those from restorePayment. It
     * gets an empty list when the user id is empty, when the server returns an error, or when no
     * stamp matches.
     */
    interface RestoreCallback {
        void onRestored(List<com.callalin.platform.store.billing.Transaction> transactions);
    }

    static void restore(final String userId, final com.callalin.platform.store.billing.Restore.RestoreCallback callback) {

        // Posting to the main looper makes the whole restore start on the main thread, whatever
        // thread the caller is on, and lets restore return at once.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "==================================================");
                Logger.d(TAG, "*** Start to Restore ***");

                // Delivery restore is chained inside this callback, so it starts only after every
                // vendor purchase has been resolved.
                restorePayment(userId, new RestorePaymentCallback() {
                    @Override
                    public void onRestored() {
                        restoreDelivery(userId, callback);
                    }
                });
            }
        });
    }


    private static void restorePayment(final String userId, final com.callalin.platform.store.billing.Restore.RestorePaymentCallback callback) {

        BillingVendorManager.getInstance().queryInventory(new BillingVendorManager.IABQueryInventoryCallback() {
            @Override
            public void onResult(List<VendorPurchase> purchaseList) {
                Logger.d(TAG, "In restorePayment, Restore purchases size:" + purchaseList.size());

                // An empty inventory skips resolve and reports completion straight away.
                if (purchaseList.size() == 0) {
                    callback.onRestored();
                } else {
                    LinkedList<com.callalin.platform.store.billing.Transaction> transactions = new LinkedList();

                    for (int i = 0; i < purchaseList.size(); i++) {
                        VendorPurchase purchase = purchaseList.get(i);

                        String devPayload = purchase.getDeveloperPayload();
                        String stampId = getStampIdFromPayload(devPayload);

                        com.callalin.platform.store.billing.Transaction transaction = null;

                        // An empty stamp id also covers a null payload or one without "stamp_id",
                        // because getStampIdFromPayload returns null on any exception.
                        if (Utility.isNullOrEmpty(stampId)) { // promotion purchase type

                            Logger.e(TAG, "In restorePayment, stampId is null. promotion purchase type!!!");
                            // A promotion transaction carries no stamp id or service payload and
                            // starts at PromotionInitialized.
                            transaction = new com.callalin.platform.store.billing.Transaction(com.callalin.platform.store.billing.Transaction.State.PromotionInitialized)
                                    .setProductId(purchase.getSku())
                                    .setUserId(userId)
                                    .setPurchaseData(purchase.getPurchaseData());

                        } else {
                            // A null result here becomes an empty JSONObject through
                            // setServicePayload.
                            JSONObject servicePayLoad = getServicePayloadFromPayload(devPayload);
                            // Starting at VendorPurchased matches the state
                            // OrderVendorPurchaseState sets just before the server purchase step.
                            transaction = new com.callalin.platform.store.billing.Transaction(com.callalin.platform.store.billing.Transaction.State.VendorPurchased)
                                    .setProductId(purchase.getSku())
                                    .setStampId(stampId)
                                    .setUserId(userId)
                                    .setServicePayload(servicePayLoad)
                                    .setPurchaseData(purchase.getPurchaseData());
                        }

                        transactions.add(transaction);
                    }

                    resolve(transactions, new ResolveCallback() {
                        @Override
                        public void onResolved() {
                            callback.onRestored();
                        }
                    });

                }
            }
        });
    }


    private interface RestorePaymentCallback {
        void onRestored();
    }

    private interface ResolveCallback {
        void onResolved();
    }


    /**
     * resolve consumes the list it is given, removing one element per call, so the caller must not
     * need that list afterwards. If an order never calls onCompleted, the chain stops and
     * resolveCallback never runs.
     */
    private static void resolve(final LinkedList<com.callalin.platform.store.billing.Transaction> transactions, final com.callalin.platform.store.billing.Restore.ResolveCallback resolveCallback) {
        if (null == transactions || transactions.isEmpty()) {
            resolveCallback.onResolved();
            return;
        }

        com.callalin.platform.store.billing.Transaction transaction = transactions.pop();
        final com.callalin.platform.store.billing.Order order = new com.callalin.platform.store.billing.Order(transaction);
        // The next transaction is popped only inside this completion callback, so at most one
        // restore order is in progress at a time.
        order.process(new Order.ProcessCallback() {
            @Override
            public void onCompleted(Transaction transaction) {
                Logger.d(TAG, "*** Restored - " + transaction);
                resolve(transactions, resolveCallback);
            }
        });
    }

    private static void restoreDelivery(final String userId, final com.callalin.platform.store.billing.Restore.RestoreCallback callback) {

        // With no user id, the callback gets an empty list and no request is sent.
        if (Utility.isNullOrEmpty(userId)) {
            callback.onRestored(new LinkedList());
            Logger.d(TAG, "Parameter is invalid. userId:" + userId);
            return;
        }

        NXToyRestoreRequest request = new NXToyRestoreRequest(userId);
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {

                // Any nonzero error code yields an empty list; the error itself is not passed to
                // the callback.
                if (result.errorCode != 0) {
                    callback.onRestored(new LinkedList());
                    return;
                }

                LinkedList<com.callalin.platform.store.billing.Transaction> transactions = new LinkedList<com.callalin.platform.store.billing.Transaction>();
                // The cast relies on a successful restore request returning an NXToyRestoreResult.
                // A null stamp list leaves the loop with nothing to do.
                java.util.List<NXToyRestoreResult.RestoreStamp> stampList = ((NXToyRestoreResult) result).restore_stamps;
                for (int i = 0; stampList != null && i < stampList.size(); i++) {
                    NXToyRestoreResult.RestoreStamp stamp = stampList.get(i);
                    com.callalin.platform.store.billing.Transaction transaction = null;
                    switch (stamp.tx_status) {
                        case TX_CONSUMED_STATUS:
                            Logger.d(TAG, "restoreItem:" + stamp);
                            String stampId = stamp.stamp_id;
                            // This break leaves the switch with transaction still null, so the
                            // stamp is skipped.
                            if (Utility.isNullOrEmpty(stampId)) {
                                Logger.e(TAG, "In makeConsumedStateTransaction, Purchased Info invalid. info:" + stamp);
                                break;
                            }
                            java.util.List<String> productList = stamp.product_ids;
                            // Only the first product id is used. It is null when the list is null
                            // or empty.
                            String productId = productList != null && productList.size() > 0 ? productList.get(0) : null;
                            String servicePayload = stamp.service_payload;
                            // Both payloads are Base64-encoded JSON strings. An empty one gives
                            // null, which the Transaction setters then turn into an empty
                            // JSONObject.
                            JSONObject servicePayloadJson = Utility.isNotEmpty(servicePayload) ? Utility.toJSONObject(Utility.base64DecodeStr(servicePayload)) : null;
                            String stampPayload = stamp.stamp_payload;
                            JSONObject stampPayloadJson = Utility.isNotEmpty(stampPayload) ? Utility.toJSONObject(Utility.base64DecodeStr(stampPayload)) : null;
                            transaction = new com.callalin.platform.store.billing.Transaction(com.callalin.platform.store.billing.Transaction.State.Consumed).setProductId(productId).setStampId(stampId).setServicePayload(servicePayloadJson).setStampParameters(stampPayloadJson);
                            Logger.d(TAG, "restore Transaction info:" + transaction);
                            break;
                        default:
                            break;
                    }

                    if (transaction != null)
                        transactions.add(transaction);
                }

                if (null != transactions && 0 != transactions.size()) {
                    // A clone is passed because resolve pops elements. For example, with two
                    // stamps the clone is drained to zero while the original still holds two for
                    // the callback. LinkedList.clone is shallow, so changes the orders make to
                    // each Transaction show up in the returned list.
                    resolve((LinkedList<com.callalin.platform.store.billing.Transaction>) transactions.clone(), new com.callalin.platform.store.billing.Restore.ResolveCallback() {
                        @Override
                        public void onResolved() {
                            Logger.d(TAG, "==================================================");
                            callback.onRestored(transactions);
                        }
                    });
                } else {
                    callback.onRestored(new LinkedList<com.callalin.platform.store.billing.Transaction>());
                }
            }
        });
    }

    /**
     * The payload is Base64-decoded and parsed as JSON for "stamp_id". A payload decoding to
     * {"stamp_id":"s1"} gives "s1". A missing key makes getString throw, and the catch returns
     * null.
     */
    private static String getStampIdFromPayload(String payload) {

        String stampId = null;

        if (payload != null) {
            try {
                String decodePayload = Utility.base64DecodeStr(payload);
                JSONObject jsonPayload = new JSONObject(decodePayload);
                stampId = jsonPayload.getString("stamp_id");
            } catch (Exception e) {
                Logger.e(TAG, "In getStampIdFromPayload, exception:" + e.toString());
            }
        }

        return stampId;
    }

    /**
     * "service_payload" is read as a string holding nested JSON and parsed again. When the key is
     * absent, optString gives "", parsing "" throws, and the method returns null.
     */
    private static JSONObject getServicePayloadFromPayload(String payload) {

        JSONObject servicePayload = null;

        if (payload != null) {
            try {
                String decodePayload = Utility.base64DecodeStr(payload);
                JSONObject jsonPayload = new JSONObject(decodePayload);
                Logger.d(TAG, "payloadJson:" + jsonPayload);
                String servicePayloadStr = jsonPayload.optString("service_payload");
                servicePayload = new JSONObject(servicePayloadStr);
            } catch (Exception e) {
                Logger.e(TAG, "In getServicePayloadFromPayload, exception:" + e.toString());
            }
        }

        return servicePayload;
    }
}
