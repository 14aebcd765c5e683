/*
 * Base class for the auction list tabs. Subclasses supply the views (app bar, swipe refresh, slot
 * header, list, error and empty layouts, top button) and the first-page request, and this class
 * wires them together. After onViewCreated fills the slot header and hooks up swipe refresh and
 * the top button, a scroll listener calls requestMore when the list stops at its bottom while
 * mIsHasMore is set, and that page is appended through addAuctionListItem. The list reloads on
 * resume when isNeedRefreshList is set, on swipe, on requestSort and on local broadcasts; a
 * broadcast that arrives while the fragment is not resumed waits for the next onResume. Character
 * name, world and ids come from the host only when it is an NHPAuctionActivity; otherwise
 * fallbacks are used.
 */
package com.callalin.handsplus.auction.list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.NHPAuctionActivity
import com.callalin.handsplus.auction.NHPAuctionBaseFragment
import com.callalin.handsplus.auction.itemdetail.NHPAuctionItemDetailActivity
import com.callalin.handsplus.auction.network.info.NHPAuctionEntranceInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionListMoreInfo
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.NHPAuctionEntranceResult
import com.callalin.handsplus.custom.kt.NHPAuctionSlotData
import com.callalin.handsplus.databinding.LayoutAuctionListEmptyBinding
import com.callalin.handsplus.databinding.LayoutAuctionListErrorBinding
import com.callalin.handsplus.databinding.ListItemAuctionMainSlotLayoutBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NHPImageUtils
import com.callalin.handsplus.util.NHPUtil
import java.util.ArrayList

