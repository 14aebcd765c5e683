/*
 * Binds one multi-item row of the on-sale list: bind stores the ItemInfo and passes each view to a
 * base-class helper for name, prices, image, count, expiry time and icons. The status color is
 * fixed to blue whatever the trade state.
 */
package com.callalin.handsplus.auction.list.sell

import android.view.LayoutInflater
import android.view.ViewGroup

import com.callalin.handsplus.auction.list.NHPAuctionListBaseViewHolder
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.ReceiveState
import com.callalin.handsplus.auction.network.result.TradeState
import com.callalin.handsplus.databinding.ListItemAuctionSaleMultiItemBinding

/**
 * 다중 아이템 판매중 Viewholder
 **/
class NHPAuctionSaleMultiItemHolder(private val mBinding: ListItemAuctionSaleMultiItemBinding) : NHPAuctionListBaseViewHolder(mBinding.root) {
    /**
     * Only bind sets this; it stays null until the holder is first bound.
     */
    var mItemInfo: ItemInfo? = null
        private set

    companion object {
        fun createBinding(parents: ViewGroup): ListItemAuctionSaleMultiItemBinding {
            // Inflated with attachToParent false because RecyclerView attaches the row itself.
            return ListItemAuctionSaleMultiItemBinding.inflate(LayoutInflater.from(parents.context), parents, false)
        }
    }

    fun bind(position: Int, itemInfo: ItemInfo) {
        mItemInfo = itemInfo

        with(mBinding) {
            tvItemName.setText(itemInfo.itemName)
            loadConvertPriceKorean(tvTotalPrice, itemInfo)
            loadItemPricePerUnit(tvItemPrice, itemInfo)
            loadImage(ivItemImage, itemInfo.lookItemId)
            loadItemCount(tvCount, itemInfo)
            // Expiry text depends on the end date and on both the trade and the receive state.
            refreshTime(tvExpireTime, itemInfo.itemEndDate, itemInfo.tradeState, itemInfo.receiveState )
            refreshCashIcon(ivCashIcon, itemInfo)
            refreshSeedRingIcon(ivSeedRingIcon, itemInfo)
            refreshAnvilIcon(ivAnvilIcon, itemInfo)
        }
    }

    /**
     * Ignores all three arguments and always returns BLUE, so on-sale multi-item rows never change
     * color.
     */
    override fun getItemStateColor(expiredTime: String, tradeState: TradeState, receiveState: ReceiveState): ItemStatusColor {
        return ItemStatusColor.BLUE
    }
}
