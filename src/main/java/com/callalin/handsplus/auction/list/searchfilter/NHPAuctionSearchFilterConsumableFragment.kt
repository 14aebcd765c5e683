/*
 * Drives the auction search filter for consumable items. It keeps a two-level category selection
 * and min/max price inputs, and turns them into a search-list request. onCreate builds the filter
 * data with category 2. onViewCreated then restores the category and starting prices from that
 * data's JSON before initView reads _categoryItemInfo, so that order must hold. Bottom-sheet picks
 * and resets both go through updateItemInfo, which stores the selection and refreshes the labels,
 * and getSearchRequest reads the current selection and price fields.
 */
package com.callalin.handsplus.auction.list.searchfilter

import android.os.Bundle
import android.view.View
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionSearchConsumableBinding
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterData
import org.json.JSONObject

class NHPAuctionSearchFilterConsumableFragment(
) : NHPAuctionSearchFilterBaseFragment<FragmentAuctionSearchConsumableBinding>(
    FragmentAuctionSearchConsumableBinding::inflate
) {
    companion object {
        /**
         * Arguments carry worldId and characterId as Int entries under those key names.
         */
        fun newInstance(worldId: Int, characterId: Int) = NHPAuctionSearchFilterConsumableFragment().apply {
            val bundle = Bundle()
            bundle.putInt("worldId", worldId)
            bundle.putInt("characterId", characterId)
            arguments = bundle
        }

    }

    /**
     * Set by restoreSearchData before initView runs, then replaced by updateItemInfo on each
     * accepted pick.
     */
    private lateinit var _categoryItemInfo : NHPCategorySelectionData
    /**
     * A value of -1 means no starting price was restored; both prices are passed to initInputBox
     * as they are.
     */
    private var _initMinPrice : Long = -1
    private var _initMaxPrice : Long = -1

    private lateinit var mSearchFilterData : NHPAuctionSearchFilterData
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The final 2 matches the value returned by getSearchFilterCategory.
        mSearchFilterData = NHPAuctionSearchFilterData.createDefault(
            mAccountId, mWorldId, mCharacterId, 2
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoreSearchData()
        initView()
    }

    private fun initView() {
        // If the binding is null, nothing runs here, and runCatching swallows any exception from
        // the setup.
        mBinding?.runCatching {
            initInputBox(etMinPrice, _initMinPrice)
            initInputBox(etMaxPrice, _initMaxPrice)

            //아이템분류
            val onCallbackItemGroupSelect: (info: NHPCategorySelectionData, selectionGroup: Int, selectionIndex: Int, hasNext: Boolean) -> Unit = { categoryInfo, _, _, hasNext->
                if(hasNext) {
                    updateItemInfo(categoryInfo)
                }
            }
            tvItem.setOnClickListener{
                // Group 0 picks the item type, group 1 the extra condition, and both share one
                // callback that replaces the whole selection.
                bottomSheetCategory(
                    _categoryItemInfo,
                    0,
                    R.string.auction_item_type,
                    onCallbackItemGroupSelect
                )
            }

            //부가조건
            tvItemSub.setOnClickListener{
                bottomSheetCategory(
                    _categoryItemInfo,
                    1,
                    R.string.auction_title_option_detail_search,
                    onCallbackItemGroupSelect
                )
            }
        }
        updateItemInfo(_categoryItemInfo)
    }

    private fun updateItemInfo(categoryInfo : NHPCategorySelectionData) {
        _categoryItemInfo = categoryInfo

        mBinding?.runCatching {
            // A group with no selection data leaves its label text unchanged.
            _categoryItemInfo.getSelectionData(0)?.let {
                tvItem.setText(it.titleResId)
            }
            _categoryItemInfo.getSelectionData(1)?.let {
                tvItemSub.setText(it.titleResId)
            }
        }
    }

    override fun initOptions(){
        // Resets the category selection and both price fields, then refreshes the labels so they
        // match the reset state.
        _categoryItemInfo.updateSelection(0, 0)
        _categoryItemInfo.updateSelection(0, 1)
        updateItemInfo(_categoryItemInfo)

        mBinding?.apply {
            initInputBox(etMinPrice)
            initInputBox(etMaxPrice)
        }
    }

    override fun saveSearch(): NHPAuctionSearchFilterData {
        // The filter data goes back with its JSON emptied, so restoring from it later takes the
        // default branch below.
        mSearchFilterData.searchFilter = ""
        return mSearchFilterData
    }

    private fun restoreSearchData() {
        try {
            // For example, {"minPrice":500} with no itemData gives a fresh CONSUMABLES selection,
            // min 500 and max -1.
            if(mSearchFilterData.searchFilter.isNotEmpty()) {
                val ja = JSONObject(mSearchFilterData.searchFilter)
                // optString gives an empty string for a missing key; if restore returns null, a
                // new CONSUMABLES selection is used.
                NHPCategorySelectionData.restore(ja.optString("itemData"))?.let {
                    _categoryItemInfo = it
                }?:run{
                    _categoryItemInfo = NHPCategorySelectionData(NHPBottomSheetType.CONSUMABLES)
                }

                _initMinPrice = ja.optLong("minPrice", -1)
                _initMaxPrice = ja.optLong("maxPrice", -1)
            }
            else {
                _categoryItemInfo = NHPCategorySelectionData(NHPBottomSheetType.CONSUMABLES)
            }
        }
        catch(_:Exception) {}
    }

    override fun checkValidation(): Boolean {
        mBinding?.apply {
            checkValidationForMinMax(etMinPrice, etMaxPrice)
        }
        // Checks the min/max pair on the inputs, then returns the base class result.
        return super.checkValidation()
    }

    override fun getSearchRequest(
        worldId: Int,
        characterId: Int,
        searchText: String
    ): HashMap<*, *> {
        val arrPropertyType = arrayListOf<Any>()
        val arrSubPropertyType = arrayListOf<Any>()
        val arrOptionType = arrayListOf<Any>()
        // Selection values are parsed as Int, so a value of "12" gives 12, and a non-numeric or
        // missing one gives 0. The zero and Int.MAX_VALUE bounds and the empty lists fill in
        // parameters this filter does not set.
        return NHPAuctionSearchListInfo.makeRequestSearchList(
            worldId,
            characterId,
            searchText,
            getSearchFilterCategory(),
            _categoryItemInfo.getSelectionData(0)?.value?.toIntOrNull()?: 0,
            _categoryItemInfo.getSelectionData(1)?.value?.toIntOrNull()?: 0,
            0,
            0,
            0,
            Int.MAX_VALUE,
            getEditTextValue(mBinding?.etMinPrice),
            getEditTextValue(mBinding?.etMaxPrice),
            0,
            Int.MAX_VALUE,
            arrPropertyType,
            arrSubPropertyType,
            0,
            arrOptionType,
            0
        )
    }

    fun getSearchFilterCategory(): Byte = 2
}
