/*
 * Shows auction items in a RecyclerView, choosing one of nine row layouts from the tab type given
 * at construction and whether each item is a bundle. Callers add rows with addItemInfos, empty the
 * list with clearItemInfos and drop rows by trade serial with removeItemInfoForTradeSn. All three
 * change the single mArrItemInfo list that getItemCount, getItemViewType and onBindViewHolder
 * read. getItemViewType maps the tab and bundle flag to a view type, onCreateViewHolder builds the
 * matching holder and wires its clicks to mItemClick, and onBindViewHolder hands the item at the
 * holder's current position to that holder's bind.
 */
package com.callalin.handsplus.auction.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.auction.list.complete.NHPAuctionCompleteItemHolder
import com.callalin.handsplus.auction.list.search.NHPAuctionSearchMultiItemHolder
import com.callalin.handsplus.auction.list.search.NHPAuctionSearchOnceItemHolder
import com.callalin.handsplus.auction.list.sell.NHPAuctionSaleMultiItemHolder
import com.callalin.handsplus.auction.list.sell.NHPAuctionSaleOnceItemHolder
import com.callalin.handsplus.auction.list.trend.NHPAuctionTrendingMultiItemHolder
import com.callalin.handsplus.auction.list.trend.NHPAuctionTrendingOnceItemHolder
import com.callalin.handsplus.auction.list.wish.NHPAuctionWishMultiItemHolder
import com.callalin.handsplus.auction.list.wish.NHPAuctionWishOnceItemHolder
import com.callalin.handsplus.auction.network.result.ItemInfo

/**
 * The lint suppression covers the notifyDataSetChanged calls in addItemInfos and clearItemInfos,
 * which redraw every row instead of reporting changed ranges.
 */
