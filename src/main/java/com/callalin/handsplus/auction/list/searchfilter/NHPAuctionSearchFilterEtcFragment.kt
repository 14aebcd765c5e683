/*
 * Lets the user filter auction searches in category 4 by item type and a min/max price range, and
 * builds the search request from those choices. onCreate makes default filter data. onViewCreated
 * restores the saved selection and prices from that data's JSON string, then fills the views.
 * checkValidation and getSearchRequest read the current selection and the two price boxes.
 */
package com.callalin.handsplus.auction.list.searchfilter

import android.os.Bundle
import android.view.View
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionSearchEtcBinding
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterData
import org.json.JSONObject

class NHPAuctionSearchFilterEtcFragment : NHPAuctionSearchFilterBaseFragment<FragmentAuctionSearchEtcBinding>(FragmentAuctionSearchEtcBinding::inflate)
{
	companion object
	{
		fun newInstance(worldId : Int, characterId : Int): NHPAuctionSearchFilterEtcFragment
		{
			val bundle = Bundle()
			val result = NHPAuctionSearchFilterEtcFragment()
			bundle.putInt("worldId", worldId)
			bundle.putInt("characterId", characterId)
			result.arguments = bundle
			return result
		}
	}

	/**
	 * -1 means no saved price was restored, so the price box gets no starting value.
	 */
	private var _initMinPrice:Long = -1
	private var _initMaxPrice:Long = -1
	/**
	 * Category code 4 is used both for the default filter data in onCreate and as the category of
	 * every search request.
	 */
	val searchFilterCategory: Byte
		get() = 4

	private lateinit var _categoryItemInfo : NHPCategorySelectionData


	private lateinit var mSearchFilterData : NHPAuctionSearchFilterData

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		mSearchFilterData = NHPAuctionSearchFilterData.createDefault(mAccountId, mWorldId, mCharacterId, 4)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		// Must run before initView, because initView reads _categoryItemInfo and the two starting
		// prices that this call sets.
		restoreSearchData()
		initView()
	}

	private fun initView()
	{
		mBinding?.let {
			runCatching {
				initInputBox(it.etMinPrice, _initMinPrice)
				initInputBox(it.etMaxPrice, _initMaxPrice)

				// Only a selection updates the label; a deselection is ignored.
				val onSelectItem = { categoryItem : NHPCategorySelectionData, index : Int, subIndex : Int, selected : Boolean ->
					if(selected)
					{
						updateItemInfo(categoryItem)
					}
				}

				it.tvItem.setOnClickListener { v ->
					bottomSheetCategory(_categoryItemInfo, 0, R.string.auction_item_type, onSelectItem)
				}
			}
		}
		// This sits outside the binding block, so the stored selection is applied even when
		// mBinding is null.
		updateItemInfo(_categoryItemInfo)
	}

	private fun updateItemInfo(categoryInfo : NHPCategorySelectionData)
	{
		_categoryItemInfo = categoryInfo
		mBinding?.let {
			runCatching {
				// The label shows the title of slot 0 and stays unchanged if that slot has no
				// data.
				_categoryItemInfo.getSelectionData(0)?.let { categoryData ->
					it.tvItem.setText(categoryData.titleResId)
				}
			}
		}
	}

	override fun initOptions()
	{
		// Resets slot 0 to its first entry before the price boxes are cleared.
		_categoryItemInfo.updateSelection(0, 0)
		updateItemInfo(_categoryItemInfo)

		mBinding?.let {
			runCatching {
				initInputBox(it.etMinPrice)
				initInputBox(it.etMaxPrice)
			}
		}
	}


	override fun saveSearch() : NHPAuctionSearchFilterData
	{
		mSearchFilterData.searchFilter = ""
		return mSearchFilterData
	}

	private fun restoreSearchData()
	{
		try
		{
			// An empty string means nothing was saved, so a fresh ETC selection is used. For
			// {"itemData":…,"minPrice":100}, min becomes 100 and max stays -1.
			if(mSearchFilterData.searchFilter.isNotEmpty())
			{
				val saveObj = JSONObject(mSearchFilterData.searchFilter)
				val itemData = saveObj.optString("itemData")
				NHPCategorySelectionData.restore(itemData)?.let { categorySelectionData ->
					_categoryItemInfo = categorySelectionData
				} ?: run {
					_categoryItemInfo = NHPCategorySelectionData(NHPBottomSheetType.ETC)
				}

				_initMinPrice = saveObj.optLong("minPrice", -1)
				_initMaxPrice = saveObj.optLong("maxPrice", -1)
			}
			else
			{
				_categoryItemInfo = NHPCategorySelectionData(NHPBottomSheetType.ETC)
			}
		}
		catch (e:Exception)
		{
			// a malformed saved filter is ignored
		}
	}

	override fun checkValidation() : Boolean
	{
		mBinding?.let {
			checkValidationForMinMax(it.etMinPrice, it.etMaxPrice)
		}

		// Only the base class check decides the return value.
		return super.checkValidation()
	}

	override fun getSearchRequest(worldId: Int, characterId: Int, searchText: String): HashMap<*, *>
	{
		val equipStatOrders = ArrayList<Any>()
		val equipStatOptionIds = ArrayList<Any>()
		val equipStatSpecialOptionIds = ArrayList<Any>()

		// Slot 0's value is parsed as an Int, so "12" sends 12, while a missing or non-numeric
		// value sends 0.
		return NHPAuctionSearchListInfo.makeRequestSearchList(
			worldId,
			characterId,
			searchText,
			searchFilterCategory,
			_categoryItemInfo.getSelectionData(0)?.value?.toIntOrNull() ?: 0,
			0, 0, 0, 0, Int.MAX_VALUE,
			getEditTextValue(mBinding?.etMinPrice), getEditTextValue(mBinding?.etMaxPrice),
			0, Int.MAX_VALUE,
			equipStatOrders,
			equipStatOptionIds, 0,
			equipStatSpecialOptionIds, 0
		)
	}
	
}
