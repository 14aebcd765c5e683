/*
 * Holds the armor tab of an auction search filter: it loads a saved filter record for the account,
 * world and character from the local database, turns its JSON into selection state and level,
 * price and star-force fields, and binds those into views. Bottom-sheet pickers feed the update
 * methods, which store the chosen selection data and refresh button labels. getSearchRequest turns
 * the live state into a search request map, and saveSearch writes the same state back as JSON into
 * the loaded record. restoreSearchData must run before initView, because initView binds one
 * listener per detail option and restore pads that list to five entries.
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
import com.callalin.handsplus.custom.kt.NHPNumberEditText
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionSearchArmorBinding
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterData
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterDatabase
import com.callalin.handsplus.util.NXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class NHPAuctionSearchFilterArmorFragment : NHPAuctionSearchFilterBaseFragment<FragmentAuctionSearchArmorBinding>(
    FragmentAuctionSearchArmorBinding::inflate
) {

    // 직업종류
    private var _categoryClassInfo: NHPCategorySelectionData? = null

    // 장비 아이템 타입
    private var _categoryArmorInfo: NHPCategorySelectionData? = null

    // 잠재능력
    private var _categoryPotentialInfo: NHPCategorySelectionData? = null

    // 에디셔널잠재
    private var _categoryAdditionalPotentialInfo: NHPCategorySelectionData? = null

    // 장비 레벨
    private var _minLevel: Int = -1
    /**
     * Both level bounds use -1 for "not set"; initLevelView and the update methods show -1 or
     * lower as an empty, deactivated button.
     */
    private var _maxLevel: Int = -1

    // 초기 가격, 별포셔
    private var _initMinPrice = -1L
    /**
     * These initial values only prefill the edit texts in initView; saveSearch and
     * getSearchRequest read the live edit-text contents instead.
     */
    private var _initMaxPrice = -1L
    private var _initMinStarForce = -1
    private var _initMaxStarForce = -1

    // 추가옵션 AND/OR
    private var _isOptionAnd = true

    // 검색범위 전체/내월드
    private var _isSearchRangeAll = true

    // 추가옵션 5가지
    private var _categoryDetailViews: Array<TextView>? = null

    //EditText
    private var _categoryDetailOptionEditViews: Array<EditText>? = null


    /**
     * Required values for the five detail option rows, by row index; -1 is shown as an empty
     * field. Filled by restoreSearchData and refreshed from the edit texts by saveSearch.
     */
    private val _detailOptionValues = arrayOf(
        -1, -1, -1, -1, -1
    )

    /**
     * One selection per detail option row; entry i pairs with the i-th view in
     * _categoryDetailViews and _categoryDetailOptionEditViews.
     */
    private val _categoryDetailOptions = ArrayList<NHPCategorySelectionData>()

    /**
     * Assigned only inside the coroutine started in onViewCreated, so restoreSearchData and
     * saveSearch may only run after that assignment.
     */
    private lateinit var mSearchFilterData: NHPAuctionSearchFilterData


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The database lookup runs on the IO dispatcher; view work is switched back to Main below.
        lifecycleScope.launch(Dispatchers.IO) {
            mSearchFilterData = NHPAuctionSearchFilterDatabase.getInstance().searchFilterDao()
                .getSearchFilterArmorByAccountId(mAccountId, mWorldId, mCharacterId)
                ?: run {
                    // When no record exists for this account, world and character, a default
                    // record is built and stored.
                    val defaultData = NHPAuctionSearchFilterData.createDefault(
                        mAccountId,
                        mWorldId,
                        mCharacterId,
                        0
                    )
                    // If insertOrUpdate gives back null, the unsaved default is used so the
                    // lateinit field is still assigned.
                    NHPAuctionSearchFilterDatabase.getInstance().insertOrUpdate(defaultData) ?: defaultData
                }
            // Restore comes first so initView sees the restored fields and a detail option list of
            // at least five entries.
            withContext(Dispatchers.Main) {
                restoreSearchData()
                initView()
            }
        }
    }

    fun initView() {
        mBinding?.run {
            val f = this@NHPAuctionSearchFilterArmorFragment
            // The two range labels always show opposite states of the single _isSearchRangeAll
            // flag.
            f.refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
            f.refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)
            tvSearchRangeAll.setOnClickListener {
                _isSearchRangeAll = true
                f.refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
                f.refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)
            }
            tvSearchRangeWorld.setOnClickListener {
                _isSearchRangeAll = false
                f.refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
                f.refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)
            }

            // Only a confirmed selection (isSelected) is applied; the key and value arguments of
            // the callback are not used.
            btnClass.setOnClickListener {
                f.bottomSheetCategory(
                    _categoryClassInfo, 0,
                    R.string.auction_item_type
                ) { categoryData: NHPCategorySelectionData, categoryKey: Int, categoryValue: Int, isSelected: Boolean ->
                    if (isSelected) {
                        f.updateClassInfo(categoryData)
                    }
                }
            }

            // Shared by both armor buttons: they open the same selection data, with the second
            // argument 0 or 1 choosing which level is edited, the same indices read by
            // getSelectionData(0) and getSelectionData(1) later.
            val armorGroupCallback =
                { categoryData: NHPCategorySelectionData, categoryKey: Int, categoryValue: Int, isSelected: Boolean ->
                    if (isSelected) {
                        f.updateArmorInfo(categoryData)
                    }
                }

            btnArmor.setOnClickListener {
                f.bottomSheetCategory(
                    _categoryArmorInfo, 0,
                    R.string.auction_item_type, armorGroupCallback
                )
            }

            btnArmorSub.setOnClickListener {
                f.bottomSheetCategory(
                    _categoryArmorInfo, 1,
                    R.string.auction_item_type, armorGroupCallback
                )
            }

            btnPotential.setOnClickListener {
                f.bottomSheetCategory(
                    _categoryPotentialInfo,
                    0,
                    R.string.auction_search_detail_potential
                ) { categoryData: NHPCategorySelectionData, categoryKey: Int, categoryValue: Int, isSelected: Boolean ->
                    if (isSelected) {
                        f.updatePotencialInfo(categoryData)
                    }
                }
            }

            btnPotentialAdditional.setOnClickListener {
                f.bottomSheetCategory(
                    _categoryAdditionalPotentialInfo,
                    0,
                    R.string.action_additional_potential
                ) { categoryData: NHPCategorySelectionData, categoryKey: Int, categoryValue: Int, isSelected: Boolean ->
                    if (isSelected) {
                        f.updateAdditionalPotencialInfo(categoryData)
                    }
                }
            }

            // Conflicts between minimum and maximum are resolved inside updateMinLevel and
            // updateMaxLevel, not in the sheet.
            btnMinLevel.setOnClickListener {
                f.bottomSheetLevel(0, _minLevel, null) { levelValue, _, _ ->
                    f.updateMinLevel(levelValue)
                }
            }

            btnMaxLevel.setOnClickListener {
                f.bottomSheetLevel(0, _maxLevel, null) { levelValue, _, _ ->
                    f.updateMaxLevel(levelValue)
                }
            }

            /**
             * 추가옵션
             *
             */
            _categoryDetailViews = arrayOf(
                btnDetailOption1,
                btnDetailOption2,
                btnDetailOption3,
                btnDetailOption4,
                btnDetailOption5
            )

            /**
             * 추가옵션 요구수치
             *
             */
            _categoryDetailOptionEditViews = arrayOf(
                etDetailOption1,
                etDetailOption2,
                etDetailOption3,
                etDetailOption4,
                etDetailOption5
            )

            // Each listener captures its own index i, and the result is applied to row i whether
            // or not isSelected is set.
            for (i in _categoryDetailOptions.indices) {
                _categoryDetailViews?.get(i)?.let {
                    it.setOnClickListener {
                        f.bottomSheetDetailOption(
                            _categoryDetailOptions[i],
                            null
                        ) { categoryData, categoryKey, categoryValue, isSelected ->
                            f.updateDetailOptionInfo(categoryData, i)
                        }
                    }
                }
            }

            // The AND/OR pair mirrors _isOptionAnd, one selected and the other not.
            tvAnd.setSelected(_isOptionAnd)
            tvOr.setSelected(!_isOptionAnd)

            tvAnd.setOnClickListener {
                tvAnd.setSelected(true)
                tvOr.setSelected(false)
                f._isOptionAnd = true
            }

            tvOr.setOnClickListener {
                tvAnd.setSelected(false)
                tvOr.setSelected(true)
                f._isOptionAnd = false
            }
        }

        // With listeners bound, the restored state is pushed into the views.
        initLevelView()

        _categoryClassInfo?.let {
            updateClassInfo(it)
        }

        _categoryArmorInfo?.let {
            updateArmorInfo(it)
        }

        _categoryPotentialInfo?.let {
            updatePotencialInfo(it)
        }

        _categoryAdditionalPotentialInfo?.let {

            updateAdditionalPotencialInfo(it)
        }

        // Running the detail update per row also enables or disables each required-value field to
        // match its selection.
        for (i in _categoryDetailOptions.indices) {
            updateDetailOptionInfo(_categoryDetailOptions[i], i)
        }

        // Prices use the Long overload; star force uses the Int overload with Int.MAX_VALUE as the
        // cap on a NHPNumberEditText.
        mBinding?.run {
            updateEditOption(etDetailOption1, _detailOptionValues[0])
            updateEditOption(etDetailOption2, _detailOptionValues[1])
            updateEditOption(etDetailOption3, _detailOptionValues[2])
            updateEditOption(etDetailOption4, _detailOptionValues[3])
            updateEditOption(etDetailOption5, _detailOptionValues[4])
            updateEditOption(etMinPrice, _initMinPrice)
            updateEditOption(etMaxPrice, _initMaxPrice)
            updateEditOption(etMinStarForce, _initMinStarForce, Int.MAX_VALUE.toLong())
            updateEditOption(etMaxStarForce, _initMaxStarForce, Int.MAX_VALUE.toLong())
        }
    }

    /**
     * This byte is passed as the category argument of the search request.
     */
    fun getSearchFilterCategory(): Byte = 0

    override fun getSearchRequest(
        worldId: Int,
        characterId: Int,
        searchText: String
    ): HashMap<String, Any> {
        // gradeCheckList receives the class entry keyed 4; gradeCheckList2 receives potential
        // grades keyed 0 and additional potential grades keyed 1.
        val gradeCheckList = ArrayList<NHPGradeCheckData>()
        val gradeCheckList2 = ArrayList<NHPGradeCheckItem>()
        val detailOptions = java.util.ArrayList<NHPSearchDetailOption>()

        //장비클래스 세팅
        _categoryClassInfo?.let {
            val classSelectionData = it.getSelectionData(0)
            if (classSelectionData != null) {
                val gradeCheckValue = classSelectionData.value?.toIntOrNull()
                // A missing, non-numeric or negative value adds no entry, so that filter is left
                // out of the request.
                if (gradeCheckValue != null && gradeCheckValue >= 0) {
                    gradeCheckList.add(NHPGradeCheckData(4, gradeCheckValue))
                }
            }
        }

        //잠재능력등급 세팅
        _categoryPotentialInfo?.let {
            val potentialGradeSelection = it.getSelectionData(0)
            if (potentialGradeSelection != null) {
                val potentialGradeSelectionValue =
                    potentialGradeSelection.value?.toIntOrNull()
                if (potentialGradeSelectionValue != null && potentialGradeSelectionValue >= 0) {
                    gradeCheckList2.add(
                        NHPGradeCheckItem(
                            0,
                            potentialGradeSelectionValue
                        )
                    )
                }
            }
        }

        //에디셔널잠재등급 세팅
        _categoryAdditionalPotentialInfo?.let {
            val additionalPotentialSelection = it.getSelectionData(0)
            if (additionalPotentialSelection != null) {
                val additionalPotentialSelectionValue =
                    additionalPotentialSelection.value?.toIntOrNull()
                if (additionalPotentialSelectionValue != null && additionalPotentialSelectionValue >= 0) {
                    gradeCheckList2.add(
                        NHPGradeCheckItem(
                            1,
                            additionalPotentialSelectionValue
                        )
                    )
                }
            }
        }

        // 추가옵션 세팅
        val additionalOption = java.util.ArrayList<Triple<String, String, Int>>()
        for (i in _categoryDetailOptions.indices) {
            val categoryData = _categoryDetailOptions[i]
            val abilityIdString =
                categoryData.getSelectionData(0)?.value
            // "-9999" marks a row with no option chosen, the same marker updateDetailOptionInfo
            // checks. A null first selection differs from "-9999", so such a row is still sent
            // with ability id "2".
            if (abilityIdString != "-9999") {
                // Stays -1 only when the edit views are not bound.
                var requiredValue = -1
                _categoryDetailOptionEditViews?.run {
                    get(i)?.let {
                        requiredValue = getEditTextValue(it).toInt()
                    }
                }

                // Fallbacks: ability id "2" and operator "0" when a selection level is missing.
                val abilityId = categoryData.getSelectionData(0)?.value ?: "2"
                val abilityOption = categoryData.getSelectionData(1)?.value ?: "0"
                additionalOption.add(Triple(abilityId, abilityOption, requiredValue))
            }
        }

        // Rows sharing an ability id become one detail option with several values, in first-seen
        // order. Example: rows (5,1,10), (7,0,3), (5,0,20) give option 5 with values (1,10),(0,20)
        // and option 7 with (0,3).
        val grouped: Map<String, List<Triple<String, String, Int>>> =
            additionalOption.groupBy { it.first }
        grouped.forEach { (abilityIdString, group) ->
            val abilityId: Byte = abilityIdString.toByteOrNull() ?: 2
            val values = ArrayList<NHPSearchDetailOptionValue>(group.size)
            group.forEach { (_, abilityOption, requiredValuePerThird) ->
                val operatorEnumValue: Byte = abilityOption.toByteOrNull() ?: 0
                val requiredValue: Int = requiredValuePerThird
                val detailOptionValue = NHPSearchDetailOptionValue(operatorEnumValue, requiredValue)
                values.add(detailOptionValue)
            }
            detailOptions.add(
                NHPSearchDetailOption(
                    abilityId,
                    values
                )
            )
        }


        // Armor type levels are -1 when unset; the option flag is 1 for AND and 0 for OR; the
        // range flag is 1 for all worlds and 0 otherwise.
        val itemInfo =
            NHPAuctionSearchListInfo.makeRequestSearchList(
                worldId, characterId, searchText,
                getSearchFilterCategory(),
                _categoryArmorInfo?.getSelectionData(0)?.value?.toIntOrNull() ?: -1,
                _categoryArmorInfo?.getSelectionData(1)?.value?.toIntOrNull() ?: -1,
                0,
                0,
                _minLevel,
                _maxLevel,
                getEditTextValue(mBinding?.etMinPrice),
                getEditTextValue(mBinding?.etMaxPrice),
                getEditTextValue(mBinding?.etMinStarForce)
                    .toInt(), // 스타포스
                getEditTextValue(mBinding?.etMaxStarForce)
                    .toInt(), // 스타포스
                gradeCheckList,
                gradeCheckList2,
                (if (_isOptionAnd) 1 else 0).toByte(),
                detailOptions,
                (if (_isSearchRangeAll) 1 else 0).toByte()
            )

        return itemInfo
    }


    /**
     * 추가 옵션 기본 값 세팅
     * @return NHPCategorySelectionData
     */
    private fun makeDefaultDetailOption() = NHPCategorySelectionData(
        /*detailOptionType*/NHPBottomSheetType.ARMORS_OPTIONS,
        arrayOf(0, 0)
    )

    /**
     * 텍스트 입력 초기화
     */
    private fun initLevelView() {
        // The activated state follows whether the button text is non-empty, so any value of -1 or
        // lower shows as unset.
        mBinding?.let {
            it.btnMinLevel.setText(if (_minLevel <= -1) "" else _minLevel.toString())
            it.btnMinLevel.setActivated(it.btnMinLevel.text.isNotEmpty())
            it.btnMaxLevel.setText(if (_maxLevel > -1) _maxLevel.toString() else "")
            it.btnMaxLevel.setActivated(it.btnMaxLevel.text.isNotEmpty())
        }
    }

    /**
     * Keeps minimum not above maximum by clearing the maximum. Example: maximum 100, pick 120 as
     * minimum, then maximum becomes -1 and its button is blanked.
     */
    fun updateMinLevel(lv: Int) {
        mBinding?.run {
            //최하 보다는 큼이어야한다.
            if (_maxLevel < lv) {
                _maxLevel = -1
                btnMaxLevel.setText("")
                btnMaxLevel.setActivated(false)
            }
            _minLevel = lv
            if (lv <= -1) {
                btnMinLevel.setText("")
                btnMinLevel.setActivated(false)
            } else {
                btnMinLevel.setText(lv.toString())
                btnMinLevel.setActivated(true)
            }
        }
    }

    /**
     * Keeps maximum not below minimum by clearing the minimum. Example: minimum 150, pick 100 as
     * maximum, then minimum becomes -1. Picking -1 as maximum while minimum is 50 also clears the
     * minimum, since -1 < 50.
     */
    fun updateMaxLevel(lv: Int) {
        mBinding?.run {
            //최대 보다는 작음이어야한다.
            if (lv < _minLevel) {
                _minLevel = -1
                btnMinLevel.setText("")
                btnMinLevel.setActivated(false)
            }
            _maxLevel = lv
            if (lv <= -1) {
                btnMaxLevel.setText("")
                btnMaxLevel.setActivated(false)
            } else {
                btnMaxLevel.setText(lv.toString())
                btnMaxLevel.setActivated(true)
            }
        }
    }

    /**
     * maxValue is applied only when the view is a NHPNumberEditText; -1 is shown as an empty
     * field.
     */
    private fun updateEditOption(
        targetView: EditText,
        value: Int,
        maxValue: Long? = null
    ) {
        maxValue?.let {
            if (targetView is NHPNumberEditText) {
                targetView.maximumValue = it
            }
        }
        if (value == -1)
            targetView.setText("")
        else
            targetView.setText(value.toString())
    }

    /**
     * Long version used for prices, with the same -1-as-empty rule.
     */
    private fun updateEditOption(targetView: EditText, value: Long) {
        if (value == -1L)
            targetView.setText("")
        else
            targetView.setText(value.toString())
    }

    /**
     * Stores the data first, then relabels the button; runCatching keeps a failing label lookup
     * from throwing out of the callback.
     */
    fun updateClassInfo(categoryData: NHPCategorySelectionData) {
        _categoryClassInfo = categoryData
        mBinding?.run {
            kotlin.runCatching {
                _categoryClassInfo?.getSelectionData()?.let {
                    btnClass.setText(it.titleResId)
                }
            }
        }
    }

    /**
     * Level 0 labels btnArmor and level 1 labels btnArmorSub, from the same selection data.
     */
    private fun updateArmorInfo(categoryData: NHPCategorySelectionData) {
        _categoryArmorInfo = categoryData
        mBinding?.run {
            kotlin.runCatching {
                _categoryArmorInfo?.getSelectionData(0)?.let {
                    btnArmor.setText(it.titleResId)
                }
                _categoryArmorInfo?.getSelectionData(1)?.let {
                    btnArmorSub.setText(it.titleResId)
                }
            }
        }
    }

    fun updatePotencialInfo(categoryData: NHPCategorySelectionData) {
        _categoryPotentialInfo = categoryData
        mBinding?.run {
            kotlin.runCatching {
                _categoryPotentialInfo?.getSelectionData()?.let {
                    btnPotential.setText(it.titleResId)
                }
            }
        }
    }

    fun updateAdditionalPotencialInfo(categoryData: NHPCategorySelectionData) {
        _categoryAdditionalPotentialInfo = categoryData
        mBinding?.run {
            kotlin.runCatching {
                _categoryAdditionalPotentialInfo?.getSelectionData()?.let {
                    btnPotentialAdditional.setText(it.titleResId)
                }
            }
        }
    }

    /**
     * Rebuilds row index's label by joining every non-null selection title with " : ", then
     * enables the required-value field only if at least one selection is not "-9999". Example: all
     * selections "-9999" leaves the field disabled and blank.
     */
    fun updateDetailOptionInfo(categoryData: NHPCategorySelectionData, index: Int) {
        _categoryDetailOptions[index] = categoryData
        mBinding?.run {
            kotlin.runCatching {
                val sb = StringBuilder()
                var isVisible = false
                categoryData.allSelectionDatas?.run {
                    for (categorySelectionData in this) {
                        if (categorySelectionData != null) {
                            if (categorySelectionData.value != "-9999") {
                                isVisible = true
                            }
                            // The separator is added only once something is already in the
                            // builder, so it never leads the label.
                            if (sb.isNotBlank()) {
                                sb.append(" : ")
                            }
                            sb.append(getString(categorySelectionData.titleResId))
                            NXLog.debug("##### detail option title : " + getString(categorySelectionData.titleResId))
                        } else
                            NXLog.debug("##### detail option is null")
                    }
                }

                _categoryDetailViews?.run {
                    get(index)?.let {
                        it.setText(sb.toString())
                    }
                }

                if (!isVisible) {
                    _categoryDetailOptionEditViews?.run {
                        get(index)?.let {
                            kotlin.runCatching {
                                it.isEnabled = false
                                it.setText("")
                            }
                        }
                    }

                } else {
                    // Reached only when some selection is real, so the field is reopened for
                    // input.
                    _categoryDetailOptionEditViews?.run {
                        get(index).isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Resets every filter back to its first choice; the armor data is reset with second arguments
     * 0 and 1, the two indices its buttons open.
     */
    override fun initOptions() {
        _categoryClassInfo?.updateSelection(0, 0)
        _categoryArmorInfo?.updateSelection(0, 0)
        _categoryArmorInfo?.updateSelection(0, 1)
        _categoryPotentialInfo?.updateSelection(0, 0)
        _categoryAdditionalPotentialInfo?.updateSelection(0, 0)

        // Levels go back to -1, the unset marker used throughout.
        _minLevel = -1
        _maxLevel = -1

        mBinding?.let {
            initInputBox(it.btnMinLevel)
            initInputBox(it.btnMaxLevel)
            initInputBox(it.etMinPrice)
            initInputBox(it.etMaxPrice)
            initInputBox(it.etMinStarForce)
            initInputBox(it.etMaxStarForce)
            // Search range returns to all worlds, and both labels are refreshed to match.
            _isSearchRangeAll = true
            refreshSearchRangeView(it.tvSearchRangeAll, _isSearchRangeAll)
            refreshSearchRangeView(it.tvSearchRangeWorld, !_isSearchRangeAll)
        }
        // Each detail row is reset and redrawn, which also disables and clears its required-value
        // field when the reset selection is "-9999".
        for (i in _categoryDetailOptions.indices) {
            _categoryDetailOptions[i].updateSelection(0, 0)
            updateDetailOptionInfo(_categoryDetailOptions[i], i)
        }

        // The label refreshes below reuse the update methods on the already reset data.
        _categoryClassInfo?.let {
            updateClassInfo(it)
        }

        _categoryArmorInfo?.let {
            updateArmorInfo(it)
        }

        _categoryPotentialInfo?.let {
            updatePotencialInfo(it)
        }

        _categoryAdditionalPotentialInfo?.let {
            updateAdditionalPotencialInfo(it)
        }
    }

    /**
     * Serializes the live state into JSON, stores it on the loaded record and returns that record;
     * the keys here must match those read by restoreSearchData.
     */
    override fun saveSearch(): NHPAuctionSearchFilterData {
        val stringClass = _categoryClassInfo?.export()
        val stringAmor = _categoryArmorInfo?.export()
        val stringPotential = _categoryPotentialInfo?.export()
        val stringAdditionalPotential = _categoryAdditionalPotentialInfo?.export()
        val minLevel = _minLevel
        val maxLevel = _maxLevel
        // Holds one exported string per detail row, in row order, so restore can rebuild rows by
        // position.
        val detailArray = ArrayList<String?>()
        for (data in _categoryDetailOptions) {
            detailArray.add(data.export())
        }

        var minPrice = -1L
        var maxPrice = -1L
        var minStarForce = -1
        var maxStarForce = -1
        mBinding?.run {

            // Side effect: _detailOptionValues is refreshed from the edit texts before being
            // written.
            _detailOptionValues[0] = getEditTextValue(etDetailOption1).toInt()
            _detailOptionValues[1] = getEditTextValue(etDetailOption2).toInt()
            _detailOptionValues[2] = getEditTextValue(etDetailOption3).toInt()
            _detailOptionValues[3] = getEditTextValue(etDetailOption4).toInt()
            _detailOptionValues[4] = getEditTextValue(etDetailOption5).toInt()


            // Prices stay -1 when the binding is null, as the defaults above show.
            minPrice = getEditTextValue(etMinPrice)
            maxPrice = getEditTextValue(etMaxPrice)
            minStarForce = getEditTextValue(etMinStarForce)
                .toInt() // 스타포스
            maxStarForce = getEditTextValue(etMaxStarForce).toInt()
        }

        val jsonObject = JSONObject()
        jsonObject.put("class", stringClass)
        jsonObject.put("armor", stringAmor)
        jsonObject.put("potential", stringPotential)
        jsonObject.put("additionalPotential", stringAdditionalPotential)
        jsonObject.put("minLevel", minLevel)
        jsonObject.put("maxLevel", maxLevel)
        jsonObject.put("detailOptions", detailArray)
        // Values are written by position and read back by the same index in restoreSearchData.
        jsonObject.put("detailOptionValues", _detailOptionValues.toList())
        jsonObject.put("minPrice", minPrice)
        jsonObject.put("maxPrice", maxPrice)
        jsonObject.put("minStarForce", minStarForce) // 스타포스
        jsonObject.put("maxStarForce", maxStarForce)
        jsonObject.put(
            "isOptionAnd",
            _isOptionAnd
        )
        jsonObject.put(
            "isSearchRangeAll",
            _isSearchRangeAll
        )
        // The keyword is stored with the filter and handed back to the parent on restore.
        jsonObject.put("searchKeyword", mSearchKeyword)
        val jsonString = jsonObject.toString()
        mSearchFilterData.searchFilter = jsonString
        return mSearchFilterData
    }


    /**
     * Parses the record's JSON into the fields; missing keys fall back to -1 for numbers and true
     * for the two flags. Afterwards any still-null selection gets fresh data for its bottom sheet
     * type and detail rows are padded to five. Any exception deletes the record on the IO
     * dispatcher and empties its JSON.
     */
    fun restoreSearchData() {
        try {
            val jsonString = mSearchFilterData.searchFilter
            // Cleared up front so a repeated restore does not append to old rows.
            _categoryDetailOptions.clear()
            // An empty JSON string skips parsing and leaves only the defaults applied below.
            if (jsonString.isNotEmpty()) {
                val jsonString2 = jsonString
                val jsonObject = JSONObject(jsonString2)
                val stringClass = jsonObject.optString("class")
                _categoryClassInfo = NHPCategorySelectionData.restore(stringClass)
                val stringAmor = jsonObject.optString("armor")
                _categoryArmorInfo = NHPCategorySelectionData.restore(stringAmor)
                val stringPotential = jsonObject.optString("potential")
                _categoryPotentialInfo = NHPCategorySelectionData.restore(stringPotential)
                val stringAdditionalPotential = jsonObject.optString("additionalPotential")
                _categoryAdditionalPotentialInfo =
                    NHPCategorySelectionData.restore(stringAdditionalPotential)
                _minLevel = jsonObject.optInt("minLevel", -1)
                _maxLevel = jsonObject.optInt("maxLevel", -1)
                _initMinPrice = jsonObject.optLong("minPrice", -1)
                _initMaxPrice = jsonObject.optLong("maxPrice", -1)
                _initMinStarForce = jsonObject.optInt("minStarForce", -1) // 스타포스
                _initMaxStarForce = jsonObject.optInt("maxStarForce", -1)
                _isOptionAnd = jsonObject.optBoolean("isOptionAnd", true)
                _isSearchRangeAll = jsonObject.optBoolean("isSearchRangeAll", true)
                // Sets the keyword locally, then passes it to the parent view.
                setSearchKeyword(jsonObject.optString("searchKeyword", ""))
                restoreSearchForParents(mSearchKeyword)

                val stringDetailOptions = jsonObject.optString("detailOptions")
                if (stringDetailOptions.isNotEmpty()) {
                    val arrayJson = JSONArray(stringDetailOptions)
                    val arrayLength = arrayJson.length()
                    var detailOptionString: String
                    var detailOptionInfo: NHPCategorySelectionData?
                    for (index in 0 until arrayLength) {
                        detailOptionString = arrayJson.getString(index)
                        detailOptionInfo = NHPCategorySelectionData.restore(detailOptionString)
                        // Rows that fail to restore are dropped, so later rows shift down.
                        // Example: five stored, one fails, four are kept and one default row is
                        // appended by the padding below.
                        if (detailOptionInfo != null) {
                            _categoryDetailOptions.add(detailOptionInfo)
                        }
                    }
                }

                val stringDetailOptionValues = jsonObject.optString("detailOptionValues")
                if (stringDetailOptionValues.isNotEmpty()) {
                    val arrayJson = JSONArray(stringDetailOptionValues)
                    val arrayLength = arrayJson.length()
                    for (index in 0 until arrayLength) {
                        // Stored values land in the same slot index they were saved from.
                        _detailOptionValues[index] = arrayJson.getInt(index)
                    }
                }
            }

            if (_categoryClassInfo == null)
                _categoryClassInfo = NHPCategorySelectionData(NHPBottomSheetType.CLASS)
            if (_categoryArmorInfo == null)
                _categoryArmorInfo = NHPCategorySelectionData(NHPBottomSheetType.ARMOR)
            if (_categoryPotentialInfo == null)
                _categoryPotentialInfo = NHPCategorySelectionData(NHPBottomSheetType.POTENTIAL)
            if (_categoryAdditionalPotentialInfo == null)
                // Additional potential is built from the same POTENTIAL type as the main
                // potential.
                _categoryAdditionalPotentialInfo =
                    NHPCategorySelectionData(NHPBottomSheetType.POTENTIAL)
            // Guarantees five detail rows so each of the five views and edit texts has a matching
            // entry.
            if (_categoryDetailOptions.size < 5) {
                for (index in _categoryDetailOptions.size until 5) {
                    _categoryDetailOptions.add(makeDefaultDetailOption())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            lifecycleScope.launch(Dispatchers.IO) {
                // The delete happens on the IO dispatcher; the JSON is cleared after it so the
                // held record no longer carries the failed string.
                NHPAuctionSearchFilterDatabase.getInstance().searchFilterDao().delete(mSearchFilterData)
                mSearchFilterData.searchFilter = ""
            }
        }
    }

    /**
     * Runs min/max checks on both the price pair and the star-force pair before the base
     * validation decides the result.
     */
    override fun checkValidation(): Boolean {

        mBinding?.run {
            checkValidationForMinMax(etMinPrice, etMaxPrice)
            checkValidationForMinMax(etMinStarForce, etMaxStarForce)
        }
        return super.checkValidation()
    }

    companion object {
        /**
         * Passes world and character ids in the arguments bundle under the keys "worldId" and
         * "characterId".
         */
        fun newInstance(worldId: Int, charId: Int): NHPAuctionSearchFilterArmorFragment {
            val f = NHPAuctionSearchFilterArmorFragment()
            val args = Bundle()
            args.putInt("worldId", worldId)
            args.putInt("characterId", charId)
            f.arguments = args
            return f
        }
    }
}
