/*
 * Gives auction fragments a shared base that keeps a search order, a network helper and
 * bottom-sheet pickers together. Subclasses hold the order through
 * getCurrentOrderData/setCurrentOrderData; the base saves it under "searchOrder" and restores it
 * in onCreate. onAttach builds the network manager from the host activity, and onDestroy clears
 * it. The pickers ask the host NHPAuctionBaseActivity to show a sheet and run the caller's
 * completion in lifecycleScope.
 */
package com.callalin.handsplus.auction

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.callalin.handsplus.NHPBaseFragment
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.NHPAuctionNetworkManager
import com.callalin.handsplus.auction.network.info.NHPAuctionInfo
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.data.NHPLevelInfo
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NXLog
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

abstract class NHPAuctionBaseFragment<VB : ViewBinding> constructor(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB): NHPBaseFragment<VB>(inflate) {
    companion object {
        // -1 is the "default" entry shown with its own title instead of a level value
        private val LEVEL_VALUES = arrayOf(-1, 0, 70, 80, 90, 100, 110, 120, 125, 130, 135, 140, 145, 150, 155, 160, 200, 250)
    }

    /**
     * Null until onAttach finds an NHPAuctionBaseActivity host; every call made through it is
     * skipped while it is null.
     */
    private var mNetworkManager : NHPAuctionNetworkManager? = null

    /**
     * Default returns null, which makes bottomSheetSearchOrder do nothing; subclasses override it
     * to expose their order.
     */
    open fun getCurrentOrderData() : NHPCategorySelectionData? {
        return null
    }

