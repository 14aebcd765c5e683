/*
 * Fills the trending single-item row with one auction listing: name, total price, image, star
 * force, potential and additional potential grades, scroll count, world icon, trade time and three
 * icons. The companion inflates the binding without attaching it, and bind stores the ItemInfo and
 * then writes each view through base-class helpers.
 */
package com.callalin.handsplus.auction.list.trend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.callalin.handsplus.auction.list.NHPAuctionListBaseViewHolder
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.databinding.ListItemAuctionTrendingOnceItemBinding

class NHPAuctionTrendingOnceItemHolder(private val mBinding: ListItemAuctionTrendingOnceItemBinding) :
    NHPAuctionListBaseViewHolder(mBinding.root) {
    companion object {
        fun createBinding(parents: ViewGroup): ListItemAuctionTrendingOnceItemBinding =
            ListItemAuctionTrendingOnceItemBinding.inflate(
                LayoutInflater.from(parents.context),
                parents,
                false
            )
    }

    var mItemInfo: ItemInfo? = null
        private set

    fun bind(position: Int, itemInfo: ItemInfo) {
        mItemInfo = itemInfo
        mBinding.run {
            tvItemName.text = itemInfo.itemName
            loadConvertPriceKorean(tvTotalPrice, itemInfo)
            // 아이템 이미지 로드
            loadImage(ivItemImage, itemInfo.lookItemId)
            // 스타포스 및 잠재능력 등급 표시
            loadStarForceGrade(tvStarForce, itemInfo.itemStartForce)
            loadPotentialGrade(tvGrade, itemInfo.itemPotentialGrade)
            // The grade loaders run before the dividers below, which read the visibility of the
            // three grade views after these calls.
            loadAdditionalPotentialGrade(tvAddiPotentialGrade, itemInfo.itemAddiPotentialGrade)
            // 보이는 등급 사이에만 구분 점 표시
            setShowDotDivider(ivDot1, tvStarForce.isVisible && tvGrade.isVisible)
            // The second dot shows only if the additional grade is visible and at least one
            // earlier grade is. Example: star force hidden, grade visible and additional grade
            // visible give dot1 hidden and dot2 shown.
            setShowDotDivider(ivDot2, (tvStarForce.isVisible || tvGrade.isVisible) && tvAddiPotentialGrade.isVisible)
            loadEnforceGrade(tvItemEnforce, itemInfo.itemScrollCount)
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
