/*
 * Collects the outcome of a billing payment or restore and hands it to an NXPTestResultDispatcher,
 * verifying each completed transaction's stamp token first. onResult passes errors and empty
 * transaction lists straight through. Otherwise it stores the billing result, queues the completed
 * transactions and starts verifyStampToken. That method sends one StampVerifyRequest at a time and
 * calls itself from each request's callback, so verifications run one after another and their
 * results join resultList in order. When the queue is empty, everything gathered is dispatched as
 * one NXToyMultipleResult and the list is cleared.
 */
package com.callalin.platform.test_support.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.test_support.NXPTestResultDispatcher;
import com.callalin.platform.test_support.util.NXPApplicationManagerWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import kr.co.callalin.npaccount.auth.result.NXToyBillingResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction;
import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransactionError;
import kr.co.callalin.toy.listener.NPListener;

public class NXPBillingCallbackHandler implements NPListener {

    public static class NXToyMultipleResult extends NXToyResult {

        public class ResultSet extends NXClassInfo {
            public List<NXToyResult> list;
        }

        public ResultSet result;

        /**
         * Copies the given results into a new list, so clearing the caller's list after dispatch
         * leaves this result intact.
         */
        public NXToyMultipleResult(@NonNull List<NXToyResult> results) {
            result = new ResultSet();
            result.list = new ArrayList<>();
            result.list.addAll(results);
        }
    }

    private NXPTestResultDispatcher listener;
    private Queue<NXToyBillingTransaction> verifyQueue;
    /**
     * Config value sent with every stamp verification; it may be null.
     */
    private String verifyConfig;
    private List<NXToyResult> resultList;

    public NXPBillingCallbackHandler(@Nullable NXPTestResultDispatcher listener, @Nullable String verifyConfig) {
        this.listener = listener;
        this.verifyQueue = new LinkedList<>();
        this.verifyConfig = verifyConfig;
        this.resultList = new ArrayList<>();
    }

    public void dispatchResult(NXToyResult result) {
        if (listener != null) {
            listener.dispatchToyResult(result);
        }
    }

    private void dispatchResult() {
        // The wrapper is built before the clear, and its own copy keeps the gathered results.
        dispatchResult(new NXToyMultipleResult(resultList));
        resultList.clear();
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode != 0) {
            dispatchResult(result);
            return;
        }

        // A result with errorCode 0 must be an NXToyBillingResult here, or this cast throws
        // ClassCastException.
        NXToyBillingResult billingResult = (NXToyBillingResult) result;
        List<NXToyBillingTransaction> transactionList = billingResult.result.billingTransactions;

        if (transactionList.isEmpty()) {
            dispatchResult(result);
            return;
        }

        // The billing result leads the list, ahead of any verify results.
        resultList.add(result);

        for (NXToyBillingTransaction transaction : transactionList) {
            // Only completed payments are verified; other states are just logged. Example: three
            // transactions with two completed give a resultList of the billing result plus two
            // verify results, dispatched once.
            if (transaction.state == NXToyBillingTransaction.State.PaymentCompleted) {
                verifyQueue.add(transaction);
                continue;
            }
            NXToyBillingTransactionError error = transaction.error;
            ToyLog.dd("billingRestore failed errorCode:" + error.code + "   errorMessage:" + error.message);
        }

        verifyStampToken();
    }

    private void verifyStampToken() {
        Context applicationContext = NXPApplicationManagerWrapper.getApplicationContext();
        NXToyBillingTransaction transaction = verifyQueue.poll();
        // Also reached when no transaction was completed, so the dispatched wrapper then holds
        // only the billing result.
        if (transaction == null) {
            // 전달할 내용이 없음 result 전달 하고 여기서 종료
            dispatchResult();
            return;
        }

        StampVerifyRequest.VerifyParams params = new StampVerifyRequest.VerifyParams(
                transaction.stampToken,
                transaction.products.get(0).productId,
                verifyConfig);

        StampVerifyRequest stampVerifyRequest = new StampVerifyRequest(applicationContext, params, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                ToyLog.dd("verify result :" + result.toString());
                resultList.add(result);
                // Starting the next verification only from this callback keeps the requests
                // sequential and makes the final dispatch follow the last response.
                verifyStampToken();
            }
        });
        stampVerifyRequest.run();
    }
}