@SuppressLint("NotifyDataSetChanged")
class NHPAuctionListAdapter(private val mTabType: Int, private val mItemClick: (View, ItemInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list in display order; every index the adapter uses, for view type lookup and for
     * binding, refers to this list.
     */
    private val mArrItemInfo = ArrayList<ItemInfo>()

    /**
     * Appends after the existing items, so repeated calls build up pages; duplicates are not
     * filtered out.
     */
    fun addItemInfos(arrItemInfo: ArrayList<ItemInfo>) {
        mArrItemInfo.addAll(arrItemInfo)
        notifyDataSetChanged()
    }

    fun clearItemInfos(isUiRefresh: Boolean = true) {
        // On an empty list this returns before any notify, so no refresh is sent even when
        // isUiRefresh is true.
        if (mArrItemInfo.isEmpty()) return

        mArrItemInfo.clear()

        // With isUiRefresh false the data is gone but the RecyclerView is not told, so it stays
        // stale until a later notify, such as the one addItemInfos sends after refilling.
        if (isUiRefresh) {
            notifyDataSetChanged()
        }
    }

    // tradeSn 값으로 아이템 리스트 삭제
    fun removeItemInfoForTradeSn(tradeSn: Long) : Int {
        // Matches are gathered first so the backing list is not changed while forEach walks over
        // it.
        val arrItemInfo = ArrayList<ItemInfo>()
        mArrItemInfo.forEach {
            if (it.tradeSn == tradeSn) {
                arrItemInfo.add(it)
            }
        }

        arrItemInfo.forEach { itemInfo ->
            val position = mArrItemInfo.indexOf(itemInfo)
            // The index is looked up again for each match because every removal shifts later rows
            // down: for tradeSn 5 in [A(5), B(7), C(5)], A is removed at 0, then C is found at 1
            // and removed there, and 2 is returned; indexOf finds the first item equal by equals.
            if (position != -1) {
                mArrItemInfo.removeAt(position)
                notifyItemRemoved(position)
            }
        }
        // Returns how many items matched, 0 when no item has that tradeSn.
        return arrItemInfo.size
    }

    /**
     * These are the only values getItemViewType returns, and onCreateViewHolder throws for any
     * other view type.
     */
    companion object {
        // 옥션 리스트 아이템 타입
        // once - 단품, multi - 묶음
        const val AUCTION_LIST_TYPE_ONCE_SEARCH = 0
        const val AUCTION_LIST_TYPE_MULTI_SEARCH = 1
        const val AUCTION_LIST_TYPE_ONCE_TRENDING = 2
        const val AUCTION_LIST_TYPE_MULTI_TRENDING = 3
        const val AUCTION_LIST_TYPE_ONCE_WISH = 4
        const val AUCTION_LIST_TYPE_MULTI_WISH = 5
        const val AUCTION_LIST_TYPE_ONCE_SALE = 6
        const val AUCTION_LIST_TYPE_MULTI_SALE = 7
        const val AUCTION_LIST_TYPE_COMPLETE = 8
    }

    /**
     * Each branch creates the binding, wraps it in its holder and sets a click listener that reads
     * the holder's item only at click time. A recycled holder therefore reports the item it was
     * last bound to, and clicks while that item is null do nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            AUCTION_LIST_TYPE_ONCE_SEARCH -> {
                val binding = NHPAuctionSearchOnceItemHolder.createBinding(parent)
                val holder = NHPAuctionSearchOnceItemHolder(binding)
                // binding.root is the view this listener is set on, so passing it gives the
                // callback the same view that the other branches pass as it.
                binding.root.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(binding.root, itemInfo)
                    }
                }

                return holder
            }

            AUCTION_LIST_TYPE_MULTI_SEARCH -> {
                val binding = NHPAuctionSearchMultiItemHolder.createBinding(parent)
                val holder = NHPAuctionSearchMultiItemHolder(binding)
                binding.root.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(binding.root, itemInfo)
                    }
                }
                return holder
            }

            AUCTION_LIST_TYPE_ONCE_TRENDING -> {
                val binding = NHPAuctionTrendingOnceItemHolder.createBinding(parent)
                val holder = NHPAuctionTrendingOnceItemHolder(binding)
                binding.root.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                return holder
            }

            AUCTION_LIST_TYPE_MULTI_TRENDING -> {
                val binding = NHPAuctionTrendingMultiItemHolder.createBinding(parent)
                val holder = NHPAuctionTrendingMultiItemHolder(binding)
                binding.root.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                return holder
            }

            AUCTION_LIST_TYPE_ONCE_WISH -> {
                val binding = NHPAuctionWishOnceItemHolder.createBinding(parent)
                val holder = NHPAuctionWishOnceItemHolder(binding)
                binding.root.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                // The star icon reports through the same callback but passes the star view itself,
                // so the callback can tell a star tap from a row tap by the view it receives.
                binding.ivStar.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                return holder
            }

            AUCTION_LIST_TYPE_MULTI_WISH -> {
                val binding = NHPAuctionWishMultiItemHolder.createBinding(parent)
                val holder = NHPAuctionWishMultiItemHolder(binding)
                binding.root.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                binding.ivStar.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                return holder
            }

            AUCTION_LIST_TYPE_ONCE_SALE -> {
                val binding = NHPAuctionSaleOnceItemHolder.createBinding(parent)
                val holder = NHPAuctionSaleOnceItemHolder(binding)
                binding.root.setOnClickListener {
                    holder.getMItemInfo()?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                return holder
            }

            AUCTION_LIST_TYPE_MULTI_SALE -> {
                val binding = NHPAuctionSaleMultiItemHolder.createBinding(parent)
                val holder = NHPAuctionSaleMultiItemHolder(binding)
                binding.root.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                return holder
            }

            AUCTION_LIST_TYPE_COMPLETE -> {
                val binding = NHPAuctionCompleteItemHolder.createBinding(parent)
                val holder = NHPAuctionCompleteItemHolder(binding)
                binding.root.setOnClickListener {
                    holder.mItemInfo?.let { itemInfo ->
                        mItemClick.invoke(it, itemInfo)
                    }
                }
                return holder
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount(): Int {
        return mArrItemInfo.size
    }

    /**
     * A row counts as once when it is not a bundle; position must lie within mArrItemInfo or the
     * lookup throws.
     */
    private fun isOnceItem(position: Int) : Boolean {
        val itemInfo = mArrItemInfo[position]
        return !itemInfo.isBundleItem
    }

    // 탭 타입과 단품/묶음 여부로 뷰 타입 결정
    override fun getItemViewType(position: Int): Int {
        // Tab 15 selects the search types, 16 trending, 54 wish and 50 sale; 52 always gives the
        // complete type whatever the bundle flag, and any other tab falls back to 0.
        val isOnceItem = isOnceItem(position)
        return when(mTabType) {
            15 -> {
                // In this branch isOnceItem is true, and true.compareTo(true) is 0, the value of
                // AUCTION_LIST_TYPE_ONCE_SEARCH.
                if (isOnceItem) isOnceItem.compareTo(true)
                else 1
            }

            16 -> {
                if (isOnceItem) 2
                else 3
            }

            54 -> {
                if (isOnceItem) 4
                else 5
            }

            50 -> {
                if (isOnceItem) 6
                else 7
            }

            52 -> 8

            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // adapterPosition is used instead of the position argument so the item matches the
            // holder's current place; it is -1 when the holder has no position, and such a bind is
            // skipped.
            if (holder.adapterPosition < 0) return
            val itemInfo = mArrItemInfo[holder.adapterPosition]

            // Holders are matched by class, so a holder of any other class is left unbound; an
            // exception from the lookup or from bind is caught and discarded below.
            when (holder) {
                is NHPAuctionSearchOnceItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }

                is NHPAuctionSearchMultiItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }

                is NHPAuctionTrendingOnceItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }

                is NHPAuctionTrendingMultiItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }

                is NHPAuctionWishOnceItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }

                is NHPAuctionWishMultiItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }

                is NHPAuctionSaleOnceItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }

                is NHPAuctionSaleMultiItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }

                is NHPAuctionCompleteItemHolder -> {
                    holder.bind(holder.adapterPosition, itemInfo)
                }
            }
        } catch (e: Exception) {
        }
    }
}
