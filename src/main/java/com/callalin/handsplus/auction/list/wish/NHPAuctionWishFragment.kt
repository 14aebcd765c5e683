/*
 * Shows the auction wish (bookmark) tab: it asks the server for the bookmarked items in the
 * current sort order, loads them into a list adapter, and switches between the list, empty and
 * error views. Clicking an item's star removes it from the wish list on the server, and clicking
 * anywhere else opens the item detail. The selected sort order lives in mCurrentOrderData. The
 * tvSearchCount text doubles as the running total: requestList writes it, and requestWishCancel
 * reads it back and lowers it after each removal.
 */
package com.callalin.handsplus.auction.list.wish

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.list.NHPAuctionListAdapter
import com.callalin.handsplus.auction.list.NHPAuctionTabBaseFragment
import com.callalin.handsplus.auction.network.info.NHPAuctionCancelInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionWishListInfo
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionWishBinding
import com.callalin.handsplus.databinding.LayoutAuctionListEmptyBinding
import com.callalin.handsplus.databinding.LayoutAuctionListErrorBinding
import com.callalin.handsplus.databinding.ListItemAuctionMainSlotLayoutBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NXLog
import java.util.ArrayList

class NHPAuctionWishFragment : NHPAuctionTabBaseFragment<FragmentAuctionWishBinding>(FragmentAuctionWishBinding::inflate) {

