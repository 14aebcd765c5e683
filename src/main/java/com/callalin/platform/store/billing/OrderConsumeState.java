/*
 * Asks the billing server to consume a purchase by stamp id and consume type. On a valid reply it
 * stores the returned stamp token and product id on the transaction before moving the order on.
 * getNextOrderState, getCompletionState and getConsumeType are the points a subclass can override
 * to reuse this flow, for example with CONSUME_TYPE_RESTORE. By default the flow goes to
 * OrderVendorPostConsumeState with state Consumed and type normal. Every failure path sets an
 * error on the transaction and moves the order to OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.store.billing.request.NXToyConsumeRequest;
import com.callalin.platform.store.billing.result.NXToyConsumeResult;
import com.callalin.platform.store.internal.Utility;

import java.util.List;

class OrderConsumeState extends OrderState {

    private static final String TAG = OrderConsumeState.class.getName();

    public static final String CONSUME_TYPE_NORMAL = "normal";
    public static final String CONSUME_TYPE_RESTORE = "restore";

    protected OrderState getNextOrderState() {
        return new OrderVendorPostConsumeState();
    }

    protected Transaction.State getCompletionState() {
        return Transaction.State.Consumed;
    }

    protected String getConsumeType() {
        return CONSUME_TYPE_NORMAL;
    }

    @Override
    void process(final Order order) {

        final Transaction transaction = order.getTransaction();
        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "] Attempt to server consume");

        final String stampId = transaction.getStampId();
        final String consumeType = getConsumeType();
        // An empty consume type from an override is treated like a missing stamp id: no request is
        // sent and the order fails with ParameterInvalidError.
        if(Utility.isNullOrEmpty(stampId) || Utility.isNullOrEmpty(consumeType)) {
            Constants.ErrorCode errorCode = Constants.ErrorCode.ParameterInvalidError;
            transaction.setError(Error.createError(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage()));

            Logger.d(TAG, "Parameter is invalid. stampId:" + stampId + "  consumeType:" + consumeType);
            order.setOrderState(new OrderFailState());
            return;
        }

        NXToyConsumeRequest consumeRequest = new NXToyConsumeRequest(stampId, consumeType);

        NXToyRequestPostman.getInstance().postRequest(consumeRequest, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult nxToyResult) {
                if(nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    order.getTransaction().setError(Error.createError(nxToyResult.errorCode, nxToyResult.errorText, nxToyResult.errorDetail));
                    order.setOrderState(new OrderFailState());
                    return;
                }

                Transaction transaction = order.getTransaction();

                NXToyConsumeResult consumeResult = (NXToyConsumeResult)nxToyResult;
                String token = consumeResult.stamp_token;

                String productId = null;

                // Only the first entry of product_id is used; a null list leaves productId null,
                // which the check below turns into ServerResponseInvalidError.
                if(consumeResult.product_id != null)
                    productId = consumeResult.product_id.get(0);

                // Both values are required: a reply with a success code but an empty token or
                // product id is still a failure, logged and reported as
                // ServerResponseInvalidError.
                if (!Utility.isNullOrEmpty(token) && !Utility.isNullOrEmpty(productId)) {
                    transaction.setStampToken(token);
                    transaction.setProductId(productId);

                    transaction.setState(getCompletionState());
                    order.setOrderState(getNextOrderState());
                } else {
                    Logger.e(TAG, "token or productId shouldn't be null  token:" + token + ", productId:" + productId);
                    transaction.setError(Constants.ErrorCode.ServerResponseInvalidError);
                    order.setOrderState(new OrderFailState());
                }
            }
        });
    }
}
