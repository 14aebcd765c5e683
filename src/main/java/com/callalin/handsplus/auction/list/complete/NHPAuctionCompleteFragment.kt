/*
 * Shows the completed-auction tab: it requests the list through NHPAuctionCompleteListInfo with
 * the current world, character and sort data, then replaces the adapter contents and switches
 * between the list, empty and error views. A bottom sheet picks the sort order, and a help panel
 * toggles with its state saved in mPref. Bulk re-registration runs from a confirm dialog into a
 * coroutine loop on the IO dispatcher that sends one item at a time through
 * requestRetryRegisterItem, shows progress, and stops when the shared flag mIsRetryRegisterProcess
 * goes false. At the end, or after the user confirms an error, it broadcasts refresh actions, and
 * this fragment listens for one of them.
 */
package com.callalin.handsplus.auction.list.complete

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.NHPAuctionActivity
import com.callalin.handsplus.auction.list.NHPAuctionListAdapter
import com.callalin.handsplus.auction.list.NHPAuctionTabBaseFragment
import com.callalin.handsplus.auction.network.info.NHPAuctionCompleteListInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionReRegisterItemInfo
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionCompleteBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.util.NXLog

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tab fragment whose layout and list behaviour come from NHPAuctionTabBaseFragment; it supplies
 * the bound views, the request and the tab type.
 */
class NHPAuctionCompleteFragment :
    NHPAuctionTabBaseFragment<FragmentAuctionCompleteBinding>(FragmentAuctionCompleteBinding::inflate) {

    /**
     * Sort selection for the complete list. It starts from the COMPLETE_ORDER bottom sheet
     * defaults, and setCurrentOrderData puts those defaults back when given null.
     */
    private var mCurrentOrderData: NHPCategorySelectionData = NHPCategorySelectionData(NHPBottomSheetType.COMPLETE_ORDER)

//---------------------------------------------------------------------------------------------------------------------
// 멤버
    //! 재판매 All 진행 중 여부 (취소 시 중단)
    var mIsRetryRegisterProcess: Boolean = false
//---------------------------------------------------------------------------------------------------------------------
// 컴포넌트
    private val mAdapter by lazy {
        // Built lazily on first use. A click opens the detail for this tab's type and then sends a
        // click log.
        NHPAuctionListAdapter(getTabType()) { _, itemInfo ->
            showAuctionItemDetail(getTabType(), itemInfo)
            //! 호출 로그
            HandsLog(context).SendA2SClickLog("NHPAuctionCompleteActivity", "AMH_COMPLETE_TAB", "SelectItem")
        }
    }
//---------------------------------------------------------------------------------------------------------------------
// NHPAuctionTabBaseFragment 멤버
    override fun getSlotLayout() = mBinding?.icSlotLayout
    /**
     * These getters give the base fragment this tab's views; each returns null while the binding
     * is gone.
     */
    override fun getAppbarLayout() = mBinding?.ablHeader
    override fun getSwipeRefreshLayout() = mBinding?.srlRefresh
    override fun getEmptyLayoutBinding() = mBinding?.icEmptyLayout
    override fun getAuctionListView() = mBinding?.rvAuction
    override fun getErrorLayoutBinding() = mBinding?.icErrorLayout
    override fun getBtnTop() = mBinding?.ivTop
//---------------------------------------------------------------------------------------------------------------------
// 초기화
    companion object {
        /**
         * The arguments bundle is empty; the fragment reads no arguments.
         */
        fun newInstance() : NHPAuctionCompleteFragment {
            val args: Bundle = Bundle()
            val fragment = NHPAuctionCompleteFragment()
            fragment.arguments = args
            return fragment
        }
    }

//---------------------------------------------------------------------------------------------------------------------
// LifeCycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views and listeners are set up first, then the broadcast filter is registered.
        initView()
        //! Receiver 등록
        createCompleteListReceiver()
    }
//---------------------------------------------------------------------------------------------------------------------
// BroadcastReceiver
    /**
     * BroadcastReceiver 등록
     */
    private fun createCompleteListReceiver() {
        // The filter takes the complete-list refresh action and the remaining-balance change
        // action and hands them to registerLocalBroadcast from the base fragment.
        val filter = IntentFilter()
        filter.addAction("com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE")
        filter.addAction("com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE")
        registerLocalBroadcast(filter)
    }
