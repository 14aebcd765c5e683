/*
 * Shows the on-sale tab of the auction list: the fragment hands its bound views to
 * NHPAuctionTabBaseFragment through the getter overrides and fills a lazily built
 * NHPAuctionListAdapter from NHPAuctionSaleListInfo requests. After onViewCreated, initView wires
 * the sort label, the error retry button and the empty-state texts. Choosing a sort updates the
 * label, calls requestSort and sends a click log. requestList replaces the whole adapter content
 * on success, sets the has-more flag and switches between the empty and list views; on error it
 * clears the list and shows the error view. mCurrentOrderData holds the chosen order and is read
 * and replaced by the base class through getCurrentOrderData and setCurrentOrderData.
 */
package com.callalin.handsplus.auction.list.sell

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
import com.callalin.handsplus.auction.network.info.NHPAuctionSaleListInfo
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionSaleBinding
import com.callalin.handsplus.databinding.LayoutAuctionListEmptyBinding
import com.callalin.handsplus.databinding.LayoutAuctionListErrorBinding
import com.callalin.handsplus.databinding.ListItemAuctionMainSlotLayoutBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NXLog

class NHPAuctionSaleFragment : NHPAuctionTabBaseFragment<FragmentAuctionSaleBinding>({ layoutInflater, viewGroup, b -> FragmentAuctionSaleBinding.inflate(layoutInflater, viewGroup, b) }) {

    companion object {
        fun newInstance(): NHPAuctionSaleFragment {
            val args = Bundle()

            val fragment = NHPAuctionSaleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Starts as the default SALE_ORDER selection; setCurrentOrderData falls back to this same
    // default when given null.
    private var mCurrentOrderData = NHPCategorySelectionData(NHPBottomSheetType.SALE_ORDER)

    // 판매 중 AdapterList Adapter
    private val mAdapter: NHPAuctionListAdapter by lazy {
        // The adapter is created on first access, so the binding only attaches it in initView; a
        // row click opens the item detail and then sends an A2S click log.
        NHPAuctionListAdapter(50) { _, itemInfo ->
            showAuctionItemDetail(50, itemInfo)
            HandsLog(context).SendA2SClickLog("NHPAuctionSaleActivity", "AMH_SALE_TAB", "SelectItem")
        }
    }

    override fun getTabType(): Int {
        return 50
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Registered after initView so the listed refresh and balance actions arrive only once the
        // views are bound.
        registerLocalBroadcast(IntentFilter().apply {
            addAction("com.callalin.handsplus.ACTION_AUCTION_REFRESH_SALE")
            addAction("com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE")
        })
    }

    private fun initView() {
        mBinding?.run {
            rvAuction.adapter = mAdapter
            // The default order data must already have a selection, otherwise the !! throws while
            // the view is being built.
            tvSort.setText(mCurrentOrderData.getSelectionData()!!.displayTitleResId)
            tvSort.setOnClickListener {
                bottomSheetSearchOrder { order, position ->
                    NXLog.debug("##### order : $order, position $position")
                    order.getSelectionData()?.let {
                        tvSort.setText(it.displayTitleResId)
                        // For example, value 60011 gives requestSort(6001, 1) and the log value
                        // "3".
                        order.getSelectionData(0)?.value?.toInt()?.let { value ->
                            // value / 10 selects the sort column, value % 2 the direction
                            requestSort(value / 10, (value % 2).toByte())

                            HandsLog(context).SendA2SClickLog( "NHPAuctionSaleActivity", "AMH_SALE_TAB" , "Sorting",
                                convertHandsLogValueFromSortType(value)
                            )
                        }
                    }
                }
            }

            // Retry reruns the full list request, which rebuilds the adapter from scratch.
            icErrorLayout.tvRefresh.setOnClickListener { requestList() }

            icEmptyLayout.run {
                tvTitle.setText(R.string.auction_list_sale_title)
                tvSubTitle.setText(R.string.auction_list_sale_message)
            }
        }
    }

    override fun getSlotLayout(): ListItemAuctionMainSlotLayoutBinding? = this.mBinding?.icSlotLayout

    override fun getAppbarLayout(): AppBarLayout? = mBinding?.ablHeader

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = this.mBinding?.srlRefresh

    override fun getEmptyLayoutBinding(): LayoutAuctionListEmptyBinding? = this.mBinding?.icEmptyLayout

    override fun getAuctionListView(): RecyclerView? = this.mBinding?.rvAuction

    override fun getErrorLayoutBinding(): LayoutAuctionListErrorBinding? = this.mBinding?.icErrorLayout

    override fun getBtnTop(): View? = mBinding?.ivTop

    // An empty page returns early, so the adapter's existing rows stay untouched.
    override fun addAuctionListItem(arrList: ArrayList<*>) {
        if (arrList.isEmpty()) return
        mAdapter.addItemInfos(arrList as ArrayList<ItemInfo>)
    }

    override fun requestList() {
        showLoadingDialog()
        with(NHPAuctionSaleListInfo) {
            request(CHP, makeRequestListDefault(getWorldId(), getCharacterId(), sortData), object : NHPAPI.NHPAPIListener {
                override fun onError(code: Int, errmsg: String) {
                    dismissLoadingDialog()
                    showErrorMessage(NHPAuctionSaleListInfo, code)
                    mBinding?.srlRefresh?.isRefreshing = false
                    // On failure, stale rows are dropped before the error view is shown, so the
                    // old list cannot remain visible beneath it.
                    if (mAdapter.itemCount > 0) mAdapter.clearItemInfos()
                    showErrorView()
                }

                override fun onComplete() {
                    mBinding?.srlRefresh?.isRefreshing = false

                    // A completed request replaces the list rather than appending to it, so a
                    // refresh never duplicates rows.
                    this@NHPAuctionSaleFragment.mAdapter.clearItemInfos()
                    initListScroll(false)

                    getResult_2().run {
                        // bLast marks the final page, so more pages are expected only while it is
                        // false.
                        setMIsHasMore(!bLast)
                        if(itemList.isEmpty()) {
                            showEmptyView()
                        } else {
                            showAuctionListView()
                            addAuctionListItem(itemList)
                        }
                        // This runs after showEmptyView, so the server's totalSize overwrites the
                        // "0" that showEmptyView writes.
                        mBinding?.tvSearchCount?.setText(this.totalSize.toString())
                    }
                    dismissLoadingDialog()
                }
            })
        }
    }

    override fun getCurrentOrderData(): NHPCategorySelectionData = mCurrentOrderData

    override fun setCurrentOrderData(orderData: NHPCategorySelectionData?) {
        // A null order resets to the default sale order instead of leaving the field null.
        mCurrentOrderData = orderData ?: NHPCategorySelectionData(NHPBottomSheetType.SALE_ORDER)
    }

    // Besides the base empty view, this zeroes the count label and sends a NoResult view log.
    override fun showEmptyView() {
        super.showEmptyView()
        mBinding?.tvSearchCount?.setText("0")
        
        //A2S
        HandsLog(context).SendA2SViewLog( "NHPAuctionSaleActivity", "AMH_SALE_TAB", "NoResult", "")
    }

    override fun showErrorView() {
        super.showErrorView()
        mBinding?.tvSearchCount?.setText("0")
    }

    // Maps the raw sort value, not the value / 10 column, to a log code; 60001 gives "2", 60010
    // gives "4", and any other value gives "0".
    internal fun convertHandsLogValueFromSortType(sortType: Int) : String {
        return when (sortType) {
            60001 -> "2"
            60011 -> "3"
            60010 -> "4"
            else -> "0"
        }
    }
}
