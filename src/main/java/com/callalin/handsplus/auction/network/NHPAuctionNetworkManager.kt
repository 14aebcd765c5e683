/*
 * Holds an Activity weakly in order to send auction API commands through NHPAPI and to show their
 * errors. request either sends a command at once or first runs the activity's game-scale
 * maintenance check and sends only if that check completes. showErrorMessage picks a finish,
 * logout, kick-out, toast or dialog path from the predicates of the given NHPAuctionInfo. After
 * clear, both methods do nothing, because the reference no longer yields an activity.
 */
package com.callalin.handsplus.auction.network

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.NXAlertActivity
import com.callalin.handsplus.OnMaintenanceCheckCompleteListener
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.NHPAuctionActivity
import com.callalin.handsplus.auction.network.info.NHPAuctionEntranceInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionInfo
import com.callalin.handsplus.auction.network.info.NHPOtpInfo
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.network.NHPAPI
import java.lang.ref.WeakReference

/**
 * APIを管理するクラス
 *
 * @param mActivity エラー発生時に表示するAlertDialog表示用
 */
class NHPAuctionNetworkManager(val mActivity: WeakReference<out Activity?>) {
    /**
     * 通信コマンド送信
     *
     * @param chp 送るコマンド(CHP)
     * @param args コマンドの引数
     * @param listener [NHPAPI.NHPAPIListener]
     */
    fun request(chp: Int, args: HashMap<String, *>?, listener: NHPAPI.NHPAPIListener) {
        (mActivity.get() as NHPActivity?)?.let { activity ->
            if (activity.isFinishing) {
                return
            }

            // Entrance and OTP commands skip the maintenance check, and so does any command once
            // the entrance result has finished receiving its packets; every other command waits
            // for the check.
            if(chp == NHPAuctionEntranceInfo.getCHP().toInt() || NHPAuctionEntranceInfo.getResult_2().isReceivePacketEnd() ||  NHPOtpInfo.getCHP().toInt() == chp) {
                val api = NHPAPI(activity)
                api.request(chp, args, listener)
            } else {
                // The second argument is true when the caller is not the auction screen itself.
                // The callbacks look the activity up again because it may have been cleared or
                // collected while the check ran, in which case nothing is sent or reported.
                activity.checkGameScaleMaintenance("auction", activity !is NHPAuctionActivity, object : OnMaintenanceCheckCompleteListener {
                    override fun onGameScaleMaintenanceComplete() {
                        (mActivity.get() as NHPActivity?)?.apply{
                            val api = NHPAPI(this)
                            api.request(chp, args, listener)
                        }
                    }

                    override fun onGameScaleMaintenanceFail(i: Int) {
                        (mActivity.get() as NHPActivity?)?.apply {
                            // showErrorMessage returns early for this same code, so a failed
                            // maintenance check reaches the listener without this class also
                            // opening an error window.
                            listener.onError(-999999108, this.getString(R.string.api_error_message_default))
                        }
                    }
                })
            }
        }
    }

    /**
     * エラーメッセージを表示する
     *
     * @param type エラー情報を持つ[NHPAuctionInfo]
     * @param code エラーの内容を表すコード
     * @param toast エラーメッセージをAlertDialogではなくToastで表示したい場合
     * @param function エラーメッセージウィンドウを閉じたときに呼ばれる関数
     */
    fun showErrorMessage(type: NHPAuctionInfo, code: Int, toast: Boolean, function:(() -> Unit)?) {
        (mActivity.get() as NHPActivity?)?.let{ activity ->
            if (code == -999999108) {
                return
            }

            try {
                // The predicates are tested in this order, so a code that matches several takes
                // the first branch: a process-kill code wins over a logout code. Only codes that
                // match none of the four reach the toast or dialog.
                if (type.isProcessKillError(code)) {
                    NXAlertActivity.startActivityForFinish(activity, type.getErrorMessage(code), true)
                } else if (type.isLogoutError(code)) {
                    NXAlertActivity.startActivityForLogout(activity, type.getErrorMessage(code))
                } else if (type.isAuctionLogoutError(code)) {
                    NXAlertActivity.startActivityForAuctionKickOut(activity, type.getErrorMessage(code), type.getErrorTitleString(code))
                } else if (type.isAppFinishError(code)) {
                    NXAlertActivity.startActivityForFinish(activity, type.getErrorMessage(code), false)
                } else {
                    // The toast path calls function right away, while the dialog path defers it
                    // until the confirm button closes the dialog.
                    if(toast || type.isToastError(code) ){
                        Toast.makeText(activity, type.getErrorMessage(code), Toast.LENGTH_SHORT).show()
                        function?.invoke()
                    }else {
                        val dialog = NHPAlertDialog(activity)
                        val titleText = type.getErrorTitleString(code)
                        if (!TextUtils.isEmpty(titleText)) dialog.setTitle(titleText)
                        dialog.setMessage(type.getErrorMessage(code))
                        // With cancelling off, the back key cannot close the dialog without going
                        // through confirm and running function.
                        dialog.setCancelable(false)
                        dialog.setPositiveButton(R.string.confirm) { dialog, _ ->
                            dialog.dismiss()
                            function?.invoke()
                        }
                        dialog.show()
                    }
                }
            } catch (e: Exception) {
                // 表示に失敗した場合は何もしない
            }
        }
    }

    /**
     * Activityをクリアする
     */
    fun clear() {
        // Later get calls return null, so request and showErrorMessage skip their work from then
        // on.
        mActivity.clear()
    }
}
