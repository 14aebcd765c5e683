/*
 * Runs an auction detailed-search screen in which a tab list swaps five child filter fragments
 * inside one content container. Tabs that are not selected are hidden rather than removed, so each
 * child keeps its own options and keyword. A single search field writes its text into the current
 * child, and the tab callback writes it back when tabs change. The search button validates the
 * input, optionally writes the child's filter to the database on the IO dispatcher, and passes the
 * request map to NHPAuctionActivity.searchForFilter. A global layout listener watches for the
 * keyboard to restyle the input box and is removed in onDestroyView.
 */
package com.callalin.handsplus.auction.list.searchfilter

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.internal.TextWatcherAdapter
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.auction.NHPAuctionActivity
import com.callalin.handsplus.auction.NHPAuctionBaseFragment
import com.callalin.handsplus.databinding.FragmentAuctionSearchDetailBinding
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterDatabase
import com.callalin.handsplus.util.NXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 경매장 상세검색을 처리하는 프래그먼트
 * 프래그먼트 컨테이너 스위칭과 각 필터별 컨텍스트를 이전 / 다음 프래그먼트에도 유지
 */
class NHPAuctionSearchFilterFragment: NHPAuctionBaseFragment<FragmentAuctionSearchDetailBinding>(FragmentAuctionSearchDetailBinding::inflate) {

    companion object {
        /**
         * The values go into arguments: onCreate reads worldId and characterId, and the tab
         * adapter reads currentTabIndex.
         */
        fun newInstance(worldId: Int, characterId: Int, currentTabIndex: Int = 0) =
            NHPAuctionSearchFilterFragment().apply {
                arguments = Bundle().apply {
                    putInt("worldId", worldId)
                    putInt("characterId", characterId)
                    putInt("currentTabIndex", currentTabIndex)
                }
            }
    }

    /**
     * This stays 0 until onCreate reads arguments. The lazy child fragments below capture it on
     * first access, so they must not be touched before onCreate.
     */
    private var mWorldId: Int = 0    // 서버정보
    private var mCharacterId: Int = 0  // 캐릭터 ID
    /**
     * Last keyboard state seen by the global layout listener, kept so that only changes are acted
     * on.
     */
    private var mIsKeyboardShown: Boolean = false   // 키보드 출력 여부

    // 하단 필터 메인화면 프래그먼트
    private val _fragmentSearchArmor: NHPAuctionSearchFilterArmorFragment by lazy { (childFragmentManager.findFragmentByTag(NHPAuctionSearchFilterArmorFragment::class.java.simpleName) as? NHPAuctionSearchFilterArmorFragment) ?: NHPAuctionSearchFilterArmorFragment.newInstance(mWorldId, mCharacterId) }
    /**
     * Each lazy child first looks for an existing child fragment tagged with its class simple name
     * and only creates a new one when none is found. The tag must match the one used when the tab
     * callback adds it.
     */
    private val _fragmentSearchWeapon: NHPAuctionSearchFilterWeaponFragment by lazy { (childFragmentManager.findFragmentByTag(NHPAuctionSearchFilterWeaponFragment::class.java.simpleName) as? NHPAuctionSearchFilterWeaponFragment) ?: NHPAuctionSearchFilterWeaponFragment.newInstance(mWorldId, mCharacterId) }
    private val _fragmentSearchConsumable: NHPAuctionSearchFilterConsumableFragment by lazy { (childFragmentManager.findFragmentByTag(NHPAuctionSearchFilterConsumableFragment::class.java.simpleName) as? NHPAuctionSearchFilterConsumableFragment) ?: NHPAuctionSearchFilterConsumableFragment.newInstance(mWorldId, mCharacterId) }
    private val _fragmentSearchCash: NHPAuctionSearchFilterCashFragment by lazy { (childFragmentManager.findFragmentByTag(NHPAuctionSearchFilterCashFragment::class.java.simpleName) as? NHPAuctionSearchFilterCashFragment) ?: NHPAuctionSearchFilterCashFragment.newInstance(mWorldId, mCharacterId) }
    private val _fragmentSearchEtc: NHPAuctionSearchFilterEtcFragment by lazy { (childFragmentManager.findFragmentByTag(NHPAuctionSearchFilterEtcFragment::class.java.simpleName) as? NHPAuctionSearchFilterEtcFragment) ?: NHPAuctionSearchFilterEtcFragment.newInstance(mWorldId, mCharacterId) }

