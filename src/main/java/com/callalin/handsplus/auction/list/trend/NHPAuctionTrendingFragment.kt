/*
 * Shows a trending auction list tab by giving its bound views to the shared tab base fragment and
 * fetching either a default trend list or, once searchForFilter has stored filter arguments, a
 * filtered search list. The base's requestList call goes to requestTrendList, which hands off to
 * requestSearchList when filter arguments exist, and both reach the private requestList that sends
 * the request and handles the callback. On success the adapter is cleared and refilled from
 * NHPAuctionTrendListInfo's result, the total count and tooltip are updated, and the has-more flag
 * is set. On failure the view switches to the empty view, the error view or the list already
 * shown, and the current and previous sort selections let a failed sort restore the earlier label.
 */
package com.callalin.handsplus.auction.list.trend

import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.list.NHPAuctionListAdapter
import com.callalin.handsplus.auction.list.NHPAuctionTabBaseFragment
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionTrendListInfo
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionTrendingBinding
import com.callalin.handsplus.databinding.LayoutAuctionListEmptyBinding
import com.callalin.handsplus.databinding.LayoutAuctionListErrorBinding
import com.callalin.handsplus.databinding.ListItemAuctionMainSlotLayoutBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NXLog

class NHPAuctionTrendingFragment : NHPAuctionTabBaseFragment<FragmentAuctionTrendingBinding>(
    FragmentAuctionTrendingBinding::inflate
) {

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance() = NHPAuctionTrendingFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * These getters hand the base class this layout's views, and each returns null while mBinding
     * is null.
     */
    override fun getSlotLayout(): ListItemAuctionMainSlotLayoutBinding? = mBinding?.icSlotLayout
    override fun getAppbarLayout(): AppBarLayout? = mBinding?.ablHeader
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = mBinding?.srlRefresh
    override fun getEmptyLayoutBinding(): LayoutAuctionListEmptyBinding? = mBinding?.icEmptyLayout
    override fun getAuctionListView(): RecyclerView? = mBinding?.rvAuction
    override fun getErrorLayoutBinding(): LayoutAuctionListErrorBinding? = mBinding?.icErrorLayout
    override fun getBtnTop(): View? = mBinding?.ivTop
    /**
     * Starts at the default trend order, and mBeforeOrderData begins as the same object, so a
     * rollback before any change leaves the order as it is.
     */
    private var mCurrentOrderData = NHPCategorySelectionData(NHPBottomSheetType.TREND_ORDER)
    private var mBeforeOrderData = mCurrentOrderData
    override fun getCurrentOrderData(): NHPCategorySelectionData? = mCurrentOrderData

    /**
     * Saves the current order as the previous one before replacing it, so the error path can roll
     * back, and a null argument resets to the default trend order.
     */
    override fun setCurrentOrderData(orderData: NHPCategorySelectionData?) {
        mBeforeOrderData = mCurrentOrderData
        mCurrentOrderData = orderData ?: NHPCategorySelectionData(NHPBottomSheetType.TREND_ORDER)
    }
    /**
     * Null means no search is active, which makes requestTrendList fetch the default list; once
     * set, it is reused on every refresh, retry and sort.
     */
    private var mSearchFilterArgs: HashMap<String, Any>? = null  // 매물 키워드 검색 인자

    /**
     * Built lazily on first use, which is when initView attaches it; the click callback opens the
     * item detail for this tab and then sends a click log.
     */
    private val mAdapter: NHPAuctionListAdapter by lazy {
        NHPAuctionListAdapter(getTabType()) { _, itemInfo ->
            showAuctionItemDetail(getTabType(), itemInfo)
            HandsLog(context).SendA2SClickLog(
                "NHPAuctionMarketPriceActivity",
                "AMH_MARKETPRICE_TAB",
                "SelectItem")
        }
    }

    // ================================
    // region Override Function
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup runs first, then the views are wired, then a local broadcast receiver is
        // registered for the single remaining-balance action.
        super.onViewCreated(view, savedInstanceState)
        initView()
        registerLocalBroadcast(IntentFilter().apply {
            addAction("com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE")
        })
    }

    override fun requestList() {
        requestTrendList()
    }

    /**
     * After the base scroll check, hides the tooltip once the list is scrolled away from the top;
     * nothing here shows it again.
     */
    override fun checkScrollTop() {
        super.checkScrollTop()
        mBinding?.icAuctionListTooltip?.root?.let {
            if (!isScrollTop && it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
    }

    override fun getTabType(): Int = 16

    /**
     * An empty page is ignored, and otherwise its items are appended to what the adapter already
     * holds.
     */
    override fun addAuctionListItem(arrList: ArrayList<*>) {
        if (arrList.isEmpty()) return

        mAdapter.addItemInfos(arrList as ArrayList<ItemInfo>)
    }

    /**
     * Clears the count text and hides the tooltip, then sends a view log for the no-result state.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        mBinding?.let {
            it.tvTotalCount.setText("")
            it.icAuctionListTooltip.root.visibility = View.GONE
        }

        HandsLog(context).SendA2SViewLog(
            "NHPAuctionMarketPriceActivity",
            "AMH_MARKETPRICE_TAB",
            "NoResult",
            ""
        )
    }

    /**
     * The error title is set before the base call shows the error layout.
     */
    override fun showErrorView() {
        mBinding?.icErrorLayout?.tvTitle?.setText(R.string.auction_list_error_text)

        super.showErrorView()
        mBinding?.let {
            it.tvTotalCount.setText("")
            it.icAuctionListTooltip.root.visibility = View.GONE
        }
    }

    /**
     * Stores the filter and requests at once if the fragment is resumed, and otherwise marks the
     * list for refresh instead of requesting now.
     */
    fun searchForFilter(searchFilterArgs: HashMap<String, Any>) {
        this.mSearchFilterArgs = searchFilterArgs
        if (isResumed) requestSearchList()
        else setNeedRefreshList(true)
    }

    // ================================
    // region functions
    private fun initView() {
        mBinding?.let {
            it.rvAuction.adapter = mAdapter
            // Throws if the current order has no selection data.
            it.tvSort.setText(getCurrentOrderData()?.getSelectionData()!!.displayTitleResId)
            it.tvSort.setOnClickListener { _ ->
                bottomSheetSearchOrder { order, position ->
                    NXLog.debug("##### order : $order, position $position")
                    order.getSelectionData()?.let { orderInfo ->
                        it.tvSort.setText(orderInfo.displayTitleResId)
                        // The order value is split into two sort arguments: 60041 gives 60041 / 10
                        // = 6004 and 60041 % 2 = 1, while 60010 gives 6001 and 0.
                        val iSortType = orderInfo.value.toInt()
                        requestSort(iSortType / 10, (iSortType % 2).toByte())
                        HandsLog(context).SendA2SClickLog(
                            "NHPAuctionMarketPriceActivity",
                            "AMH_MARKETPRICE_TAB",
                            "Sorting",
                            convertHandsLogValueFromSortType(iSortType))
                    }
                }
            }

            // Error Layout refresh
            it.icErrorLayout.tvRefresh.setOnClickListener {
                // Goes through requestSearchList, which falls back to requestTrendList when no
                // filter is stored, so a retry repeats whichever request applies.
                requestSearchList()
            }
        }
    }

    /**
     * 활성매물 조회
     */
    private fun requestTrendList() {
        // 검색 조건이 있으면 검색 매물 조회
        if (mSearchFilterArgs != null) {
            // requestTrendList and requestSearchList test mSearchFilterArgs in opposite ways, so
            // each hands off to the other at most once.
            requestSearchList()
            return
        }

        // 기본 활성매물 조회
        showLoadingDialog()
        val worldId = getWorldId()
        val characterId = getCharacterId()
        requestList(3003,
            NHPAuctionTrendListInfo.makeRequestListDefault(worldId, characterId, sortData))
    }

    /**
     * 매물 상세 검색
     */
    private fun requestSearchList() {
        // 기본 활성매물 조회
        if (this.mSearchFilterArgs == null) {
            requestTrendList()
            return
        }

        // 검색 매물 조회
        showLoadingDialog()
        // Writes the current sort into the stored filter map itself before sending it, so later
        // requests reuse the map with that sort already set.
        NHPAuctionSearchListInfo.setSortType(mSearchFilterArgs!!, sortData)
        requestList(3004, mSearchFilterArgs!!)
    }

    /**
     * Sends the request with the given code and arguments and handles both outcomes, and each
     * outcome dismisses the loading dialog the caller showed.
     */
    private fun requestList(chp: Int, args: HashMap<String, Any>) {
        request(chp, args, object : NHPAPI.NHPAPIListener {
            override fun onError(errCode: Int, errmsg: String) {
                dismissLoadingDialog()
                mBinding?.srlRefresh?.isRefreshing = false

                // Every code except 101 refreshes the search keyword label.
                if (errCode != 101) {
                    refreshSearchKeywordView()
                }

                when (errCode) {
                    // Code 102 resets the scroll, clears the list, shows the empty view and stops
                    // paging.
                    102 -> {
                        refreshSearchKeywordView()
                        initListScroll(false)
                        mAdapter.clearItemInfos()
                        showEmptyView()
                        setMIsHasMore(false)   // 리스트 없을 때
                    }
                    else -> {
                        showErrorMessage(NHPAuctionTrendListInfo, errCode)
                        // With code 101 the list already shown is kept, or the empty view if it
                        // has no items, and the sort selection and label roll back to
                        // mBeforeOrderData; other codes clear the list and show the error view.
                        if (errCode == 101) {
                            if (mAdapter.itemCount > 0) {
                                showAuctionListView()
                            } else {
                                showEmptyView()
                            }
                            mCurrentOrderData = mBeforeOrderData
                            mCurrentOrderData.getSelectionData()?.displayTitleResId?.also {
                                mBinding?.tvSort?.setText(it)
                            }
                        } else {
                            if (mAdapter.itemCount > 0) {
                                mAdapter.clearItemInfos()
                            }
                            showErrorView()
                        }
                    }
                }
            }

            // A successful response replaces the list rather than appending to it, and paging
            // continues only while the result's bLast is false.
            override fun onComplete() {
                refreshSearchKeywordView()
                mBinding?.srlRefresh?.isRefreshing = false

                mAdapter.clearItemInfos()
                initListScroll(false)

                val result2 = NHPAuctionTrendListInfo.getResult()
                setMIsHasMore(!result2.bLast)

                if (result2.itemList.isEmpty()) {
                    showEmptyView()
                } else {
                    mAdapter.addItemInfos(result2.itemList)
                    showAuctionListView()

                    // 검색 결과 아이템 갯수
                    mBinding?.let {
                        it.tvTotalCount.setText(getString(R.string.auction_list_item_count_unit, result2.totalSize.toString()))

                        // tooltip_view check
                        if (result2.totalSize >= 700) {
                            it.icAuctionListTooltip.root.visibility = View.VISIBLE
                        } else {
                            it.icAuctionListTooltip.root.visibility = View.GONE
                        }
                    }
                }

                dismissLoadingDialog()
            }
        })
    }

    /**
     * Shows the "InputText" entry of the filter, and a missing, non-string or empty value hides
     * the label.
     */
    private fun refreshSearchKeywordView() {
        val constraintKeyText = (mSearchFilterArgs?.get("InputText") as? String) ?: ""
        if (constraintKeyText.isNotEmpty()) {
            mBinding?.let {
                it.tvSearchWord.run {
                    // Texts of 10 or more characters are cut to 9 characters plus "...", so a
                    // 12-character keyword shows its first 9 characters followed by "...".
                    text = if (constraintKeyText.length >= 10) {
                        val shortText = constraintKeyText.substring(0, 9) + "..."
                        shortText
                    } else {
                        constraintKeyText
                    }
                    visibility = View.VISIBLE
                }
            }
        } else {
            mBinding?.tvSearchWord?.visibility = View.GONE
        }
    }

    /**
     * Maps a sort value to the log value sent with the sorting click, and any value not listed
     * maps to "0".
     */
    internal fun convertHandsLogValueFromSortType(sortType : Int): String {
        return when(sortType) {
            60041 -> "1"
            60001 -> "2"
            60011 -> "3"
            60010 -> "4"
            else -> "0" // Default
        }
    }

    //#endregion

}
