/*
 * Shows a grid of collection cards, starting with 100 placeholder cards and replacing them with
 * the list a network request returns. A grade filter picked from a bottom sheet and an owned-only
 * toggle both lead to refreshCardList. That method rebuilds the adapter contents from
 * mArrCardList, updates the owned/total counter and the empty view, and scrolls to a focus card.
 * Tapping an owned card opens its detail screen through an activity-result launcher, and a
 * RESULT_OK reply lowers that card's isOwned from 2 to 1. Span count and cell width are computed
 * from the screen width before the adapter is attached.
 */
package com.callalin.handsplus.collection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.custom.NXGridSpacingItemDecoration
import com.callalin.handsplus.custom.kt.NHPBottomSheetActivity
import com.callalin.handsplus.custom.kt.NHPListDialogSingleAdapterViewType
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.ActivityCollectionListBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.network.kt.NHPCollectionCardListInfo
import com.callalin.handsplus.util.NHPAlertManager
import com.callalin.handsplus.util.NHPUtil

class NHPCollectionListActivity : NHPBottomSheetActivity() {
    private val mBinding by lazy { ActivityCollectionListBinding.inflate(layoutInflater) }
    private val mLoadingDialog by lazy { NHPLoadingDialog(this) }
    /**
     * Replaced whole by the selection the bottom sheet returns on a positive answer; its selected
     * value drives getFilteredList.
     */
    var mFilterData = NHPCategorySelectionData(NHPBottomSheetType.COLLECTION_LIST_FILTER)

    /**
     * Full unfiltered list: first the placeholders, then reassigned to the API result. Every
     * displayed list is derived from it.
     */
    private var mArrCardList = arrayListOf<NHPCollectionCardInfo>()

    private val mAdapter by lazy {
        NHPCollectionListAdapter {
            // A view whose tag is not a NHPCollectionCardInfo is ignored.
            val info = it?.tag as? NHPCollectionCardInfo ?: return@NHPCollectionListAdapter
            HandsLog(this).SendA2SClickLog("NHPCollectionCard", "CollectionCard", "Card")
            // Remembered even for unowned cards; the result callback clears it again.
            mSelectedCardInfo = info
            // Cards with isOwned 0 are logged but open nothing.
            if (info.isOwned > 0) {
                mActivityResultLauncher.launch(NHPCollectionDetailActivity.createIntent(this, info))
            }
        }
    }

    private lateinit var mActivityResultLauncher: ActivityResultLauncher<Intent>
    private var mSelectedCardInfo:NHPCollectionCardInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        val focusId = intent?.getIntExtra("focusItemId", 0) ?: 0
        requestCardList(focusId)

