/*
 * Fills one wish-list row for a single auction item. bind stores the ItemInfo, then sets the name,
 * total price, image, star, status, world mark, expiry time and three item icons through
 * base-holder helpers; it shows no unit price or count. refreshStatus turns the trade-state byte
 * into a label and colour, and getItemStateColor picks the expiry colour.
 */
package com.callalin.handsplus.auction.list.wish

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionListBaseViewHolder
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.ReceiveState
import com.callalin.handsplus.auction.network.result.TradeState
import com.callalin.handsplus.databinding.ListItemAuctionWishOnceItemBinding

class NHPAuctionWishOnceItemHolder(private val mBinding: ListItemAuctionWishOnceItemBinding) : NHPAuctionListBaseViewHolder(mBinding.root) {

    companion object {
        /**
         * Inflated unattached, so the holder's view is not added to the parent at creation.
         */
        fun createBinding(parents: ViewGroup) = ListItemAuctionWishOnceItemBinding.inflate(
            LayoutInflater.from(parents.context),
            parents, false
        )
    }

    /**
     * Last bound item, exposed for reading only; it stays null before any bind.
     */
    var mItemInfo: ItemInfo? = null
        private set

    fun bind(position: Int, itemInfo: ItemInfo) {
        mItemInfo = itemInfo

        // 아이템 정보
        mBinding.apply {
            // 아이템 이름
            tvItemName.text = itemInfo.itemName

            // 아이템 가격 표시
            // 한국어 버전
            loadConvertPriceKorean(tvTotalPrice, itemInfo)

            // 아이템 이미지
            loadImage(ivItemImage, itemInfo.lookItemId)

            // 아이템 등록 상태, 즐겨찾기
            ivStar.isSelected = true
            // The star above is always selected. The status text and colour depend only on the
            // trade byte and the trade date.
            refreshStatus(tvStatus, itemInfo.tradeState, itemInfo.itemTradeDate)

            // WORLD 표식
            ivWorldIcon.visibility = if (itemInfo.isWorldItem) View.VISIBLE else View.GONE

            // 마감 시간
            refreshTime(tvExpireTime, itemInfo.itemEndDate, itemInfo.tradeState, itemInfo.receiveState)

            // 캐시 아이콘
            refreshCashIcon(ivCashIcon, itemInfo)

            // 시드링 아이콘
            refreshSeedRingIcon(ivSeedRingIcon, itemInfo)

            // 모루 아이콘
            refreshAnvilIcon(ivAnvilIcon, itemInfo)
        }
    }

    /**
     * Example: an expiry text of '마감 임박' becomes '마감임박' once spaces are removed and yields RED
     * even when the state is PROGRESS. Text that matches neither label falls back to the state
     * check.
     */
    override fun getItemStateColor(expiredTime: String, tradeState: TradeState, receiveState: ReceiveState) = when {
        "마감" == expiredTime.replace(" ", "") -> {
            ItemStatusColor.GRAY
        }
        "마감임박" == expiredTime.replace(" ", "") -> {
            ItemStatusColor.RED
        }
        else -> when (tradeState) {
            TradeState.PROGRESS -> ItemStatusColor.BLUE
            else -> ItemStatusColor.GRAY
        }
    }

    /**
     * Only PROGRESS and ERROR use hard-coded hex colours; other states read a colour resource
     * through the view's context.
     */
    private fun refreshStatus(view: TextView, tradeStateCode: Byte, tradeDate: String) {
        when (getTradeState(tradeStateCode)) {
            TradeState.PROGRESS -> {
                view.setText(R.string.auction_list_item_wish_status_sale)
                view.setTextColor(Color.parseColor("#FF8E42"))
            }
            TradeState.ERROR -> {
                view.setText(R.string.auction_list_item_wish_status_sale_fail)
                view.setTextColor(Color.parseColor("#F05454"))
            }
            else -> {
                // Every state other than PROGRESS or ERROR ends here. A date string starting with
                // 1900 gives the cancelled label; anything else, including an empty string, gives
                // completed.
                if (tradeDate.startsWith("1900")) {
                    // 판매 취소
                    view.setText(R.string.auction_list_item_wish_status_sale_cancel)
                    view.setTextColor(ContextCompat.getColor(view.context, R.color.textColor_747A86))
                } else {
                    // 판매 완료
                    view.setText(R.string.auction_list_item_wish_status_sale_completed)
                    view.setTextColor(ContextCompat.getColor(view.context, R.color.textColor_747A86))
                }
            }
        }
    }
}
