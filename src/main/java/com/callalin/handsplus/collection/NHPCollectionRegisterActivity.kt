/*
 * Handles a scanned card serial number with two server calls. The first request looks up the card
 * for the serial, and a bottom sheet then shows that card's image. Confirming in the sheet sends
 * the confirm request, which on success opens the collection list at that card. The serial arrives
 * only through the intent extra set by createIntent. A shared loading dialog is shown before each
 * request and dismissed in both of its callbacks, and activity transitions are forced to no
 * animation.
 */
package com.callalin.handsplus.collection

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.characterinfo.contents.IconRequest
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.custom.kt.NHPBottomSheetDialog
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.network.kt.NHPCollectionCardRegisterConfirmInfo
import com.callalin.handsplus.network.kt.NHPCollectionCardRegisterInfo
import com.callalin.handsplus.util.NHPAlertManager
import com.callalin.handsplus.util.NHPUtil

class NHPCollectionRegisterActivity : NHPActivity() {
    /**
     * Created lazily on first show or dismiss, and reused for both requests.
     */
    private val mLoadingDialog by lazy { NHPLoadingDialog(this) }

    companion object {
        private const val EXTRA_CARD_SN = "cardSN"

        fun createIntent(context: Context, cardSN: String) = Intent(context, NHPCollectionRegisterActivity::class.java).apply {
            // If an instance of this activity is already in the task, the activities above it are
            // closed.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_CARD_SN, cardSN)
        }

        fun startActivity(context: Context, cardSN: String) {
            context.startActivity(createIntent(context, cardSN))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 26에서는 화면 방향을 고정하지 않음
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A null intent and a missing extra both become an empty string, which ends the activity
        // before any request or view log is sent.
        val cardSN = intent?.getStringExtra(EXTRA_CARD_SN) ?: ""
        if (cardSN.isEmpty()) {
            finish()
            return
        }
        requestCardRegister(cardSN)

        HandsLog(this).SendA2SViewLog("NHPQRScanConfirm")
    }

    private fun showRegisterDialog(cardId: Int, cardSN: String) {
        val url = IconRequest().getCollectionCardImageUrl(cardId)
        val registerDialog = NHPCollectionRegisterDialog(this, url)
        registerDialog.setPositiveListener {
            requestCardRegisterConfirm(cardId, cardSN)
            HandsLog(this).SendA2SClickLog("NHPQRScanConfirm", "QRScan", "Confirm")
        }
        registerDialog.setNegativeListener {
            HandsLog(this).SendA2SClickLog("NHPQRScanConfirm", "QRScan", "Cancel")
        }
        registerDialog.setOnDismissListener(object : NHPBottomSheetDialog.OnDismissListener {
            override fun bottomSheetOnDismiss(dialog: NHPBottomSheetDialog) {
                // Whenever the sheet reports dismissal, this activity finishes.
                finish()
            }
        })
        registerDialog.show(this)
    }

    private fun requestCardRegister(cardSN: String) {
        showLoadingDialog()
        val deviceId = NHPUtil.getSafeDeviceId(this)
        val cHPInfo = NHPCollectionCardRegisterInfo
        val request = cHPInfo.makeRequest(cardSN, deviceId)
        // NHPCollectionCardRegisterInfo is used as an object rather than an instance, so
        // onComplete reads the card id from its getResult after the call completes.
        NHPAPI(this).request(cHPInfo.CHP, request, object : NHPAPI.NHPAPIListener {
            override fun onError(code: Int, message: String?) {
                dismissLoadingDialog()
                // 앱 업데이트가 필요한 경우
                if (code == 93 || code == 94) {
                    NHPAlertManager.showAppUpdateDialog(this@NHPCollectionRegisterActivity) {
                        this@NHPCollectionRegisterActivity.finish()
                    }
                    return
                }
                val title = cHPInfo.getErrorTitleString(code)
                showErrorAlertMessage(code, title, message, true)
            }

            override fun onComplete() {
                dismissLoadingDialog()
                val cardId = cHPInfo.getResult().cardId
                showRegisterDialog(cardId, cardSN)
            }
        })
    }

    private fun requestCardRegisterConfirm(cardId: Int, cardSN: String) {
        showLoadingDialog()
        val deviceId = NHPUtil.getSafeDeviceId(this)
        val cHPInfo = NHPCollectionCardRegisterConfirmInfo
        val request = cHPInfo.makeRequest(cardId, cardSN, deviceId)
        NHPAPI(this).request(cHPInfo.CHP, request, object : NHPAPI.NHPAPIListener {
            override fun onError(code: Int, message: String?) {
                dismissLoadingDialog()
                val title = cHPInfo.getErrorTitleString(code)
                showErrorAlertMessage(code, title, message)
            }

            override fun onComplete() {
                dismissLoadingDialog()
                // On success the list opens at the registered cardId, and this activity finishes
                // so that back navigation does not return to it.
                NHPCollectionListActivity.startActivity(this@NHPCollectionRegisterActivity, cardId)
                finish()
            }
        })
    }

    private fun showLoadingDialog() {
        runCatching {
            // The return exits showLoadingDialog through the inline lambda, so a second call while
            // the dialog is visible does nothing. Any exception from show is swallowed by
            // runCatching.
            if (mLoadingDialog.isShowing) {
                return
            }
            mLoadingDialog.show()
        }
    }

    private fun dismissLoadingDialog() {
        // Exceptions from dismiss are swallowed, so dismissing a dialog that is not shown or has
        // no window does not crash.
        runCatching {
            mLoadingDialog.dismiss()
        }
    }

    override fun overrideActivityTransition(overrideType: Int, enter: Int, exit: Int) {
        // Whatever animations callers pass are replaced with 0, so this activity opens and closes
        // with no transition animation.
        super.overrideActivityTransition(overrideType, 0, 0)
    }

    override fun overridePendingTransition(enter: Int, exit: Int) {
        // Same zeroing for the older transition API, which covers platform versions without
        // overrideActivityTransition.
        super.overridePendingTransition(0, 0)
    }
}
