/*
 * Shows one item listed for sale: bind stores the ItemInfo and hands its fields to base-class
 * helpers for the name, price, image, expiry time and three icons, and getMItemInfo returns the
 * stored item. createBinding inflates the layout the constructor needs, so it is called first.
 */
package com.callalin.handsplus.auction.list.sell

import android.view.LayoutInflater
import android.view.ViewGroup

import com.callalin.handsplus.auction.list.NHPAuctionListBaseViewHolder
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.ReceiveState
import com.callalin.handsplus.auction.network.result.TradeState
import com.callalin.handsplus.databinding.ListItemAuctionSaleOnceItemBinding

class NHPAuctionSaleOnceItemHolder(private val mBinding: ListItemAuctionSaleOnceItemBinding) :
    NHPAuctionListBaseViewHolder(mBinding.root) {
    companion object {
        fun createBinding(parents: ViewGroup): ListItemAuctionSaleOnceItemBinding {
            // Passing false for attachToRoot lets the row use the parent's layout params without
            // adding it to the parent.
            return ListItemAuctionSaleOnceItemBinding.inflate(LayoutInflater.from(parents.context), parents, false)
        }
    }

    /**
     * Stays null until the first bind and is replaced on each rebind.
     */
    private var mItemInfo: ItemInfo? = null

    fun bind(position: Int, itemInfo: ItemInfo) {
        mItemInfo = itemInfo
        mBinding.run {
            tvItemName.text = itemInfo.itemName
            loadConvertPriceKorean(tvTotalPrice, itemInfo)
            loadImage(ivItemImage, itemInfo.lookItemId)
            refreshTime(tvExpireTime, itemInfo.itemEndDate, itemInfo.tradeState, itemInfo.receiveState)
            refreshCashIcon(ivCashIcon, itemInfo)
            refreshSeedRingIcon(ivSeedRingIcon, itemInfo)
            refreshAnvilIcon(ivAnvilIcon, itemInfo)
        }
    }

    // Items listed for sale are always shown in blue, whatever their state.
    override fun getItemStateColor(
        expiredTime: String,
        tradeState: TradeState,
        receiveState: ReceiveState
    ): ItemStatusColor {
        return ItemStatusColor.BLUE
    }

    /**
     * Returns null if bind has not run yet.
     */
    fun getMItemInfo() = mItemInfo
}
