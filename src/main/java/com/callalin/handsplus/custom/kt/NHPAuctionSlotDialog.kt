/*
 * Shows auction slot usage in a bottom sheet. The two-argument show stores the slot data before
 * the sheet is displayed, and getContentView then renders it, or a copy restored from saved state.
 * onSaveInstanceState writes the data back so that a recreated dialog can render it again. Each
 * displayed maximum is the base maximum plus any grade bonus.
 */
package com.callalin.handsplus.custom.kt

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.ViewBottomsheetAuctionSlotBinding

internal class NHPAuctionSlotDialog : NHPBottomSheetDialog() {
    private var _slotBinding: ViewBottomsheetAuctionSlotBinding? = null
    private var _slotData: NHPAuctionSlotData? = null

    init {
        cancel = true
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A restored copy replaces the field, which is null again after recreation because show is
        // not called on the new instance.
        if (savedInstanceState?.containsKey("slotData") == true) {
            // The typed getSerializable overload exists only from API 33, so older versions use
            // the untyped call and a cast.
            _slotData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable("slotData", NHPAuctionSlotData::class.java as Class<NHPAuctionSlotData>)
            } else {
                savedInstanceState.getSerializable("slotData") as NHPAuctionSlotData?
            }
        }

        _slotBinding = ViewBottomsheetAuctionSlotBinding.inflate(inflater, container, false).apply {
            with(_slotData) {
                if (this != null) {
                    var sellMax = sellSlotData.max
                    var buyMax = buySlotData.max
                    val mvpData = bonusData

                    // With a sell max of 10 and a bonus of 20, the sheet shows 30.
                    if (mvpData != null) {
                        sellMax += mvpData.sellBonus
                        buyMax += mvpData.buyBonus
                        layoutMvp.visibility = View.VISIBLE
                        tvMvpBonusInfo.text = getString(R.string.auction_mvp_bonus_detail, mvpData.sellBonus, mvpData.buyBonus)
                        // The grade text is set only when a bonus exists; otherwise tvGrade keeps
                        // its layout value.
                        if (userGrade == UserGrade.MVP) {
                            tvGrade.setText(R.string.auction_user_mvp)
                        } else if (userGrade == UserGrade.VIP) {
                            tvGrade.setText(R.string.auction_user_vip)
                        }
                    }

                    // Sets the layout to GONE when there is no bonus.
                    layoutMvp.isVisible = (mvpData != null)

                    tvSellMax.text = sellMax.toText()
                    tvBuyMax.text = buyMax.toText()
                    tvSellCurrent.text = sellSlotData.current.toText()
                    tvBuyCurrent.text = buySlotData.current.toText()
                } else {
                    layoutMvp.visibility = View.GONE
                    tvSellMax.text = "-"
                    tvBuyMax.text = "-"
                    tvSellCurrent.text = "-"
                    tvBuyCurrent.text = "-"
                }
            }
        }

        return _slotBinding?.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only non-null data is saved, so a recreated sheet that had none shows dashes.
        _slotData?.let { outState.putSerializable("slotData", it) }
    }

    /**
     * The slot data appears only if it is set here before the base show runs; the result is the
     * base show's return value.
     */
    fun show(targetActivity: FragmentActivity, slotData: NHPAuctionSlotData?): Boolean {
        _slotData = slotData
        return show(targetActivity)
    }

    companion object
}

/** A slot count as shown in the sheet. */
private fun Int.toText(): String = toString()
