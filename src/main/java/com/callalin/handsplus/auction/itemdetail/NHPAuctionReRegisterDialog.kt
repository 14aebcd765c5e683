/*
 * Shows a confirmation dialog for putting an auction item up for sale again, with its price and a
 * description whose sale-period phrase is colored. The caller supplies the item and period through
 * setRegisterInfo and the button callbacks through the two setters. The binding is lazy, so
 * setRegisterInfo fills the same views whether it runs before or after onCreate attaches them.
 * Each button runs its callback, closes the dialog and then sends a click log.
 */
package com.callalin.handsplus.auction.itemdetail

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.custom.NHPDialog
import com.callalin.handsplus.databinding.DialogAuctionReRegisterLayoutBinding
import com.callalin.handsplus.util.kt.NHPNumberUtil

class NHPAuctionReRegisterDialog(context: Context) : NHPDialog(context) {

    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null

    /**
     * Created on first use, so whichever runs first, onCreate or setRegisterInfo, builds the one
     * binding both then share.
     */
    private val mBinding by lazy { DialogAuctionReRegisterLayoutBinding.inflate(layoutInflater) }

    private var mItemInfo: ItemInfo? = null

    // 재등록할 판매 시간 (기본값 : 24)
    private var mDueTime: Int = 24

    /*** 확인, 취소 기능을 수행할 listener 등록 */
    fun setPositiveListener(listener: DialogInterface.OnClickListener?) {
        this.positiveListener = listener
    }

    fun setNegativeListener(listener: DialogInterface.OnClickListener?) {
        this.negativeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initDialogLayout()

        bindDialogEvent()

        // Sends a view log for this screen each time the dialog is created.
        HandsLog(context).SendA2SViewLog("NHPAuctionResellConfirmActivity", null)
    }

    private fun initDialogLayout() {

    }

    private fun bindDialogEvent() {
        mBinding.tvCancelButton.setOnClickListener {
            // The callback gets this dialog and BUTTON_NEGATIVE; with no callback set, the button
            // only closes the dialog and logs.
            negativeListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            dismiss()
            HandsLog(context).SendA2SClickLog("NHPAuctionResellConfirmActivity", "AMH_RESELL_CONFIRM", "Cancel")
        }
        mBinding.tvReRegisterButton.setOnClickListener {
            positiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
            dismiss()
            HandsLog(context).SendA2SClickLog("NHPAuctionResellConfirmActivity", "AMH_RESELL_CONFIRM", "Resell")
        }
    }

    private fun makeupDialogLayout() {
        // With no item set, nothing is filled in and the layout keeps its defaults.
        mItemInfo?.let { itemInfo ->
            mBinding.tvPrice.text =
                    NHPNumberUtil.convertNumberKoreaUnit(itemInfo.itemPrice.toString())

            mBinding.tvDesc.apply {
                val salePeriod = context.getString(
                    R.string.auction_re_register_item_additional_info_highlight,
                    mDueTime
                )
                val desc = context.getString(
                    R.string.auction_re_register_item_additional_info_desc,
                    salePeriod,
                    itemInfo.itemDeposit
                )

                val spannable = SpannableStringBuilder(desc)
                // Finds where the formatted period text sits inside the full description so that
                // only that range gets the highlight color; for mDueTime 24 the span covers the
                // period string built from 24.
                val start = desc.indexOf(salePeriod)
                val end = start + salePeriod.length
                val color = ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColor_3D4148))
                spannable.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = spannable
            }

        }
    }

    /**
     * Stores both values and redraws at once, so each later call replaces the shown price and
     * description.
     */
    fun setRegisterInfo(itemInfo: ItemInfo, dueTime: Int) {
        mItemInfo = itemInfo
        mDueTime = dueTime
        makeupDialogLayout()
    }
}
