/*
 * Serves as a base for auction screens, combining a bottom-sheet activity with a lazily created
 * loading dialog, a network manager and a broadcast receiver. onCreate registers the receiver for
 * two auction actions: kick-out finishes the activity, and sub-activity finish calls the
 * overridable finishToAuctionSubActivity hook. Each bottom sheet is shown inside a lifecycleScope
 * coroutine and first dismisses whatever _bottomSheetDialog currently holds, so only the newest
 * sheet stays referenced. API requests pass through the network manager and drop completion
 * callbacks once the activity is finishing. NHPAuctionEntranceInfo's world, character and uuid
 * values are written to the saved-state bundle and read back on restore.
 */
package com.callalin.handsplus.auction

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.callalin.handsplus.auction.network.NHPAuctionNetworkManager
import com.callalin.handsplus.auction.network.info.NHPAuctionEntranceInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionInfo
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.custom.kt.NHPAuctionPurchaseData
import com.callalin.handsplus.custom.kt.NHPAuctionPurchaseDialog
import com.callalin.handsplus.custom.kt.NHPAuctionSlotData
import com.callalin.handsplus.custom.kt.NHPAuctionSlotDialog
import com.callalin.handsplus.custom.kt.NHPBottomSheetActivity
import com.callalin.handsplus.custom.kt.NHPListDialogSingleAdapterViewType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NHPUtil

import java.lang.ref.WeakReference
import java.util.HashMap

import kotlinx.coroutines.launch

abstract class NHPAuctionBaseActivity : NHPBottomSheetActivity() {

    /**
     * 서브 Activity 종료 시 호출됨
     * 기본 동작: 현재 Activity 종료
     */
    protected open fun finishToAuctionSubActivity() {
        // Default reaction to the sub-activity-finish broadcast; subclasses override this to
        // handle that broadcast differently from a kick-out, which always calls finish.
        finish()
    }

    /**
     * Auction Activity용 로딩 다이얼로그
     */
    private val mLoadingDialog by lazy {
        NHPLoadingDialog(this)
    }
    /**
     * The manager gets only a WeakReference to this activity, so that reference alone does not
     * keep the activity from being collected.
     */
    private val mNetworkManager by lazy {
        NHPAuctionNetworkManager(WeakReference(this))
    }

