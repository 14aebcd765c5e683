/*
 * Fills the trending multi-item row with one auction listing: name, total price, unit price,
 * count, image, world icon, trade time and three icons. The companion inflates the row's binding,
 * and bind writes each value from an ItemInfo through helpers inherited from
 * NHPAuctionListBaseViewHolder. The holder keeps the bound ItemInfo so callers can read which item
 * the row shows.
 */
package com.callalin.handsplus.auction.list.trend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.callalin.handsplus.auction.list.NHPAuctionListBaseViewHolder
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.databinding.ListItemAuctionTrendingMultiItemBinding

class NHPAuctionTrendingMultiItemHolder(private val mBinding: ListItemAuctionTrendingMultiItemBinding) :
    NHPAuctionListBaseViewHolder(mBinding.root) {
    companion object {
        /**
         * attachToRoot is false, so the parent only supplies layout params and the view is added
         * to the parent elsewhere.
         */
        fun createBinding(parents: ViewGroup): ListItemAuctionTrendingMultiItemBinding =
            ListItemAuctionTrendingMultiItemBinding.inflate(
                LayoutInflater.from(parents.context),
                parents,
                false
            )
    }

    /**
     * Only bind sets this; it is null until the first bind and is replaced each time the holder is
     * rebound.
     */
    var mItemInfo: ItemInfo? = null
        private set

    fun bind(position: Int, itemInfo: ItemInfo) {
        mItemInfo = itemInfo
        mBinding.run {
            tvItemName.text = itemInfo.itemName
            loadConvertPriceKorean(tvTotalPrice, itemInfo)
            loadItemPricePerUnit(tvItemPrice, itemInfo)
            loadItemCount(tvCount, itemInfo)
            // 아이템 이미지 로드
            loadImage(ivItemImage, itemInfo.lookItemId)
            // 월드 아이템 여부
            ivWorldIcon.isVisible = itemInfo.isWorldItem
            refreshTime(tvExpireTime, itemInfo.itemTradeDate,
                itemInfo.tradeState,
                itemInfo.receiveState
            )
            refreshCashIcon(ivCashIcon, itemInfo)
            refreshSeedRingIcon(ivSeedRingIcon, itemInfo)
            refreshAnvilIcon(ivAnvilIcon, itemInfo)
        }
    }
}
