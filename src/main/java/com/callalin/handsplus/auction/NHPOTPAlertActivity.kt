/*
 * Shows a one-time-code screen for auction entry. It first asks the server for a code with request
 * 3021, and on success requests auction entrance with request 3001, opening NHPAuctionActivity
 * when that succeeds. A broadcast receiver shows each new code and restarts a 61-second countdown.
 * The same receiver replaces the entrance data when another caller starts this screen while it is
 * open. The companion flag sIsRunning, set at the end of onCreate and cleared in onDestroy,
 * decides whether startActivity launches a new screen or sends that broadcast.
 */
package com.callalin.handsplus.auction

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.network.NHPAuctionEntranceData
import com.callalin.handsplus.auction.network.info.NHPAuctionEntranceInfo
import com.callalin.handsplus.auction.network.info.NHPOtpInfo
import com.callalin.handsplus.databinding.ActivityOtpBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NHPUtil

import kr.co.callalin.npaccount.NPAccount

class NHPOTPAlertActivity: NHPAuctionBaseActivity() {

    internal val mBinding by lazy { ActivityOtpBinding.inflate(layoutInflater) }

    /**
     * Last code shown; the receiver compares it with the current NHPOtpInfo result so a repeated
     * broadcast with the same code is ignored.
     */
    private var mOtpString = ""
    private val TIMER_FINISHED_COUNT_MAX = 3
    /**
     * Written by OtpCountDownTimer.onFinish, which is why it is internal; one is added each time a
     * countdown reaches zero.
     */
    internal var mTimerFinishedCount = 0

    private lateinit var mEntranceData : NHPAuctionEntranceData
    private val mTimer by lazy { OtpCountDownTimer(this) }

    private var mReceiver : BroadcastReceiver?= null

    /**
     * Counts distinct codes shown: the first code leaves the help text alone, and from the second
     * one the help text becomes an error message.
     */
    private var mRefreshCount : Int = 0

    companion object {
        var sIsRunning: Boolean = false
            private set

        @JvmStatic
        fun startActivity(target: Context, entranceData: NHPAuctionEntranceData) {
            // While a screen is alive, the data goes to its receiver instead of opening a second
            // screen; only requests made after the broadcast see the new data.
            if (sIsRunning) {
                val intent = Intent("com.callalin.handsplus.auction.changeEntranceData")
                intent.putExtra("entranceData", entranceData)
                NHPUtil.sendBroadcast(target, intent)
            } else {
                val intent = Intent(target, NHPOTPAlertActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("entranceData", entranceData)
                target.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A screen restored from saved state cancels its pending code and closes instead of
        // resuming; the marker comes from onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("isSavedInstance") && savedInstanceState.getBoolean("isSavedInstance",false)) {
            requestCancelOtpNumber()
            finish()
            return
        }

        setContentView(mBinding.root)

        initView()

        mReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if ("com.callalin.handsplus.refresh_otp_number".equals(intent?.action)) {
                    // Only a code different from the last one shown counts as a refresh, so
                    // duplicates do not raise mRefreshCount.
                    if(mOtpString!=NHPOtpInfo.getResult().otpCode){
                        mRefreshCount++
                        mOtpString = NHPOtpInfo.getResult().otpCode
                        showOtpLayout()
                    }
                } else if ("com.callalin.handsplus.auction.changeEntranceData".equals(intent?.action)) {
                    // API 33 and later use the typed getSerializableExtra, older versions use a
                    // cast; a missing or wrong-typed extra is ignored.
                    val data = (if (Build.VERSION.SDK_INT >= 33) {
                        intent?.getSerializableExtra("entranceData", NHPAuctionEntranceData::class.java)
                    } else {
                        intent?.getSerializableExtra("entranceData") as? NHPAuctionEntranceData
                    }) ?: return
                    mEntranceData = data
                }
            }

        }

        val iFilter = IntentFilter()
        iFilter.addAction("com.callalin.handsplus.refresh_otp_number")
        iFilter.addAction("com.callalin.handsplus.auction.changeEntranceData")
        // The receiver is registered before the intent extra is checked, so a screen that finishes
        // early still has one for onDestroy to unregister.
        NHPUtil.registerBroadcast(this, mReceiver, iFilter)

        val entranceData = (if (Build.VERSION.SDK_INT >= 33) {
            this.intent.getSerializableExtra("entranceData", NHPAuctionEntranceData::class.java)
        } else {
            this.intent.getSerializableExtra("entranceData") as? NHPAuctionEntranceData
        }) ?: return finish()
        mEntranceData = entranceData

        // Portrait is requested on every version except API 26, and any exception from the request
        // is only logged.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Stops the countdown, then cancels the code both on the server (request 3021's
        // counterpart 3022) and in NHPOtpInfo before closing.
        mBinding.tvCancel.setOnClickListener {
            mTimer.cancel()
            requestCancelOtpNumber()
            finish()
        }

        requestOtpNumber()

        // Set last, so every early return above leaves the flag false.
        sIsRunning = true
    }

