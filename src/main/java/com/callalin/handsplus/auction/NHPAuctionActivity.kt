/*
 * Hosts the five-tab auction screen for one character in one world, built from the entrance data
 * and entrance result passed in the starting intent. A pager with swipe disabled shows one
 * fragment per tab, and a TabLayoutMediator builds the tabs, whose selection drives the title bar
 * and view logging. A right-side drawer holds the search filter; filter results and other requests
 * arrive as local broadcasts and are routed to the fragment on the current page. The cached
 * entrance result is shared state that tab setup reads and slot updates change. Destroy sends a
 * logout request unless instance state was saved, and always unregisters the receiver.
 */
package com.callalin.handsplus.auction

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NXAlertActivity
import com.callalin.handsplus.NXLandingManager
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.list.complete.NHPAuctionCompleteFragment
import com.callalin.handsplus.auction.list.search.NHPAuctionSearchFragment
import com.callalin.handsplus.auction.list.searchfilter.NHPAuctionSearchFilterFragment
import com.callalin.handsplus.auction.list.trend.NHPAuctionTrendingFragment
import com.callalin.handsplus.auction.network.NHPAuctionEntranceData
import com.callalin.handsplus.auction.network.info.NHPAuctionLogoutInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionTrendListInfo
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.NHPAuctionEntranceResult
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.custom.NHPTextView
import com.callalin.handsplus.databinding.ActivityAuctionBinding
import com.callalin.handsplus.databinding.TabItemAuctionMainBinding
import com.callalin.handsplus.db.NHPDBUtil
import com.callalin.handsplus.util.NHPDeviceUtil
import com.callalin.handsplus.util.NHPUtil

import kr.co.callalin.npaccount.NPAccount
import kr.co.callalin.npaccount.push.NPNotificationMessage

import org.json.JSONObject

import com.callalin.handsplus.network.NHPAPI

/**
 * Adds tab handling, filter drawer, broadcast routing and logout-on-exit on top of the shared
 * auction base activity.
 */
class NHPAuctionActivity : NHPAuctionBaseActivity() {

    companion object {
        fun startActivity(
            context: Context,
            entranceData: NHPAuctionEntranceData,
            auctionEntranceResult: NHPAuctionEntranceResult,
        ) {
            // Only FLAG_ACTIVITY_CLEAR_TOP is set, so an existing instance and everything above it
            // are cleared; callers are expected to pass an Activity context because no new-task
            // flag is added.
            context.startActivity(Intent(context, NHPAuctionActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Both extras are read back by key in mAuctionInitData and
                // getAuctionEntranceResult, so these key strings must stay identical on both
                // sides.
                putExtra("key_extra_auction_entrance_init_data", entranceData)
                putExtra("key_extra_auction_entrance_data", auctionEntranceResult)
            })
        }

        /**
         * Builds the broadcast that mBroadcastReceiver handles; the chosen action decides which
         * tab is selected and which request builder turns itemInfo into a search request.
         */
        fun createIntentForSearch(searchType: Int, itemInfo: ItemInfo): Intent {
            // search type 16 targets the trending tab
            val action = if (searchType == 16) {
                "com.callalin.handsplus.ACTION_AUCTION_TREND_SEARCH_FOR_FILTER"
            } else {
                "com.callalin.handsplus.ACTION_AUCTION_SEARCH_FOR_FILTER"
            }
            return Intent(action).apply {
                putExtra("itemInfo", itemInfo)
            }
        }
    }

    /**
     * Declaration order is the tab order: ordinal equals pager position and tab index, so
     * entries[position] and the ordinal comparisons elsewhere depend on it.
     */
    enum class TabMenuItem(@get:StringRes val titleResId: Int, @get:DrawableRes val imageResId: Int) {
        SEARCH(R.string.auction_main_tab_title_search, R.drawable.selector_auction_main_tab_title_search),
        TRENDING(R.string.auction_main_tab_title_trending, R.drawable.selector_auction_main_tab_title_trending),
        WISH(R.string.auction_main_tab_title_wish, R.drawable.selector_auction_main_tab_title_wish),
        SALE(R.string.auction_main_tab_title_sale, R.drawable.selector_auction_main_tab_title_sale),
        COMPLETE(R.string.auction_main_tab_title_complete, R.drawable.selector_auction_main_tab_title_complete);
    }