//---------------------------------------------------------------------------------------------------------------------
// initView
    private fun initView() {
        mBinding?.apply {
            rvAuction.adapter = mAdapter

            // The current order data must carry a selection here; the !! throws if
            // getSelectionData() returns null.
            tvSort.text = getString(mCurrentOrderData.getSelectionData()!!.displayTitleResId)
            tvSort.setOnClickListener {
                bottomSheetSearchOrder { order, position ->
                    NXLog.debug("##### order : $order, position $position")
                    order?.let { selectedOrder ->
                        val sortData = selectedOrder.getSelectionData()
                        sortData?.let {
                            tvSort.text = getString(it.displayTitleResId)

                            // The first selection value becomes an Int, which is split into a sort
                            // key (value / 10) and a direction byte (value % 2). For example,
                            // 60011 gives 6001 and 1, and 60010 gives 6001 and 0.
                            val sortType = selectedOrder.getSelectionData(0)?.value
                            sortType?.toInt()?.let { value ->
                                requestSort(
                                    value / 10,
                                    (value % 2).toByte()
                                )

                                HandsLog(this@NHPAuctionCompleteFragment.context).SendA2SClickLog(
                                    "NHPAuctionCompleteActivity",
                                    "AMH_COMPLETE_TAB",
                                    "Sorting",
                                    convertHandsLogValueFromSortType(value)
                                )
                            }
                        }
                    }
                }
            }

            //! 최초 호출시 도움말 상태확인
            refreshHelpInfoView(mPref.isShowAuctionCompleteListHelpInfo())

            // The selected state doubles as the expanded flag: it is flipped, saved to preferences
            // so the next first load starts the same way, and then applied to the content view.
            clHelpLayout.setOnClickListener { view->
                view.isSelected = !view.isSelected
                mPref.setShowAuctionCompleteListHelpInfo(view.isSelected)
                refreshHelpInfoView(view.isSelected)
                //! 도움말 로그
                HandsLog(this@NHPAuctionCompleteFragment.context).SendA2SClickLog("NHPAuctionCompleteActivity", "AMH_COMPLETE_TAB", "Notice", "")
            }

            // The error view's refresh button runs the full list request again.
            icErrorLayout.tvRefresh.setOnClickListener {
                requestList()
            }

            icEmptyLayout.tvTitle.setText(R.string.auction_list_complete_title)
            icEmptyLayout.tvSubTitle.setText(R.string.auction_list_complete_message)
        }
    }
//---------------------------------------------------------------------------------------------------------------------
// 도움말
    /**
     * 상태확인
     */
    private fun refreshHelpInfoView(isExpended: Boolean) {
        //! 상태에 따른 이미지 변경
        mBinding?.clHelpLayout?.isSelected = isExpended
        // Only the visibility of the help text changes; the arrow image follows the selected state
        // set above.
        if (isExpended) {
            mBinding?.tvHelpContents?.visibility = View.VISIBLE
        } else {
            mBinding?.tvHelpContents?.visibility = View.GONE
        }
    }


//---------------------------------------------------------------------------------------------------------------------
// Adpater
    override fun addAuctionListItem(arrList: ArrayList<*>) {
        // An empty page adds nothing; otherwise the list is treated as ItemInfo entries.
        if (arrList.isEmpty())
            return
        mAdapter.addItemInfos(arrList as ArrayList<ItemInfo>)
    }

