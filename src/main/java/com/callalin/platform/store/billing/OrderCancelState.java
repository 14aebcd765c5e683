/*
 * Cancels a purchase on the billing server. With a stamp id present it posts a user-cancel
 * request, then marks the transaction Canceled and moves the order to OrderCompleteState. A
 * missing stamp id or a server error instead records the error on the transaction and moves the
 * order to OrderFailState.
 */
package com.callalin.platform.store.billing;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.platform.store.billing.request.NXToyCancelRequest;
import com.callalin.platform.store.internal.Utility;

class OrderCancelState extends OrderState {
    private static final String TAG = OrderCancelState.class.getName();

    @Override
    void process(final Order order) {
        final Transaction transaction = order.getTransaction();

        Logger.d(TAG, "[Billing#" + order.getLoggerSerialNumber() + "]");

        String stampId = transaction.getStampId();
        // Without a stamp id there is nothing to cancel on the server, so no request is sent and
        // ParameterInvalidError's message fills both message and description.
        if(Utility.isNullOrEmpty(stampId)) {
            Constants.ErrorCode errorCode = Constants.ErrorCode.ParameterInvalidError;
            transaction.setError(Error.createError(errorCode.getValue(), errorCode.getMessage(), errorCode.getMessage()));
            order.setOrderState(new OrderFailState());
            return;
        }

        NXToyCancelRequest cancelRequest = new NXToyCancelRequest(stampId, "user_cancel", "canceled by user");
        NXToyRequestPostman.getInstance().postRequest(cancelRequest, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult nxToyResult) {
                // Any code other than success copies the server's code, text and detail into the
                // transaction error.
                if(nxToyResult.errorCode != NXToyErrorCode.SUCCESS.getCode()) {
                    transaction.setError(Error.createError(nxToyResult.errorCode, nxToyResult.errorText, nxToyResult.errorDetail));
                    order.setOrderState(new OrderFailState());
                    return;
                }

                transaction.setState(Transaction.State.Canceled);
                order.setOrderState(new OrderCompleteState());
            }
        });
    }
}
