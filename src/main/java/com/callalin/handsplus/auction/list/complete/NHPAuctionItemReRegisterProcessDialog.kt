/*
 * Shows how far a batch re-registration has got: the constructor fixes the total and a starting
 * success count, init builds the views from the layout given by getContentViewResId, and
 * refreshProgress can be called later to move the bar and the counter. The bar's maximum is the
 * total, so its fill is successCount out of totalCount.
 */
package com.callalin.handsplus.auction.list.complete

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView

import com.callalin.handsplus.R
import com.callalin.handsplus.custom.NHPAlertDialog

class NHPAuctionItemReRegisterProcessDialog(
    context: Context,
    totalCount: Int,
    successCount: Int,
): NHPAlertDialog(context) {

    /**
     * 총 재등록하려는 수
     */
    private val totalCount = totalCount
    /**
     * 현재까지 성공한 수
     */
    private var successCount = successCount

    private lateinit var mProgressView: ProgressBar
    private lateinit var mTotalCountView: TextView
    private lateinit var mSuccessCountView: TextView

    /**
     * The lateinit views exist only after this runs, so calling refreshProgress earlier would
     * throw.
     */
    init {
        initView()
    }

    override fun initView() {
        super.initView()
        mProgressView = findViewById<ProgressBar>(R.id.pbProgress)!!
        mTotalCountView = findViewById<TextView>(R.id.tvTotalCount)!!
        mSuccessCountView = findViewById<TextView>(R.id.tvSuccessCount)!!

        // The maximum is set before refreshProgress because ProgressBar clamps progress to its
        // maximum, which defaults to 100; with total 150 and success 120, setting progress first
        // would store 100.
        mProgressView.max = this.totalCount
        mTotalCountView.text = this.totalCount.toString()
        refreshProgress(successCount)
    }

    override fun getContentViewResId(): Int {
        return R.layout.alert_dialog_layout_auction_item_re_register_process
    }

    /**
     * A count above the total is clamped on the bar, while the text shows the number as given.
     */
    fun refreshProgress(successCount: Int) {
        this.successCount = successCount
        mProgressView.progress = this.successCount
        mSuccessCountView.text = this.successCount.toString()
    }
}