    /**
     * Broadcast 수신 처리
     */
    private val mReceiver by lazy {
        // Both handled actions are matched on the action string, and any other action is ignored,
        // including a null intent.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalin.handsplus.ACTION_AUCTION_KICK_OUT" -> {
                        // Kick Out 시 Activity 종료
                        finish()
                    }
                    "com.callalin.handsplus.ACTION_AUCTION_SUB_ACTIVITY_FINISH" -> {
                        // 서브 Activity 종료 요청
                        finishToAuctionSubActivity()
                    }
                }
            }
        }
    }

    // =====================================================
    //  Lifecycle
    // =====================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This registration is paired with unregisterReceiver in onDestroy, so the receiver is
        // live for the whole created-to-destroyed span.
        NHPUtil.registerBroadcast(this, mReceiver, IntentFilter().apply {
            addAction("com.callalin.handsplus.ACTION_AUCTION_KICK_OUT")                   // Kick Out
            addAction("com.callalin.handsplus.ACTION_AUCTION_SUB_ACTIVITY_FINISH")        // 서브 Activity 종료
        })
    }

    override fun onDestroy() {
        unregisterReceiver(mReceiver)
        // Because mNetworkManager is lazy, this call creates the manager if no request or error
        // message ever used it.
        mNetworkManager.clear()

        super.onDestroy()
    }

    // =====================================================
    //  BottomSheet 관리
    // =====================================================

    /**
     * 아이템 슬롯 정보 BottomSheet 표시
     */
    fun showSlotInfoBottomSheet(slotData: NHPAuctionSlotData?) {
        // Runs on the lifecycle scope, so the dismiss-and-replace happens on the main thread and
        // is cancelled once the activity is destroyed.
        lifecycleScope.launch {
            this@NHPAuctionBaseActivity._bottomSheetDialog?.dismiss()
            this@NHPAuctionBaseActivity._bottomSheetDialog =
                NHPAuctionSlotDialog().apply {
                    show(this@NHPAuctionBaseActivity, slotData)
                }
        }
    }

    /**
     * 검색 조건 Order 선택 BottomSheet 표시
     */
    fun showSearchOrderSelectBottomSheet(
        categoryData: NHPCategorySelectionData,
        maxHeight: Float?,
        completion: (NHPCategorySelectionData, Int, Int, Boolean) -> Unit
    ) {
        showSingleListBottomSheet(
            categoryData = categoryData,
            maxHeight = maxHeight,
            viewType = NHPListDialogSingleAdapterViewType.CENTER
        ) { dialog, item, position, depth, valueChanged ->
            lifecycleScope.launch {
                // The caller's completion runs before the dialog is dismissed, receiving the
                // selected item, its position, depth and whether the value changed.
                completion.invoke(
                    item,
                    position,
                    depth,
                    valueChanged
                )
                dialog.dismiss()
            }
        }
    }

    /**
     * 구매 확인 BottomSheet 표시
     */
    fun showPurchaseBottomSheet(
        data: NHPAuctionPurchaseData,
        purchaseListener: (
            amount: Int, price: Long, tax: Int, canOnceTrade: Boolean
        ) -> Unit
    ) {
        lifecycleScope.launch {
            this@NHPAuctionBaseActivity._bottomSheetDialog?.dismiss()
            this@NHPAuctionBaseActivity._bottomSheetDialog =
                NHPAuctionPurchaseDialog.create(data, purchaseListener).apply {
                    show(this@NHPAuctionBaseActivity)
                }
        }
    }

    // =====================================================
    //  Loading Dialog
    // =====================================================

    /**
     * 로딩 다이얼로그 표시
     */
    protected fun showLoadingDialog() {
        // The isShowing check makes repeated calls show the dialog only once; any exception thrown
        // by show is swallowed, so the caller never sees a failure.
        try {
            if (mLoadingDialog.isShowing) {
                return
            }

            mLoadingDialog.show()
        } catch (e: Exception) {
        }
    }

    /**
     * 로딩 다이얼로그 숨김
     */
    protected fun dismissLoadingDialog() {
        try {
            // Dismiss errors are also swallowed, so this can be called even when the dialog was
            // never shown.
            mLoadingDialog.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * 에러 메시지 표시
     *
     * @param type NHPAuctionInfo 타입
     * @param errorCode 에러 코드
     * @param isToast true: 토스트 표시, false: 다이얼로그 표시
     * @param onPositive 확인 버튼 클릭 시 콜백 (optional)
     */
    protected fun showErrorMessage(
        type: NHPAuctionInfo,
        errorCode: Int,
        isToast: Boolean = false,
        onPositive: (() -> Unit)? = null
    ) {
        // Error display is delegated to the network manager, which chooses toast or dialog from
        // isToast and runs onPositive if given.
        mNetworkManager.showErrorMessage(type, errorCode, isToast, onPositive)
    }

    /**
     * API 요청
     * - onComplete 시 Activity가 finishing 중이면 콜백 호출 안 함
     */
    protected fun request(chp: Int, args: HashMap<String, *>?, listener: NHPAPI.NHPAPIListener) {
        // The caller's listener is wrapped: onError is always forwarded, while onComplete is
        // forwarded only if the activity is not finishing.
        mNetworkManager.request(chp, args, object : NHPAPI.NHPAPIListener {
            override fun onError(code: Int, errmsg: String) {
                listener.onError(code, errmsg)
            }

            override fun onComplete() {
                if (!isFinishing) {
                    listener.onComplete()
                }
            }
        })
    }

    // =====================================================
    //  SaveInstance
    // =====================================================

    override fun onSaveInstanceState(outState: Bundle) {
        // The entrance values are written before super, so they sit in the same bundle the system
        // later hands to onRestoreInstanceState.
        with(NHPAuctionEntranceInfo) {
            outState.putInt("worldId", worldId)
            outState.putInt("characterId", characterId)
            outState.putString("uuid", uuid)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        with(NHPAuctionEntranceInfo) {
            // Missing keys fall back to 0 for worldId and characterId and to an empty string for
            // uuid.
            restoreData(
                savedInstanceState.getInt("worldId"),
                savedInstanceState.getInt("characterId"),
                savedInstanceState.getString("uuid", "")
            )
        }
    }
}
