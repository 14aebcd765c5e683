/*
 * Builds the weapon page of an auction search filter, covering search range, item type, potential
 * grades, level, price, star force and up to five detail options. On view creation it loads or
 * creates the stored filter row on an IO coroutine, then on the main thread restores the fields
 * from that row's JSON and binds the views. Listeners write user choices back into the fields.
 * getSearchRequest turns the fields and live inputs into a request map, and saveSearch serializes
 * the same fields under the keys restoreSearchData reads. restoreSearchData must run before
 * initView, because initView reads the lateinit weapon selection and walks the option list that
 * restore fills.
 */
package com.callalin.handsplus.auction.list.searchfilter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.callalin.handsplus.R
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo
import com.callalin.handsplus.auction.network.result.NHPGradeCheckItem
import com.callalin.handsplus.auction.network.result.NHPSearchDetailOption
import com.callalin.handsplus.auction.network.result.NHPSearchDetailOptionValue
import com.callalin.handsplus.data.NHPBottomSheetType
import com.callalin.handsplus.data.NHPCategorySelectionData
import com.callalin.handsplus.databinding.FragmentAuctionSearchWeaponBinding
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterData
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterDatabase
import com.callalin.handsplus.util.NXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps all filter state in its own fields, and overrides the base hooks for the request, reset,
 * save and validation.
 */