//---------------------------------------------------------------------------------------------------------------------
// requestList
    override fun requestList() {
        //! 프로세스메시지 표시
        showLoadingDialog()

        val completeListInfo = NHPAuctionCompleteListInfo
        // sortData comes from the base fragment, so the request uses whatever order was last
        // applied through requestSort.
        request(completeListInfo.CHP, completeListInfo.makeRequestListDefault(getWorldId(), getCharacterId(), sortData), object : NHPAPI.NHPAPIListener {
            override fun onError(errno: Int, errmsg: String) {
                // Callbacks can arrive after the fragment is detached, so the UI is touched only
                // while it is still added to an activity.
                if (activity != null && isAdded) {
                    dismissLoadingDialog()
                    showErrorMessage(completeListInfo, errno)
                    mBinding?.srlRefresh?.isRefreshing = false
                    mAdapter.clearItemInfos()
                    showErrorView()
                }
            }

            override fun onComplete() {
                if (activity != null && isAdded) {
                    mBinding?.srlRefresh?.isRefreshing = false
                    // The adapter is cleared before the result is added, so each successful
                    // request replaces the list rather than appending to it.
                    mAdapter.clearItemInfos()
                    initListScroll(false)

                    val result = completeListInfo.getResult()

                    // bLast marks the final page; its inverse tells the base fragment whether more
                    // pages can load.
                    setMIsHasMore(!result.bLast)
                    // 아이템 없을때는 뷰 처리
                    if (result.itemList.isEmpty()) {
                        showEmptyView()
                    } else {
                        showAuctionListView()
                        // 아이템 리스트
                        addAuctionListItem(result.itemList)
                    }
                    // Shows the server's total count, which may be larger than the number of items
                    // in this page.
                    mBinding?.tvSearchCount?.text = result.totalSize.toString()

                    //! 재판매 버튼 활성화 상태 반영 (재판매 아이템이 없을때 비활성화)
                    if(safeActivity() is NHPAuctionActivity){
                        (safeActivity() as NHPAuctionActivity).setEnabledAllReRegisterBtn(result.reRegisterItemList.isNotEmpty())
                    }

                    // The loading dialog closes only after every view update, including the
                    // re-register button state in the host activity.
                    dismissLoadingDialog()
                }
            }
        })
    }

//---------------------------------------------------------------------------------------------------------------------
// getter/setter
    override fun getCurrentOrderData() = mCurrentOrderData

    override fun setCurrentOrderData(orderData: NHPCategorySelectionData?) {
        // Null falls back to a fresh COMPLETE_ORDER selection, so the field is never null.
        mCurrentOrderData = orderData?: NHPCategorySelectionData(NHPBottomSheetType.COMPLETE_ORDER)
    }

