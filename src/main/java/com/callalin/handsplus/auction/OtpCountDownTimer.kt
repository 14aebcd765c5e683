/*
 * Counts down 61 seconds in one-second ticks, writing the remaining whole seconds to the OTP
 * screen and counting each finished run.
 */
package com.callalin.handsplus.auction

import android.os.CountDownTimer

internal class OtpCountDownTimer(private val activity: NHPOTPAlertActivity) :
    CountDownTimer(61000, 1000) { // 총 61초, 1초 간격

    override fun onTick(millisUntilFinished: Long) {
        activity.mBinding.tvTimer.text = "${(millisUntilFinished / 1000).toString()}"
    }

    override fun onFinish() {
        activity.mTimerFinishedCount++
        activity.mBinding.tvTimer.text = "0"
    }
}