abstract class NHPAuctionTabBaseFragment<VB : ViewBinding>
    :
    NHPAuctionBaseFragment<VB> {
    /**
     * Passes the binding inflater straight to NHPAuctionBaseFragment, so each tab chooses its own
     * layout binding type.
     */
    constructor(inflate: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> VB) : super(inflate)

    /**
     * Any of these view getters may return null. Every use below goes through a safe call, so a
     * tab without a given view just skips that step.
     */
    protected abstract fun getAppbarLayout(): AppBarLayout?

    protected abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    protected abstract fun getSlotLayout(): ListItemAuctionMainSlotLayoutBinding?
    protected abstract fun getAuctionListView(): RecyclerView?
    protected abstract fun getErrorLayoutBinding(): LayoutAuctionListErrorBinding?
    protected abstract fun getEmptyLayoutBinding(): LayoutAuctionListEmptyBinding?
    protected abstract fun getBtnTop(): View?
    protected abstract fun getTabType(): Int

    /**
     * Starts true so the first onResume loads the list. onResume clears it after loading, and it
     * is set again by broadcasts that arrive while the fragment is not resumed.
     */
    private var isNeedRefreshList = true

    // 추가 검색결과 존재 여부
    private var mIsHasMore: Boolean = false

    protected fun setNeedRefreshList(isNeedRefreshList: Boolean) {
        this.isNeedRefreshList = isNeedRefreshList
    }

    /**
     * requestMore sets this from each extra page, and isMustCallMore reads it before asking for
     * another page.
     */
    protected fun setMIsHasMore(mIsHasMore: Boolean) {
        this.mIsHasMore = mIsHasMore
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared right after requestList, so later resumes do not reload unless
        // something set it again in between.
        if (isNeedRefreshList) {
            requestList()
            isNeedRefreshList = false
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        refreshSlotLayout()
        initSwipeRefresh()
        setTopClickListener()

        getAuctionListView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(
                    recyclerView,
                    newState
                )

                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the bottom check runs once
                // scrolling settles and not on every scroll step.
                if (newState == 0) {
                    if (isMustCallMore()) {
                        requestMore()
                    }
                }
            }
        })
    }

    protected abstract fun requestList()
    /**
     * Handles two kinds of action: the four refresh actions reload the list, and the balance
     * action updates meso and maple point in the slot header.
     */
    private val mLocalBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent?
        ) {
            intent ?: return
            when (intent.action) {
                "com.callalin.handsplus.ACTION_AUCTION_REFRESH_SALE",
                "com.callalin.handsplus.ACTION_AUCTION_REFRESH_WISH",
                "com.callalin.handsplus.ACTION_AUCTION_REFRESH_SEARCH",
                "com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE"
                -> {
                    // When the fragment is not resumed, the reload is deferred through the flag,
                    // and onResume performs it later.
                    if (isResumed) {
                        requestList()
                    } else {
                        setNeedRefreshList(true)
                    }
                }

                "com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE" -> {
                    // Writes the new balances into the shared NHPAuctionEntranceInfo result. A
                    // missing extra keeps the current value: if the intent carries only
                    // CharacterMeso 5000, meso becomes 5000 and maple point stays as it was.
                    val auctionEntranceInfo = NHPAuctionEntranceInfo
                    var refreshedCharacterMeso = auctionEntranceInfo.getResult().characterMeso
                    var refreshedCharacterMaplePoint =
                        auctionEntranceInfo.getResult().characterMaplePoint
                    auctionEntranceInfo.getResult().characterMeso = intent.getLongExtra(
                        "CharacterMeso",
                        refreshedCharacterMeso
                    )
                    auctionEntranceInfo.getResult().characterMaplePoint = intent.getIntExtra(
                        "CharacterMaplePoint",
                        refreshedCharacterMaplePoint
                    )

                    // The values are read back after writing, so the activity's copy ends up equal
                    // to the shared entrance info.
                    refreshedCharacterMeso = auctionEntranceInfo.getResult().characterMeso
                    refreshedCharacterMaplePoint = auctionEntranceInfo.getResult().characterMaplePoint

                    // This is null when the host is not an NHPAuctionActivity; in that case
                    // neither the copy nor the header redraw happens.
                    getAuctionEntranceResult()?.let {
                        it.characterMeso = refreshedCharacterMeso
                        it.characterMaplePoint = refreshedCharacterMaplePoint

                        refreshSlotLayout()
                    }
                }
            }
        }
    }

    /**
     * Records whether the receiver was registered, so onDestroyView unregisters only what
     * registerLocalBroadcast actually registered.
     */
    private var mIsRegisterLocalBroadcast = false
    protected fun registerLocalBroadcast(filter: IntentFilter) {
        // Does nothing without an attached activity. The flag is set only on the branch that
        // registers.
        if (activity != null) {
            NHPUtil.registerBroadcast(
                requireActivity(),
                mLocalBroadcast,
                filter
            )

            mIsRegisterLocalBroadcast = true
        }
    }

    /**
     * Fills the slot header: the name is always set, while balances, badge and the click listener
     * need an entrance result. The listener is replaced on every refresh, so it uses the latest
     * result.
     */
    private fun refreshSlotLayout() {
        getSlotLayout()?.let { binding ->
            binding.tvNickName.text = getCharacterName()

            getAuctionEntranceResult()?.let { result ->
                binding.tvTotalMeso.text = NHPUtil.numberComma(result.characterMeso)
                binding.tvTotalMaplePoint.text = NHPUtil.numberComma(result.characterMaplePoint.toLong())

                // MVP wins over VIP. A result flagged both ways shows the MVP text, and a result
                // flagged neither way hides the badge.
                if (result.isMvp) {
                    binding.tvLogoMVP.setText(R.string.auction_user_mvp)
                    binding.tvLogoMVP.visibility = View.VISIBLE
                } else if (result.isVip) {
                    binding.tvLogoMVP.setText(R.string.auction_user_vip)
                    binding.tvLogoMVP.visibility = View.VISIBLE
                } else {
                    binding.tvLogoMVP.visibility = View.GONE
                }

                binding.ivSlot.setOnClickListener(View.OnClickListener { v: View? ->
                    val slotData = NHPAuctionSlotData.createDefault(
                        result.sellSlot,
                        result.buySlot,
                        result.isAddSlotBonus,
                        result.isVip
                    )

                    safeActivity()?.showSlotInfoBottomSheet(slotData)

                    // Tab types other than the five listed open the bottom sheet but send no click
                    // log.
                    when (getTabType()) {
                        16 -> HandsLog(context)
                            .SendA2SClickLog(
                                "NHPAuctionMarketPriceActivity",
                                "AMH_MARKETPRICE_TAB",
                                "Slot",
                                ""
                            )

                        15 -> HandsLog(context)
                            .SendA2SClickLog(
                                "NHPAuctionSearchActivity",
                                "AMH_SEARCH_TAB",
                                "Slot",
                                ""
                            )

                        50 -> HandsLog(context)
                            .SendA2SClickLog(
                                "NHPAuctionSaleActivity",
                                "AMH_SALE_TAB",
                                "Slot",
                                ""
                            )

                        52 -> HandsLog(context)
                            .SendA2SClickLog(
                                "NHPAuctionCompleteActivity",
                                "AMH_COMPLETE_TAB",
                                "Slot",
                                ""
                            )

                        54 -> HandsLog(context)
                            .SendA2SClickLog(
                                "NHPAuctionBookmarkActivity",
                                "AMH_BOOKMARK_TAB",
                                "Slot",
                                ""
                            )
                    }
                })
            }

            // The world icon is drawn even without an entrance result. getWorldId gives -1 when
            // the host is not an NHPAuctionActivity, and world_icon_none is the fallback resource
            // passed along.
            val worldId = NHPUtil.GetResourceIDFromWorldID(getWorldId())

            NHPImageUtils.displayDotImageFromResource(
                mActivity,
                worldId,
                R.drawable.world_icon_none,
                binding.ivWorld
            )
        }
    }

    /**
     * Pull-to-refresh is allowed only while isScrollTop holds, so a swipe partway down the list
     * does not start a reload.
     */
    protected open fun checkScrollTop() {
        if (isScrollTop) {
            getSwipeRefreshLayout()?.setEnabled(true)
        } else {
            getSwipeRefreshLayout()?.setEnabled(false)
        }
    }

    /**
     * By default this means the app bar is fully expanded. Subclasses may override it to add their
     * own conditions.
     */
    protected open val isScrollTop: Boolean
        get() = mIsExtended

    private fun initSwipeRefresh() {
        // An offset of 0 means fully expanded. Any collapse gives a nonzero offset, which turns
        // swipe refresh off through checkScrollTop.
        getAppbarLayout()?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            mIsExtended = verticalOffset == 0
            checkScrollTop()
        })

        getSwipeRefreshLayout()?.let {
            it.setColorSchemeColors(Color.parseColor("#e8934e"))
            it.setOnRefreshListener {
                // The swipe spinner is hidden at once, before requestList runs.
                it.isRefreshing = false
                requestList()
            }
        }
    }

    // 리스트 최상단에서 펼쳐진 상태
    private var mIsExtended:Boolean = true
    private fun setTopClickListener() {
        // Scrolls back to the top with animation, then sends a tab-specific click log. As with the
        // slot click, unlisted tab types send no log.
        getBtnTop()?.setOnClickListener { v: View ->
            initListScroll(true)

            when (getTabType()) {
                16 -> HandsLog(context)
                    .SendA2SClickLog(
                        "NHPAuctionMarketPriceActivity",
                        "AMH_MARKETPRICE_TAB",
                        "MoveToTop",
                        ""
                    )

                15 -> HandsLog(context)
                    .SendA2SClickLog(
                        "NHPAuctionSearchActivity",
                        "AMH_SEARCH_TAB",
                        "MoveToTop",
                        ""
                    )

                50 -> HandsLog(context)
                    .SendA2SClickLog(
                        "NHPAuctionSaleActivity",
                        "AMH_SALE_TAB",
                        "MoveToTop",
                        ""
                    )

                52 -> HandsLog(context)
                    .SendA2SClickLog(
                        "NHPAuctionCompleteActivity",
                        "AMH_COMPLETE_TAB",
                        "MoveToTop",
                        ""
                    )

                54 -> HandsLog(context)
                    .SendA2SClickLog(
                        "NHPAuctionBookmarkActivity",
                        "AMH_BOOKMARK_TAB",
                        "MoveToTop",
                        ""
                    )
            }
        }
    }

    /**
     * When smooth is true and the first visible row is 9 or more, the list first jumps to row 10
     * and then animates to 0. For example, from row 120 it jumps to 10 and animates ten rows.
     * Position -1 (nothing visible) also takes the jump path. The layout manager must be a
     * LinearLayoutManager, or the cast throws.
     */
    protected fun initListScroll(smooth: Boolean) {
        getAuctionListView()?.let {
            if (smooth) {
                val position =
                    (it.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                if (position >= 0 && position < 9) {
                    it.smoothScrollToPosition(0)
                } else {
                    it.scrollToPosition(10)
                    it.smoothScrollToPosition(0)
                }
            } else {
                it.scrollToPosition(0)
            }
        }

        // The app bar is expanded with the same animation choice, which makes mIsExtended true and
        // enables swipe refresh again.
        getAppbarLayout()?.setExpanded(true, smooth)
    }

    private fun getCharacterName(): String {
        if (mActivity is NHPAuctionActivity) {
            // A null name or a host of another activity type both give an empty string.
            return (mActivity as NHPAuctionActivity).characterName ?: ""
        }

        return ""
    }

    protected fun getWorldId(): Int {
        if (mActivity is NHPAuctionActivity) {
            // -1 is returned for a non-NHPAuctionActivity host and is passed as-is into list
            // requests.
            return (mActivity as NHPAuctionActivity).worldId
        }

        return -1
    }

    protected fun getCharacterId(): Int {
        if (mActivity is NHPAuctionActivity) {
            return (mActivity as NHPAuctionActivity).characterId
        }

        return -1
    }

    /**
     * This is the activity's own entrance result, separate from the shared NHPAuctionEntranceInfo
     * singleton. The balance broadcast keeps the two in step.
     */
    private fun getAuctionEntranceResult(): NHPAuctionEntranceResult? {
        if (mActivity is NHPAuctionActivity) {
            return (mActivity as NHPAuctionActivity).getAuctionEntranceResult()
        }

        return null
    }

    /**
     * Called with the items of each non-empty extra page; subclasses append them to their adapter.
     */
    protected abstract fun addAuctionListItem(itemList: ArrayList<*>)


    fun showToast(message: String) {
        Toast.makeText(
            requireContext(),
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * showErrorView, showEmptyView and showAuctionListView each leave exactly one of error, empty
     * and list visible.
     */
    protected open fun showErrorView() {
        getEmptyLayoutBinding()?.root?.visibility = View.GONE
        getErrorLayoutBinding()?.root?.visibility = View.VISIBLE
        getAuctionListView()?.visibility = View.GONE
    }

    protected open fun showEmptyView() {
        getEmptyLayoutBinding()?.root?.visibility = View.VISIBLE
        getErrorLayoutBinding()?.root?.visibility = View.GONE
        getAuctionListView()?.visibility = View.GONE
    }

    protected fun showAuctionListView() {
        getEmptyLayoutBinding()?.root?.visibility = View.GONE
        getErrorLayoutBinding()?.root?.visibility = View.GONE
        getAuctionListView()?.visibility = View.VISIBLE
    }

    /** 추가 요청 필요 여부 반환  */
    private fun isMustCallMore(): Boolean {
        // canScrollVertically(1) is false at the bottom, so more data is requested only at the end
        // of the list and only when more pages exist.
        getAuctionListView()?.let {
            if (!it.canScrollVertically(1) && mIsHasMore) {
                return true
            }
        }

        return false
    }

    /**
     * Uses the value of the first selection in the current order data. It falls back to 60031 when
     * the order data, selection or value is missing.
     */
    protected val sortData:Int get() =getCurrentOrderData()?.getSelectionData(0)?.value?.toInt()?:60031

    /** 추가 data 요청  */
    protected fun requestMore() {
        showLoadingDialog()
        // The more-list request sends world, character, tab type and sort. The loading dialog
        // opened above is closed in both callbacks.
        request(
            3014,
            NHPAuctionListMoreInfo.makeRequestListMore(
                getWorldId(),
                getCharacterId(),
                getTabType(),
                sortData
            ),
            object : NHPAPI.NHPAPIListener {
                override fun onError(
                    errCode: Int,
                    errmsg: String
                ) {
                    dismissLoadingDialog()
                    showErrorMessage(
                        NHPAuctionListMoreInfo,
                        errCode
                    )
                }

                override fun onComplete() {
                    dismissLoadingDialog()
                    val addItems = NHPAuctionListMoreInfo.getResult()
                    // A page with bLast true sets mIsHasMore to false, which stops further
                    // scroll-triggered requests. A page with bLast false keeps paging on.
                    setMIsHasMore(!addItems.bLast)
                    // An empty page appends nothing, but the list view is still made visible,
                    // which replaces any empty or error view.
                    if (!addItems.itemList.isEmpty()) {
                        addAuctionListItem(addItems.itemList)
                    }
                    showAuctionListView()
                }
            }
        )
    }

    fun requestSort(
        type: Int,
        order: Byte
    ) {
        requestList()
    }

    fun showAuctionItemDetail(
        position: Int,
        item: ItemInfo
    ) {
        // Does nothing when mActivity is null. Meso, maple point and mvpGrade come from the shared
        // entrance info, which the balance broadcast keeps current.
        mActivity?.let {
            val worldId = getWorldId()
            val accountId = mPref.lastLoginDwAccountID
            val characterId = getCharacterId()
            val maplePoint =
                NHPAuctionEntranceInfo.getResult().characterMaplePoint
            val meso =
                NHPAuctionEntranceInfo.getResult().characterMeso
            val mvpGrade =
                NHPAuctionEntranceInfo.getResult().mvpGrade

            startActivity(
                NHPAuctionItemDetailActivity.getIntent(
                    it,
                    worldId,
                    accountId,
                    characterId,
                    position,
                    meso,
                    maplePoint,
                    mvpGrade,
                    item
                )
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Unregisters only if registration happened and an activity is still attached. Clearing
        // the flag keeps a repeated onDestroyView from unregistering twice.
        if (activity != null && mIsRegisterLocalBroadcast) {
            requireActivity().unregisterReceiver(mLocalBroadcast)
            mIsRegisterLocalBroadcast = false
        }
    }
}
