/*
 * Shows one completed-auction row: bind keeps the ItemInfo, fills name, price, image, count,
 * expiry time and icons through helpers from NHPAuctionListBaseViewHolder, and styles the status
 * label through refreshStatus. createBinding inflates the row layout, and the holder is then built
 * around that binding. refreshStatus turns the receive state into a label text, text colour and
 * background, and it also recolours the item name and price so the whole row follows that state.
 */
package com.callalin.handsplus.auction.list.complete

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.list.NHPAuctionListBaseViewHolder
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.ReceiveState
import com.callalin.handsplus.databinding.ListItemAuctionCompleteItemBinding

class NHPAuctionCompleteItemHolder(private val mBinding: ListItemAuctionCompleteItemBinding):
    NHPAuctionListBaseViewHolder(mBinding.root) {

    companion object {
        /**
         * Inflating with attachToRoot set to false leaves it to the caller to add the view to the
         * parent.
         */
        fun createBinding(parents: ViewGroup): ListItemAuctionCompleteItemBinding {
            return ListItemAuctionCompleteItemBinding.inflate(LayoutInflater.from(parents.context), parents, false)
        }
    }

    /**
     * Last item passed to bind; it can be read from outside but only bind sets it, and it stays
     * null until the first bind.
     */
    var mItemInfo: ItemInfo? = null
        private set

    fun bind(position: Int, itemInfo: ItemInfo) {
        mItemInfo = itemInfo

        mBinding.tvItemName.text = itemInfo.itemName
        loadConvertPriceKorean(mBinding.tvTotalPrice, itemInfo)
        loadImage(mBinding.ivItemImage, itemInfo.lookItemId)
        loadItemCount(mBinding.tvCount, itemInfo)
        refreshStatus(itemInfo.receiveState)
        // GONE rather than INVISIBLE, so rows that are not world items leave no empty gap where
        // the icon would be.
        mBinding.ivWorldIcon.visibility = if (itemInfo.isWorldItem) View.VISIBLE else View.GONE

        refreshTime(mBinding.tvExpireTime, itemInfo.itemReceiveEndDate, itemInfo.tradeState, itemInfo.receiveState)
        refreshCashIcon(mBinding.ivCashIcon, itemInfo)
        refreshSeedRingIcon(mBinding.ivSeedRingIcon, itemInfo)
        refreshAnvilIcon(mBinding.ivAnvilIcon, itemInfo)
    }

    /**
     * Every branch sets the label's text, text colour and background and the name and price
     * colours, because a reused holder would otherwise keep the previous row's styling.
     */
    private fun refreshStatus(receiveState: Byte) {
        val context = mBinding.root.context
        // Any result of getReceiveState other than the three named states falls to the else
        // branch, which shows the sale-fail text in red.
        when (getReceiveState(receiveState)) {
            ReceiveState.STATE_NOT_SOLD -> {
                mBinding.tvStatus.apply {
                    text = context.getString(R.string.auction_list_item_wish_status_sale_cancel)
                    setTextColor(ContextCompat.getColor(context, R.color.textColor_747A86))
                    setBackgroundColor(Color.TRANSPARENT)
                }
                mBinding.tvItemName.setTextColor(ContextCompat.getColor(context, R.color.textColor_3D4148))
                mBinding.tvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.textColor_3D4148))
            }
            // Only this state uses a drawable background with white text; the other branches set
            // the background back to transparent so a reused row does not keep this drawable.
            ReceiveState.STATE_SUCCESSFUL_BID -> {
                mBinding.tvStatus.apply {
                    text = context.getString(R.string.auction_list_item_complete_status_buy_completed)
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.shape_auction_list_bg_complete_status_buy_completed)
                }
                mBinding.tvItemName.setTextColor(Color.parseColor("#FF8E42"))
                mBinding.tvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.textColor_3D4148))
            }
            ReceiveState.STATE_TRADE_END -> {
                mBinding.tvStatus.apply {
                    text = context.getString(R.string.auction_list_item_wish_status_sale_completed)
                    setTextColor(ContextCompat.getColor(context, R.color.textColor_A1A7B5))
                    setBackgroundColor(Color.TRANSPARENT)
                }
                mBinding.tvItemName.setTextColor(ContextCompat.getColor(context, R.color.textColor_A1A7B5))
                mBinding.tvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.textColor_A1A7B5))
            }
            else -> {
                mBinding.tvStatus.apply {
                    text = context.getString(R.string.auction_list_item_wish_status_sale_fail)
                    setTextColor(Color.parseColor("#F05454"))
                    setBackgroundColor(Color.TRANSPARENT)
                }
                mBinding.tvItemName.setTextColor(ContextCompat.getColor(context, R.color.textColor_3D4148))
                mBinding.tvTotalPrice.setTextColor(ContextCompat.getColor(context, R.color.textColor_3D4148))
            }
        }
    }
}