        // Registered in onCreate, before any click can reach mActivityResultLauncher, which is
        // lateinit.
        mActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mSelectedCardInfo?.apply {
                    // A newly owned card (2) becomes a normally owned card (1) once its detail was viewed
                    if (isOwned == 2) {
                        isOwned = 1
                        // The whole list is redrawn because the card's position is not tracked.
                        // The card object is shared with the adapter's list, so the in-place
                        // change shows.
                        mBinding.rvList.adapter?.notifyDataSetChanged()
                    }
                }
            }
            // Cleared for every result code, not only RESULT_OK.
            mSelectedCardInfo = null
        }
    }

    private fun initView() {
        mBinding.rvList.apply {
            // Must run before the adapter creates any views, because it sets the cell size on the
            // adapter.
            val spans = getSpanCalcInfo()
            layoutManager = GridLayoutManager(this@NHPCollectionListActivity, spans)
            val spacing = (4 * resources.displayMetrics.density).toInt()
            addItemDecoration(NXGridSpacingItemDecoration(spans, spacing, true))
            // Set before the adapter is attached, since RecyclerView refuses to change stable ids
            // once observers are registered; ids come from getItemId.
            mAdapter.setHasStableIds(true)
            adapter = mAdapter
            itemAnimator = null
        }
        // Placeholders fill the grid until requestCardList completes.
        createInitData()
        mAdapter.setCardList(mArrCardList)
        mBinding.ivClose.setOnClickListener {
            finish()
        }
        mBinding.tvScan.setOnClickListener {
            NHPCollectionScanActivity.startActivity(this)
            HandsLog(this).SendA2SClickLog("NHPCollectionCard", "CollectionCard", "QRScan")
        }
        mBinding.tvFilter.setOnClickListener {
            showSingleListBottomSheet(null, mFilterData, 0, null, NHPListDialogSingleAdapterViewType.CENTER) { dialog, selectData, selectIdx, _, isPositive ->
                if (isPositive) {
                    // The label comes from the first selection's titleResId; when that is null the
                    // text stays unchanged.
                    val filterResId = selectData.getSelectionData(0)?.titleResId
                    filterResId?.let { mBinding.tvFilter.setText(it) }
                    mFilterData = selectData
                    refreshCardList()
                }
                // Dismissed on both answers, and the chosen index is logged either way.
                dialog.dismiss()
                HandsLog(this).SendA2SClickLog("NHPCollectionCard", "CollectionCard", "Sorting", selectIdx.toString())
            }
        }
        mBinding.ivTop.setOnClickListener {
            mBinding.rvList.smoothScrollToPosition(0)
            HandsLog(this).SendA2SClickLog("NHPCollectionCard", "CollectionCard", "MoveToTop")
        }

        mBinding.srlRefresh.setOnRefreshListener {
            // The pull spinner is hidden at once and the loading dialog shows progress instead. No
            // focus id is passed, so the list scrolls back to position 0.
            mBinding.srlRefresh.isRefreshing = false
            requestCardList()
        }

        mBinding.ivFilterMyCard.setOnClickListener {
            // The toggle state lives only in the view's selected flag, which refreshCardList
            // reads.
            mBinding.ivFilterMyCard.isSelected = !mBinding.ivFilterMyCard.isSelected
            refreshCardList()
            HandsLog(this).SendA2SClickLog("NHPCollectionCard", "CollectionCard", "Collected", if (mBinding.ivFilterMyCard.isSelected) "0" else "1")
        }
    }

    /**
     * Example with density 2, 1080 px width and a row-count maximum of 3: marginH 40,
     * widthContents 1040, minSpace 346, spans 3, spacing 16, extraSpace (1040 - 1038 - 32) / 3 =
     * -10, so each cell is 336 px wide.
     */
    private fun getSpanCalcInfo(): Int {
        val marginH = (20 * resources.displayMetrics.density).toInt()
        val widthContents = resources.displayMetrics.widthPixels - marginH
        val minSpace = widthContents / resources.getInteger(R.integer.collection_card_list_row_count_max)

        // Usually equals the row-count maximum, but integer division can make it larger;
        // coerceAtLeast keeps it at least 1.
        val spans = (widthContents / minSpace).coerceAtLeast(1)
        val spacing = (8 * resources.displayMetrics.density).toInt()
        // Subtracting the gaps between columns usually makes this negative, which shrinks each
        // cell.
        val extraSpace = (widthContents - spans * minSpace - spacing * (spans - 1)) / spans

        mAdapter.setMViewWidth(minSpace + extraSpace)
        return spans
    }

    private fun requestCardList(focusItemId: Int = 0) {
        showLoadingDialog()
        val deviceId = NHPUtil.getSafeDeviceId(this)!!
        val params = NHPCollectionCardListInfo.makeRequest(deviceId)
        NHPAPI(this).request(NHPCollectionCardListInfo.CHP, params, object : NHPAPI.NHPAPIListener {
            override fun onComplete() {
                dismissLoadingDialog()
                // The placeholders are discarded here, and the focus id passed from onCreate is
                // carried into the refresh.
                mArrCardList = NHPCollectionCardListInfo.getResult().mCardList
                refreshCardList(focusItemId)
            }

            override fun onError(code: Int, msg: String?) {
                dismissLoadingDialog()
                // 93 and 94 require an app update
                if (code == 93 || code == 94) {
                    NHPAlertManager.showAppUpdateDialog(this@NHPCollectionListActivity) { finish() }
                } else {
                    showErrorAlertMessage(code, NHPCollectionCardListInfo.getErrorTitleString(code), msg, true)
                }
            }
        })
    }

    private fun getFilteredList(): ArrayList<NHPCollectionCardInfo> {
        // A null value is not in 0..3, so every card is shown. A value of "2", for example, keeps
        // only grade-2 cards.
        val selectFilterValue = mFilterData.getSelectionData()?.value?.toInt()
        // Filter values 0..3 select a single card grade; any other value shows every card
        return if (selectFilterValue in 0..3) {
            val filterList = mArrCardList.filter { it.cardGrade == selectFilterValue }
            arrayListOf<NHPCollectionCardInfo>().apply {
                addAll(filterList)
            }
        } else {
            // Returns mArrCardList itself rather than a copy.
            mArrCardList
        }
    }

    private fun getFilteredAndOwnedList() : ArrayList<NHPCollectionCardInfo> {
        val arrFilteredList = getFilteredList()
        return arrayListOf<NHPCollectionCardInfo>().apply {
            // Owned-only subset of the grade-filtered list.
            addAll(arrFilteredList.filter { it.isOwned > 0 })
        }
    }

    private fun showLoadingDialog() {
        try {
            // An already-visible dialog is not shown again, so overlapping requests do not stack
            // dialogs.
            if (mLoadingDialog.isShowing) {
                return
            }
            mLoadingDialog.show()
        } catch (e : Exception) { }
    }

    private fun dismissLoadingDialog() {
        try {
            mLoadingDialog.dismiss()
        } catch (e : Exception) { }
    }

    // Placeholder cards shown until the real list arrives
    private fun createInitData() {
        repeat(100) {
            // The first argument runs from 1001 to 1100 and the second cycles through 0 to 3.
            mArrCardList.add(NHPCollectionCardInfo(it + 1001, it % 4, 0, "", "", ""))
        }
    }

    private fun refreshCountView(count:Int, maxCount:Int) {
        // Becomes visible on the first refresh and is never hidden here.
        mBinding.llCountLayout.visibility = View.VISIBLE
        mBinding.tvCardCount.text = count.toString()
        mBinding.tvCardMaxCount.text = maxCount.toString()
    }

    private fun refreshCardList(focusItemId: Int = 0) {
        val isSelectedFilterMyCard = mBinding.ivFilterMyCard.isSelected
        val filteredList = if (isSelectedFilterMyCard) getFilteredAndOwnedList() else getFilteredList()
        mAdapter.setCardList(filteredList)

        // The denominator is the grade-filtered count in both modes. With 40 cards of the chosen
        // grade and 12 of them owned, both modes show 12 / 40.
        refreshCountView(filteredList.filter { it.isOwned > 0 }.size, if (isSelectedFilterMyCard) getFilteredList().size else filteredList.size)
        if (filteredList.isEmpty()) {
            mBinding.tvEmptyLayout.visibility = View.VISIBLE
            mBinding.rvList.visibility = View.GONE
        } else {
            mBinding.tvEmptyLayout.visibility = View.GONE
            mBinding.rvList.visibility = View.VISIBLE

            // A focus id of 0, or one missing from the filtered list, scrolls to the top.
            val filteredFocusItemId = if (focusItemId == 0) {
                0
            } else {
                val idx = filteredList.indexOfFirst { it.cardId == focusItemId }
                if (idx >= 0) idx else 0
            }
            val smoothScroller = object : LinearSmoothScroller(this) {
                override fun getVerticalSnapPreference(): Int {
                    // Places the target row at the top of the viewport rather than at the nearest
                    // edge.
                    return SNAP_TO_START
                }
            }
            smoothScroller.targetPosition = filteredFocusItemId
            // Runs on every refresh, so changing a filter or the toggle also scrolls back to the
            // top.
            mBinding.rvList.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    companion object {
        fun createIntent(context: Context, focusItemId:Int = 0): Intent {
            return Intent(context, NHPCollectionListActivity::class.java).apply {
                putExtra("focusItemId", focusItemId)
                // Clears any activities above an existing instance of this screen in the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }

        fun startActivity(context: Context) {
            val intent = createIntent(context)
            context.startActivity(intent)
        }

        // Opens the list scrolled to the given card
        fun startActivity(context: Context, focusItemId:Int) {
            val intent = createIntent(context, focusItemId)
            context.startActivity(intent)
        }
    }
}