class NHPAuctionSearchFilterWeaponFragment :
  NHPAuctionSearchFilterBaseFragment<FragmentAuctionSearchWeaponBinding>(FragmentAuctionSearchWeaponBinding::inflate) {

  /**
   * Set only after the database load in onViewCreated finishes, and later read by saveSearch and
   * restoreSearchData.
   */
  private lateinit var mSearchFilterData: NHPAuctionSearchFilterData

  /**
   * Assigned on every branch of restoreSearchData before initView runs, and read by initView,
   * getSearchRequest and initOptions.
   */
  private lateinit var _categoryWeaponInfo: NHPCategorySelectionData

  /**
   * Start as empty POTENTIAL selections, and are replaced when a saved filter is restored or a
   * bottom sheet completes.
   */
  private var _categoryPotentialInfo = NHPCategorySelectionData(NHPBottomSheetType.POTENTIAL)
  private var _categoryAdditionalPotentialInfo = NHPCategorySelectionData(NHPBottomSheetType.POTENTIAL)

  /**
   * Each triple is a title view, its value input and its current selection. The list index matches
   * the slot (0 is tvOption01, 4 is tvOption05), and that order is kept whenever an entry changes.
   */
  val _categoryOptionInfos =
    arrayListOf<Triple<TextView, EditText, NHPCategorySelectionData>>()

  /**
   * A value of -1 means no level is chosen. Both values go into the request and the saved JSON as
   * they are.
   */
  var _minLevel = -1;
  var _maxLevel = -1

  /**
   * Filled only from the restored JSON, to seed the input boxes in initView. Saving and searching
   * read the views directly instead.
   */
  private var _initMinPrice = -1L
  private var _initMaxPrice = -1L
  private var _initMinStarForce = -1
  private var _initMaxStarForce = -1

  /**
   * Sent in the request as byte 1 for true and 0 for false, and saved as booleans that default to
   * true on restore.
   */
  private var _isOptionAnd = true
  private var _isSearchRangeAll = true

  companion object {
    /**
     * Stores the two ids in the arguments bundle under the keys "worldId" and "characterId".
     */
    fun newInstance(worldId: Int, characterId: Int): NHPAuctionSearchFilterWeaponFragment {
      val args = Bundle()
      val fragment = NHPAuctionSearchFilterWeaponFragment()
      args.putInt("worldId", worldId)
      args.putInt("characterId", characterId)
      fragment.arguments = args
      return fragment
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // If no row exists for the account, world and character, a default row is inserted and then
    // passed to insertOrUpdate. Whatever that call returns is used, and if it returns null the
    // default object itself is used.
    lifecycleScope.launch(Dispatchers.IO) {
      val filterDao = NHPAuctionSearchFilterDatabase.getInstance().searchFilterDao()
      var searchFilterData = filterDao.getSearchFilterWeaponByAccountId(mAccountId, mWorldId, mCharacterId)
      if (searchFilterData == null) {
        val defaultSearchFilterData = NHPAuctionSearchFilterData.createDefault(mAccountId, mWorldId, mCharacterId, 1)
        NHPAuctionSearchFilterDatabase.getInstance().searchFilterDao().insert(defaultSearchFilterData)
        searchFilterData = NHPAuctionSearchFilterDatabase.getInstance().insertOrUpdate(defaultSearchFilterData) ?: defaultSearchFilterData
      }
      mSearchFilterData = searchFilterData

      // Restore fills the option list with binding views and sets input text, so it runs on the
      // main thread together with initView.
      withContext(Dispatchers.Main) {
        restoreSearchData()
        initView()
      }
    }
  }

  /**
   * Puts the restored field values into every view and attaches the listeners. It expects
   * restoreSearchData to have run first.
   */
  @SuppressLint("SetTextI18n")
  fun initView() {
    (mBinding as? FragmentAuctionSearchWeaponBinding)?.run {
      // 검색 범위 초기화
      refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
      // The two range views always show opposite states, because one gets the flag and the other
      // gets its negation.
      refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)
      // 검색 범위 클릭 리스너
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

      // 착용장비/부가장비 초기화
      updateWeaponInfo(_categoryWeaponInfo)
      updatePotencialInfo(_categoryPotentialInfo)
      updateAdditionalPotencialInfo(_categoryAdditionalPotentialInfo)

      // 레벨 초기화
      initInputBox(tvMinLevel, _minLevel)
      initInputBox(tvMaxLevel, _maxLevel)

      // 가격 초기화
      initInputBox(etMinPrice, _initMinPrice)
      initInputBox(etMaxPrice, _initMaxPrice)

      // 성급 초기화
      initInputBox(etMinStarForce, _initMinStarForce)
      initInputBox(etMaxStarForce, _initMaxStarForce)

      // The cap equals Int.MAX_VALUE, which matches the toInt() conversions applied to the
      // star-force values in getSearchRequest and saveSearch.
      etMinStarForce.maximumValue = Int.MAX_VALUE.toLong()
      etMaxStarForce.maximumValue = Int.MAX_VALUE.toLong()

      // 착용장비/부가장비 리스너
      val callbackWeapon = { category: NHPCategorySelectionData, _: Int, _: Int, bDone: Boolean ->
        if (bDone) {
          updateWeaponInfo(category)
        }
      }

      tvWeapon.setOnClickListener {
        // Both type views open the same selection object. Index 0 edits the main type and index 1
        // the sub type, which updateWeaponInfo shows in tvWeapon and tvWeaponSub.
        bottomSheetCategory(_categoryWeaponInfo, 0, R.string.auction_item_type, completion = callbackWeapon)
      }
      tvWeaponSub.setOnClickListener {
        bottomSheetCategory(_categoryWeaponInfo, 1, R.string.auction_item_type, completion = callbackWeapon)
      }

      // 잠재능력/에디셔널 리스너
      val callbackPotential = { category: NHPCategorySelectionData, _: Int, _: Int, bDone: Boolean ->
        if (bDone) {
          updatePotencialInfo(category)
        }
      }
      tvPotential.setOnClickListener {
        bottomSheetCategory(_categoryPotentialInfo, title = R.string.auction_search_detail_potential, completion = callbackPotential)
      }

      val callbackAdditionalPotential = { category: NHPCategorySelectionData, _: Int, _: Int, bDone: Boolean ->
        if (bDone) {
          updateAdditionalPotencialInfo(category)
        }
      }
      tvPotentialAdditional.setOnClickListener {
        bottomSheetCategory(_categoryAdditionalPotentialInfo, title = R.string.action_additional_potential, completion = callbackAdditionalPotential)
      }

      // 레벨 리스너
      tvMinLevel.setOnClickListener {
        // Clears the max level if the new min exceeds it. For example, max 100 with a new min of
        // 120 resets max to -1. When max is already -1, any level clears it again, which leaves it
        // unchanged.
        bottomSheetLevel(selectedValue = _minLevel, completion = { level, _, _ ->
          if (_maxLevel < level) {
            _maxLevel = -1
            tvMaxLevel.text = ""
            tvMaxLevel.isActivated = false
          }
          _minLevel = level
          tvMinLevel.text = level.toString()
          tvMinLevel.isActivated = true
        })
      }

      tvMaxLevel.setOnClickListener {
        // Clears the min level if the new max is below it. When min is -1 no chosen level is
        // smaller, so min stays unset.
        bottomSheetLevel(selectedValue = _maxLevel, completion = { level, _, _ ->
          if (level < _minLevel) {
            _minLevel = -1
            tvMinLevel.text = ""
            tvMinLevel.isActivated = false
          }
          _maxLevel = level
          tvMaxLevel.text = level.toString()
          tvMaxLevel.isActivated = true
        })
      }

      // And/Or 버튼 초기화
      tvAnd.isSelected = _isOptionAnd
      // The two buttons are exclusive, and _isOptionAnd follows whichever one is selected.
      tvOr.isSelected = !_isOptionAnd

      // And/Or 버튼 리스터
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

      // 옵션 항목 초기화
      for ((i, data) in _categoryOptionInfos.withIndex()) {
        // The callback captures the slot index i and the original view and input. On completion it
        // swaps in a new triple at the same index, so the list order stays aligned with the slots.
        val updateProperties = { category: NHPCategorySelectionData, _: Int, _: Int, bDone: Boolean ->
          if (bDone) {
            _categoryOptionInfos.removeAt(i)
            val optionData = Triple(data.first, data.second, category)
            _categoryOptionInfos.add(i, optionData)
            updateOptionInfo(optionData)
          }
        }
        data.first.setOnClickListener {
          // Reads the selection from the list at click time rather than from data, so a sheet
          // reopened after an edit starts from the latest choice.
          bottomSheetDetailOption(_categoryOptionInfos[i].third, completion = updateProperties)
        }
        updateOptionInfo(data)
      }
    }
  }

  /**
   * Turns the current fields and input values into the search map by calling
   * NHPAuctionSearchListInfo.makeRequestSearchList.
   */
  override fun getSearchRequest(worldId: Int, characterId: Int, searchText: String): HashMap<*, *> {
    val gradeCheck = arrayListOf<NHPGradeCheckItem>()

    val detailOptionsGroup = arrayListOf<NHPSearchDetailOption>()

    // 잠재능력
    val potentialGrade = _categoryPotentialInfo.getSelectionData(0)?.value?.toIntOrNull()
    if (potentialGrade != null && potentialGrade >= 0) {
      gradeCheck.add(NHPGradeCheckItem(0, potentialGrade))
    }

    // 에디셔널
    val additionalPotentialGrade = _categoryAdditionalPotentialInfo.getSelectionData(0)?.value?.toIntOrNull()
    if (additionalPotentialGrade != null && additionalPotentialGrade >= 0) {
      gradeCheck.add(NHPGradeCheckItem(1, additionalPotentialGrade))
    }

    // Drops slots whose first value is "-9999", the same value updateOptionInfo treats as nothing
    // selected. Each remaining slot becomes (group, type, typed value), with "2" and "0" used when
    // a selection is missing, and the slots are then grouped by group. For example, groups "1",
    // "1" and "3" give two entries: group 1 with two values and group 3 with one.
    val mergedOptionList = _categoryOptionInfos
      .filter { it.third.getSelectionData(0)?.value != "-9999" }
      .map { optionInfo ->
        Triple(
          optionInfo.third.getSelectionData(0)?.value?: "2",
          optionInfo.third.getSelectionData(1)?.value?: "0",
          getEditTextValue(optionInfo.second).toInt()
        )
      }
      .groupBy { it.first }

    // toByteOrNull returns null for non-numeric text or values outside -128..127, so such a group
    // falls back to 2 and such a type falls back to 0.
    mergedOptionList
      .forEach { (group, list) ->
        detailOptionsGroup.add(
          NHPSearchDetailOption(
            group.toByteOrNull() ?: 2.toByte(),
            list.map { item ->
              NHPSearchDetailOptionValue(
                item.second.toByteOrNull() ?: 0.toByte(),
                item.third
              )
            }
          )
        )
      }

    val binding = mBinding as? FragmentAuctionSearchWeaponBinding
    // The two zeros and the empty list are passed as fixed values. Levels are sent as they are,
    // including -1 for unset.
    return NHPAuctionSearchListInfo.makeRequestSearchList(
      worldId,
      characterId,
      searchText,
      getSearchFilterCategory(),
      _categoryWeaponInfo.getSelectionData(0)?.value?.toIntOrNull() ?: 0,
      _categoryWeaponInfo.getSelectionData(1)?.value?.toIntOrNull() ?: 0,
      0,
      0,
      _minLevel,
      _maxLevel,
      getEditTextValue(binding?.etMinPrice),
      getEditTextValue(binding?.etMaxPrice),
      getEditTextValue(binding?.etMinStarForce).toInt(),
      getEditTextValue(binding?.etMaxStarForce).toInt(),
      arrayListOf<Any>(),
      gradeCheck,
      (if (_isOptionAnd) 1 else 0).toByte(),
      detailOptionsGroup,
      (if (_isSearchRangeAll) 1 else 0).toByte()
    )
  }

  /**
   * Stores the new selection first, then shows the titles of entries 0 and 1. runCatching drops
   * any failure from getSelectionData or setText, leaving the text unchanged.
   */
  private fun updateWeaponInfo(category: NHPCategorySelectionData) {
    this._categoryWeaponInfo = category

    (mBinding as? FragmentAuctionSearchWeaponBinding)?.run {
      runCatching {
        _categoryWeaponInfo.getSelectionData(0)?.let {
          tvWeapon.setText(it.titleResId)
        }
        _categoryWeaponInfo.getSelectionData(1)?.let {
          tvWeaponSub.setText(it.titleResId)
        }
      }
    }
  }

  @SuppressLint("SetTextI18n")
  fun updatePotencialInfo(category: NHPCategorySelectionData) {
    // Shows the title of the default getSelectionData() entry, not an indexed one as the weapon
    // method does.
    this._categoryPotentialInfo = category

    (mBinding as? FragmentAuctionSearchWeaponBinding)?.run {
      runCatching {
        _categoryPotentialInfo.getSelectionData()?.let {
          tvPotential.setText(it.titleResId)
        }
      }
    }
  }

  @SuppressLint("SetTextI18n")
  fun updateAdditionalPotencialInfo(category: NHPCategorySelectionData) {
    this._categoryAdditionalPotentialInfo = category

    (mBinding as? FragmentAuctionSearchWeaponBinding)?.run {
      runCatching {
        _categoryAdditionalPotentialInfo.getSelectionData()?.let {
          tvPotentialAdditional.setText(it.titleResId)
        }
      }
    }
  }

  /**
   * Joins the titles of all non-null selections with " : ", so two selections give "Title1 :
   * Title2". If every value is "-9999", the input is emptied and disabled; otherwise it is
   * enabled.
   */
  @SuppressLint("SetTextI18n")
  fun updateOptionInfo(optionInfo: Triple<TextView, EditText, NHPCategorySelectionData>) {
    (mBinding as? FragmentAuctionSearchWeaponBinding)?.run {
      var isSelectedValue = false;
      runCatching {
        val stringBuilder = StringBuilder()
        optionInfo.third.allSelectionDatas?.forEach {
          if(it != null) {
            isSelectedValue = (isSelectedValue || (it.value != "-9999"))

            // Checks whether the builder is blank so no separator appears before the first title.
            if (!stringBuilder.isBlank()) {
              stringBuilder.append(" : ")
            }

            stringBuilder.append(getString(it.titleResId))

            NXLog.debug("##### detail option title : " + getString(it.titleResId))
          } else {
            NXLog.debug("##### detail option is null")
          }
        }

        optionInfo.first.text = stringBuilder.toString()

        // 선택된 옵션이 없으면 입력값을 비우고 입력을 막는다
        if(!isSelectedValue){
          optionInfo.second.setText("")
          optionInfo.second.isEnabled = false
        } else {
          optionInfo.second.isEnabled = true
        }
      }
    }
  }

  /**
   * Gives each detail slot a fresh WEAPONS_OPTIONS selection built with 0 for both entries. Every
   * call returns a new object, so slots never share one.
   */
  private fun makeDefaultDetailOption(): NHPCategorySelectionData {
    val grade = 0
    val type = 0
    return NHPCategorySelectionData(NHPBottomSheetType.WEAPONS_OPTIONS, arrayOf(grade, type))
  }

  /**
   * Resets the selections, levels, inputs and search range, and refreshes every option slot. The
   * view resets run inside runCatching and are skipped when the binding is absent.
   */
  override fun initOptions() {
    _categoryWeaponInfo.updateSelection(0, 0)
    _categoryWeaponInfo.updateSelection(0, 1)
    _categoryPotentialInfo.updateSelection(0, 0)
    _categoryAdditionalPotentialInfo.updateSelection(0, 0)
    updateWeaponInfo(_categoryWeaponInfo)
    updatePotencialInfo(_categoryPotentialInfo)
    updateAdditionalPotencialInfo(_categoryAdditionalPotentialInfo)

    _minLevel = -1
    _maxLevel = -1
    (mBinding as? FragmentAuctionSearchWeaponBinding)?.run {
      runCatching {
        initInputBox(tvMinLevel)
        initInputBox(tvMaxLevel)
        initInputBox(etMinPrice)
        initInputBox(etMaxPrice)
        initInputBox(etMinStarForce)
        initInputBox(etMaxStarForce)
        _isSearchRangeAll = true
        refreshSearchRangeView(tvSearchRangeAll, _isSearchRangeAll)
        refreshSearchRangeView(tvSearchRangeWorld, !_isSearchRangeAll)
      }
    }

    // onEach is used only for its side effects here: each slot's selection is reset and its view
    // refreshed, which can clear and disable its input.
    _categoryOptionInfos.onEach {
      it.third.updateSelection(0, 0)
      updateOptionInfo(it)
    }
  }

  /**
   * Writes the state as a JSON string into mSearchFilterData.searchFilter and returns that same
   * object. The keys here must match the ones restoreSearchData reads.
   */
  override fun saveSearch(): NHPAuctionSearchFilterData? {
    val weaponInfoData = _categoryWeaponInfo.export()
    val potentialData = _categoryPotentialInfo.export()
    val additionalPotentialData = _categoryAdditionalPotentialInfo.export()

    val minLevel = _minLevel
    val maxLevel = _maxLevel

    // Keeps slot order, which restoreSearchData depends on when it maps array positions 0 to 4
    // back onto tvOption01 to tvOption05.
    val detailOptionsData = _categoryOptionInfos.map {
      JSONObject().apply {
        put("type", it.third.export())
        put("value", getEditTextValue(it.second))
      }
    }

    val minPrice: Long
    val maxPrice: Long
    val minStarForce: Int
    val maxStarForce: Int
    val binding = mBinding as? FragmentAuctionSearchWeaponBinding
    // Without a binding, the price and star-force values fall back to -1, the same defaults
    // restoreSearchData uses for missing keys.
    if (binding != null) {
      minPrice = getEditTextValue(binding.etMinPrice)
      maxPrice = getEditTextValue(binding.etMaxPrice)
      minStarForce = getEditTextValue(binding.etMinStarForce).toInt()
      maxStarForce = getEditTextValue(binding.etMaxStarForce).toInt()
    } else {
      minPrice = -1L
      maxPrice = -1L
      minStarForce = -1
      maxStarForce = -1
    }

    val jsonResult = JSONObject().apply {
      put("weaponData", weaponInfoData)
      put("potentialData", potentialData)
      put("additionalPotentialData", additionalPotentialData)
      put("minLevel", minLevel)
      put("maxLevel", maxLevel)
      put("detailOptions", detailOptionsData)
      put("minPrice", minPrice)
      put("maxPrice", maxPrice)
      put("minStarForce", minStarForce)
      put("maxStarForce", maxStarForce)
      put("isOptionAnd", _isOptionAnd)
      put("isSearchRangeAll", _isSearchRangeAll)
      put("searchKeyword", mSearchKeyword)
    }

    val jsonString = jsonResult.toString()
    NXLog.info("##### NHPAuctionSearchDetailWeaponFragment saveSearch jsonString : ${jsonString}")
    mSearchFilterData.searchFilter = jsonString
    return mSearchFilterData
  }

  /**
   * The fixed category byte this fragment sends with every request.
   */
  fun getSearchFilterCategory(): Byte {
    return 1
  }

  /**
   * Rebuilds the fields from the saved JSON. An empty string sets up fresh selections and five
   * default slots. Any exception is swallowed, which keeps whatever was assigned before it.
   */
  fun restoreSearchData() {
    try {
      _categoryOptionInfos.clear()
      if (mSearchFilterData.searchFilter.isEmpty()) {
        _categoryWeaponInfo = NHPCategorySelectionData(NHPBottomSheetType.WEAPONS)

        _categoryPotentialInfo = NHPCategorySelectionData(NHPBottomSheetType.POTENTIAL)
        _categoryAdditionalPotentialInfo = NHPCategorySelectionData(NHPBottomSheetType.POTENTIAL)

        (mBinding as? FragmentAuctionSearchWeaponBinding)?.run {
          // The slots are added only when the binding is present; otherwise the option list stays
          // empty.
          _categoryOptionInfos.add(Triple(tvOption01, etOption01, makeDefaultDetailOption()))
          _categoryOptionInfos.add(Triple(tvOption02, etOption02, makeDefaultDetailOption()))
          _categoryOptionInfos.add(Triple(tvOption03, etOption03, makeDefaultDetailOption()))
          _categoryOptionInfos.add(Triple(tvOption04, etOption04, makeDefaultDetailOption()))
          _categoryOptionInfos.add(Triple(tvOption05, etOption05, makeDefaultDetailOption()))
        }
        return
      }

      val searchFilterData = JSONObject(mSearchFilterData.searchFilter)
      NXLog.info(
        "##### NHPAuctionSearchDetailWeaponFragment restoreSearchData searchFilterData : $searchFilterData"
      )
      // 착용 장비
      val weaponDataString = searchFilterData.optString("weaponData")
      // restore returns null for data it cannot read, and a fresh WEAPONS selection is used in
      // that case.
      val weaponData = NHPCategorySelectionData.restore(weaponDataString)
      if (weaponData != null) {
        _categoryWeaponInfo = weaponData
      } else {
        _categoryWeaponInfo = NHPCategorySelectionData(NHPBottomSheetType.WEAPONS)
      }
      // 잠재 능력
      val potentialDataString = searchFilterData.optString("potentialData")
      val potentialData = NHPCategorySelectionData.restore(potentialDataString)
      if (potentialData != null) {
        _categoryPotentialInfo = potentialData
      } else {
        _categoryPotentialInfo = NHPCategorySelectionData(NHPBottomSheetType.POTENTIAL)
      }
      // 에디셔널
      val additionalPotentialDataString = searchFilterData.optString("additionalPotentialData")
      val additionalPotentialData =
        NHPCategorySelectionData.restore(additionalPotentialDataString)
      if (additionalPotentialData != null) {
        _categoryAdditionalPotentialInfo = additionalPotentialData
      } else {
        _categoryAdditionalPotentialInfo = NHPCategorySelectionData(NHPBottomSheetType.POTENTIAL)
      }
      // 레벨
      _minLevel = searchFilterData.optInt("minLevel", -1)
      _maxLevel = searchFilterData.optInt("maxLevel", -1)
      // 가격
      _initMinPrice = searchFilterData.optLong("minPrice", -1L)
      _initMaxPrice = searchFilterData.optLong("maxPrice", -1L)
      // 성급
      _initMinStarForce = searchFilterData.optInt("minStarForce", -1)
      _initMaxStarForce = searchFilterData.optInt("maxStarForce", -1)
      // 옵션 And/Or
      _isOptionAnd = searchFilterData.optBoolean("isOptionAnd", true)
      // 조회 범위
      _isSearchRangeAll = searchFilterData.optBoolean("isSearchRangeAll", true)
      // 키워드 검색
      setSearchKeyword(searchFilterData.optString("searchKeyword", ""))
      // Passes the restored keyword on to restoreSearchForParents after setSearchKeyword stores
      // it.
      restoreSearchForParents(mSearchKeyword)

      val detailOptionsDataString = searchFilterData.optString("detailOptions", "")
      // When the key is missing, optString returns "" and JSONArray throws. Control then goes to
      // the catch block with no option slots added.
      val detailOptionsJson  = JSONArray(detailOptionsDataString)
      // Fewer than five entries restores no slots, and any entries past the fifth are ignored.
      if(detailOptionsJson.length() >= 5) {
        (mBinding as? FragmentAuctionSearchWeaponBinding)?.run {
          val item01 = detailOptionsJson.getJSONObject(0)
          _categoryOptionInfos
            .add(
              restoreDetailOptionsInfo(
                tvOption01, etOption01,
                NHPCategorySelectionData.restore(item01.optString("type")),
                item01.optInt("value", -1)
              )
            )

          val item02 = detailOptionsJson.getJSONObject(1)
          _categoryOptionInfos
            .add(
              restoreDetailOptionsInfo(
                tvOption02, etOption02,
                NHPCategorySelectionData.restore(item02.optString("type")),
                item02.optInt("value", -1)
              )
            )

          val item03 = detailOptionsJson.getJSONObject(2)
          _categoryOptionInfos
            .add(
              restoreDetailOptionsInfo(
                tvOption03, etOption03,
                NHPCategorySelectionData.restore(item03.optString("type")),
                item03.optInt("value", -1)
              )
            )

          val item04 = detailOptionsJson.getJSONObject(3)
          _categoryOptionInfos
            .add(
              restoreDetailOptionsInfo(
                tvOption04, etOption04,
                NHPCategorySelectionData.restore(item04.optString("type")),
                item04.optInt("value", -1)
              )
            )

          val item05 = detailOptionsJson.getJSONObject(4)
          _categoryOptionInfos
            .add(
              restoreDetailOptionsInfo(
                tvOption05, etOption05,
                NHPCategorySelectionData.restore(item05.optString("type")),
                item05.optInt("value", -1)
              )
            )
        }
      }

    } catch (e: Exception) {
    }
  }

  /**
   * Sets the input text first, showing -1 as empty, and then refreshes the slot. If the selection
   * has nothing chosen, updateOptionInfo clears and disables the input again. A null selection is
   * replaced with a default one.
   */
  private fun restoreDetailOptionsInfo(
    tvTitle: TextView,
    etValue: EditText,
    detailOption: NHPCategorySelectionData?,
    detailValue: Int
  ): Triple<TextView, EditText, NHPCategorySelectionData> {
    if (detailValue == -1) {
      etValue.setText("")
    } else {
      etValue.setText(detailValue.toString())
    }

    val optionsData = detailOption?: makeDefaultDetailOption()
    val optionInfo = Triple(tvTitle, etValue, optionsData)
    updateOptionInfo(optionInfo)
    return optionInfo
  }

  /**
   * Runs the min/max checks on price and star force when the binding exists, then returns the base
   * class's result.
   */
  override fun checkValidation(): Boolean {
    (mBinding as? FragmentAuctionSearchWeaponBinding)?.apply {
      checkValidationForMinMax(etMinPrice, etMaxPrice)
      checkValidationForMinMax(etMinStarForce, etMaxStarForce)
    }

    return super.checkValidation()
  }
}
