/*
 * Holds the cash-item filter of the auction search and turns it into a search request.
 * onViewCreated loads the saved filter row on the IO dispatcher, creating and storing a default
 * row with filter category 3 if none exists. On the main thread it parses that row's JSON into
 * fields and binds the views. Bottom-sheet picks then update _categoryCashInfo and the three
 * detail-option slots in _categoryOptionInfos. getSearchRequest builds the server request map from
 * that shared state, and saveSearch writes it back as JSON on the same row object.
 * restoreSearchData must run before initView, because initView reads the lateinit category data
 * and the slot list.
 */
package com.callalin.handsplus.auction.list.searchfilter

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo
import com.callalin.handsplus.auction.network.result.NHPGradeCheckData
import com.callalin.handsplus.auction.network.result.NHPGradeCheckItem
import com.callalin.handsplus.auction.network.result.NHPSearchDetailOption
import com.callalin.handsplus.auction.network.result.NHPSearchDetailOptionValue
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionSearchCashBinding
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterData
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterDatabase
import com.callalin.handsplus.util.NXLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

class NHPAuctionSearchFilterCashFragment: NHPAuctionSearchFilterBaseFragment<FragmentAuctionSearchCashBinding>(FragmentAuctionSearchCashBinding::inflate) {

    companion object {

        /**
         * Puts the two ids in the fragment arguments under the keys "worldId" and "characterId".
         */
        fun newInstance(worldId: Int ,characterId: Int): NHPAuctionSearchFilterCashFragment {

            val args = Bundle()
            val fragment = NHPAuctionSearchFilterCashFragment()
            args.putInt("worldId", worldId)
            args.putInt("characterId", characterId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only by restoreSearchData and updateCashInfo. Any read before restoreSearchData has
     * assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var _categoryCashInfo: NHPCategorySelectionData            // 카테고리 관련 데이터 정보 클래스

    private lateinit var mSearchFilterData: NHPAuctionSearchFilterData

    /**
     * Each Triple holds one slot's title view, value input and selection data. Position matters:
     * index 0..2 matches tvOption01..03 and the order of the saved "detailOptions" array.
     */
    internal val _categoryOptionInfos: ArrayList<Triple<TextView, EditText, NHPCategorySelectionData>> = ArrayList()

    /**
     * -1 is also the value used when the saved JSON lacks "minPrice" or "maxPrice".
     */
    private var _initMinPrice = -1L        // 초기값
    private var _initMaxPrice = -1L        // 초기값
    private var _isOptionAnd = true
    private var _isSearchRangeAll = true // 기본값: 전체

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The database read runs off the main thread, and view work switches back to Main below.
        lifecycleScope.launch(Dispatchers.IO) {

            val filterDao = NHPAuctionSearchFilterDatabase.getInstance().searchFilterDao()
            var searchFilterData = filterDao.getSearchFilterCashByAccountId(mAccountId, mWorldId, mCharacterId)
            // No saved row means a default is built with category 3, the same value
            // getSearchFilterCategory returns. If insertOrUpdate returns null, the unsaved default
            // is kept.
            if (searchFilterData == null) {
                searchFilterData = NHPAuctionSearchFilterData.createDefault(mAccountId, mWorldId, mCharacterId, 3)
                searchFilterData = NHPAuctionSearchFilterDatabase.getInstance().insertOrUpdate(searchFilterData) ?: searchFilterData
            }
            mSearchFilterData = searchFilterData

            // Restore comes first so initView sees the restored flags, prices and slot list.
            withContext(Dispatchers.Main) {
                restoreSearchData()
                initView()
            }

        }


    }

    internal fun initView() {

        // With no binding, nothing is bound and no listeners are set.
        mBinding?.run mb@ {

            // 검색범위 : 전체, 월드 중 선택
            refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
            // The two range buttons always show opposite states, driven by the single flag
            // _isSearchRangeAll.
            refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)

            tvSearchRangeAll.setOnClickListener {
                _isSearchRangeAll = true
                refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
                refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)
            }

            tvSearchRangeWorld.setOnClickListener {
                _isSearchRangeAll = false
                refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
                refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)
            }

            // 희망가격 : 직접입력
            initInputBox(etMinPrice, _initMinPrice)
            initInputBox(etMaxPrice, _initMaxPrice)

            // 세부옵션 : AND or OR
            tvAnd.isSelected = _isOptionAnd
            tvOr.isSelected = !_isOptionAnd
            tvAnd.setOnClickListener {
                tvAnd.isSelected = true
                tvOr.isSelected = false
                _isOptionAnd = true
            }
            tvOr.setOnClickListener {
                tvAnd.isSelected = false
                tvOr.isSelected = true
                _isOptionAnd = false
            }

            // Only a final pick is committed, and intermediate group clicks are ignored. The
            // lambda parameter shadows the field of the same name, and updateCashInfo copies it
            // into the field.
            val itemGroupCallback = { _categoryCashInfo: NHPCategorySelectionData, groupIdx: Int, clickIdx: Int, isFinal: Boolean ->
                if (isFinal) {
                    updateCashInfo(_categoryCashInfo)
                }
                Unit
            }

            // 카테고리 : 카테고리 바텀시트 매핑
            tvItem01.setOnClickListener { bottomSheetCategory(_categoryCashInfo, 0, R.string.auction_item_type, itemGroupCallback) }
            // The second argument selects which selection level (0..3) the sheet edits; all four
            // levels share one callback.
            tvItem02.setOnClickListener { bottomSheetCategory(_categoryCashInfo, 1, R.string.auction_item_type, itemGroupCallback) }
            tvItem03.setOnClickListener { bottomSheetCategory(_categoryCashInfo, 2, R.string.auction_item_type, itemGroupCallback) }
            tvItem04.setOnClickListener { bottomSheetCategory(_categoryCashInfo, 3, R.string.auction_item_type, itemGroupCallback) }

            // 세부옵션 3개: 바텀시트 매핑
            for (i in _categoryOptionInfos.indices) {
                val optionInfo = _categoryOptionInfos[i]

                optionInfo.first.setOnClickListener {
                    bottomSheetDetailOption(_categoryOptionInfos[i].third) { category, groupIdx, clickIdx, isFinal ->
                        if (isFinal) {
                            // Replacing the slot in place keeps list index i aligned with its
                            // views. The lambda reads _categoryOptionInfos[i].third, so a reopened
                            // sheet starts from the latest pick.
                            _categoryOptionInfos.removeAt(i)
                            val updated = Triple(optionInfo.first, optionInfo.second, category)
                            _categoryOptionInfos.add(i, updated)
                            updateOptionInfo(updated)
                        }
                    }
                }


                // 화면 복원
                updateOptionInfo(optionInfo)
            }

            updateCashInfo(_categoryCashInfo)

        }

    }

    /**
     * Level 0 text is shown whenever it exists. Levels 1..3 are disabled when their value is
     * "-999" and fall back to the "all" text and a disabled state when absent. runCatching drops
     * any exception thrown while setting the texts.
     */
    private fun updateCashInfo(categoryInfo: NHPCategorySelectionData) {
        _categoryCashInfo = categoryInfo

        mBinding?.run {
            runCatching {
                _categoryCashInfo.getSelectionData(0)?.let {
                    tvItem01.setText(it.titleResId)
                }

                _categoryCashInfo.getSelectionData(1)?.let {
                    tvItem02.isEnabled = it.value != "-999"
                    tvItem02.setText(it.titleResId)
                } ?: run {
                    tvItem02.isEnabled = false
                    tvItem02.setText(R.string.auction_type_all)
                }

                _categoryCashInfo.getSelectionData(2)?.let {
                    tvItem03.isEnabled = it.value != "-999"
                    tvItem03.setText(it.titleResId)
                } ?: run {
                    tvItem03.isEnabled = false
                    tvItem03.setText(R.string.auction_type_all)
                }

                _categoryCashInfo.getSelectionData(3)?.let {
                    tvItem04.isEnabled = it.value != "-999"
                    tvItem04.setText(it.titleResId)
                } ?: run {
                    tvItem04.isEnabled = false
                    tvItem04.setText(R.string.auction_type_all)
                }
            }
        }
    }

    // 세부옵션 정보를 텍스트로 셋팅
    internal fun updateOptionInfo(optionInfo: Triple<TextView, EditText, NHPCategorySelectionData>) {

        mBinding?.run {
            runCatching {
                val stringBuilder = StringBuilder()
                var hasDetailOption = false

                optionInfo.third.allSelectionDatas?.onEach {
                    it?.let {
                        // 세부옵션 선택 되었는지 체크
                        if (it.value != "-9999") hasDetailOption = true
                        if (stringBuilder.isNotBlank()) {
                            stringBuilder.append(" : ")
                        }
                        stringBuilder.append(getString(it.titleResId))
                        NXLog.debug("##### detail option title : " + getString(it.titleResId))
                    } ?: run {
                        NXLog.debug("##### detail option is null")
                    }
                }

                optionInfo.first.setText(stringBuilder.toString())
                if (!hasDetailOption) {
                    optionInfo.second.setText("")
                    optionInfo.second.isEnabled = false
                } else {
                    optionInfo.second.isEnabled = true
                }
            }
        }
    }

    /**
     * Missing or non-numeric category values become 0, the "all" value.
     */
    override fun getSearchRequest(worldId: Int, characterId: Int, searchText: String): HashMap<String, Any> {

        // 카테고리(접두사)
        val auctionType1 = _categoryCashInfo.getSelectionData(0)?.value?.toIntOrNull() ?: 0 // 전체의 경우 value가 0
        // 카테고리
        var auctionType2 = _categoryCashInfo.getSelectionData(1)?.value?.toIntOrNull() ?: 0 // 전체의 경우 value가 0
        // Type 6 carries no subcategory, so level 1 is forced to 0 whatever was picked.
        if (auctionType1==6/*변신카드*/) auctionType2 = 0    // 변신카드의 경우 카테고리 없음.

        var gradecheck_data: ArrayList<NHPGradeCheckData> = ArrayList()     // 특정옵션 미옵 검색
        var statInfo: ArrayList<NHPGradeCheckItem> = ArrayList()            // 기본 옵션
        var detailOption: ArrayList<NHPSearchDetailOption> = ArrayList()    // 세부 옵션


        // 기본 옵션: 장비 아이템 특수 옵션 등급 검색(옵션 옵션값)
        val gradeSpecialOption = _categoryCashInfo.getSelectionData(2)?.value
        // Level 2 is skipped when absent, "-9999" or "-999". Any other value goes through toInt,
        // which throws on a non-numeric string because this method has no catch.
        if (gradeSpecialOption!=null && gradeSpecialOption!="-9999" && gradeSpecialOption!="-999"){
            val gradeSpecialOptionValue = gradeSpecialOption.toInt()

            // Accessory type 5 with value 0 adds nothing. Otherwise the item type is 3 for type 5
            // and 2 for everything else, e.g. type 5 with "4" gives (3, 4), and type 1 with "0"
            // gives (2, 0).
            if (!(auctionType1 == 5 && gradeSpecialOptionValue == 0)) {
                // 0번 무관은 옵션을 요청하지 않는다.
                val gradeSpecialOptionItemType = if (auctionType1 == 5) {
                    3   // 악세서리
                } else {
                    2   // 장비
                }
                statInfo.add(NHPGradeCheckItem(gradeSpecialOptionItemType.toByte(), gradeSpecialOptionValue))
            }
        }

        // 등급유무 : 잠재옵션
        val potNoOption = _categoryCashInfo.getSelectionData(3)?.value
        // Every level-3 value except "-9999" is sent as grade check type 5 with that value.
        if (potNoOption!=null && potNoOption != "-9999") {
            val potNoOptionValue = potNoOption.toInt()
            gradecheck_data.add(NHPGradeCheckData(5, potNoOptionValue))
        }

        // 세부옵션:
        val detailOptionsMapping = _categoryOptionInfos.map { detailOptionCategory ->
            val isDetailOption = detailOptionCategory.third.getSelectionData(0)?.value != "-9999"

            if (isDetailOption){
                val specialOptionNo = getEditTextValue(detailOptionCategory.second).toInt()
                val detailOptionValue = detailOptionCategory.third.getSelectionData(0)?.value ?: "2"        // 없을 경우 "장비아이템" 선택됨
                val detailOptionSubValue = detailOptionCategory.third.getSelectionData(1)?.value ?: "0"     // 없을 경우 "무관" 선택됨

                Triple(detailOptionValue, detailOptionSubValue, specialOptionNo)
            }else{
                null
            }
        }.filterNotNull()


        // ✅ 필터: detailOptionValue 기준으로 그룹화
        val groupedById = detailOptionsMapping.groupBy { it.first }

        // ✅ 서버용 구조화된 맵
        val finalDetailOptionMap = groupedById.mapValues { (_, groupedList) ->
            groupedList.map { triple ->
                NHPSearchDetailOptionValue(
                    triple.second.toByteOrNull() ?: 0,
                    triple.third
                )
            }
        }

        // An id or sub value that does not fit a byte falls back to 2 and 0 respectively.
        finalDetailOptionMap.forEach { _optionId, _ids ->
            detailOption.add(NHPSearchDetailOption(_optionId.toByteOrNull() ?: 2, _ids))
        }

        // AND mode is sent as 1 and OR as 0, and an "all" range as 1 and a world range as 0. Min
        // and max price come straight from the two inputs.
        return NHPAuctionSearchListInfo.makeRequestSearchList(
            worldId, characterId, searchText,getSearchFilterCategory(), auctionType1, auctionType2,
            0, 0, 0, Int.MAX_VALUE,
            getEditTextValue(mBinding?.etMinPrice), getEditTextValue(mBinding?.etMaxPrice), 0, Int.MAX_VALUE,
            gradecheck_data, statInfo, if (_isOptionAnd) 1 else 0, detailOption, if (_isSearchRangeAll) 1 else 0)
    }

    /**
     * Two-level cash-option selection with both levels at index 0, used for any slot that has
     * nothing saved.
     */
    private fun makeDefaultDetailOption() = NHPCategorySelectionData(
        NHPBottomSheetType.CASH_OPTIONS, arrayOf(0, 0)
    )

    /**
     * Calls updateSelection(0, 0) on the category and on each slot, redraws them, resets both
     * price inputs and sets the range back to "all".
     */
    override fun initOptions() {
        _categoryCashInfo.updateSelection(0, 0)
        updateCashInfo(_categoryCashInfo)

        _categoryOptionInfos.forEach {
            it.third.updateSelection(0, 0)
            updateOptionInfo(it)
        }

        mBinding?.run mb@{
            initInputBox(etMinPrice)
            initInputBox(etMaxPrice)

            // 검색범위 : 전체, 월드 중 선택
            _isSearchRangeAll = true
            refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
            refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)
        }
    }

    /**
     * The saved JSON uses the keys that restoreSearchData reads back. Prices become -1 when there
     * is no binding. The returned object is the same mSearchFilterData instance, now carrying the
     * new filter string.
     */
    override fun saveSearch(): NHPAuctionSearchFilterData? {

        val jsonCashInfo = _categoryCashInfo.export()

        val arrayDetailOption = _categoryOptionInfos.map {
            JSONObject().apply {
                put("type", it.third.export())
                put("value", getEditTextValue(it.second))
            }
        }

        val minPrice = mBinding?.run {
            getEditTextValue(etMinPrice)
        } ?: -1L

        val maxPrice = mBinding?.run {
            getEditTextValue(etMaxPrice)
        } ?: -1L

        val filterJson = JSONObject().apply {
            put("cashData", jsonCashInfo)
            put("minPrice", minPrice)
            put("maxPrice", maxPrice)
            put("detailOptions", arrayDetailOption)
            put("isOptionAnd", _isOptionAnd)
            put("isSearchRangeAll", _isSearchRangeAll)
            put("searchKeyword", mSearchKeyword)
        }.toString()

        mSearchFilterData.searchFilter = filterJson

        return mSearchFilterData
    }

    /**
     * Clearing first keeps repeated calls from appending duplicate slots. Any exception is
     * swallowed and keeps whatever fields were assigned before it.
     */
    internal fun restoreSearchData() {

        try {
            _categoryOptionInfos.clear()
            // An empty filter string takes the else branch, which creates a fresh CASH category
            // and three default slots.
            if (mSearchFilterData.searchFilter.isNotEmpty()){

                val json = JSONObject(mSearchFilterData.searchFilter)

                // 장비
                _categoryCashInfo = json.optString("cashData").let {
                    // An empty or unreadable "cashData" value falls back to a fresh CASH
                    // selection.
                    NHPCategorySelectionData.restore(it) ?: NHPCategorySelectionData(NHPBottomSheetType.CASH)
                }

                // 희망가격
                _initMinPrice = json.optLong("minPrice", -1)
                _initMaxPrice = json.optLong("maxPrice", -1)

                // 세부 옵션
                _isOptionAnd = json.optBoolean("isOptionAnd", true)

                // 검색 범위
                _isSearchRangeAll = json.optBoolean("isSearchRangeAll", true)

                // 검색 키워드
                setSearchKeyword(json.optString("searchKeyword", ""))
                // Hands the restored keyword to the parent through the base class.
                restoreSearchForParents(mSearchKeyword)

                //  세부 옵션
                json.optString("detailOptions", "")
                    .let { JSONArray(it) }
                    .takeIf { it.length() >= 3 }  // safety check
                    ?.let { array ->
                        mBinding?.apply {
                            // Slots are restored only when the array has at least three entries,
                            // and only the first three are read. With fewer entries, or no
                            // binding, the slot list stays empty.
                            array.getJSONObject(0).let {
                                _categoryOptionInfos.add(restoreDetailOptionsInfo(tvOption01, etOption01, it.optString("type").run {
                                    NHPCategorySelectionData.restore(this)
                                }, it.optInt("value", -1)))
                            }

                            array.getJSONObject(1).let {
                                _categoryOptionInfos.add(restoreDetailOptionsInfo(tvOption02, etOption02, it.optString("type").run {
                                    NHPCategorySelectionData.restore(this)
                                }, it.optInt("value", -1)))
                            }

                            array.getJSONObject(2).let {
                                _categoryOptionInfos.add(restoreDetailOptionsInfo(tvOption03, etOption03, it.optString("type").run {
                                    NHPCategorySelectionData.restore(this)
                                }, it.optInt("value", -1)))
                            }
                        }
                    }

            }else{
                _categoryCashInfo = NHPCategorySelectionData(NHPBottomSheetType.CASH)

                mBinding?.run {
                    _categoryOptionInfos.add(Triple(tvOption01, etOption01, makeDefaultDetailOption()))
                    _categoryOptionInfos.add(Triple(tvOption02, etOption02, makeDefaultDetailOption()))
                    _categoryOptionInfos.add(Triple(tvOption03, etOption03, makeDefaultDetailOption()))
                }
            }
        }catch (e: Exception) {

        }
    }

    private fun restoreDetailOptionsInfo(tvTitle: TextView, etValue: EditText,
                                         detailOption: NHPCategorySelectionData?, detailValue: Int): Triple<TextView, EditText, NHPCategorySelectionData> {

        // A saved value of -1 leaves the input blank.
        if (detailValue == -1) etValue.setText("")
        else etValue.setText(detailValue.toString())

        // The updateOptionInfo call can then clear and disable the input again if the slot has no
        // detail option selected.
        return Triple(tvTitle, etValue, detailOption ?: makeDefaultDetailOption()).also { updateOptionInfo(it) }
    }

    /**
     * Runs the min/max price check on the two inputs first, ignores its result and returns the
     * base class's validation result.
     */
    override fun checkValidation(): Boolean {
        mBinding?.let {
            checkValidationForMinMax(it.etMinPrice, it.etMaxPrice)
        }
        return super.checkValidation()
    }

    /**
     * Filter category 3, the same number used for the default row in onViewCreated and sent with
     * every request.
     */
    fun getSearchFilterCategory(): Byte {
        return 3
    }
}
