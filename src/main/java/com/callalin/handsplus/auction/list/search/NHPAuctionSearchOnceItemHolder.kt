/*
 * Fills one single-item auction search row from an ItemInfo. Besides name, price, image and
 * expiry, it shows star force, potential and additional potential grades, joined by dot dividers.
 * The dividers appear only when the grade labels on both sides are visible. createBinding inflates
 * the layout, the constructor keeps the binding, and bind fills the same views for each item.
 * getItemStateColor maps the expiry text and trade state to a status color.
 */
package com.callalin.handsplus.auction.list.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.callalin.handsplus.auction.list.NHPAuctionListBaseViewHolder
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.ReceiveState
import com.callalin.handsplus.auction.network.result.TradeState
import com.callalin.handsplus.custom.NHPTextView
import com.callalin.handsplus.databinding.ListItemAuctionSearchOnceItemBinding

class NHPAuctionSearchOnceItemHolder : NHPAuctionListBaseViewHolder {
    private val mBinding: ListItemAuctionSearchOnceItemBinding

    /**
     * The last item given to bind. It is null before the first bind and can only be changed by
     * bind.
     */
    var mItemInfo: ItemInfo? = null
        private set

    constructor(binding: ListItemAuctionSearchOnceItemBinding) : super(binding.root) {
        this.mBinding = binding
    }

    fun bind(position: Int, itemInfo: ItemInfo) {
        this.mItemInfo = itemInfo
        val binding = this.mBinding
        binding.tvItemName.text = itemInfo.itemName
        val tvTotalPrice: NHPTextView = binding.tvTotalPrice
        loadConvertPriceKorean(tvTotalPrice, itemInfo)
        val ivItemImage: ImageView = binding.ivItemImage
        loadImage(ivItemImage, itemInfo.lookItemId)
        val tvStarForce: NHPTextView = binding.tvStarForce
        loadStarForceGrade(tvStarForce, itemInfo.itemStartForce)
        val tvGrade: NHPTextView = binding.tvGrade
        loadPotentialGrade(tvGrade, itemInfo.itemPotentialGrade)
        val tvAddiPotentialGrade: NHPTextView = binding.tvAddiPotentialGrade
        loadAdditionalPotentialGrade(tvAddiPotentialGrade, itemInfo.itemAddiPotentialGrade)
        val ivDot1: ImageView = binding.ivDot1
        // Reads the visibility left by the three grade loaders above, so this must stay after
        // them. The first dot shows only when both star force and grade are visible. For example,
        // if star force is hidden and grade is visible, the dot is hidden.
        setShowDotDivider(
            ivDot1,
            binding.tvStarForce.visibility == View.VISIBLE && binding.tvGrade.visibility == View.VISIBLE
        )
        val ivDot2: ImageView = binding.ivDot2
        // The second dot shows when additional potential is visible and at least one earlier label
        // is. Example: star force hidden, grade visible, additional potential visible gives dot1
        // hidden and dot2 shown. With only additional potential visible, both dots stay hidden, so
        // no divider leads the row.
        setShowDotDivider(
            ivDot2,
            (binding.tvStarForce.visibility == View.VISIBLE || binding.tvGrade.visibility == View.VISIBLE) &&
                binding.tvAddiPotentialGrade.visibility == View.VISIBLE
        )
        val tvItemEnforce: NHPTextView = binding.tvItemEnforce
        loadEnforceGrade(tvItemEnforce, itemInfo.itemScrollCount)
        // GONE, so the row reserves no space for the icon on non-world items.
        binding.ivWorldIcon.visibility = if (itemInfo.isWorldItem) View.VISIBLE else View.GONE
        val tvExpireTime: NHPTextView = this.mBinding.tvExpireTime
        refreshTime(tvExpireTime, itemInfo.itemEndDate, itemInfo.tradeState, itemInfo.receiveState)
        val ivCashIcon: ImageView = binding.ivCashIcon
        refreshCashIcon(ivCashIcon, itemInfo)
        val ivSeedRingIcon: ImageView = binding.ivSeedRingIcon
        refreshSeedRingIcon(ivSeedRingIcon, itemInfo)
        val ivAnvilIcon: ImageView = binding.ivAnvilIcon
        refreshAnvilIcon(ivAnvilIcon, itemInfo)
    }

    // Closed items are white, items closing soon red, otherwise in-progress trades blue.
    override fun getItemStateColor(
        expiredTime: String,
        tradeState: TradeState,
        receiveState: ReceiveState
    ): NHPAuctionListBaseViewHolder.ItemStatusColor {
        // Spaces are removed before the exact comparisons, so spacing in the label does not
        // matter. Because the test is whole-string equality, the longer label below is not caught
        // by this shorter one. receiveState plays no part in the result.
        if ("마감" == expiredTime.replace(" ", "")) {
            return NHPAuctionListBaseViewHolder.ItemStatusColor.WHITE
        }
        if ("마감임박" == expiredTime.replace(" ", "")) {
            return NHPAuctionListBaseViewHolder.ItemStatusColor.RED
        }
        return when (tradeState) {
            TradeState.PROGRESS -> NHPAuctionListBaseViewHolder.ItemStatusColor.BLUE
            else -> NHPAuctionListBaseViewHolder.ItemStatusColor.TRANSPARENT
        }
    }

    companion object {
        /**
         * The parent supplies layout params, but attachToRoot is false, so the inflated view is
         * not added to it here.
         */
        fun createBinding(parents: ViewGroup): ListItemAuctionSearchOnceItemBinding {
            return ListItemAuctionSearchOnceItemBinding.inflate(LayoutInflater.from(parents.context), parents, false)
        }
    }
}