    /**
     * This is null until the tab callback first runs. Every use goes through ?., so button presses
     * before then do nothing for the child.
     */
    private var _currentFragmentSearch: NHPAuctionSearchFilterBaseFragment<*>? = null // 현재 출력되는 필터 메인 프래그먼트
    /**
     * A tab position indexes this list, so the order must match
     * R.array.auction_search_detail_tabs; for example, position 2 selects the consumable fragment.
     */
    private val _detailFragments: List<NHPAuctionSearchFilterBaseFragment<*>> by lazy {
        listOf(_fragmentSearchArmor, _fragmentSearchWeapon, _fragmentSearchConsumable, _fragmentSearchCash, _fragmentSearchEtc)    // 필터 메인 프래그먼트 배열 (탭배열 순서와 일치하여야 함)
    }

    /**
     * 상단 탭 어댑터
     */
    private val _tabAdapter: NHPAuctionSearchDetailTabAdapter by lazy {
        // Falls back to 0 when arguments are missing.
        val currentTabIndex = arguments?.getInt("currentTabIndex", 0) ?: 0
        val tabs = resources.getStringArray(R.array.auction_search_detail_tabs).map { NHPAuctionSearchDetailTabItem(it) }
        NHPAuctionSearchDetailTabAdapter(tabs, currentTabIndex) { _, position ->

            // 현재 출력중인 필터 메인 프래그먼트의 현재 필터 검색어를 업데이트해줌
            _currentFragmentSearch?.setSearchKeyword(mBinding?.etSearchWord?.text?.toString() ?: "")

            // A position outside 0..4 would throw here.
            _currentFragmentSearch = _detailFragments[position]
            _currentFragmentSearch?.let { fragmentSearch ->
                val fragmentTag = fragmentSearch::class.java.simpleName

                // The child is added to the container only when the manager does not already hold
                // it, because adding an already-added fragment fails.
                val fragment = childFragmentManager.findFragmentByTag(fragmentTag)
                val fragmentTransaction = childFragmentManager.beginTransaction()
                if (fragment == null) {
                    mBinding?.let { _mBinding ->
                        fragmentTransaction.add(_mBinding.layoutContent.id, fragmentSearch, fragmentTag)
                    }
                }

                // 현재 출력중인 필터 메인 프래그먼트를 지우고 파라미터로 넘어온 프래그먼트를 출력함
                _detailFragments.forEach {
                    // The selected child is skipped. Hiding the others instead of removing them
                    // keeps their views and selections alive.
                    if (it == fragmentSearch) return@forEach
                    fragmentTransaction.hide(it)
                }
                // commit is asynchronous, so the show takes effect when the transaction executes.
                fragmentTransaction.show(fragmentSearch).commit()

                mBinding?.let { _mBinding ->
                    // 현재 출력하는 탭의 검색 키워드를 동기화
                    _mBinding.etSearchWord.setText(fragmentSearch.mSearchKeyword)
                    // Puts the cursor at the end of the restored keyword; a 3-character keyword
                    // places it at 3.
                    _mBinding.etSearchWord.setSelection(fragmentSearch.mSearchKeyword.length)

                    // 필터 저장 상태를 동기화
                    _mBinding.tvFilterMemory.isSelected = _currentFragmentSearch?.mIsSavedFilter ?: false
                }
                // Hides the save and reset buttons when the new child is the consumable or etc
                // filter.
                refreshBottomLayout()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the adapter need the binding, which exists only once the view is created.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read here so that the ids are set before any lazy child fragment is created.
        mWorldId = arguments?.getInt("worldId", 0) ?: 0
        mCharacterId = arguments?.getInt("characterId", 0) ?: 0
    }

    /**
     * 키보드 활성화 여부 확인
     */
    private fun keyboardShown(): Boolean {
        var isShow = false
        mBinding?.let { _mBinding ->
            _mBinding.root?.let { _rootView ->
                val rect = Rect()
                _rootView.getWindowVisibleDisplayFrame(rect)
                // Measures how far the root view's bottom extends below the visible window frame,
                // which shrinks while the keyboard covers it.
                val heightDiff = _rootView.resources.displayMetrics.run { _rootView.bottom - rect.bottom }
                // The threshold is 100 dp in pixels; at density 3.0 that is 300 px, so a 700 px
                // gap counts as shown and a 50 px gap does not.
                isShow = heightDiff >= 100 * _rootView.resources.displayMetrics.density // 일반적인 키보드 높이
            }
        }

        // Returns false when the binding is gone.
        return isShow
    }

    private fun initView() {
        mBinding?.let { _mBinding ->

            // 상단 탭 어댑터 할당
            _mBinding.recyclerCategory.adapter = _tabAdapter

            // 초기화 버튼
            _mBinding.tvInit.setOnClickListener {

                // 현재 출력중인 필터 메인 프래그먼트의 옵션을 모두 해제
                _currentFragmentSearch?.initOptions()

                // Clearing the text also empties the current child's keyword through
                // afterTextChanged.
                _mBinding.etSearchWord.setText("")
                _mBinding.etSearchWord.isActivated = false

                HandsLog(context).SendA2SClickLog("NHPAuctionSearchActivity", "AMH_SEARCH", "Reset", "")
            }

            // 필터 저장 버튼
            _mBinding.tvFilterMemory.setOnClickListener {
                // param 1 means saving is being switched on. When there is no current child, null
                // == false is false, so param becomes 0.
                val param = if (_currentFragmentSearch?.mIsSavedFilter == false) {
                    1
                } else {
                    0
                }
                // 반대상태로 동기화
                _currentFragmentSearch?.mIsSavedFilter = param == 1
                // The button's selected state mirrors the toggle and is later read by the search
                // button.
                _mBinding.tvFilterMemory.isSelected = param == 1
                
                HandsLog(context).SendA2SClickLog("NHPAuctionSearchActivity", "AMH_SEARCH", "SaveFilter", param.toString())
            }

            // 검색 버튼
            _mBinding.tvSearch.setOnClickListener {
                // 검색어 한 글자 입력 체크
                if(!checkValidationSearchFilter()) return@setOnClickListener
                // 현재 출력중인 필터 메인 프래그먼트의 유효성 체크
                _currentFragmentSearch?.run {
                    // This returns from the whole click listener, so a child rejecting its options
                    // stops both saving and searching.
                    if(!checkValidation()) return@setOnClickListener
                }

                // 필터 저장 사용하고 필터에 저장 버튼 활성화된 경우에만 저장
                if (_mBinding.tvFilterMemory.isSelected && _mBinding.tvFilterMemory.isVisible == true) {
                    // saveSearch may return null, in which case nothing is written. The database
                    // write runs on IO and is not awaited, so the search below proceeds at once.
                    _currentFragmentSearch?.saveSearch()?.let { // 현재 필터 메인 프래그먼트의 필터값 저장
                        lifecycleScope.launch(Dispatchers.IO) { // 검색필터 데이터베이스 인스턴트 업데이트 (비동기)
                            NHPAuctionSearchFilterDatabase.getInstance().insertOrUpdate(it)
                        }
                    }
                } else if (!_mBinding.tvFilterMemory.isSelected && _mBinding.tvFilterMemory.isVisible == true) {
                    // When the save button is hidden (consumable or etc), neither branch runs and
                    // nothing is written.
                    _currentFragmentSearch?.saveSearch()?.let {
                        lifecycleScope.launch(Dispatchers.IO) {
                            it.searchFilter = "" // 초기화 하는 경우 검색필터 값을 빈값으로 처리하여 보낸다. 또한 저장은 유지한다.
                            NHPAuctionSearchFilterDatabase.getInstance().insertOrUpdate(it)
                        }
                    }
                }


                // Searches only when hosted by NHPAuctionActivity. The keyword comes from the
                // field and is "" if the binding is gone.
                if(safeActivity() is NHPAuctionActivity) {
                    val param = _currentFragmentSearch?.getSearchRequest(mWorldId, mCharacterId, mBinding?.etSearchWord?.text?.toString() ?: "")
                    (safeActivity() as NHPAuctionActivity).searchForFilter(param as HashMap<String, Any>?)

                    // The logged value is the request map's string form, or "null" when there is
                    // no current child.
                    HandsLog(context).SendA2SClickLog("NHPAuctionSearchActivity", "AMH_SEARCH", "Search", param.toString())
                }
            }

            // 검색 키워드의 글로벌 레이아웃 변경 감지 등록
            _mBinding.etSearchWord.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)

            // 검색 키워드의 텍스트 변경 감지 리스너 등록
            _mBinding.etSearchWord.addTextChangedListener(object: TextWatcherAdapter() {
                // The clear icon shows and the search icon is selected only while there is text.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)

                    // Clear btn control
                    if (_mBinding.etSearchWord.text.isNullOrEmpty()) {
                        _mBinding.ivInputBoxClear.visibility = View.GONE
                        _mBinding.ivInputBoxSearch.isSelected = false
                    } else {
                        _mBinding.ivInputBoxClear.visibility = View.VISIBLE
                        _mBinding.ivInputBoxSearch.isSelected = true
                    }
                }

                // Every edit is stored in the current child, so the child always holds the latest
                // keyword.
                override fun afterTextChanged(s: Editable) {
                    super.afterTextChanged(s)

                    // 현재 출력중인 필터 메인 프래그먼트의 현재 필터 검색어를 업데이트해줌
                    _currentFragmentSearch?.setSearchKeyword(s.toString())
                }
            })

            // 검색 키워드의 포커스 변경 감지 리스너 등록
            _mBinding.etSearchWord.setOnFocusChangeListener { _, _ ->
                refreshInputLayout(keyboardShown()) //상태 설정
            }

            // 검색 키워드의 키보드 에디터 액션 리스너 등록
            _mBinding.etSearchWord.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Routing the IME search action through the button applies the same validation
                    // and saving; returning true consumes the action.
                    _mBinding.tvSearch.performClick()
                    true
                } else {
                    false
                }
            }

