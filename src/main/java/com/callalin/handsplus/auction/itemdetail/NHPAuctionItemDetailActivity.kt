/*
 * Shows one auction listing in detail. onCreate reads an NHPAuctionItemDetailBundle from the
 * launching intent and asks the server for the item through NHPAuctionItemSelectInfo. On success
 * it shows one of two fragments, both added hidden up front, and builds the bottom buttons.
 * requestType is copied from the bundle and picks the button set; after a purchase it also picks
 * which refresh broadcast is sent. Purchase, bulk purchase, sale cancel and re-register requests
 * each show a loading dialog and dismiss it in both callbacks; on success they broadcast refresh,
 * balance and slot intents and then finish.
 */
package com.callalin.handsplus.auction.itemdetail

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.NHPAuctionActivity
import com.callalin.handsplus.auction.NHPAuctionBaseActivity
import com.callalin.handsplus.auction.network.info.NHPAuctionBuyAllUnderPriceInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionBuyInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionCancelInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionItemSelectInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionReRegisterItemInfo
import com.callalin.handsplus.auction.network.result.ItemInfo
import com.callalin.handsplus.auction.network.result.NHPAuctionItemSelectResult
import com.callalin.handsplus.auction.network.result.ReceiveState
import com.callalin.handsplus.auction.network.result.TradeState
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.custom.NHPTextView
import com.callalin.handsplus.custom.kt.NHPAuctionPurchaseData
import com.callalin.handsplus.databinding.ActivityAuctionItemDetailBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.util.NXLog
import java.io.Serializable

/**
 * Must be started with an intent from getIntent. Below API 33, onCreate casts the extra to a
 * non-null bundle type, so a missing extra throws instead of yielding null.
 */
class NHPAuctionItemDetailActivity : NHPAuctionBaseActivity() {

