/*
 * Base fragment for an auction item detail screen. It rebuilds a container with an item info
 * header and, optionally, a divider plus one detail section, and lets the header's mark control
 * register or cancel a mark on the server. The mark state lives in currentMarkStatus. It is seeded
 * from the request type whenever currentItemBundle is assigned, then changed by server responses
 * and pushed back into the header found as child 0 of getMainItemInfoContainer(). Subclasses
 * supply that container and declare the item-select callbacks. Every network callback here checks
 * that the fragment is still attached before touching views.
 */
package com.callalin.handsplus.auction.itemdetail

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.NHPAuctionBaseFragment
import com.callalin.handsplus.auction.network.info.NHPAuctionCancelInfo
import com.callalin.handsplus.auction.network.info.NHPAuctionMarkRegisterInfo
import com.callalin.handsplus.auction.network.result.NHPAuctionBundleItemData
import com.callalin.handsplus.auction.network.result.NHPAuctionItemDetailData
import com.callalin.handsplus.auction.network.result.NHPAuctionItemSelectResult
import com.callalin.handsplus.auction.network.result.NHPAuctionPetItemData
import com.callalin.handsplus.auction.network.result.NHPAuctionSetItemData
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.util.NHPUtil

abstract class NHPAuctionItemDetailBaseFragment<VB : ViewBinding>(inflate: (inflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean) -> VB) :
    NHPAuctionBaseFragment<VB>(inflate) {
    /**
     * Starts INVISIBLE and stays so until currentItemBundle is set; it is read when the header is
     * built and rewritten by mark responses.
     */
    private var currentMarkStatus: NHPAuctionItemMarkStatus = NHPAuctionItemMarkStatus.INVISIBLE
    var currentItemBundle: NHPAuctionItemDetailActivity.NHPAuctionItemDetailBundle? = null
        set(value) {
            field = value
            currentMarkStatus = when (field?.requestType) {
                15,
                16 -> {
                    NHPAuctionItemMarkStatus.UNMARKED
                }
                54 -> {
                    NHPAuctionItemMarkStatus.MARKED
                }
                else -> {
                    NHPAuctionItemMarkStatus.INVISIBLE
                }
            }
        }

    /**
     * initView always runs before bindEvent, so bindEvent can rely on views prepared in initView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindEvent()
    }

    /**
     * updateItemInfoViewMarkStatus expects the info header as the first child of this container;
     * otherwise a mark response updates no view.
     */
    abstract fun getMainItemInfoContainer(): ViewGroup?

    protected open fun initView() {}

    protected open fun bindEvent() {}

    abstract fun loadItemSelectComplete()

    abstract fun loadItemSelectError(code: Int, message: String?)

    /**
     * Unpacks the select result, any part of which may be null, always shows the detail section,
     * and passes itemMarkVisible false so the header uses currentMarkStatus.
     */
    fun makeupDetailLayout(
        container: ViewGroup,
        item: NHPAuctionItemSelectResult?,
        isChargeItemVisible: Boolean
    ) {
        makeupDetailLayout(
            container,
            item?.handsAuctionItemSelect?.itemDetailItemInfo,
            item?.handsAuctionBundleItem,
            item?.handsAuctionPetItem,
            item?.handsAuctionSetItemInfo,
            isChargeItemVisible,
            detailInfoVisible = true,
            itemMarkVisible = false
        )
    }

    fun makeupDetailLayout(
        container: ViewGroup,
        itemDetail: NHPAuctionItemDetailData?,
        bundleItem: NHPAuctionBundleItemData?,
        petItem: NHPAuctionPetItemData?,
        setItemInfo: NHPAuctionSetItemData?, isChargeItemVisible: Boolean,
        detailInfoVisible: Boolean,
        itemMarkVisible: Boolean
    ) {
        // Returns before clearing when detached, since requireContext below would throw.
        if (activity == null || !isAdded) {
            return
        }

        // Clearing first keeps the info header at index 0, where updateItemInfoViewMarkStatus
        // looks for it.
        container.removeAllViews()

        NHPAuctionItemInfoHolder.Creator.create(requireContext()).apply {
            set(
                itemDetail, bundleItem, petItem, setItemInfo, if (itemMarkVisible) {
                    // itemMarkVisible true forces the header to INVISIBLE; false shows the stored
                    // currentMarkStatus.
                    NHPAuctionItemMarkStatus.INVISIBLE
                } else {
                    currentMarkStatus
                }
            )
            // The dialog opens only when the set data reports info; see showSetEffect.
            onClickSetEffect = { setItemInfo, isBundle ->
                showSetEffect(setItemInfo, isBundle)
            }
            // The status passed in is the header's own. UNMARKED triggers a register, MARKED a
            // cancel, and any other status sends no request but still logs a click with an empty
            // state.
            onClickMark = {
                val logState: String = when (it) {
                    NHPAuctionItemMarkStatus.UNMARKED -> {
                        // Both requests read currentItemBundle at click time, not the bundle
                        // present when the layout was built.
                        requestMarkRegister(currentItemBundle)
                        "0"
                    }

                    NHPAuctionItemMarkStatus.MARKED -> {
                        requestMarkCancel(currentItemBundle)
                        "1"
                    }

                    else -> {
                        ""
                    }
                }
                HandsLog(context).SendA2SClickLog(
                    "NHPAuctionItemDetailActivity",
                    "AMH_SEARCH_TAB",
                    "Bookmark",
                    logState
                )
            }
            container.addView(this, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        if (detailInfoVisible) {

            // The divider is added only for equipment detail, so bundle or pet sections follow the
            // header directly.
            if (itemDetail != null) {
                // With a charge item visible the divider surface is hidden and inset on both
                // sides; otherwise the surface is shown with no side inset.
                NHPAuctionItemDividerHolder.Creator.create(requireContext()).apply {
                    set(
                        surfaceVisible = !isChargeItemVisible,
                        padding = if (isChargeItemVisible) { // 아이템명 좌,우 padding값 16
                            Rect(16, 8, 16, 0)
                        } else { // match_parent
                            Rect(0, 8, 0, 0)
                        }
                    )
                    container.addView(this, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                }
            }

            when {
                // Only the first non-null source is shown, checked in equipment, bundle, pet
                // order; if all are null, no section is added.
                itemDetail != null -> {
                    NHPAuctionItemDetailEquipmentInfoHolder.Creator.create(requireContext()).apply {
                        set(itemDetail)
                        container.addView(this, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    }
                }

                bundleItem != null -> {
                    NHPAuctionItemDetailBundleInfoHolder.Creator.create(requireContext()).apply {
                        set(bundleItem)
                        container.addView(this, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    }
                }

                petItem != null -> {
                    NHPAuctionItemDetailBundleInfoHolder.Creator.create(requireContext()).apply {
                        set(petItem)
                        container.addView(this, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    }
                }
            }
        }
    }

    /**
     * The request type decides the cash flag: 16 sends 1, 15 sends 0, and any other type returns
     * without a request.
     */
    private fun requestMarkRegister(bundle: NHPAuctionItemDetailActivity.NHPAuctionItemDetailBundle?) {
        if (activity == null || !isAdded || bundle == null) {
            return
        }

        showLoadingDialog()

        val type = when (bundle.requestType) {
            16 -> {
                1
            }

            15 -> {
                0
            }

            else -> {
                return
            }
        }

        val packet = NHPAuctionMarkRegisterInfo.makePacket(
            worldId = bundle.worldID,
            accountId = bundle.accountID,
            characterId = bundle.characterID,
            itemId = bundle.tradeSN,
            iscash = type.toByte(),
            subIndex = bundle.itemInfo.subIdx
        )
        request(NHPAuctionMarkRegisterInfo.CHP, packet, object : NHPAPI.NHPAPIListener {
            override fun onComplete() {
                if (activity == null || !isAdded) {
                    return
                }

                dismissLoadingDialog()
                // On success the state becomes MARKED, the header is updated in place, and the
                // wish refresh action is broadcast.
                currentMarkStatus = NHPAuctionItemMarkStatus.MARKED
                updateItemInfoViewMarkStatus(currentMarkStatus)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.auction_item_detail_add_mark_toast_message),
                    Toast.LENGTH_SHORT
                ).show()
                NHPUtil.sendBroadcast(activity, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_WISH")
            }

            override fun onError(code: Int, message: String) {
                if (activity == null || !isAdded) {
                    return
                }

                dismissLoadingDialog()
                showErrorMessage(NHPAuctionMarkRegisterInfo, code)
                // Error codes 51 and 202 leave the state MARKED and every other code resets it to
                // UNMARKED. Either way the header is redrawn after a failure.
                when (code) {
                    51, 202 -> {
                        currentMarkStatus = NHPAuctionItemMarkStatus.MARKED
                    } else -> {
                        currentMarkStatus = NHPAuctionItemMarkStatus.UNMARKED
                    }
                }
                updateItemInfoViewMarkStatus(currentMarkStatus)
            }
        })
    }

    /**
     * Sends cancel type 0x1A with the same item identifiers used for registration. Unlike
     * requestMarkRegister, it does not check the request type before sending.
     */
    private fun requestMarkCancel(bundle: NHPAuctionItemDetailActivity.NHPAuctionItemDetailBundle?) {
        if (activity == null || !isAdded || bundle == null) {
            return
        }

        val packet = NHPAuctionCancelInfo.makePacket(
            worldID = bundle.worldID,
            accountID = bundle.accountID,
            characterID = bundle.characterID,
            type = 0x1A,
            tradeSn = bundle.tradeSN,
            tradeSubIndex = bundle.itemInfo.subIdx
        )
        showLoadingDialog()
        request(NHPAuctionCancelInfo.CHP, packet, object : NHPAPI.NHPAPIListener {
            override fun onComplete() {
                if (activity == null || !isAdded) {
                    return
                }

                dismissLoadingDialog()
                // A bundle with request type 54 goes to DISABLED instead of allowing a new mark;
                // other types return to UNMARKED. For example, a screen opened with 54 starts
                // MARKED and becomes DISABLED after a successful cancel.
                currentMarkStatus =
                    if (currentItemBundle?.requestType == 54) {
                        NHPAuctionItemMarkStatus.DISABLED
                    } else {
                        NHPAuctionItemMarkStatus.UNMARKED
                    }
                updateItemInfoViewMarkStatus(currentMarkStatus)
                NHPUtil.sendBroadcast(activity, "com.callalin.handsplus.ACTION_AUCTION_REFRESH_WISH")
                Toast.makeText(
                    requireContext(),
                    getString(R.string.auction_item_detail_remove_wishlist_toast_message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Errors only show a message; currentMarkStatus and the header stay as they were.
            override fun onError(code: Int, message: String) {
                if (activity == null || !isAdded) {
                    return
                }

                dismissLoadingDialog()
                showErrorMessage(NHPAuctionCancelInfo, code)
            }
        })
    }

    /**
     * Sets with no info open nothing.
     */
    private fun showSetEffect(setItemInfo: NHPAuctionSetItemData, isBundle: Boolean) {
        if (setItemInfo.hasInfo()) {
            showSetEffectDialog(setItemInfo, isBundle)
        }
    }

    private fun showSetEffectDialog(setItemInfo: NHPAuctionSetItemData, isBundle: Boolean) {
        // Exceptions from building or showing the dialog are printed and swallowed, so the screen
        // stays as it was.
        try {
            val itemSetEffectEffect = NHPAuctionSetEffectDialog(requireContext())
            itemSetEffectEffect.setItemSetEffectData(setItemInfo, isBundle)
            itemSetEffectEffect.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates only the existing header rather than rebuilding the layout, so the sections below
     * are untouched. Nothing happens if the container is null or empty, or if its first child is
     * another view type.
     */
    private fun updateItemInfoViewMarkStatus(markStatus: NHPAuctionItemMarkStatus) {
        if (activity == null || !isAdded) {
            return
        }

        getMainItemInfoContainer()?.let { container ->
            if (container.childCount > 0) {
                container.getChildAt(0).let { view ->
                    if (view is NHPAuctionItemInfoHolder) {
                        view.updateItemMarkStatus(markStatus)
                    }
                }
            }
        }
    }
}