            _mBinding.ivInputBoxClear.setOnClickListener {
                // Clearing triggers the watcher, which hides the clear icon and empties the
                // child's keyword.
                _mBinding.etSearchWord.text?.clear()
            }

            // 하단의 닫기 버튼
            _mBinding.ivClose.setOnClickListener {
                // Closing is delegated to the host activity and does nothing under any other host.
                if(safeActivity() is NHPAuctionActivity) {
                    (safeActivity() as NHPAuctionActivity).closeFilter()
                }
            }
        }
    }

    private fun checkValidationSearchFilter(): Boolean {
        mBinding?.let { binding ->
            // 검색어 > 두 글자 미만 검사
            if (binding.etSearchWord.text?.count() == 1) {
                Toast.makeText(context, R.string.auction_filter_vaildation_check_error_msg_under_two_length, Toast.LENGTH_SHORT).show()
                return false
            }
        }
        // Also returns true when the binding is gone.
        return true
    }

    /**
     * 글로벌 레이아웃 변경 리스너
     * 키보드 활성화를 감지하여 입력창 레이아웃을 변경해줌
     */
    private val mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        // Called on every layout pass; only changes in the measured keyboard state go past the
        // early return.
        ViewTreeObserver.OnGlobalLayoutListener {
            try {
                val isKeyboardShown = keyboardShown()
                if (mIsKeyboardShown == isKeyboardShown) return@OnGlobalLayoutListener

                // Since the two values differ, flipping the field sets it to the new state.
                mIsKeyboardShown = !mIsKeyboardShown
                mBinding?.let {
                    if (!mIsKeyboardShown) {
                        // When the keyboard hides, focus is requested and then cleared, so the
                        // field ends unfocused and refreshInputLayout falls to its text-based
                        // states.
                        it.etSearchWord.requestFocus()
                        it.etSearchWord.clearFocus()
                    }
                    refreshInputLayout(mIsKeyboardShown)
                }
            } catch (e: java.lang.Exception) {
                // Errors during a layout pass are logged and swallowed, so layout continues.
                NXLog.error("NHPAuctionSearchDetailActivity onGlobalLayoutListener error : ${e.message}")
            }
        }
    }

    override fun onDestroyView() {
        // The lazy listener is the same instance that initView added, so this removal matches it.
        // It runs before super while the binding still exists.
        mBinding?.let { binding ->
            binding.etSearchWord?.let { searchWord ->
                searchWord.viewTreeObserver?.let { viewTreeObserver ->
                    viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)  // 리스너 해제
                }
            }
        }
        super.onDestroyView()
    }

    /**
     * 입력창 상태변경 처리
     */
    private fun refreshInputLayout(isKeyboardShown: Boolean) {
        mBinding?.let { _mBinding ->
            //포커싱 되었을때
            if (isKeyboardShown && _mBinding.etSearchWord.isFocused == true) {
                _mBinding.llInputLayout.isActivated = false
                _mBinding.llInputLayout.isSelected = true
            } else {
                if(_mBinding.etSearchWord.text.toString().isEmpty()) { //입력된 값. 없을때
                    //엑션 해제
                    _mBinding.llInputLayout.isSelected = false
                    _mBinding.llInputLayout.isActivated = false
                } else { //입력된 값. 있을때
                    //액티브 설정
                    _mBinding.llInputLayout.isActivated = true
                    _mBinding.llInputLayout.isSelected = false
                }
            }
        }
    }

    /**
     * 하단 레이아웃들 갱신
     * 소비 / 기타 필터에서는 >> 필터에 저장, 초기화 버튼 숨김
     */
    internal fun refreshBottomLayout() {
        mBinding?.let { _mBinding ->
            val isConsumable = _currentFragmentSearch is NHPAuctionSearchFilterConsumableFragment
            val isEtc = _currentFragmentSearch is NHPAuctionSearchFilterEtcFragment
            // Consumable and etc filters get no save or reset button; every other child shows
            // both.
            _mBinding.tvFilterMemory.visibility = if (isConsumable || isEtc) {
                View.GONE
            } else View.VISIBLE
            _mBinding.tvInit.visibility = if (isConsumable || isEtc) {
                View.GONE
            } else View.VISIBLE

        }
    }

    /**
     * 각 필터 메인 프래그먼트로부터 받은 검색어와 필터 저장 상태를 화면에 반영
     */
    fun refreshSearchData(keyword: String, isSavedFilter: Boolean) {
        // setText fires the watcher, which also stores the keyword into the current child. Nothing
        // happens when the binding is gone.
        mBinding?.let {
            // 검색어 동기화
            it.etSearchWord.setText(keyword)

            // 저장 상태 동기화
            it.tvFilterMemory.isSelected = isSavedFilter
        }

    }
}
