/*
 * Fills one multi-item auction search row from an ItemInfo, using loaders inherited from
 * NHPAuctionListBaseViewHolder to set text, icons and the expiry time. createBinding inflates the
 * layout, the constructor keeps the binding, and bind then fills the same views for each item. The
 * required order is createBinding, then the constructor, then bind. getItemStateColor turns the
 * expiry text and trade state into a status color.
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
import com.callalin.handsplus.databinding.ListItemAuctionSearchMultiItemBinding

class NHPAuctionSearchMultiItemHolder : NHPAuctionListBaseViewHolder {
    /**
     * Held for the holder's lifetime. Every bind writes into these same views, so each call must
     * overwrite whatever the previous item left.
     */
    private val mBinding: ListItemAuctionSearchMultiItemBinding

    /**
     * The item most recently passed to bind. Outside code can read it, but only bind changes it,
     * and it stays null until the first bind.
     */
    var mItemInfo: ItemInfo? = null
        private set

    constructor(binding: ListItemAuctionSearchMultiItemBinding) : super(binding.root) {
        this.mBinding = binding
    }

    fun bind(position: Int, itemInfo: ItemInfo) {
        this.mItemInfo = itemInfo
        val binding = this.mBinding
        val ivItemImage: ImageView = binding.ivItemImage
        loadImage(ivItemImage, itemInfo.lookItemId)
        binding.tvItemName.text = itemInfo.itemName
        val tvTotalPrice: NHPTextView = binding.tvTotalPrice
        loadConvertPriceKorean(tvTotalPrice, itemInfo)
        val tvCount: NHPTextView = binding.tvCount
        loadItemCount(tvCount, itemInfo)
        val tvItemPrice: NHPTextView = binding.tvItemPrice
        loadItemPricePerUnit(tvItemPrice, itemInfo)
        // GONE rather than INVISIBLE, so a non-world item leaves no blank gap where the icon would
        // be.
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
        // Spaces are stripped before comparing, so a label written with spaces still matches. The
        // test is whole-string equality, so the longer label checked next is not caught here even
        // though it starts with this one. Text matching neither falls through to tradeState, and
        // receiveState is not consulted.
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
         * Inflates against the parent so its layout params apply, but with attachToRoot false, so
         * the view is not added to the parent; the binding is then passed to the constructor.
         */
        fun createBinding(parents: ViewGroup): ListItemAuctionSearchMultiItemBinding {
            return ListItemAuctionSearchMultiItemBinding.inflate(LayoutInflater.from(parents.context), parents, false)
        }
    }
}
