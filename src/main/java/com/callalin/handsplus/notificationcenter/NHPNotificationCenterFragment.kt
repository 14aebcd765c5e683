/*
 * Shows the notification center list and pages through it: each request sends the serial number of
 * the last row received, and the response fills the adapter from the shared NHPUserLocal history.
 * Showing the fragment or pressing refresh resets the cursor, empties the adapter and loads the
 * first page under a progress overlay. When the last row becomes visible while more data is
 * flagged, the next page loads without the overlay. mScrollEnd blocks further page requests from
 * the scroll listener until onComplete clears it, and each response switches which of the list,
 * empty and refresh layouts is visible.
 */
package com.callalin.handsplus.notificationcenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.NHPFragment
import com.callalin.handsplus.NHPMainActivity
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.NXOnEdgeToEdgeSettingInsets
import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.ActivityNotificationCenterLayoutBinding
import com.callalin.handsplus.network.NHPAPI

class NHPNotificationCenterFragment : NHPFragment(), NXOnEdgeToEdgeSettingInsets {
    private var _binding: ActivityNotificationCenterLayoutBinding? = null

    private val mNotificationCenterAdapter by lazy { NHPNotificationCenterAdapter { pushNotificationInfo ->
            (activity as? NHPMainActivity)?.clickNotificationCenterItem(pushNotificationInfo)
        }
    }