    companion object {

        /**
         * Builds the fragment with an empty arguments Bundle, so it needs no parameters.
         */
        fun newInstance(): NHPAuctionWishFragment {
            val args = Bundle()

            val fragment = NHPAuctionWishFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Holds the sort choice for this tab; setCurrentOrderData falls back to a fresh WISH_ORDER
     * selection when given null, so this is never null.
     */
    private var mCurrentOrderData = NHPCategorySelectionData(NHPBottomSheetType.WISH_ORDER)

    /**
     * Built lazily on first access, which normally happens when initView attaches it to the
     * RecyclerView; it is created with tab type 54, the same value getTabType returns.
     */
    private val mAdapter by lazy {
        // Dispatches item clicks by view id: the star icon removes the bookmark, and every other
        // view opens the detail screen for tab 54.
        NHPAuctionListAdapter(54) { view, itemInfo ->
            if (view.id == R.id.ivStar)
            {
                // 즐겨찾기 제거
                requestWishCancel(itemInfo)
                HandsLog(context).SendA2SClickLog("NHPAuctionBookmarkActivity", "AMH_BOOKMARK_TAB", "Bookmark")
            }
            else {
                // 아이템 상세보기
                showAuctionItemDetail(54, itemInfo)
                HandsLog(context).SendA2SClickLog("NHPAuctionBookmarkActivity", "AMH_BOOKMARK_TAB", "SelectItem")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views and adapter are bound before the local broadcast receiver is registered for
        // the two auction actions below.
        initView()

        // 로컬 브로드 캐스트 등록
        val filter = IntentFilter()
        filter.addAction("com.callalin.handsplus.ACTION_AUCTION_REFRESH_WISH")
        filter.addAction("com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE")

        registerLocalBroadcast(filter)
    }

    override fun getCurrentOrderData(): NHPCategorySelectionData {
        return mCurrentOrderData
    }

    override fun setCurrentOrderData(orderData: NHPCategorySelectionData?) {
        mCurrentOrderData = orderData ?: NHPCategorySelectionData(NHPBottomSheetType.WISH_ORDER)
    }

    override fun getTabType(): Int {
        return 54
    }

    override fun addAuctionListItem(arrList: ArrayList<*>) {

        // An empty list leaves the adapter untouched; otherwise every element is assumed to be an
        // ItemInfo for the unchecked cast.
        if (arrList.isEmpty())
            return

        mAdapter.addItemInfos(arrList as ArrayList<ItemInfo>)
    }

    override fun requestList() {
        showLoadingDialog()

        // Sends the wish-list request built from the world id, the character id and the current
        // sortData.
        request(NHPAuctionWishListInfo.CHP, NHPAuctionWishListInfo.makeRequestListDefault(getWorldId(), getCharacterId(), sortData), object: NHPAPI.NHPAPIListener {
            override fun onError(nRet: Int, errmsg: String) {
                dismissLoadingDialog()
                showErrorMessage(NHPAuctionWishListInfo, nRet)

                // On failure the refresh spinner stops and the old items are cleared, so the error
                // view does not sit over stale rows.
                mBinding?.srlRefresh?.isRefreshing = false
                mAdapter.clearItemInfos()
                showErrorView()
            }

            override fun onComplete() {

                mBinding?.srlRefresh?.isRefreshing = false

                // Clearing before adding makes each completed request replace the list instead of
                // appending to it.
                mAdapter.clearItemInfos()

                // 스크롤 위치를 0 으로 초기화
                initListScroll(false)
                val result = NHPAuctionWishListInfo.getResult()

                // More pages are reported only while the server says this is not the last page.
                setMIsHasMore(result.bLast.not())

                if (result.itemList.isEmpty()) {

                    showEmptyView()
                } else {

                    addAuctionListItem(result.itemList)
                    showAuctionListView()
                }

                // This runs after showEmptyView, which writes "0", so the server's totalSize is
                // always the value finally shown.
                mBinding?.tvSearchCount?.text = result.totalSize.toString()

                dismissLoadingDialog()


            }

        } )
    }

    fun requestWishCancel(itemInfo: ItemInfo) {

        // Skips the request when the fragment is detached; both callbacks check this again because
        // the response can arrive after the fragment is gone.
        if (activity == null || isAdded.not())
            return

        // 즐겨찾기 제거 API 요청
        showLoadingDialog()

        val CHP = NHPAuctionCancelInfo.CHP

        // The cancel packet carries the world id, the account id from NHPUserLocal, the character
        // id, a fixed byte flag, and the item's tradeSn and subIdx.
        val param = NHPAuctionCancelInfo.makePacket(getWorldId(),
            NHPUserLocal.getInstance().dwAccountID,
            getCharacterId(),
            26.toByte(),
            itemInfo.tradeSn,
            itemInfo.subIdx
        )

        request(CHP, param, object: NHPAPI.NHPAPIListener {
            override fun onError(nRet: Int, errmsg: String) {

                if (activity == null || isAdded.not())
                    return

                dismissLoadingDialog()
                showErrorMessage(NHPAuctionCancelInfo, nRet, true)
            }

            override fun onComplete() {

                if (activity == null || isAdded.not())
                    return

                // 즐겨찾기 아이템 제거
                val count = mAdapter.removeItemInfoForTradeSn(itemInfo.tradeSn)
                // Lowers the displayed total by the removed count and clamps it at zero, e.g.
                // shown "5" with one removal gives "4", while shown "0" with one removal gives -1,
                // which is shown as "0".
                val totalSize = mBinding?.tvSearchCount?.text.toString().toInt() - count
                mBinding?.tvSearchCount?.text = if (totalSize < 0) "0" else totalSize.toString()

                // 삭제 후 즐겨찾기가 비었다면 빈 화면 표시
                if (mAdapter.itemCount <= 0)
                    showEmptyView()

                dismissLoadingDialog()

                // 즐겨찾기 제거되었음을 알리는 토스트 메세지 표기

                showToast(getString(R.string.auction_item_detail_remove_wishlist_toast_message))
            }

        })
    }

    private fun initView() {

        mBinding?.let { binding ->
            binding.rvAuction.adapter = mAdapter

            // Assumes the current order data always has a selection, because of the non-null
            // assertion.
            binding.tvSort.setText(mCurrentOrderData.getSelectionData()!!.displayTitleResId)

            binding.tvSort.setOnClickListener {

                bottomSheetSearchOrder { order, position ->

                    NXLog.debug("##### order : $order, position $position")
                    order.getSelectionData()?.let { orderData ->

                        binding.tvSort.setText(orderData.displayTitleResId)

                        // The selection value packs two things: value / 10 is passed as the sort
                        // key and value % 2 as the direction byte, e.g. 60011 gives 6001 and 1,
                        // and 60001 gives 6000 and 1.
                        order.getSelectionData(0)?.value?.let {

                            requestSort(it.toInt() / 10, (it.toInt() % 2).toByte())

                            // Logs the sort click with the code that
                            // convertHandsLogValueFromSortType gives for the raw selection value.
                            HandsLog(context).SendA2SClickLog("NHPAuctionBookmarkActivity", "AMH_BOOKMARK_TAB", "Sorting", convertHandsLogValueFromSortType(it.toInt()))

                        }

                    }
                }
            }

            // 에러 뷰 새로고침
            binding.icErrorLayout.tvRefresh.setOnClickListener {

                requestList()
            }

            // 총개수 기본값 초기화
            binding.tvSearchCount.text = "0"

            initEmptyView()
        }
    }

    private fun initEmptyView() {

        mBinding?.let {

            it.icEmptyLayout.apply {

                tvTitle.setText(R.string.auction_list_wish_title)
                tvSubTitle.setText(R.string.auction_list_wish_message)

            }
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

    override fun showEmptyView() {
        super.showEmptyView()

        // An empty list always shows a zero count and sends a NoResult view log.
        mBinding?.tvSearchCount?.text = "0"

        HandsLog(context).SendA2SViewLog("NHPAuctionBookmarkActivity", "AMH_BOOKMARK_TAB", "NoResult", "")

    }

    override fun showErrorView() {
        super.showErrorView()

        // On error the count is blanked instead of showing a number.
        mBinding?.tvSearchCount?.text = ""
    }

    /**
     * Maps the three known sort values to log codes "3", "2" and "1"; any other value is logged as
     * "0".
     */
    fun convertHandsLogValueFromSortType(sortType: Int): String{
        return when(sortType){
            60010-> "3"
            60011-> "2"
            60001-> "1"
            else-> "0"
        }
    }
}
