/*
 * Shows a purchase-confirmation dialog chosen by a policy's status and, in the age-check case,
 * sends the entered birth date to the server. showFundsSettlement picks the dialog and wires in
 * the caller's listener and the policy terms. The age-check dialog is also given putPolicy as its
 * validator. putPolicy reads the device's mobile country and network codes, sends them with the
 * birth date, and reports back through a three-value callback.
 */
package com.callalin.platform.ui.policy.fundssettlement

import android.app.Activity
import android.content.Context
import com.callalin.core.push.NXPPolicy
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.toylog.ToyLog
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.rpcs.bolt.policy.NXPPutFundsSettlementPolicyResponse
import com.callalin.core_ktx.core.utils.NXPTelephonyUtil
import com.callalin.core_ktx.policy.NXPFundsSettlement

class NUIFundsSettlement {
    /**
     * Status 2 opens the age-check dialog and status 1 opens the plain item-confirmation dialog;
     * for any other status no dialog is shown and listener is never called.
     */
    fun showFundsSettlement(activity: Activity, policy: NXPPolicy, itemName:String, itemDetailsList:List<String>, totalPrice:String, listener: (NXToyResult) -> Unit) {
        if (policy.status == 2) {
            val dialog = NUIFundsSettlementAgeCheckDialog.newInstance(activity, itemName, itemDetailsList, totalPrice)

            // 결과 리스너 설정
            dialog.setResultListener { result ->
                listener(result)
            }

            // 정책 검증 리스너 설정
            dialog.setPolicyValidation { context, birthDate, callback ->
                this.putPolicy(context, birthDate, callback)
            }

            // 정책 항목 설정
            dialog.setPolicyTerms(policy.termsList)

            // 다이얼로그 표시
            dialog.showDialog(activity , "NUIFundsSettlementAgeCheckDialog")
        } else if (policy.status == 1) {
            val dialog = NUIFundsSettlementItemConfirmDialog.newInstance(activity, itemName, itemDetailsList, totalPrice)

            // 결과 리스너 설정
            dialog.setResultListener { result ->
                listener(result)
            }

            // 정책 항목 설정
            dialog.setPolicyTerms(policy.termsList)

            // 다이얼로그 표시
            dialog.showDialog(activity , "NUIFundsSettlementItemConfirmDialog")
        }
    }

    /**
     * Reports error code, error text and subscription flag to callback. The flag is 0 on any
     * server error, network failure or missing result, and a null error text becomes an empty
     * string.
     */
    private fun putPolicy(applicationContext:Context, birth:String, callback: (Int, String, Int) -> Unit) {
        val mcc = NXPTelephonyUtil.getMcc(applicationContext)
        val mnc = NXPTelephonyUtil.getMnc(applicationContext)
        var intMcc = 0;
        var intMnc = 0;
        // Both stay 0 if either value fails to parse
        try {
            // A null code becomes 0; for example "450" parses to 450, while a non-numeric string
            // throws and is caught below.
            val parsedMcc = mcc?.toInt() ?: 0
            val parsedMnc = mnc?.toInt() ?: 0
            intMcc = parsedMcc
            intMnc = parsedMnc
        } catch (e: Exception) {
        }
        NXPFundsSettlement.putFundsSettlementPolicy(intMcc,intMnc,birth, object : NXPNetworkCallback<NXPPutFundsSettlementPolicyResponse> {
            override fun onSuccess(response: NXPPutFundsSettlementPolicyResponse) {
                val errorCode = response.errorCode
                val errorText = response.errorText ?: ""
                if (errorCode != NXToyErrorCode.SUCCESS.code  ) {
                    callback(errorCode, errorText, 0)
                } else {
                    ToyLog.d("putPolicy: result - ${response.result}")
                    var isSubscription = 0;
                    if (response.result != null) {
                        isSubscription = response.result!!.isSubscription
                    }
                    callback(errorCode, errorText, isSubscription)

                }
            }
            // Transport failures go through the same callback with the NXPError's code, so the
            // dialog handles both error paths alike.
            override fun onFailure(nxpError: NXPError) {
                val errorCode = nxpError.errorCode
                val errorText = nxpError.errorText ?: ""
                callback(errorCode, errorText, 0)
            }
        })
    }
}