    private fun initView() {
        mBinding.tvOTPHelp.apply {
            val highlight1 = context.getString(R.string.otp_help_highlight1)
            val highlight2 = context.getString(R.string.otp_help_highlight2)
            val text = context.getString(R.string.otp_help)
            val spannableString = SpannableStringBuilder(text)
            // indexOf gives -1 when a highlight is missing from the text; setSpan then throws, and
            // the catch leaves that part uncolored while still applying the other.
            try {
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF8E42)),
                    text.indexOf(highlight1),
                    text.indexOf(highlight1) + highlight1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }catch (e: Exception){
                e.printStackTrace()
            }
            try {
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF8E42)),
                    text.indexOf(highlight2),
                    text.indexOf(highlight2) + highlight2.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }catch (e: Exception){
                e.printStackTrace()
            }
            this.text = spannableString
        }
    }

    override fun onDestroy() {
        mReceiver?.let {
            unregisterReceiver(it)
        }
        mTimer.cancel()
        // Cleared so the next startActivity opens a new screen instead of broadcasting.
        sIsRunning = false
        super.onDestroy()
    }

    private fun refreshOtpNumber(otpNumber: String) {
        mBinding.tvOTPNumber.text = otpNumber
    }

    /**
     * Both transition overrides replace any requested animation with none.
     */
    override fun overrideActivityTransition(type: Int, enterAnim: Int, exitAnim: Int) {
        super.overrideActivityTransition(type, 0, 0)
    }

    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(0, 0)
    }

    private fun showOtpLayout(){
        mTimer.cancel()
        mBinding.tvOTPNumber.visibility = View.VISIBLE
        mBinding.llRemainTime.visibility = View.VISIBLE
        mBinding.pbLoading.visibility = View.GONE
        dismissLoadingDialog()
        refreshOtpNumber(mOtpString)
        // From the second distinct code, errorCode 3 in the result selects message 3; any other
        // value selects the over-input message.
        if(mRefreshCount>1) {
            if(NHPOtpInfo.getResult().otpResultData?.errorCode == 3) mBinding.tvOTPHelp.text = getString(R.string.otp_error_message_3)
            else mBinding.tvOTPHelp.text = getString(R.string.otp_over_input_type_message)
        }
        // Cancelling before starting makes every new code begin a full 61-second countdown.
        mTimer.start()
    }

    private fun requestCancelOtpNumber() {
        requestCancel()
        NHPOtpInfo.requestCancel()
    }

    private fun requestCancel(){
        val requestData = HashMap<String, Any>()
        // toLong throws NumberFormatException if the stored value is not numeric.
        requestData["apiparam_nexon_sn"] = mPref.nexonSN.toLong()
        request(3022, requestData, object : NHPAPI.NHPAPIListener{
            override fun onComplete() {}

            // The cancel result is ignored either way.
            override fun onError(errorCode: Int, errorMessage: String) {}

        })
    }

    private fun requestOtpNumber() {
        request(3021, NHPOtpInfo.makeRequest(mPref.nexonSN.toLong()), object: NHPAPI.NHPAPIListener{
            override fun onComplete() {
                mBinding.llOtpLayout.visibility = View.GONE
                requestAuctionEntrance(mEntranceData)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                mBinding.llOtpLayout.visibility = View.GONE
                // Error code -999999109 shows no dialog and leaves the screen open; every other
                // error shows a dialog that closes the screen.
                if (errorCode != -999999109){
                    showErrorMessage(NHPOtpInfo, errorCode, false){ finish() }
                }
            }

        })
    }

    fun requestAuctionEntrance(entranceData: NHPAuctionEntranceData) {
        showLoadingDialog()
        request(
            3001,
            NHPAuctionEntranceInfo.makeRequest(entranceData.worldId, entranceData.characterId, 0,entranceData.npToken, entranceData.npsn, NPAccount.getInstance(this).uuid),
            object: NHPAPI.NHPAPIListener{
                override fun onComplete() {
                    dismissLoadingDialog()
                    NHPAuctionActivity.startActivity(this@NHPOTPAlertActivity, entranceData, NHPAuctionEntranceInfo.getResult())
                    finish()
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    dismissLoadingDialog()
                    showErrorMessage(NHPAuctionEntranceInfo, errorCode, false){ finish() }
                    // Error 222 also sends a view log after the error dialog is shown.
                    if (errorCode == 222) {
                        val hlog = HandsLog(this@NHPOTPAlertActivity)
                        hlog.SendA2SViewLog("NHPCharacterAuctionConnecting")
                    }
                }

            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The marker is read in onCreate to cancel and close a recreated screen.
        outState.putBoolean("isSavedInstance",true)
        super.onSaveInstanceState(outState)
    }

    // 뒤로 가기 무시
    override fun onBackPressed() {

    }

}
