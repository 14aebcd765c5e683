/*
 * Builds the billing test submenu, where each entry is an NXPRunnableMenu wrapping either an
 * inline restore query or a task object. The NXPSubMenuItem base constructor builds the list once
 * by calling createSubMenu. The activity captured here is therefore whatever the bridge held at
 * that moment. The inline restore entry reads the activity again when it runs, while the task
 * entries keep the one they were given. Results reach the dispatcher only when one was supplied.
 */
package com.callalin.platform.test_support.menu;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.test_support.NXPContextBridge;
import com.callalin.platform.test_support.NXPMenuPrinter;
import com.callalin.platform.test_support.NXPTestResultDispatcher;
import com.callalin.platform.test_support.task.NXPBillingPaymentDoNotItemDeliveryTask;
import com.callalin.platform.test_support.task.NXPBillingPaymentFailedItemDeliveryTask;
import com.callalin.platform.test_support.task.NXPBillingRestoreFailedItemDeliveryTask;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.billing.NXPRestoreInfo;
import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NXPBillingMenuItem extends NXPSubMenuItem {

    public NXPBillingMenuItem(@NonNull CharSequence title, @NonNull NXPMenuPrinter printer, @NonNull NXPContextBridge contextBridge, @Nullable NXPTestResultDispatcher resultDispatcher) {
        super(title, printer, contextBridge, resultDispatcher);
    }

    /**
     * The base constructor calls this before any subclass constructor body runs, so it must rely
     * only on its arguments and never on fields of this class.
     */
    @Override
    protected List<NXPMenuItem>
    createSubMenu(@NonNull NXPContextBridge contextBridge, @Nullable  NXPTestResultDispatcher resultDispatcher) {
        List<NXPMenuItem> list = new ArrayList<NXPMenuItem>();

        final Activity activity = contextBridge.getActivity();

        // Without an activity the method returns an empty list rather than null, so the submenu
        // still exists but holds no entries.
        if (activity == null) {
            ToyLog.dd("Activity is null");
            return list;
        }

        list.add(new NXPRunnableMenu("BillingRestore(Only query)", new Runnable() {

            @Override
            public void run() {
                // The activity is looked up again at selection time because the one captured
                // during menu building may no longer be current. If none is available, the run
                // logs and returns without calling billing.
                final Activity activity = contextBridge.getActivity();

                if (activity == null) {
                    ToyLog.dd("Activity is null.");
                    return;
                }

                NPAccount npAccount = NPAccount.getInstance(activity);

                // A put with a literal key and a string value is not expected to throw. The catch
                // only prints the trace, and building continues with whatever was already added.
                JSONObject servicePayloadJson = new JSONObject();
                try {
                    servicePayloadJson.put("restore_test_servicePayload", "toy");
                    servicePayloadJson.put("test_character", "test-support_character_1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject metaJson = new JSONObject();
                try {
                    metaJson.put("restore_test_meta", "toy");
                    metaJson.put("test_character", "test-support_character_1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The payload, the meta and the character id all carry the same test character
                // string, so every part of the restore request refers to one character.
                NXPRestoreInfo nxpRestoreInfo = new NXPRestoreInfo();
                nxpRestoreInfo.setServicePayload(servicePayloadJson);
                nxpRestoreInfo.setMeta(metaJson);
                nxpRestoreInfo.setCharacterId("test-support_character_1");

                npAccount.billingRestore(nxpRestoreInfo, true, activity, new NPListener() {
                    @Override
                    public void onResult(NXToyResult NXToyResult) {
                        ToyLog.dd("billingRestore result:" + NXToyResult);
                        // The dispatcher is nullable, so each result is always logged but
                        // forwarded only when a dispatcher exists.
                        if (resultDispatcher != null) {
                            resultDispatcher.dispatchToyResult(NXToyResult);
                        }
                    }
                });
            }
        }));

        // The task entries receive the activity captured at menu-build time, not one looked up
        // when the entry is selected.
        list.add(new NXPRunnableMenu("BillingPayment(FAIL_ITEM_DELIVERY:40)",
                new NXPBillingPaymentFailedItemDeliveryTask(activity, resultDispatcher)));

        list.add(new NXPRunnableMenu("BillingPayment(DONT_ITEM_DELIVERY:51)",
                new NXPBillingPaymentDoNotItemDeliveryTask(activity, resultDispatcher)));

        list.add(new NXPRunnableMenu("BillingRestore(FAIL_ITEM_DELIVERY:40",
                new NXPBillingRestoreFailedItemDeliveryTask(activity, resultDispatcher)));

        list.add(new NXPRunnableMenu("BillingRestore(DONT_ITEM_DELIVERY:51)",
                new NXPBillingRestoreFailedItemDeliveryTask(activity, resultDispatcher)));

        return list;
    }
}
