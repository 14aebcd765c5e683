/*
 * Shows the auction search tab: it loads one result list from the server, fills an
 * NHPAuctionListAdapter and switches between the list, empty and error layouts provided by
 * NHPAuctionTabBaseFragment. requestList sends command 3002 with default arguments until
 * searchForFilter stores a filter map, and sends command 3004 with that map after that. The stored
 * filter map is shared state, read both for the request and for the keyword label. A sort picked
 * from the bottom sheet goes through requestSort, and setCurrentOrderData keeps the previous order
 * so that a 101 error can restore it.
 */
package com.callalin.handsplus.auction.list.search

import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.list.NHPAuctionListAdapter
import com.callalin.handsplus.auction.list.NHPAuctionTabBaseFragment
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionSearchBinding
import com.callalin.handsplus.databinding.LayoutAuctionListEmptyBinding
import com.callalin.handsplus.databinding.LayoutAuctionListErrorBinding
import com.callalin.handsplus.databinding.ListItemAuctionMainSlotLayoutBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NXLog

import java.util.ArrayList
import java.util.HashMap

class NHPAuctionSearchFragment :
    NHPAuctionTabBaseFragment<FragmentAuctionSearchBinding>(FragmentAuctionSearchBinding::inflate) {
    companion object {
        fun newInstance(): NHPAuctionSearchFragment {
            val args = Bundle()
            val fragment = NHPAuctionSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until searchForFilter is called, and null makes requestList use the default 3002
     * request; its "InputText" entry also feeds the keyword label.
     */
    private var mSearchFilterArgs: HashMap<String, Any>? = null
    private var mCurrentOrderData = NHPCategorySelectionData(NHPBottomSheetType.SEARCH_ORDER)
    /**
     * Starts as the same object as mCurrentOrderData, is moved forward by setCurrentOrderData, and
     * is read only when a 101 error rolls the sort order back.
     */
    private var beforeOrderData = mCurrentOrderData

    /**
     * Built lazily on first use; a row click opens the item detail with tab type 15, the same
     * value getTabType returns, and then sends a click log.
     */
    private val mAdapter: NHPAuctionListAdapter by lazy {
        NHPAuctionListAdapter(
            15,
            { _, itemInfo ->
                showAuctionItemDetail(15, itemInfo)

                HandsLog(context).SendA2SClickLog(
                    "NHPAuctionSearchActivity",
                    "AMH_SEARCH_TAB",
                    "SelectItem"
                )
            },
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        registerLocalBroadcast(
            IntentFilter().apply {
                addAction("com.callalin.handsplus.ACTION_AUCTION_REFRESH_SEARCH")
                addAction("com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE")
            }
        )
    }

    private fun initView() {
        mBinding?.run {
            rvAuction.adapter = mAdapter

            // The double-bang throws if the default SEARCH_ORDER data has no selection entry, so
            // that default must always provide one.
            val currentSelectionData = mCurrentOrderData.getSelectionData()!!
            tvSort.setText(currentSelectionData.displayTitleResId)
            tvSort.setOnClickListener {
                bottomSheetSearchOrder { order, position ->
                    NXLog.debug("##### order : $order, position $position")
                    order.getSelectionData()?.let { selectionData ->
                        tvSort.setText(selectionData.displayTitleResId)
                        order.getSelectionData(0)?.let { sortTypeItem ->
                            sortTypeItem.value?.let { value ->
                                val sortTypeValue = value.toInt()
                                // The sort value is split into two parts, e.g. 60011 gives
                                // 60011/10 = 6001 and 60011%2 = 1, while 60020 gives 6002 and byte
                                // 0.
                                requestSort(sortTypeValue / 10, (sortTypeValue % 2).toByte())

                                // The logged value comes from convertHandsLogValueFromSortType, so
                                // it uses the full sort value rather than the split parts.
                                HandsLog(context).SendA2SClickLog(
                                    "NHPAuctionSearchActivity",
                                    "AMH_SEARCH_TAB",
                                    "Sorting",
                                    convertHandsLogValueFromSortType(sortTypeValue)
                                )
                            }
                        }
                    }
                }
            }

            // The retry button re-runs the same request, so it reuses whatever filter map is
            // currently stored.
            icErrorLayout.tvRefresh.setOnClickListener { requestList() }
        }
    }

    override fun getSlotLayout(): ListItemAuctionMainSlotLayoutBinding? {
        return mBinding?.icSlotLayout
    }

    override fun getAppbarLayout(): AppBarLayout? {
        return mBinding?.ablHeader
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return mBinding?.srlRefresh
    }

    override fun getEmptyLayoutBinding(): LayoutAuctionListEmptyBinding? {
        return mBinding?.icEmptyLayout
    }

    override fun getAuctionListView(): RecyclerView? {
        return mBinding?.rvAuction
    }

    override fun getErrorLayoutBinding(): LayoutAuctionListErrorBinding? {
        return mBinding?.icErrorLayout
    }

    override fun getBtnTop(): View? {
        return mBinding?.ivTop
    }

    /**
     * Empty pages are ignored, and the cast is unchecked, so callers must pass lists whose
     * elements are ItemInfo.
     */
    override fun addAuctionListItem(arrList: ArrayList<*>) {
        if (arrList.isEmpty()) {
            return
        }

        mAdapter.addItemInfos(arrList as ArrayList<ItemInfo>)
    }

    override fun getCurrentOrderData(): NHPCategorySelectionData {
        return mCurrentOrderData
    }

    /**
     * The outgoing order is saved first so onError can restore it; a null argument resets the
     * order to a fresh SEARCH_ORDER default.
     */
    override fun setCurrentOrderData(orderData: NHPCategorySelectionData?) {
        beforeOrderData = mCurrentOrderData
        mCurrentOrderData = orderData ?: NHPCategorySelectionData(NHPBottomSheetType.SEARCH_ORDER)
    }

    /**
     * When the fragment is not resumed, the request is deferred by flagging the base class to
     * refresh the list instead of calling the server now.
     */
    fun searchForFilter(searchFilterArgs: HashMap<String, Any>) {
        mSearchFilterArgs = searchFilterArgs
        if (isResumed) {
            requestList()
        } else {
            setNeedRefreshList(true)
        }
    }

    override fun requestList() {
        showLoadingDialog()

        val searchFilterArgs = mSearchFilterArgs
        val requestCmd: Int
        // For example, with no filter the arguments are built from the world id, character id and
        // sortData under command 3002; with a filter, the stored map itself is sent under 3004.
        val args = if (searchFilterArgs == null) {
            // Default list when no search filter has been set
            requestCmd = 3002
            NHPAuctionSearchListInfo.makeRequestListDefault(
                getWorldId(),
                getCharacterId(),
                sortData
            )
        } else {
            // setSortType receives the stored filter map itself, and that same map is then sent as
            // the request arguments.
            NHPAuctionSearchListInfo.setSortType(searchFilterArgs, sortData)
            requestCmd = 3004
            searchFilterArgs
        }

        request(requestCmd, args, object : NHPAPI.NHPAPIListener {
            override fun onComplete() {
                refreshSearchKeywordView()

                mBinding?.srlRefresh?.isRefreshing = false

                // The adapter is cleared before new items are added, so a completed request
                // replaces the list; later pages arrive through addAuctionListItem and are
                // appended.
                mAdapter.clearItemInfos()
                initListScroll(false)

                val result = NHPAuctionSearchListInfo.getResult_2()
                // bLast marks the final page, so more pages are allowed only while it is false.
                setMIsHasMore(!result.bLast)
                if (result.itemList.isEmpty()) {
                    showEmptyView()
                } else {
                    mAdapter.addItemInfos(result.itemList)
                    showAuctionListView()
                    mBinding?.run {
                        tvTotalCount.text =
                            getString(R.string.auction_list_item_count_unit, result.totalSize.toString())

                        // The tooltip appears only at 700 results or more, e.g. 700 shows it and
                        // 699 hides it.
                        icAuctionListTooltip.root.visibility =
                            if (result.totalSize >= 700) View.VISIBLE else View.GONE
                    }
                }
                dismissLoadingDialog()
            }

            override fun onError(cmd: Int, errmsg: String) {
                dismissLoadingDialog()

                mBinding?.srlRefresh?.isRefreshing = false

                // The keyword label is refreshed for every code except 101; under 102 it is
                // refreshed a second time inside the branch.
                if (cmd != 101) {
                    refreshSearchKeywordView()
                }

                when (cmd) {
                    // Code 102 is handled as "no results": the list is cleared, the empty view is
                    // shown and paging stops.
                    102 -> {
                        refreshSearchKeywordView()
                        initListScroll(false)

                        mAdapter.clearItemInfos()
                        showEmptyView()
                        setMIsHasMore(false)
                    }
                    else -> {
                        showErrorMessage(NHPAuctionSearchListInfo, cmd)
                        // Code 101 keeps the items already shown and reverts both the order data
                        // and the sort label to beforeOrderData.
                        if (cmd == 101) {
                            // Keep the current list and restore the previous sort order
                            if (mAdapter.itemCount > 0) {
                                showAuctionListView()
                            } else {
                                showEmptyView()
                            }

                            mCurrentOrderData = beforeOrderData
                            mCurrentOrderData.getSelectionData()?.let { selectionData ->
                                mBinding?.tvSort?.setText(selectionData.displayTitleResId)
                            }
                        } else {
                            // Any other code clears the list and shows the error layout with its
                            // retry button.
                            mAdapter.clearItemInfos()
                            showErrorView()
                        }
                    }
                }
            }
        })
    }

    /**
     * The tooltip is hidden as soon as the list leaves the top and is not shown again on scrolling
     * back; only a later successful load of 700 or more results brings it back.
     */
    override fun checkScrollTop() {
        super.checkScrollTop()
        val binding = mBinding ?: return
        val tooltipView = binding.icAuctionListTooltip.root

        val scrollTop = isScrollTop
        if (tooltipView.visibility == View.VISIBLE && !scrollTop) {
            tooltipView.visibility = View.GONE
        }
    }

    /**
     * Every time the empty view is shown, the total count and tooltip are cleared and a NoResult
     * view log is sent.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        mBinding?.run {
            tvTotalCount.text = ""
            icAuctionListTooltip.root.visibility = View.GONE
        }

        HandsLog(context).SendA2SViewLog(
            "NHPAuctionSearchActivity",
            "AMH_SEARCH_TAB",
            "NoResult",
            ""
        )
    }

    override fun showErrorView() {
        // The title is set before the base class shows the error layout.
        mBinding?.icErrorLayout?.tvTitle?.run {
            setText(R.string.auction_list_error_text)
        }

        super.showErrorView()
        mBinding?.run {
            tvTotalCount.text = ""
            icAuctionListTooltip.root.visibility = View.GONE
        }
    }

    private fun refreshSearchKeywordView() {
        // A missing or non-String "InputText" becomes empty, which hides the label; keywords of 10
        // or more characters are cut to 9 characters plus "...", e.g. 12 characters become 9 plus
        // "...", while a 9-character keyword is shown unchanged.
        val keyword = (mSearchFilterArgs?.get("InputText") as? String).orEmpty()
        if (keyword.isNotEmpty()) {
            mBinding?.tvSearchWord?.run {
                text = if (keyword.length >= 10) {
                    "${keyword.substring(0, 9)}..."
                } else {
                    keyword
                }
                visibility = View.VISIBLE
            }
        } else {
            mBinding?.tvSearchWord?.visibility = View.GONE
        }
    }

    // Maps a sort type to the value sent with the sorting click log
    fun convertHandsLogValueFromSortType(sortType: Int): String {
        // Sort values ending in 0 or 1 line up with the sortTypeValue%2 split made in initView;
        // 60000 and 60001 share "1", and any unlisted value logs "0".
        return when (sortType) {
            60000,
            60001 -> "1"

            60010 -> "5"
            60011 -> "4"

            60020 -> "6"
            60021 -> "7"

            60030 -> "2"
            60031 -> "3"

            else -> "0"
        }
    }

    /**
     * This value must stay equal to the 15 used when building the adapter and opening item
     * details.
     */
    override fun getTabType(): Int {
        return 15
    }
}