    companion object {

        /**
         * Key for the Serializable bundle extra. Both getIntent overloads write it and onCreate
         * reads it back.
         */
        private const val BUNDLE_KEY_AUCTION_ITEM_DETAIL_DATA = "BUNDLE_KEY_AUCTION_ITEM_DETAIL_DATA"

        /**
         * Packs the separate values into a bundle. tradeSN is copied from itemInfo.tradeSn, so the
         * trade serial and the item info passed in always agree.
         */
        fun getIntent(
            activity: Activity,
            worldID: Int,
            accountID: Int,
            characterID: Int,
            requestType: Int,
            characterMeso: Long,
            characterMaplePoint: Int,
            mvpGrade: Int,
            itemInfo: ItemInfo
        ): Intent = getIntent(
            activity,
            NHPAuctionItemDetailBundle(
                worldID = worldID,
                accountID = accountID,
                characterID = characterID,
                requestType = requestType,
                tradeSN = itemInfo.tradeSn,
                characterMeso = characterMeso,
                characterMaplePoint = characterMaplePoint,
                mvpGrade = mvpGrade,
                itemInfo = itemInfo
            )
        )

        /**
         * Only attaches the bundle as an extra; starting the activity is left to the caller.
         */
        fun getIntent(activity: Activity, data: NHPAuctionItemDetailBundle): Intent = Intent(activity, NHPAuctionItemDetailActivity::class.java).apply {
            putExtra(BUNDLE_KEY_AUCTION_ITEM_DETAIL_DATA, data)
        }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later view access
     * uses that same binding.
     */
    private val mBinding by lazy { ActivityAuctionItemDetailBinding.inflate(layoutInflater) }

    // A recreated activity takes back the fragments that the fragment manager restored.
    private val mDetailContentFragment by lazy { supportFragmentManager.fragments.filterIsInstance<NHPAuctionItemDetailFragment>().firstOrNull() ?: NHPAuctionItemDetailFragment() }

    /**
     * Same restore-or-create lookup as above, for the compare fragment. Both fragments share one
     * container and are toggled with show and hide rather than replaced.
     */
    private val mCompareDetailContentFragment by lazy { supportFragmentManager.fragments.filterIsInstance<NHPAuctionItemDetailCompareFragment>().firstOrNull() ?: NHPAuctionItemDetailCompareFragment() }

    /**
     * Stays null until setupContentFragment runs in a successful item load; every call on it is
     * null-safe for that reason.
     */
    private var currentFragment: NHPAuctionItemDetailBaseFragment<*>? = null

    /**
     * The setter keeps requestType in step with the bundle. A null bundle gives -1, which matches
     * no branch in updateBottomButtonLayout and no broadcast in handlePurchaseComplete.
     */
    private var mCurrentBundleInfo: NHPAuctionItemDetailBundle? = null
        set(value) {
            field = value
            requestType = value?.requestType ?: -1
        }
    /**
     * Read by updateBottomButtonLayout and handlePurchaseComplete; it is -1 until onCreate assigns
     * the bundle.
     */
    private var requestType = -1

    /**
     * Holds everything needed to re-request and act on one listing. It is Serializable so it can
     * travel in the intent; serialization covers itemInfo too, so ItemInfo has to be Serializable
     * when the intent is parceled.
     */
    data class NHPAuctionItemDetailBundle(
        val worldID: Int,
        val accountID: Int,
        val characterID: Int,
        val requestType: Int,
        val tradeSN: Long,
        val characterMeso: Long,
        val characterMaplePoint: Int,
        val mvpGrade: Int,
        val itemInfo: ItemInfo
    ) : Serializable

    /**
     * Order matters here: the content view must be set before initView touches views, and the
     * bundle must be read before loadItemSelect uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // API 33 and later use the typed getSerializableExtra. Older releases only have the
        // untyped form, hence the cast.
        mCurrentBundleInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(BUNDLE_KEY_AUCTION_ITEM_DETAIL_DATA, NHPAuctionItemDetailBundle::class.java)
        } else {
            intent.getSerializableExtra(BUNDLE_KEY_AUCTION_ITEM_DETAIL_DATA) as NHPAuctionItemDetailBundle
        }
        // Both bars and both fragments are hidden before the request starts, so nothing
        // item-specific appears until a result arrives.
        initView()
        bindEvent()
        // Starts the network load. The rest of the screen is built only in that request's
        // callbacks.
        loadItemSelect(mCurrentBundleInfo)
        HandsLog(this).SendA2SViewLog("NHPAuctionItemDetailActivity", null)
    }

    /**
     * INVISIBLE keeps the bars' space during loading. updateLayoutVisibility later sets their
     * final state.
     */
    private fun initView() {
        mBinding.vwTopTitleLayout.visibility = View.INVISIBLE
        mBinding.vwBottomMenuLayout.visibility = View.INVISIBLE

        try {
            // Each fragment is added only if it is not already added, so a recreated activity
            // whose fragment manager restored them does not add duplicates.
            // commitAllowingStateLoss avoids the exception a plain commit throws after state is
            // saved; any other failure is caught and only printed.
            supportFragmentManager.beginTransaction().apply {
                if (!mDetailContentFragment.isAdded) add(mBinding.vwFragmentContainer.id, mDetailContentFragment)
                if (!mCompareDetailContentFragment.isAdded) add(mBinding.vwFragmentContainer.id, mCompareDetailContentFragment)
                hide(mDetailContentFragment)
                hide(mCompareDetailContentFragment)
            }.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindEvent() {
        // Closing goes through onBackPressed, the same path as the system back button.
        mBinding.ivCloseButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * A null bundle returns before the loading dialog appears, so the screen stays empty. The
     * request sends world, account, character, request type, trade serial, item id and subIdx. The
     * result is not passed to the callbacks; they read it back from NHPAuctionItemSelectInfo
     * through getResult.
     */
    private fun loadItemSelect(itemInfo: NHPAuctionItemDetailBundle?) {
        itemInfo ?: return

        showLoadingDialog()

        NHPAuctionItemSelectInfo.also {
            request(
                it.CHP, it.makePacket(
                    itemInfo.worldID,
                    itemInfo.accountID,
                    itemInfo.characterID,
                    itemInfo.requestType,
                    itemInfo.tradeSN,
                    itemInfo.itemInfo.itemId,
                    itemInfo.itemInfo.subIdx
                ), object : NHPAPI.NHPAPIListener {
                    // Failure path: the error dialog's positive action finishes the activity. The
                    // top bar is shown while the bottom menu is removed. The error reaches the
                    // fragment only when a result object exists and a fragment has already been
                    // chosen.
                    override fun onError(code: Int, message: String?) {
                        dismissLoadingDialog()
                        showErrorMessage(it, code, onPositive = {
                            finish()
                        })
                        updateLayoutVisibility(
                            isVisible = false
                        )
                        it.getResult()?.apply {
                            currentFragment?.loadItemSelectError(code, message)
                        }
                    }

                    // setupContentFragment must run first: it sets currentFragment, which the
                    // loadItemSelectComplete call below depends on. The buttons are built from the
                    // same result object.
                    override fun onComplete() {
                        dismissLoadingDialog()
                        updateLayoutVisibility(
                            isVisible = true
                        )
                        it.getResult()?.apply {
                            setupContentFragment(this)
                            updateBottomButtonLayout(this, mCurrentBundleInfo)
                            currentFragment?.loadItemSelectComplete()
                        }
                    }
                }
            )
        }
    }

    /**
     * A null bundle skips the request. On error the screen stays open with only an error message;
     * on success it toasts, broadcasts and closes.
     */
    private fun requestAuctionCancel(itemBundle: NHPAuctionItemDetailBundle?) {
        itemBundle ?: return

        showLoadingDialog()

        NHPAuctionCancelInfo.also {
            request(
                it.CHP, it.makePacket(
                    itemBundle.worldID,
                    itemBundle.accountID,
                    itemBundle.characterID,
                    7.toByte(),
                    itemBundle.tradeSN,
                    itemBundle.itemInfo.subIdx
                ), object : NHPAPI.NHPAPIListener {
                    override fun onError(code: Int, message: String?) {
                        dismissLoadingDialog()
                        showErrorMessage(it, code)
                    }

                    override fun onComplete() {
                        dismissLoadingDialog()
                        Toast.makeText(
                            this@NHPAuctionItemDetailActivity,
                            R.string.auction_item_detail_sale_cancel_toast_message,
                            Toast.LENGTH_SHORT
                        ).show()
                        // The slot intent is broadcast even when getResult is null; it then simply
                        // carries no buySlot or sellSlot extras.
                        val cancelIntent = Intent("com.callalin.handsplus.ACTION_AUCTION_CHANGE_SLOT_INFO")
                        it.getResult()?.let { data ->
                            cancelIntent.putExtra("buySlot", data.nBuySlot)
                            cancelIntent.putExtra("sellSlot", data.nSellSlot)
                        }
                        NHPUtil.sendBroadcast(this@NHPAuctionItemDetailActivity, cancelIntent)
                        NHPUtil.sendBroadcast(this@NHPAuctionItemDetailActivity, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE")
                        NHPUtil.sendBroadcast(this@NHPAuctionItemDetailActivity, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_SALE")
                        finish()
                    }
                }
            )
        }
    }

    /**
     * The first attempt sends force as false. If the server answers with the code handled below,
     * the user can confirm a retry with force set to true.
     */
    private fun requestReRegister(
        itemBundle: NHPAuctionItemDetailBundle?,
        force: Boolean
    ) {
        itemBundle ?: return

        showLoadingDialog()

        NHPAuctionReRegisterItemInfo.also {
            request(
                it.CHP, it.makeRequest(
                    itemBundle.worldID,
                    itemBundle.characterID,
                    itemBundle.tradeSN,
                    itemBundle.itemInfo.subIdx,
                    itemBundle.itemInfo.itemId,
                    itemBundle.itemInfo.itemCount,
                    force
                ), object : NHPAPI.NHPAPIListener {
                    override fun onError(code: Int, message: String) {
                        dismissLoadingDialog()
                        if (code == 234) { // 가격 미달
                            // Confirm sends the same request with force true and no other change.
                            // If that attempt also returns 234, this dialog appears again; cancel
                            // only closes it.
                            try {
                                NHPAlertDialog(this@NHPAuctionItemDetailActivity).apply {
                                    setTitle(R.string.auction_re_register_item_all_error_low_price_title)
                                    setMessage(R.string.auction_re_register_item_all_error_low_price_msg)
                                    setPositiveButton(R.string.confirm) { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                        requestReRegister(itemBundle, true)
                                    }
                                    setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                    }
                                }.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            showErrorMessage(it, code)
                        }
                    }

                    // The new balance and slot values come from getResult_2 on
                    // NHPAuctionReRegisterItemInfo rather than getResult. The order is: refresh
                    // sale, refresh complete, balance, slot, then finish.
                    override fun onComplete() {
                        dismissLoadingDialog()
                        Toast.makeText(
                            this@NHPAuctionItemDetailActivity,
                            R.string.auction_item_detail_re_register_complete_toast_message,
                            Toast.LENGTH_SHORT
                        ).show()
                        NHPUtil.sendBroadcast(
                            this@NHPAuctionItemDetailActivity, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_SALE"
                        )
                        NHPUtil.sendBroadcast(
                            this@NHPAuctionItemDetailActivity, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE"
                        )
                        val changeIntent = Intent("com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE").apply {
                            putExtra("CharacterMeso", NHPAuctionReRegisterItemInfo.getResult_2().mCharacterMeso)
                            putExtra("CharacterMaplePoint", NHPAuctionReRegisterItemInfo.getResult_2().mCharacterMaplePoint)
                        }
                        NHPUtil.sendBroadcast(this@NHPAuctionItemDetailActivity, changeIntent)

                        val cancelIntent = Intent("com.callalin.handsplus.ACTION_AUCTION_CHANGE_SLOT_INFO").apply {
                            putExtra("buySlot", NHPAuctionReRegisterItemInfo.getResult_2().mBuySlot)
                            putExtra("sellSlot", NHPAuctionReRegisterItemInfo.getResult_2().mSellSlot)
                        }
                        NHPUtil.sendBroadcast(this@NHPAuctionItemDetailActivity, cancelIntent)
                        finish()
                    }
                }
            )
        }
    }

    /**
     * Sets LinearLayout weights for the three buttons. With the third button, all weights are 1,
     * so each gets a third. Without it, the weights are 120:200:0, so the first gets 120/320 =
     * 37.5% of the width and the second 62.5%.
     */
    private fun updateBottomMultipleButtonLayout(useThirdButton: Boolean) {

        mBinding.tvThirdButton.visibility = if (useThirdButton) View.VISIBLE else View.GONE

        // Reads back the visibility just set, so this always equals useThirdButton.
        val isViewVisible = mBinding.tvThirdButton.visibility == View.VISIBLE
        val isFirstButtonWeight = if (isViewVisible) 1f else 120f
        val isSecondButtonWeight = if (isViewVisible) 1f else 200f
        val isThirdButtonWeight = if (isViewVisible) 1f else 0f

        mBinding.tvFirstButton.setBottomButtonWeight(isFirstButtonWeight)
        mBinding.tvSecondButton.setBottomButtonWeight(isSecondButtonWeight)
        mBinding.tvThirdButton.setBottomButtonWeight(isThirdButtonWeight)
    }

    /**
     * Assumes the parent is a LinearLayout; any other parent makes the cast throw. Reassigning
     * layoutParams is what makes the new weight take effect in layout.
     */
    private fun NHPTextView.setBottomButtonWeight(changeWeight: Float) {
        val params = layoutParams as LinearLayout.LayoutParams
        params.weight = changeWeight
        layoutParams = params
    }

    /**
     * Sends the listing's trade serial and subIdx along with the count, price and maple point
     * chosen in the sheet. Any missing result field becomes 0 before it reaches
     * handlePurchaseComplete.
     */
    private fun requestPurchaseItem(
        bundleInfo: NHPAuctionItemDetailBundle,
        count: Int, price:
        Long, maplePoint: Int
    ) {
        showLoadingDialog()
        NHPAuctionBuyInfo.also {
            request(
                it.CHP, it.makeRequest(
                    bundleInfo.worldID,
                    bundleInfo.characterID,
                    bundleInfo.tradeSN,
                    bundleInfo.itemInfo.subIdx,
                    bundleInfo.itemInfo.itemId,
                    count,
                    price,
                    maplePoint
                ), object : NHPAPI.NHPAPIListener {
                    override fun onError(code: Int, message: String?) {
                        dismissLoadingDialog()
                        showErrorMessage(it, code)
                    }

                    override fun onComplete() {
                        dismissLoadingDialog()
                        handlePurchaseComplete(
                            characterMeso = it.getResult()?.mCharacterMeso ?: 0,
                            characterMaplePoint = it.getResult()?.mCharacterMaplePoint ?: 0,
                            buySlot = it.getResult()?.mBuySlot ?: 0,
                            sellSlot = it.getResult()?.mSellSlot ?: 0
                        )
                    }
                }
            )
        }
    }

    /**
     * Unlike the single purchase, this request names only the item id, count and price, with no
     * trade serial, subIdx or maple point.
     */
    private fun requestPurchaseItemAll(
        bundleInfo: NHPAuctionItemDetailBundle,
        count: Int,
        price: Long
    ) {
        showLoadingDialog()
        NHPAuctionBuyAllUnderPriceInfo.also {
            request(
                it.CHP, it.makeRequest(
                    bundleInfo.worldID,
                    bundleInfo.characterID,
                    bundleInfo.itemInfo.itemId,
                    count,
                    price
                ), object : NHPAPI.NHPAPIListener {
                    override fun onError(code: Int, message: String?) {
                        dismissLoadingDialog()
                        showErrorMessage(it, code)
                    }

                    override fun onComplete() {
                        dismissLoadingDialog()
                        handlePurchaseComplete(
                            characterMeso = it.getResult()?.mCharacterMeso ?: 0,
                            characterMaplePoint = it.getResult()?.mCharacterMaplePoint ?: 0,
                            buySlot = it.getResult()?.mBuySlot ?: 0,
                            sellSlot = it.getResult()?.mSellSlot ?: 0
                        )
                    }
                }
            )
        }
    }

    /**
     * Broadcasts a search request with code 16 and the current item info to NHPAuctionActivity,
     * then closes. With no bundle nothing is sent and the screen stays open, but the click log is
     * still sent.
     */
    private fun handleSearchTrendItem() {
        mCurrentBundleInfo?.let {
            NHPUtil.sendBroadcast(
                this,
                NHPAuctionActivity.createIntentForSearch(16, it.itemInfo)
            )
            finish()
        }
        HandsLog(this).SendA2SClickLog("NHPAuctionItemDetailActivity", "AMH_SEARCH_TAB","MarketPrice")
    }

    /**
     * Same as handleSearchTrendItem, but with search code 15.
     */
    private fun handleSearchItem() {
        mCurrentBundleInfo?.let {
            NHPUtil.sendBroadcast(
                this,
                NHPAuctionActivity.createIntentForSearch(15, it.itemInfo)
            )
            finish()
        }
        HandsLog(this).SendA2SClickLog("NHPAuctionItemDetailActivity", "AMH_SEARCH_TAB","SaleSearch")
    }

    /**
     * Purchase data depends on which result field is non-null, checked in order: item select, then
     * bundle item, then pet item. Item select and pet item both get single-purchase data, and
     * bundle item gets multiple-purchase data. If none is set, no sheet opens but the click is
     * still logged. A missing bundle makes the balances 0.
     */
    private fun handlePurchase(result: NHPAuctionItemSelectResult) {
        val characterMeso = mCurrentBundleInfo?.characterMeso ?: 0L
        val characterMaplePoint = mCurrentBundleInfo?.characterMaplePoint ?: 0
        val worldID = mCurrentBundleInfo?.itemInfo?.tableType ?: 0
        val purchaseData = when {
            result.handsAuctionItemSelect != null -> NHPAuctionPurchaseData.makeSinglePurchaseData(characterMeso, characterMaplePoint, worldID, result)
            result.handsAuctionBundleItem != null -> NHPAuctionPurchaseData.makeMultiplePurchaseData(characterMeso, characterMaplePoint, worldID, result)
            result.handsAuctionPetItem != null -> NHPAuctionPurchaseData.makeSinglePurchaseData(characterMeso, characterMaplePoint, worldID, result)
            else -> null
        }
        if (purchaseData != null) {
            // The sheet's showConfirm flag decides between a confirm dialog first and an immediate
            // request. If the bundle is gone, nothing is sent.
            showPurchaseBottomSheet(purchaseData) { count, price, point, showConfirm ->
                mCurrentBundleInfo?.let {
                    if (showConfirm) {
                        showPurchaseConfirmDialog(it, count, price, point, false)
                    } else {
                        requestPurchaseItem(it, count, price, point)
                    }
                }
            }
        }

        HandsLog(this).SendA2SClickLog("NHPAuctionItemDetailActivity", "AMH_SEARCH_TAB","Purchase")
    }

    /**
     * Only bundle-item results allow a bulk purchase; for any other result no sheet opens. The
     * maple point chosen in the sheet goes to the confirm dialog, but the bulk request does not
     * use it.
     */
    private fun handleAllPurchase(result: NHPAuctionItemSelectResult) {
        val data = if (result.handsAuctionBundleItem != null) {
            val characterMeso = mCurrentBundleInfo?.characterMeso ?: 0L
            val characterMaplePoint = mCurrentBundleInfo?.characterMaplePoint ?: 0
            val worldID = mCurrentBundleInfo?.itemInfo?.tableType ?: 0
            NHPAuctionPurchaseData.makeBulkPurchaseData(characterMeso, characterMaplePoint, worldID, result)
        } else {
            null
        }

        if (data != null) {
            showPurchaseBottomSheet(data) { count, price, point, showConfirm ->
                mCurrentBundleInfo?.let {
                    if (showConfirm) {
                        showPurchaseConfirmDialog(it, count, price, point, true)
                    } else {
                        requestPurchaseItemAll(it, count, price)
                    }
                }
            }
        }
        HandsLog(this).SendA2SClickLog("NHPAuctionItemDetailActivity", "AMH_SEARCH_TAB","BulkPurchase")
    }

    /**
     * The toast and finish always happen. All broadcasts, including balance and slot, are sent
     * only for requestType 15 (search refresh) or 54 (wish refresh). For example, requestType 50
     * maps to an empty action, so nothing is broadcast before the screen closes.
     */
    private fun handlePurchaseComplete(characterMeso: Long, characterMaplePoint: Int, buySlot: Int, sellSlot: Int) {
        Toast.makeText(this, R.string.auction_item_detail_purchase_toast_message, Toast.LENGTH_SHORT).show()
        when (requestType) {
            15 -> "com.callalin.handsplus.ACTION_AUCTION_REFRESH_SEARCH"
            54 -> "com.callalin.handsplus.ACTION_AUCTION_REFRESH_WISH"
            else -> ""
        }.also { action ->
            if (action.isNotEmpty()) {
                NHPUtil.sendBroadcast(
                    this@NHPAuctionItemDetailActivity, action
                )
                NHPUtil.sendBroadcast(
                    this@NHPAuctionItemDetailActivity, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_COMPLETE"
                )
                val changeIntent = Intent("com.callalin.handsplus.ACTION_AUCTION_CHANGE_REMAIN_BALANCE").apply {
                    putExtra("CharacterMeso", characterMeso)
                    putExtra("CharacterMaplePoint", characterMaplePoint)
                }
                NHPUtil.sendBroadcast(this@NHPAuctionItemDetailActivity, changeIntent)
                val cancelIntent = Intent("com.callalin.handsplus.ACTION_AUCTION_CHANGE_SLOT_INFO").apply {
                    putExtra("buySlot", buySlot)
                    putExtra("sellSlot", sellSlot)
                }
                NHPUtil.sendBroadcast(this@NHPAuctionItemDetailActivity, cancelIntent)
                NXLog.info("NHPAPI buySlot: $buySlot, sellSlot: $sellSlot")
            }
        }
        finish()
    }

    /**
     * The click log is sent right away, before the cancel request has an answer.
     */
    private fun handleAuctionCancel() {
        requestAuctionCancel(mCurrentBundleInfo)
        HandsLog(this).SendA2SClickLog("NHPAuctionItemDetailActivity", "AMH_SEARCH_TAB","SaleCancel")
    }

    /**
     * The dialog shows the item and a due time derived from the character's mvpGrade. Its positive
     * action starts an unforced re-register request, and its negative listener does nothing. Any
     * exception while building the dialog is printed, and the click log is sent regardless.
     */
    private fun handleReRegister() {
        try {
            NHPAuctionReRegisterDialog(this).apply {
                mCurrentBundleInfo?.let {
                    val duedTime = NHPAuctionReRegisterItemInfo.getReRegisterDueTime(it.mvpGrade)
                    setRegisterInfo(mCurrentBundleInfo!!.itemInfo, duedTime)
                }
                setPositiveListener { _, _ ->
                    requestReRegister(mCurrentBundleInfo, false)
                }
                setNegativeListener { _, _ -> }
            }.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        HandsLog(this).SendA2SClickLog("NHPAuctionItemDetailActivity", "AMH_SEARCH_TAB","Resell")
    }

    /**
     * One dialog serves both purchase kinds; isAllPurchase chooses the bulk or the single request
     * on confirm. The view log is sent after show, so it is skipped if building the dialog throws.
     */
    private fun showPurchaseConfirmDialog(
        bundleInfo: NHPAuctionItemDetailBundle,
        count: Int,
        price:
        Long,
        maplePoint: Int,
        isAllPurchase: Boolean
    ) {
        try {
            NHPAlertDialog(this).apply {
                setTitle(getString(R.string.auction_item_detail_purchase_confirm_title))
                setMessage(getString(R.string.auction_item_detail_purchase_confirm_content))
                setPositiveButton(getString(R.string.confirm)) { _, _ ->
                    if (isAllPurchase) {
                        requestPurchaseItemAll(bundleInfo, count, price)
                    } else {
                        requestPurchaseItem(bundleInfo, count, price, maplePoint)
                    }
                    dismiss()
                    HandsLog(this@NHPAuctionItemDetailActivity).SendA2SClickLog(
                        "NHPAuctionPurchaseConfirmActivity", "AMH_PURCHASE_CONFIRM","Purchase")
                }
                setNegativeButton(getString(R.string.cancel)) { _, _ ->
                    dismiss()
                    HandsLog(this@NHPAuctionItemDetailActivity).SendA2SClickLog(
                        "NHPAuctionPurchaseConfirmActivity", "AMH_PURCHASE_CONFIRM","Cancel")
                }
                show()
                HandsLog(this@NHPAuctionItemDetailActivity).SendA2SViewLog("NHPAuctionPurchaseConfirmActivity", null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The compare fragment is used only when the result has an item select and an equip list that
     * actually holds equip items; otherwise the detail fragment is used and its title callback is
     * wired to the top bar. The bundle is handed to the chosen fragment before it is shown, and
     * the other fragment stays hidden as initView left it.
     */
    private fun setupContentFragment(result: NHPAuctionItemSelectResult) {
        val equipItemList = result.handsAuctionEquipItemList

        currentFragment = if (result.handsAuctionItemSelect != null &&
            equipItemList != null && equipItemList.hasEquipItems()
        ) {
            mCompareDetailContentFragment
        } else {
            mDetailContentFragment.apply {
                setOnChangeTitle { title, visible ->
                    updateTitleVisibility(
                        title,
                        visible
                    )
                }
            }
        }
        currentFragment?.currentItemBundle = mCurrentBundleInfo

        currentFragment?.let {
            try {
                supportFragmentManager.beginTransaction().apply {
                    show(it)
                }.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * After any load result the top bar becomes visible; only the bottom menu follows isVisible,
     * becoming VISIBLE or GONE.
     */
    private fun updateLayoutVisibility(isVisible: Boolean) {
        mBinding.vwTopTitleLayout.visibility = View.VISIBLE
        mBinding.vwBottomMenuLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The title and its divider share one visibility. INVISIBLE rather than GONE keeps the bar's
     * height when the title is hidden.
     */
    private fun updateTitleVisibility(title: String, isVisible: Boolean) {
        mBinding.tvTopTitle.apply {
            text = title
            visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
        mBinding.vwTopTitleDivider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Both sub-layouts are hidden and all four click listeners cleared first, so only the branch
     * below can leave active buttons. A requestType outside the five handled values leaves a
     * visible bottom menu with nothing in it.
     */
    private fun updateBottomButtonLayout(result: NHPAuctionItemSelectResult, bundleInfo: NHPAuctionItemDetailBundle?) {
        mBinding.vwSingleBottomMenuLayout.visibility = View.GONE
        mBinding.vwMultipleBottomMenuLayout.visibility = View.GONE
        mBinding.tvFirstButton.setOnClickListener(null)
        mBinding.tvSecondButton.setOnClickListener(null)
        mBinding.tvThirdButton.setOnClickListener(null)
        mBinding.tvSingleButton.setOnClickListener(null)
        when (requestType) {
            15 -> { // 검색
                mBinding.vwMultipleBottomMenuLayout.visibility = View.VISIBLE

                // The third button appears only when isAbleToUnderPrice equals byte 1. Any other
                // value, or a missing bundle, gives the two-button 120:200 layout.
                val useThirdButton = bundleInfo?.itemInfo?.isAbleToUnderPrice == 1.toByte()
                updateBottomMultipleButtonLayout(useThirdButton)
                mBinding.tvFirstButton.apply {
                    text = getString(R.string.auction_item_detail_search_trend_item)
                    setOnClickListener {
                        handleSearchTrendItem()
                    }
                }
                mBinding.tvSecondButton.apply {
                    text = getString(R.string.auction_item_detail_purchase)
                    setOnClickListener {
                        handlePurchase(result)
                    }
                }
                mBinding.tvThirdButton.apply {
                    text = getString(R.string.auction_item_detail_purchase_all)
                    setOnClickListener {
                        handleAllPurchase(result)
                    }
                }
            }
            // The wish-list layout always has three buttons. The third one, purchase, is also
            // usable only while the trade is in PROGRESS.
            54 -> { // 관심목록
                mBinding.vwMultipleBottomMenuLayout.visibility = View.VISIBLE

                updateBottomMultipleButtonLayout(true)
                mBinding.tvFirstButton.apply {
                    text = getString(R.string.auction_item_detail_search_trend_item)
                    setOnClickListener {
                        handleSearchTrendItem()
                    }
                }
                mBinding.tvSecondButton.apply {
                    text = getString(R.string.auction_item_detail_search_item)
                    setOnClickListener {
                        handleSearchItem()
                    }
                }
                mBinding.tvThirdButton.apply {
                    text = getString(R.string.auction_item_detail_purchase)
                    setOnClickListener {
                        handlePurchase(result)
                    }
                    isEnabled = when (result.tradeState) {
                        TradeState.PROGRESS -> true
                        else -> false
                    }
                }
            }
            50 -> { // 판매중
                // The only action for a listing on sale is cancelling it.
                mBinding.vwSingleBottomMenuLayout.visibility = View.VISIBLE

                mBinding.tvSingleButton.apply {
                    text = getString(R.string.auction_item_detail_sale_cancel)
                    setOnClickListener {
                        handleAuctionCancel()
                    }
                }
            }
            16 -> { // 시세검색
                // The market price search layout leads only back to a sale search for the same
                // item.
                mBinding.vwSingleBottomMenuLayout.visibility = View.VISIBLE

                mBinding.tvSingleButton.apply {
                    text = getString(R.string.auction_item_detail_search_item)
                    setOnClickListener {
                        handleSearchItem()
                    }
                }
            }
            52 -> { // 거래완료
                // This branch forces the bottom menu visible itself. receiveProcess decides the
                // single button's state: only re-register is enabled, and the pending and finished
                // receive states show disabled labels.
                mBinding.vwSingleBottomMenuLayout.visibility = View.VISIBLE
                mBinding.vwBottomMenuLayout.visibility = View.VISIBLE

                mBinding.tvSingleButton.apply {
                    when (result.receiveProcess) {
                        ReceiveState.PROCESS_RE_REGISTER -> {
                            text = getString(R.string.auction_item_detail_re_register)
                            isEnabled = true
                            setOnClickListener {
                                handleReRegister()
                            }
                        }
                        ReceiveState.PROCESS_RECEIPT_PAYMENT -> {
                            text = getString(R.string.auction_item_detail_receipt_of_payment_from_pc)
                            isEnabled = false
                        }
                        ReceiveState.PROCESS_RECEIVE_GOODS -> {
                            text = getString(R.string.auction_item_detail_receiving_goods_from_pc)
                            isEnabled = false
                        }
                        ReceiveState.PROCESS_RETURN_GOODS -> {
                            text = getString(R.string.auction_item_detail_return_from_pc)
                            isEnabled = false
                        }
                        ReceiveState.PROCESS_COMPLETE_RECEIVE_GOODS,
                        ReceiveState.PROCESS_COMPLETE_RECEIPT_PAYMENT,
                        ReceiveState.PROCESS_COMPLETE_RETURN_GOODS -> {
                            text = getString(R.string.auction_item_detail_trade_end)
                            isEnabled = false
                        }
                        else -> {
                            // Any other receive state hides both the button and the whole bottom
                            // bar, overriding the visibility set above.
                            visibility = View.GONE
                            mBinding.vwBottomMenuLayout.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

}
