/*
 * Runs a test billing restore with the same payload, meta and character id as the do-not-deliver
 * restore task. Only the verify config differs: CONFIG_FAIL_ITEM_DELIVERY, which the
 * NXPBillingCallbackHandler sends with each stamp verification of a completed transaction before
 * dispatching all results together.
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
import kr.co.callalin.npaccount.billing.NXPRestoreInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NXPBillingRestoreFailedItemDeliveryTask implements Runnable {

    private WeakReference<Activity> weakActivity;
    private NXPBillingCallbackHandler callbackHandler;

    public NXPBillingRestoreFailedItemDeliveryTask(@NonNull Activity activity, @Nullable NXPTestResultDispatcher listener) {
        // A weak reference keeps a pending task from holding the Activity alive.
        this.weakActivity = new WeakReference<>(activity);
        this.callbackHandler = new NXPBillingCallbackHandler(listener, StampVerifyRequest.VerifyParams.CONFIG_FAIL_ITEM_DELIVERY);
    }

    @Override
    public void run() {
        Activity activity = weakActivity.get();
        // When the Activity has been collected, a -1 result is dispatched and no restore starts.
        if (activity == null) {
            ToyLog.dd("Activity is null.");
            callbackHandler.dispatchResult(new NXToyResult(-1, "Activity is null for test"));
            return;
        }

        JSONObject servicePayload = new JSONObject();
        try {
            servicePayload.put("restore_test_servicePayload", "toy");
            servicePayload.put("test_character", "test-support_character_1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject meta = new JSONObject();

        try {
            meta.put("restore_test_meta", "toy");
            meta.put("test_character", "test-support_character_1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NXPRestoreInfo testRestoreInfo = new NXPRestoreInfo();
        testRestoreInfo.setServicePayload(servicePayload);
        testRestoreInfo.setMeta(meta);
        testRestoreInfo.setCharacterId("test-support_character_1");

        // Results go to the handler, which sends nothing to the dispatcher until every queued
        // verification has answered.
        NPAccount.getInstance(activity).billingRestore(testRestoreInfo, true, activity, callbackHandler);
    }
}
