/*
 * Starts a test billing payment for one fixed product and reports through an
 * NXPBillingCallbackHandler set to CONFIG_DONT_ITEM_DELIVERY. Each completed transaction is
 * stamp-verified with that config before the results reach the dispatcher.
 */
package com.callalin.platform.test_support.task;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.test_support.NXPTestResultDispatcher;

import java.lang.ref.WeakReference;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.billing.NXPPaymentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NXPBillingPaymentDoNotItemDeliveryTask implements Runnable {

    private WeakReference<Activity> weakActivity;
    private NXPBillingCallbackHandler callbackHandler;

    public NXPBillingPaymentDoNotItemDeliveryTask(@NonNull Activity activity, @Nullable NXPTestResultDispatcher listener) {
        // Holding the Activity weakly lets it be collected while the task waits to run.
        this.weakActivity = new WeakReference<>(activity);
        this.callbackHandler = new NXPBillingCallbackHandler(listener, StampVerifyRequest.VerifyParams.CONFIG_DONT_ITEM_DELIVERY);
    }

    @Override
    public void run() {
        Activity activity = weakActivity.get();
        // If the Activity is gone, a -1 result is reported instead of starting the payment.
        if (activity == null) {
            ToyLog.dd("Activity is null.");
            callbackHandler.dispatchResult(new NXToyResult(-1, "Activity is null for test"));
            return;
        }

        JSONObject servicePayload = new JSONObject();
        try {
            servicePayload.put("character_id", "test_characterId1");
            servicePayload.put("item_id", "test_item_id1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Meta carries the same character and item values as the service payload.
        JSONObject meta = new JSONObject();

        try {
            meta.put("character_id", "test_characterId1");
            meta.put("item_id", "test_item_id1");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        NXPPaymentInfo testPaymentInfo = new NXPPaymentInfo("com.callalin.platform.sdk.item001")
                .setMeta(meta)
                .setServicePayload(servicePayload);
        NPAccount.getInstance(activity).billingPayment(testPaymentInfo, activity, callbackHandler);
    }

}
