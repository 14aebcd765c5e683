/*
 * Starts a purchase by asking the billing server to issue a stamp for the transaction's user,
 * product, metadata, payloads and stamp parameters, together with the SDK client id. A reply with
 * both a stamp id and a developer payload stores them on the transaction, sets it to Issued and
 * hands the order to OrderVendorPurchaseState. Subclasses can change the issue type, completion
 * state or next state through the three protected methods, for example with ISSUE_TYPE_PROMOTION.
 * Any other outcome records an error and moves the order to OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.store.NexonStore;
import com.callalin.platform.store.billing.request.NXToyIssueRequest;
import com.callalin.platform.store.billing.result.NXToyIssueResult;
import com.callalin.platform.store.internal.Utility;

class OrderIssueState extends OrderState {
    private static final String TAG = OrderIssueState.class.getName();

    public static final String ISSUE_TYPE_NORMAL = "normal";
    public static final String ISSUE_TYPE_PROMOTION = "promotion";

    protected OrderState getNextOrderState() {
        return new OrderVendorPurchaseState();
    }

    protected Transaction.State getCompletionState() {
        return Transaction.State.Issued;
    }

    protected String getIssueType() {
        return ISSUE_TYPE_NORMAL;
    }

    @Override
    void process(final Order order) {
        final Transaction transaction = order.getTransaction();
        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] Attempt to issue request");

        // The initialized check comes first because NexonStore.getClientId below goes through
        // Validate.isInitialized; a failed or disposed setup ends here with
        // BillingIabNotInitializedError.
        if (!NexonStore.isInitialized()) {
            transaction.setError(Error.createError(Constants.ErrorCode.BillingIabNotInitializedError));
            order.setOrderState(new OrderFailState());
            return;
        }

        NXToyIssueRequest issueRequest = new NXToyIssueRequest(
                transaction.getUserId(),
                transaction.getProductId(),
                NexonStore.getClientId(),
                transaction.getMeta(),
                transaction.getServicePayload(),
                transaction.getStampParameters(),
                getIssueType()
        );

        NXToyRequestPostman.getInstance().postRequest(issueRequest, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult nxToyResult) {
                if(nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    order.getTransaction().setError(Error.createError(nxToyResult.errorCode, nxToyResult.errorText, nxToyResult.errorDetail));
                    order.setOrderState(new OrderFailState());
                    return;
                }

                Transaction transaction = order.getTransaction();

                NXToyIssueResult issueResult = (NXToyIssueResult)nxToyResult;
                String stampId = issueResult.stamp_id;
                String developerPayload = issueResult.payload;

                // The cancel and consume states later read the stamp id from the transaction, so a
                // reply missing it or the payload is reported as ServerResponseInvalidError
                // instead of moving on.
                if (!Utility.isNullOrEmpty(stampId) && !Utility.isNullOrEmpty(developerPayload)) {
                    transaction.setPayload(developerPayload);
                    transaction.setStampId(stampId);

                    transaction.setState(getCompletionState());
                    order.setOrderState(getNextOrderState());
                } else {
                    Logger.e(TAG, "stampId or developerPayload shouldn't be null  stampId:" + stampId + ", developerPayload:" + developerPayload);
                    transaction.setError(Constants.ErrorCode.ServerResponseInvalidError);
                    order.setOrderState(new OrderFailState());
                }
            }
        });
    }
}