    /**
     * Default ignores the value, so restored or newly picked orders are dropped unless a subclass
     * overrides this.
     */
    open fun setCurrentOrderData(orderData : NHPCategorySelectionData?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on recreation; a missing key restores null, which is still passed to
        // setCurrentOrderData.
        savedInstanceState?.let {
            val orderData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("searchOrder", NHPCategorySelectionData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    (it.getSerializable("searchOrder") as NHPCategorySelectionData?)
                }
            setCurrentOrderData(orderData)
        }
        NXLog.info("NHPAuctionBaseFragment lifeCycle ::: ${javaClass.simpleName} : onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        NXLog.info("NHPAuctionBaseFragment lifeCycle ::: ${javaClass.simpleName} : onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        NXLog.info("NHPAuctionBaseFragment lifeCycle ::: ${javaClass.simpleName} : onDestroyView")
    }

    override fun onDestroy() {
        mNetworkManager?.clear()
        super.onDestroy()

        NXLog.info("NHPAuctionBaseFragment lifeCycle ::: ${javaClass.simpleName} : onDestroy")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        NXLog.info("NHPAuctionBaseFragment lifeCycle ::: ${javaClass.simpleName} : onAttach")

        // Builds a new manager on each attach and holds the activity only weakly; any other host
        // type leaves the field unchanged.
        safeActivity()?.let {
            mNetworkManager = NHPAuctionNetworkManager(WeakReference(it))
        }
    }

    override fun onDetach() {
        super.onDetach()

        NXLog.info("NHPAuctionBaseFragment lifeCycle ::: ${javaClass.simpleName} : onDetach")
    }

    override fun onResume() {
        super.onResume()

        NXLog.info("NHPAuctionBaseFragment lifeCycle ::: ${javaClass.simpleName} : onResume")
    }

    override fun onPause() {
        super.onPause()

        NXLog.info("NHPAuctionBaseFragment lifeCycle ::: ${javaClass.simpleName} : onPause")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads; a null order is stored as null.
        outState.putSerializable("searchOrder", getCurrentOrderData())
    }

    /**
     * Returns null when the fragment is not added or the host is another activity type, so each
     * caller silently skips its action.
     */
    protected fun safeActivity() : NHPAuctionBaseActivity? {
        if (isAdded) {
            return requireActivity() as? NHPAuctionBaseActivity
        }

        return null
    }

    protected fun bottomSheetSearchOrder(
        completion: (NHPCategorySelectionData, Int) -> Unit
    ) {
        // With no current order, the sheet is never shown.
        val currentSearchOrder = getCurrentOrderData() ?: return

        safeActivity()?.showSearchOrderSelectBottomSheet(currentSearchOrder, 500f) { order, position, _, _ ->
            lifecycleScope.launch {
                NXLog.debug("##### bottomSheetSearchOrder ::: _currentSearchOrder = $currentSearchOrder")
                NXLog.debug("##### bottomSheetSearchOrder ::: orderType = $order")

                // Picking the order that is already current (compared by equals) changes nothing
                // and skips the completion.
                if (order == currentSearchOrder) {
                    NXLog.debug("##### bottomSheetSearchOrder ::: same. return")
                    return@launch
                }

                // The order is stored before the completion runs, so the callback sees the new
                // value through getCurrentOrderData.
                setCurrentOrderData(order)
                completion.invoke(order, position)
            }
        }
    }

    protected fun bottomSheetCategory(
        data: NHPCategorySelectionData?,
        initialPosition: Int = 0,
        @StringRes title: Int? = null,
        completion: (NHPCategorySelectionData, Int, Int, Boolean) -> Unit
    ) {
        val target = data ?: return

        safeActivity()?.showSingleListBottomSheet(title, target, initialPosition, 226f) { adapter, category, position, depth, changedMainCategoryItem ->
            lifecycleScope.launch {
                // The completion runs first, and the sheet is dismissed after it returns.
                completion.invoke(category, position, depth, changedMainCategoryItem)
                adapter.dismiss()
            }
        }
    }

    protected fun bottomSheetDetailOption(
        categoryData: NHPCategorySelectionData,
        @StringRes title: Int? = R.string.auction_title_option_detail_search,
        completion: (NHPCategorySelectionData, Int, Int, Boolean) -> Unit
    ) {
        safeActivity()?.showDropdownListBottomSheet(title, categoryData, 521f) { adapter, category, position, depth, changedMainCategoryItem ->
            lifecycleScope.launch {
                completion.invoke(category, position, depth, changedMainCategoryItem)
                adapter.dismiss()
            }
        }
    }

    protected fun bottomSheetLevel(
        selectedPosition: Int = -1,
        selectedValue: Int? = null,
        @StringRes title: Int? = R.string.auction_search_detail_level_range,
        completion: (Int, Int, Boolean) -> Unit
    ) {
        // Each value becomes a grid entry; -1 gets the default title string instead of a number.
        val levels = LEVEL_VALUES.map { value ->
            if (value == -1) {
                NHPLevelInfo(value, R.string.auction_search_filter_option_level_default_title)
            } else {
                NHPLevelInfo(value)
            }
        }

        // Picks the starting cell: an explicit position wins, null or -1 maps to -1, and any other
        // value is looked up in LEVEL_VALUES. For example, 125 gives index 8, and an unlisted 123
        // falls back to index 0.
        val initial = when {
            selectedPosition >= 0 -> selectedPosition
            selectedValue == null -> -1
            selectedValue == -1 -> -1
            else -> LEVEL_VALUES.indexOf(selectedValue).takeIf { it >= 0 } ?: 0
        }

        safeActivity()?.showSingleGridBottomSheet(title, levels, initial) { adapter, level, position, changed ->
            lifecycleScope.launch {
                // The callback gets the level value as well as the position, so the default entry
                // reports -1.
                completion.invoke((level as NHPLevelInfo).value, position, changed)
                adapter.dismiss()
            }
        }
    }

    protected fun showErrorMessage(
        type: NHPAuctionInfo,
        code: Int,
        withDismiss: Boolean = false,
        onClickConfirm: (() -> Unit)? = null
    ) {
        // Skipped once detached or before a manager exists.
        if (activity == null || !isAdded) return
        mNetworkManager?.showErrorMessage(type, code, withDismiss, onClickConfirm)
    }

    protected fun request(requestCode: Int, args: HashMap<String, *>, listener: NHPAPI.NHPAPIListener) {
        // Wraps the caller's listener so that results arriving after the fragment is detached are
        // dropped instead of forwarded.
        mNetworkManager?.request(requestCode, args, object : NHPAPI.NHPAPIListener {
            override fun onError(code: Int, errmsg: String) {
                if (activity == null || !isAdded) return
                listener.onError(code, errmsg)
            }

            override fun onComplete() {
                if (activity == null || !isAdded) return
                listener.onComplete()
            }
        })
    }
}