    private val mBinding: ActivityAuctionBinding by lazy {
        ActivityAuctionBinding.inflate(layoutInflater)
    }

    private var mAuctionEntranceResult: NHPAuctionEntranceResult? = null

    private var mIsRestartActivity: Boolean = false

    /**
     * Created enabled, so back presses reach it first: an open filter drawer is closed, otherwise
     * the finish dialog is shown.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                closeFilter()
            } else {
                // Disabled while the finish dialog is up; showFinishDialog's dismiss listener
                // turns it back on, whichever button was pressed.
                isEnabled = false
                showFinishDialog()
            }
        }
    }

    /**
     * Lazy because it reads worldId and characterId, which need the intent extras; it is first
     * touched in initView after the init data check.
     */
    private val mAuctionSearchFilterFragment: NHPAuctionSearchFilterFragment by lazy {
        NHPAuctionSearchFilterFragment.newInstance(worldId, characterId)
    }
    /**
     * Read once from the intent; a missing or wrong-typed extra gives null, which makes onCreate
     * finish straight away.
     */
    private val mAuctionInitData: NHPAuctionEntranceData? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("key_extra_auction_entrance_init_data", NHPAuctionEntranceData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("key_extra_auction_entrance_init_data") as? NHPAuctionEntranceData
        }
    }
    /**
     * Lazy single instance so that registration in onCreate and unregisterReceiver in onDestroy
     * act on the same object.
     */
    private val mBroadcastReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalin.handsplus.ACTION_AUCTION_SEARCH_FOR_FILTER" -> {
                        // Switches to the Search tab before building the request so the lookup by
                        // current page in searchForFilter finds the search fragment.
                        mBinding.tlMain.getTabAt(TabMenuItem.SEARCH.ordinal)?.let {
                            mBinding.tlMain.selectTab(it)
                        }
                        val selectItem: ItemInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra("itemInfo", ItemInfo::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra("itemInfo") as ItemInfo
                        }
                        selectItem?.let {
                            // The request map is built by the search-list info class here and by
                            // the trend-list info class in the trending branch; searchForFilter
                            // then sets the search type key to match the fragment.
                            val request = NHPAuctionSearchListInfo.makeRequestSearchList(worldId, characterId, it)
                            searchForFilter(request)
                        }
                    }
                    "com.callalin.handsplus.ACTION_AUCTION_COMPLETE_FOR_FILTER" -> {
                        mBinding.tlMain.getTabAt(TabMenuItem.COMPLETE.ordinal)?.let {
                            mBinding.tlMain.selectTab(it)
                        }
                    }
                    "com.callalin.handsplus.ACTION_AUCTION_TREND_SEARCH_FOR_FILTER" -> {
                        mBinding.tlMain.getTabAt(TabMenuItem.TRENDING.ordinal)?.let {
                            mBinding.tlMain.selectTab(it)
                        }
                        val selectItem: ItemInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra("itemInfo", ItemInfo::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra("itemInfo") as ItemInfo
                        }
                        selectItem?.let {
                            val request = NHPAuctionTrendListInfo.makeRequestSearchList(worldId, characterId, it)
                            searchForFilter(request)
                        }
                    }
                    "com.callalin.handsplus.ACTION_MOVE_TO_AUCTION_MAIN_COMPLETE_LIST" -> {
                        moveToAuctionMainCompleteList()
                    }
                    "com.callalin.handsplus.ACTION_AUCTION_CHANGE_SLOT_INFO" -> {
                        // -1 is the default for a missing extra, so the slots change only when
                        // both values were sent; for example buySlot=3 with sellSlot missing is
                        // ignored.
                        val buySlot = intent.getIntExtra("buySlot", -1)
                        val sellSlot =  intent.getIntExtra("sellSlot", -1)
                        if (buySlot != -1 && sellSlot != -1) {
                            changeSlotInfo(buySlot, sellSlot)
                        }
                    }
                    "com.callalin.handsplus.action_push_landing" -> {
                        checkPushLanding(intent)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application-wide running flag is set here and cleared in onDestroy, so it stays true
        // for the whole life of this activity.
        NHPApplication.mInstance.mIsRunningAuctionActivity = true
        // Registered before the init data check, so even the early finish path leaves a registered
        // receiver that onDestroy can unregister.
        NHPUtil.registerBroadcast(this, mBroadcastReceiver, IntentFilter().apply {
            addAction("com.callalin.handsplus.ACTION_AUCTION_SEARCH_FOR_FILTER")
            addAction("com.callalin.handsplus.ACTION_AUCTION_TREND_SEARCH_FOR_FILTER")
            addAction("com.callalin.handsplus.ACTION_AUCTION_COMPLETE_FOR_FILTER")
            addAction("com.callalin.handsplus.ACTION_AUCTION_CHANGE_SLOT_INFO")
            addAction("com.callalin.handsplus.action_push_landing")
        })

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // Content is set before the possible finish so that the lazy binding exists for any later
        // code that touches views.
        setContentView(mBinding.root)

        if (mAuctionInitData == null) {
            finish()
            return
        }

        initView()
        showPromotion()

        // Shows the server popup message once per creation, non-cancelable, with a confirm button
        // that only dismisses it; dialog failures are swallowed.
        getAuctionEntranceResult()?.let {
            if (!TextUtils.isEmpty(it.popupMsg)) {
                try {
                    NHPAlertDialog(this).apply {
                        setMessage(it.popupMsg)
                        setCancelable(false)
                        setPositiveButton(R.string.confirm) { dialog, _ ->
                            dialog.dismiss()
                        }
                        show()
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Sets the title and picks the header action: the text menu on Complete, the search icon on
     * Search and Trending, and neither on the other tabs.
     */
    private fun refreshTitleBar(menuItem: TabMenuItem) {
        mBinding.tvTitle.setText(menuItem.titleResId)
        when(menuItem) {
            TabMenuItem.COMPLETE -> {
                mBinding.ivMenu.visibility = View.GONE
                mBinding.tvMenu.visibility = View.VISIBLE
            }
            TabMenuItem.SEARCH, TabMenuItem.TRENDING -> {
                mBinding.tvMenu.visibility = View.GONE
                mBinding.ivMenu.run {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ico_auction_search)
                    // The tab is stored on the icon so the ivMenu click handler knows which tab
                    // opened the drawer; refreshTitleBar runs in initView before any click can
                    // happen.
                    tag = menuItem
                }
            }
            else -> {
                mBinding.tvMenu.visibility = View.GONE
                mBinding.ivMenu.visibility = View.GONE
            }
        }
    }

    /**
     * These fall back to empty text or 0 when init data is missing, though onCreate finishes in
     * that case before any view uses them.
     */
    val characterName: String
        get() = mAuctionInitData?.characterName ?: ""
    val characterId: Int
        get() = mAuctionInitData?.characterId ?: 0
    val worldId: Int
        get() = mAuctionInitData?.worldId ?: 0


    override fun finishToAuctionSubActivity() {

    }

    /**
     * Reads the result extra on first call and caches it, so later reads and changeSlotInfo share
     * one object; if the extra is missing it stays null and is read again on each call.
     */
    fun getAuctionEntranceResult(): NHPAuctionEntranceResult? {
        if (mAuctionEntranceResult == null) {
            mAuctionEntranceResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "key_extra_auction_entrance_data", NHPAuctionEntranceResult::class.java
                )
            } else {
                @Suppress("DEPRECATION") intent.getSerializableExtra(
                    "key_extra_auction_entrance_data"
                ) as? NHPAuctionEntranceResult
            }
        }
        return mAuctionEntranceResult
    }

    /**
     * Changes the cached object in place, so code that later calls getAuctionEntranceResult sees
     * the new slot counts; nothing happens when no result was passed.
     */
    fun changeSlotInfo(buySlot: Int, sellSlot: Int) {
        getAuctionEntranceResult()?.let {
            it.buySlot = buySlot
            it.sellSlot = sellSlot
        }
    }

    private fun initView() {
        // currentTabIndex must lie from 0 to 4, the range of TabMenuItem entries; a missing index
        // means the Search tab.
        refreshTitleBar(TabMenuItem.entries[mAuctionInitData?.currentTabIndex ?: 0])
        mBinding.vpMain.run {
            // Users cannot swipe between pages; tabs change only through the TabLayout or the
            // selectTab calls in this class.
            isUserInputEnabled = false
            adapter = NHPAuctionPagerAdapter(this@NHPAuctionActivity)
            // With five pages, a limit of 4 keeps every page alive beside the current one, so
            // switching tabs keeps the state of each fragment.
            offscreenPageLimit = 4
            setCurrentItem(mAuctionInitData?.currentTabIndex ?: 0, false)
            sendA2SMainViewLog(mAuctionInitData?.currentTabIndex ?: 0)
        }
        // autoRefresh and smoothScroll are both false, so tabs are built once from the adapter and
        // tab clicks jump to the page without animation.
        TabLayoutMediator(mBinding.tlMain, mBinding.vpMain, false, false) { tab, position ->
            createTabItem(tab, TabMenuItem.entries[position], position == 0)
        }.attach()
        mBinding.tlMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                ((tab?.tag as? TabItemAuctionMainBinding))?.tvTitle?.let {
                    refreshTabTextView(it, true)
                }
                refreshTitleBar(TabMenuItem.entries[tab?.position ?: 0])
                sendA2SMainViewLog(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                ((tab?.tag as? TabItemAuctionMainBinding))?.tvTitle?.let {
                    refreshTabTextView(it, false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        mBinding.ivClose.setOnClickListener {
            showFinishDialog()
            // Logs the exit click under the screen name of the page being shown; the dialog is
            // shown first and logging does not wait for its answer.
            when (mBinding.vpMain.currentItem) {
                TabMenuItem.SEARCH.ordinal -> {
                    HandsLog(this).SendA2SClickLog("NHPAuctionSearchActivity", "AMH_SEARCH_TAB", "Exit", "")
                }
                TabMenuItem.TRENDING.ordinal -> {
                    HandsLog(this).SendA2SClickLog("NHPAuctionMarketPriceActivity", "AMH_MARKETPRICE_TAB", "Exit", "")
                }
                TabMenuItem.WISH.ordinal -> {
                    HandsLog(this).SendA2SClickLog("NHPAuctionBookmarkActivity", "AMH_BOOKMARK_TAB", "Exit", "")
                }
                TabMenuItem.SALE.ordinal -> {
                    HandsLog(this).SendA2SClickLog("NHPAuctionSaleActivity", "AMH_SALE_TAB", "Exit", "")
                }
                TabMenuItem.COMPLETE.ordinal -> {
                    HandsLog(this).SendA2SClickLog("NHPAuctionCompleteActivity", "AMH_COMPLETE_TAB", "Exit", "")
                }
            }
        }
        mBinding.ivMenu.setOnClickListener {
            // The tag is always the TabMenuItem set by refreshTitleBar, and the icon is only
            // visible on Search and Trending, so the else branch does nothing.
            when(it.tag as TabMenuItem) {
                TabMenuItem.SEARCH -> {
                    if (!mBinding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        // The drawer is locked closed, which blocks swipes but still allows this
                        // programmatic open.
                        mBinding.drawerLayout.openDrawer(GravityCompat.END)
                    }
                    HandsLog(this).SendA2SClickLog("NHPAuctionSearchActivity", "AMH_SEARCH_TAB", "Search", "")
                }
                TabMenuItem.TRENDING -> {
                    if (!mBinding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        mBinding.drawerLayout.openDrawer(GravityCompat.END)
                    }
                    HandsLog(this).SendA2SClickLog("NHPAuctionMarketPriceActivity", "AMH_MARKETPRICE_TAB", "Search", "")
                }
                else -> {

                }
            }
        }
        mBinding.tvMenu.setOnClickListener {
            // Finds the current page's fragment by the tag "f" plus the page index, the tag
            // ViewPager2's fragment adapter gives its pages; a missing or other fragment is
            // ignored.
            val fragment = supportFragmentManager.findFragmentByTag("f" + mBinding.vpMain.currentItem)
            if (fragment is NHPAuctionCompleteFragment) {
                fragment.startRetryRegisterItemAll()
                HandsLog(this).SendA2SClickLog("NHPAuctionCompleteActivity", "AMH_COMPLETE_TAB", "ReRegister", "")
            }
        }

        // The filter fragment is placed once into the drawer container; both search and trending
        // filter requests come back through it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flFilter, mAuctionSearchFilterFragment)
            .commit()

        mBinding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                when(drawerView.id) {
                    R.id.flFilter -> {

                    }
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                when(drawerView.id) {
                    R.id.flFilter -> {
                        // Closing the filter drawer hides the keyboard that its text fields may
                        // have opened.
                        NHPDeviceUtil.hideSoftInputWindow(drawerView)
                    }
                }
            }
        })
        // Swipe gestures cannot open the filter; only the header search icon opens it.
        mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mBinding.flFilter)
    }

    /**
     * Marks that state is being saved so onDestroy treats a recreation as a restart and skips the
     * logout request; once set, the flag is not cleared.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mIsRestartActivity = true
        super.onSaveInstanceState(outState)
    }

    /**
     * Inflates a custom tab view with title and icon, and keeps the binding in tab.tag for the
     * selection listener to restyle; any failure leaves the tab without a custom view.
     */
    private fun createTabItem(tab: TabLayout.Tab, menuItem: TabMenuItem, isSelected: Boolean) {
        try {
            val tabBinding = TabItemAuctionMainBinding.inflate(layoutInflater).apply {
                tvTitle.setText(menuItem.titleResId)
                ivImage.setImageResource(menuItem.imageResId)
                refreshTabTextView(tvTitle, isSelected)
                // -1 is MATCH_PARENT, so the custom view fills the whole tab.
                root.layoutParams = ViewGroup.LayoutParams(-1, -1)
            }
            tab.customView = tabBinding.root
            tab.tag = tabBinding
            // A nonzero value blocks selling: the Sale tab stops taking clicks and its custom view
            // shows a toast instead of switching pages.
            val bRegDisableSellItem = getAuctionEntranceResult()?.canUseSellUser ?: 0
            if (menuItem == TabMenuItem.SALE && bRegDisableSellItem.toInt() != 0) {
                tab.view.isClickable = false
                tab.customView?.setOnClickListener {
                    // Value 124 shows the first error message; any other nonzero value shows the
                    // second.
                    if (bRegDisableSellItem.toInt() == 124) {
                        Toast.makeText(this@NHPAuctionActivity, this@NHPAuctionActivity.getString(R.string.auction_list_sale_entrance_error_under_level_60), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@NHPAuctionActivity, this@NHPAuctionActivity.getString(R.string.auction_list_sale_entrance_error_under_three_days), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Only NHPTextView titles are restyled; selected tabs get weight 500 and the darker color,
     * others weight 400 and the lighter color.
     */
    private fun refreshTabTextView(titleView: TextView, isSelected: Boolean) {
        if (titleView is NHPTextView) {
            if (isSelected) {
                titleView.setCustomFontWeight(500)
                titleView.setTextColor(ContextCompat.getColor(this, R.color.textColor_3D4148))
            } else {
                titleView.setCustomFontWeight(400)
                titleView.setTextColor(ContextCompat.getColor(this, R.color.textColor_747A86))
            }
        }
    }

    /**
     * The promotion callback may run off the main thread, so showing is posted to the UI thread
     * and skipped if the activity is already finishing; only errorCode 0 shows it.
     */
    private fun showPromotion() {
        val npAccount = NPAccount.getInstance(this@NHPAuctionActivity)
        val activity = this
        npAccount.getPromotion(activity, "auction_aos") { result ->
            try {
                if (activity.isFinishing) {
                    return@getPromotion
                }
                if (result.errorCode == 0) {
                    activity.runOnUiThread {
                        npAccount.showPromotion(activity, "auction_aos", false, null)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Confirm finishes the activity and cancel only dismisses; either way the dismiss listener
     * re-enables the back callback.
     */
    private fun showFinishDialog() {
        NHPAlertDialog(this).apply {
            setMessage(R.string.auction_finish_title)
            setPositiveButton(R.string.confirm) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            setOnDismissListener {
                onBackPressedCallback.isEnabled = true
            }
            show()
        }
    }

    /**
     * Reads cid and wid from the notification's JSON meta; -1 marks a missing field. Same world,
     * for example meta {"cid":5,"wid":3} with worldId 3: sub screens are told to finish, sheet and
     * filter close, and the Complete tab is selected. Other world: the character is looked up
     * locally by cid and an alert activity asks to switch.
     */
    internal fun checkPushLanding(intent: Intent) {
        try {
            if (intent.action == "com.callalin.handsplus.action_push_landing") {
                val npNotificationMessage: NPNotificationMessage = NXLandingManager.getNPNotificationMessage(intent.extras) ?: return
                val metaString = npNotificationMessage.metaString
                if (!TextUtils.isEmpty(metaString)) {
                    val `object` = JSONObject(metaString)
                    val cid = `object`.optInt("cid", -1)
                    val wid = `object`.optInt("wid", -1)
                    // A missing or negative character id drops the landing before any UI change.
                    if (cid < 0) return
                    if (wid == worldId) {
                        sendBroadcast(Intent("com.callalin.handsplus.ACTION_AUCTION_SUB_ACTIVITY_FINISH"))
                        _bottomSheetDialog?.dismiss()
                        closeFilter()
                        mBinding.tlMain.getTabAt(TabMenuItem.COMPLETE.ordinal)?.let {
                            mBinding.tlMain.selectTab(it)
                        }
                    } else {
                        val basicData = NHPDBUtil.queryWorldCharacterInfo(cid)
                        if (basicData != null) {
                            // The prompt text is built from the stored character and world names;
                            // no prompt is shown if the character is not in the local database.
                            val text = basicData.sCharacterName + "(" + basicData.sWorldName + ")의 메이플 옥션으로 이동할까요?"
                            NXAlertActivity.startActivityForAuctionOtherWorld(this, text, wid, cid)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Sends the logout request for this world and character; both outcomes are ignored, since it
     * runs while the activity is being destroyed.
     */
    private fun requestAuctionLogout() {
        request(NHPAuctionLogoutInfo.CHP, NHPAuctionLogoutInfo.makeRequest(worldId, characterId), object : NHPAPI.NHPAPIListener {
            override fun onComplete() {
            }

            override fun onError(code: Int, errmsg: String) {
            }
        })
    }

    /**
     * The filter closes first, even for a null request. The search type key is written into the
     * caller's map to match the current fragment; pages other than Search and Trending ignore the
     * request.
     */
    fun searchForFilter(request: HashMap<String, Any>?) {
        closeFilter()
        if (request == null) return
        val fragment = supportFragmentManager.findFragmentByTag("f" + mBinding.vpMain.currentItem)
        if (fragment is NHPAuctionSearchFragment) {
            request["apiparam_search_type"] = NHPAuctionSearchListInfo.getSearchType()
            fragment.searchForFilter(request)
        } else if (fragment is NHPAuctionTrendingFragment) {
            request["apiparam_search_type"] = NHPAuctionTrendListInfo.getSearchType()
            fragment.searchForFilter(request)
        }
    }

    fun closeFilter() {
        if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            mBinding.drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    /**
     * Logout is skipped when state was saved, so a recreated activity keeps its session; the
     * receiver is unregistered on every path because onCreate always registers it.
     */
    override fun onDestroy() {
        if (!mIsRestartActivity) {
            requestAuctionLogout()
        }
        NHPApplication.mInstance.mIsRunningAuctionActivity = false
        unregisterReceiver(mBroadcastReceiver)
        super.onDestroy()
    }

    override fun onUpdateEdgeToEdgeInsets(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        isShowKeyboard: Boolean
    ): Boolean {
        // Only the top inset is applied to the filter drawer so its content sits below the status
        // bar; the base class still handles all insets.
        mBinding.flFilter.setPadding(0, top, 0, 0)
        return super.onUpdateEdgeToEdgeInsets(left, top, right, bottom, isShowKeyboard)
    }

    /**
     * Lets the Complete fragment turn the header re-register button on or off.
     */
    fun setEnabledAllReRegisterBtn(isEnabled: Boolean) {
        mBinding.tvMenu.isEnabled = isEnabled
    }

    /**
     * Broadcasts a refresh of the complete list, then selects the Complete tab so that list is
     * shown.
     */
    fun moveToAuctionMainCompleteList() {
        sendBroadcast(Intent("com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE"))
        mBinding.tlMain.getTabAt(TabMenuItem.COMPLETE.ordinal)?.let {
            mBinding.tlMain.selectTab(it)
        }
    }

    /**
     * Maps page index to the screen name used for view logs, in the same order as TabMenuItem.
     */
    private fun sendA2SMainViewLog(currentIndex: Int) {
        val contextName = when(currentIndex) {
            0 -> "NHPAuctionSearchActivity"
            1 -> "NHPAuctionMarketPriceActivity"
            2 -> "NHPAuctionBookmarkActivity"
            3 -> "NHPAuctionSaleActivity"
            4 -> "NHPAuctionCompleteActivity"
            else -> ""
        }
        sendA2SViewLog(contextName)
    }
}