    /**
     * Server flag for further pages; the code treats 1 as more data and 0 as none.
     */
    private var mHasMoreData: Byte = 0
    /**
     * Serial number (nSN) of the last row received, sent as apiparam_last_sn; reset to 0 before
     * every first-page load.
     */
    private var mNotificationCutID: Long = 0
    /**
     * True before the first response and while a next-page request is pending, which stops the
     * scroll listener from sending another one.
     */
    private var mScrollEnd: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ActivityNotificationCenterLayoutBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupListener()
    }

    /**
     * Every call, shown or hidden, resets paging and empties the adapter; only a shown fragment
     * requests the first page and logs the view.
     */
    fun onShowChanged(isShow: Boolean) {
        initData()
        initView()
        if (isShow) {
            getNotificationCenterList()
            sendA2SViewLog("NHPNotificationCenterActivity")
        }
    }

    private fun initView() {
        _binding ?: return
        // The adapter and divider are attached once per view; later calls only empty the existing
        // adapter. With no activity the method returns after attaching the adapter, before the
        // layouts are hidden.
        if (_binding?.rvNotificationView?.adapter == null) {
            _binding?.let { binding ->
                binding.rvNotificationView.adapter = mNotificationCenterAdapter
                activity ?: return
                val dividerItemDecoration = DividerItemDecoration(activity as Context,1)
                ResourcesCompat.getDrawable(resources, R.drawable.notification_center_divider, null)?.let { drawable ->
                    dividerItemDecoration.setDrawable(drawable)
                }
                binding.rvNotificationView.addItemDecoration(dividerItemDecoration)
            }
        } else {
            mNotificationCenterAdapter.clearNotificationList()
            mNotificationCenterAdapter.notifyDataSetChanged()
        }

        _binding?.emptyLayout?.visibility = View.GONE
        _binding?.refreshLayout?.visibility = View.GONE
    }

    private fun setupListener() {
        _binding ?: return
        _binding?.rvNotificationView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastItemVisibleFlag = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val recyclerViewLayoutManager = recyclerView.layoutManager
                val linearLayoutManager = recyclerViewLayoutManager as LinearLayoutManager
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = recyclerView.childCount
                linearLayoutManager.findLastVisibleItemPosition()
                // True when the rows from the first visible one onward reach the end, for example
                // first 15 plus 6 visible children against 21 items; read when scrolling stops.
                lastItemVisibleFlag = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                // The last adapter position is the loading footer while more data remains; once it
                // shows, mScrollEnd is set before the request so further scroll events do not
                // repeat it.
                if (visibleItemCount > 0 && linearLayoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
                    if (mHasMoreData == 1.toByte() && !mScrollEnd) {
                        mScrollEnd = true
                        getNotificationCenterList(false)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastItemVisibleFlag) {
                        if (mHasMoreData == 0.toByte()) {
                            // The end-of-list toast appears only when no more data is flagged and
                            // the list is long enough to scroll in either direction.
                            if (recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1)) {
                                val context = activity ?: return
                                Toast.makeText(context, R.string.notification_center_scroll_end, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }
                }
            }
        })
        // Runs the same first-page sequence as onShowChanged, without the view log.
        _binding?.refreshBtn?.setOnClickListener {
            initData()
            initView()
            getNotificationCenterList()
        }

        _binding?.backLayout?.setOnClickListener {
            (activity as? NHPMainActivity)?.closeNotificationCenter()
        }
    }

    private fun initData() {
        mNotificationCutID = 0
        mHasMoreData = 0
    }

    /**
     * With isRefresh true it loads a first page with the progress overlay and scrolls to the top;
     * false appends the next page for the scroll listener.
     */
    private fun getNotificationCenterList(isRefresh: Boolean = true) {
        if (isRefresh) {
            _binding?.progressLayout?.visibility = View.VISIBLE
        }
        val inputData = HashMap<String, Any>()
        inputData["apiparam_last_sn"] = mNotificationCutID
        activity ?: return
        val nhpApi = NHPAPI(activity as Context)
        nhpApi.request(23, inputData, object : NHPAPI.NHPAPIListener {
            override fun onError(errorCode: Int, errmsg: String) {
                _binding?.let { binding ->
                    if (isRefresh) {
                        binding.progressLayout.visibility = View.GONE
                    }
                    binding.refreshLayout.visibility = View.VISIBLE
                    binding.rvNotificationView.visibility = View.GONE
                }

                // This one code skips the alert; the layouts still switch to the refresh view
                // above.
                if (errorCode != -999999107) {
                    (activity as? NHPActivity)?.showErrorAlertMessage(errorCode, errmsg)
                }
            }

            override fun onComplete() {
                (activity as? NHPMainActivity)?.readAllNotification()
                // The page comes from NHPUserLocal's shared history and more-data flag, not from
                // callback arguments.
                val pushNotificationInfo = NHPUserLocal.getInstance().lPushNotificationHistory
                // Clearing mScrollEnd lets the scroll listener request the next page again.
                mScrollEnd = false
                mHasMoreData = NHPUserLocal.getInstance().pushNotiHasMore
                _binding?.let { binding ->
                    if (isRefresh) {
                        binding.progressLayout.visibility = View.GONE
                    }
                    binding.rvNotificationView.visibility = View.VISIBLE
                    binding.refreshLayout.visibility = View.GONE
                    // The cursor moves to the last row's nSN; an empty first page shows the empty
                    // layout, while an empty later page changes only the footer flag.
                    if (pushNotificationInfo != null && pushNotificationInfo.size > 0) {
                        mNotificationCutID = pushNotificationInfo[pushNotificationInfo.size - 1].nSN
                    } else if (isRefresh) {
                        binding.rvNotificationView.visibility = View.GONE
                        binding.emptyLayout.visibility = View.VISIBLE
                    }
                    // Rows are appended; before a first page, initView has already emptied the
                    // adapter.
                    pushNotificationInfo?.let { mNotificationCenterAdapter.setNotificationList(it, mHasMoreData == 1.toByte()) }
                    mNotificationCenterAdapter.notifyDataSetChanged()
                    if (isRefresh) {
                        binding.rvNotificationView.scrollToPosition(0)
                    }
                }
            }
        })
    }

    override fun onUpdateEdgeToEdgeInsets(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        isShowKeyboard: Boolean
    ): Boolean {
        _binding?.let {
            // The bottom inset becomes list padding so the last rows can scroll clear of it; the
            // root takes the other three insets.
            it.rvNotificationView.setPadding(0, 0, 0, bottom)
            it.root.setPadding(left, top, right, 0)
        }
        return true
    }
}