//---------------------------------------------------------------------------------------------------------------------
// 재판매 : ReRegisterItem(All)
    /**
     * 1개씩 등록프로세스 ALL : ReRegisterItem
     */
    fun startRetryRegisterItemAll() {
        // Asks for confirmation first; only the positive button starts the bulk re-registration
        // with its default arguments.
        val p = NHPAlertDialog(requireContext())
        p.setTitle(R.string.auction_re_register_item_all_title)
        p.setMessage(R.string.auction_re_register_item_all_msg)
        p.setPositiveButton(R.string.confirm) { dialog, which ->
            dialog.dismiss()
            requestRetryRegisterItemAll()

            HandsLog(p.context).SendA2SClickLog("NHPAuctionAllResellConfirmActivity", "AMH_ALL_RESELL_CONFIRM", "AllResell", "")
        }
        p.setNegativeButton(R.string.cancel) { dialog, which ->
            dialog.dismiss()
            HandsLog(p.context).SendA2SClickLog("NHPAuctionAllResellConfirmActivity", "AMH_ALL_RESELL_CONFIRM", "Cancel", "")
        }
        p.show()

        HandsLog(context).SendA2SViewLog("NHPAuctionAllResellConfirmActivity")
    }

    /**
     * totalCount and successCount set the dialog's starting progress, so a resumed run shows the
     * items already done.
     */
    private fun createRetryRegisterProcessDialog(totalCount: Int, successCount: Int) : NHPAuctionItemReRegisterProcessDialog {
        val p = NHPAuctionItemReRegisterProcessDialog(requireContext(), totalCount, successCount)
        p.setTitle(R.string.auction_re_register_item_all_process_title)
        p.setMessage(R.string.auction_re_register_item_all_process_msg)
        p.setNegativeButton(R.string.cancel) { dialog, which ->
            try {
                // Clearing the flag lets the loop stop at its next check; a request already in
                // flight still finishes and its result is still handled.
                mIsRetryRegisterProcess = false

                dialog.dismiss()
                dismissLoadingDialog()

                HandsLog(p.context).SendA2SClickLog("NHPAuctionAllResellingActivity", "AMH_ALL_RESELLING", "Cancel", "")
            } catch (e : Exception) {
            }
        }
        return p
    }

    /**
     * 재판매
     */
    fun requestRetryRegisterItemAll(
        itemList: ArrayList<ItemInfo> = NHPAuctionCompleteListInfo.getResult().reRegisterItemList,
        bForce: Boolean = false,
        startIndex: Int = 0
    ) {
        // Any exception thrown while building the dialogs or launching the coroutine is swallowed
        // here.
        try {
            //! 프로세스메시지 표시
            showLoadingDialog()
            val totalCount = itemList.size
            // Starts at startIndex, so a run resumed at index 3 counts the three earlier items as
            // already done.
            var successCount = startIndex

            val p = createRetryRegisterProcessDialog(itemList.size, startIndex)
            // Set before launch, because the loop breaks at once if the flag is false.
            mIsRetryRegisterProcess = true
            p.show()
            HandsLog(context).SendA2SViewLog("NHPAuctionAllResellingActivity")

            // Runs on the IO dispatcher because requestRetryRegisterItem blocks while it polls;
            // every UI change switches to Main.
            lifecycleScope.launch(Dispatchers.IO) {

                for (i in 0 until itemList.size) {
                    // Checked before each item, so a cancel takes effect between requests.
                    if (!mIsRetryRegisterProcess)
                        break

                    val itemInfo = itemList[i]
                    // Skips items before the resume point without sending them.
                    if (startIndex > i) continue

                    // Only the item at the resume point goes with the force flag, and only when
                    // the call came from the low-price confirm; later items go without it.
                    val isForce = i == startIndex && bForce
                    // Waits 500 ms between requests. On a resumed run this also happens before the
                    // first request, because i is then above 0.
                    if (i > 0 ) {
                        delay(500)
                    }

                    val errno = requestRetryRegisterItem(itemInfo, isForce)
                    when (errno) {
                        // 성공
                        0 -> {
                            // With three items and startIndex 0: after item 0 the count goes from
                            // 0 to 1, after item 1 it goes to 2, and on item 2 the test 2 >= 2
                            // holds, so the dialog closes and the success toast shows.
                            if (successCount >= totalCount - 1) {
                                withContext(Dispatchers.Main) {
                                    p.dismiss()
                                    dismissLoadingDialog()

                                    showToast(getString(R.string.auction_re_register_item_all_success))
                                }
                            } else {
                                successCount++
                                withContext(Dispatchers.Main) {
                                    p.refreshProgress(successCount)
                                }
                            }

                        }
                        // 낮은 가격 오류 : 확인시 강제 등록으로 이어서 진행
                        234 -> {
                            // Stops the loop. If the user confirms, the method runs again on the
                            // same list from index i with force set; if the user cancels, both
                            // lists are told to refresh.
                            mIsRetryRegisterProcess = false
                            withContext(Dispatchers.Main) {
                                p.dismiss()
                                dismissLoadingDialog()
                                mActivity?.run {
                                    val p = NHPAlertDialog(this)
                                    p.setTitle(R.string.auction_re_register_item_all_error_low_price_title)
                                    p.setMessage(R.string.auction_re_register_item_all_error_low_price_msg)
                                    p.setPositiveButton(R.string.confirm) { dialog, which ->
                                        dialog.dismiss()
                                        // Resuming at i means items that already succeeded are not
                                        // sent again.
                                        requestRetryRegisterItemAll(itemList, true, i)
                                    }
                                    p.setNegativeButton(R.string.cancel) { dialog, which ->
                                        dialog.dismiss()
                                        //! 취소시 현재상태 반영
                                        NHPUtil.sendBroadcast(this, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_SALE")
                                        // Refreshes both the sale and complete tabs so they show
                                        // what was re-registered before the stop.
                                        NHPUtil.sendBroadcast(this, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE")
                                    }
                                    p.show()
                                }
                            }
                            return@launch
                        }
                        else -> {
                            // Any other error code ends the run; once the user confirms the error
                            // message, both tabs refresh.
                            mIsRetryRegisterProcess = false
                            withContext(Dispatchers.Main) {
                                p.dismiss()
                                dismissLoadingDialog()
                                showErrorMessage(NHPAuctionReRegisterItemInfo, errno, onClickConfirm = {
                                    //! 확인시 현재상태 반영
                                    NHPUtil.sendBroadcast(context, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_SALE")
                                    NHPUtil.sendBroadcast(context, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE")
                                })
                            }
                            return@launch
                        }
                    }
                }

                // Reached after the last item or after a cancel break; in both cases both tabs are
                // told to refresh.
                mIsRetryRegisterProcess = false

                // Broadcasts go out on the main thread, after the progress dialog work is done.
                withContext(Dispatchers.Main) {
                    //! 현재상태 반영
                    NHPUtil.sendBroadcast(context, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_SALE")
                    NHPUtil.sendBroadcast(context, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE")
                }
            }
        } catch (e : Exception) {
        }
    }

    /**
     * 재판매
     * @param itemInfo
     * @param bForce
     */
    suspend fun requestRetryRegisterItem(itemInfo: ItemInfo, bForce: Boolean): Int {
        // Holds a sentinel until a callback sets it: 0 on success, or the server's error code.
        var errno = -999999
        var bComplete = false

        val requestItemReRegister = NHPAuctionReRegisterItemInfo
        // The item is identified by its trade serial, sub index, item id and count, and bForce
        // goes along to the server.
        request(requestItemReRegister.CHP, requestItemReRegister.makeRequest(getWorldId(), getCharacterId(), itemInfo.tradeSn, itemInfo.subIdx, itemInfo.itemId, itemInfo.itemCount, bForce), object : NHPAPI.NHPAPIListener {
            override fun onError(errorCode: Int, errmsg: String) {
                errno = errorCode
                bComplete = true
            }

            override fun onComplete() {
                // Set before the broadcasts, so the value returned after the wait is 0 even if the
                // activity is gone and nothing is broadcast.
                errno = 0
                activity?.run {
                    // The re-register result gives the new buy and sell slot counts and the
                    // character's balances, which go to other screens by broadcast.
                    val responseItemReRegister = requestItemReRegister.getResult_2()
                    val intent = Intent("com.callalin.handsplus.ACTION_AUCTION_CHANGE_SLOT_INFO")
                    intent.putExtra("buySlot", responseItemReRegister.mBuySlot)
                    intent.putExtra("sellSlot", responseItemReRegister.mSellSlot)
                    NHPUtil.sendBroadcast(this, intent)
                    // 남은 돈도 같이 보내준다.
                    val intentReMainBalance = Intent("com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE")
                    // This action is also in this fragment's own filter, so the fragment receives
                    // the updated balances.
                    intentReMainBalance.putExtra("CharacterMeso", responseItemReRegister.mCharacterMeso)
                    intentReMainBalance.putExtra("CharacterMaplePoint", responseItemReRegister.mCharacterMaplePoint)
                    NHPUtil.sendBroadcast(this, intentReMainBalance)
                }
                // Set last, so the caller's wait ends only after both broadcasts have been sent.
                bComplete = true


            }
        })

        //! 응답이 올 때까지 대기
        while (!bComplete) {
            // Polls every 20 ms, blocking a thread of the IO dispatcher until one of the callbacks
            // sets bComplete.
            withContext(Dispatchers.IO) {
                Thread.sleep(20)
            }
        }

        // The bulk loop reads this code: 0 continues, and any other value stops the run.
        return errno
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // The count label is reset to 0 here and in showErrorView, so no count from an earlier
        // result stays on screen.
        mBinding?.tvSearchCount?.text = "0"

        //! 호출 로그
        HandsLog(context).SendA2SViewLog("NHPAuctionCompleteActivity", "AMH_COMPLETE_TAB", "NoResult", "")
    }

    override fun showErrorView() {
        super.showErrorView()
        mBinding?.tvSearchCount?.text = "0"
    }

//---------------------------------------------------------------------------------------------------------------------
// HandsLog
    fun convertHandsLogValueFromSortType(sortType: Int) : String {
        // Maps the four known sort values to the log value strings; any other sort value logs "0".
        var value = "0"
        when(sortType) {
            60001 -> {
                value = "2"
            }
            60071 -> {
                value = "1"
            }
            60010 -> {
                value = "4"
            }
            60011 -> {
                value = "3"
            }
        }

        return value
    }
//---------------------------------------------------------------------------------------------------------------------
// getTabType
    override fun getTabType() = 52
}
