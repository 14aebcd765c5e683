/*
 * Shows a character's cash equipment as four preset lists (basic plus three), switched by
 * sub-tabs. On first view creation it copies the presets from NHPUserLocal into local lists and
 * attaches the adapter. selectFragment and onSubTabClick then call initSubTab. initSubTab gives
 * the adapter the chosen list and a footer height, hides the RecyclerView, and after a post
 * scrolls it to match the parent activity's header offset before showing it again. The scroll
 * listener reports the accumulated offset to the parent activity but skips the first event after
 * each initSubTab. Tapping an item opens NHPItemInfoActivity with the item and character data.
 */
package com.callalin.handsplus.characterinfo.contents

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity
import com.callalin.handsplus.characterinfo.NHPItemInfoActivity
import com.callalin.handsplus.databinding.FragmentCharacterInfoListViewLayoutBinding
import com.callalin.handsplus.struct.EquipCash
import com.callalin.handsplus.util.NHPDeviceUtil

import kotlin.math.ceil

/**
 * 캐릭터 캐시장비 - 프리셋 탭
 */
class NHPCharacterCashListFragment : NHPBaseContentFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentCharacterInfoListViewLayoutBinding? = null
    /**
     * Row height in pixels, computed once in onViewCreated and used for the footer height.
     */
    private var itemHeight = 0
    /**
     * Set in onCreateView by a cast, so a host that is not NHPCharacterInfoActivity throws
     * ClassCastException there.
     */
    private var parentActivity: NHPCharacterInfoActivity? = null

    // 탭 초기화 직후 발생하는 스크롤 이벤트를 무시하기 위한 flag
    private var allowScrollEvent = false

    companion object {
        @JvmStatic
        fun newInstance(): NHPCharacterCashListFragment = NHPCharacterCashListFragment()
    }

    /* for parent.top position */
    private var computeY: Int = 0

    /* cash of presets
        presetBasic, preset1, preset2, preset3
     */
    private val lPresetListBasic = mutableListOf<EquipCash>()
    /**
     * All four lists are filled with addAll in onViewCreated, which appends to whatever they
     * already hold.
     */
    private val lPresetList1 = mutableListOf<EquipCash>()
    private val lPresetList2 = mutableListOf<EquipCash>()
    private val lPresetList3 = mutableListOf<EquipCash>()

    // 아이템 클릭 이벤트
    private val mContentAdapter: NHPCharacterEquipListAdapter by lazy {
        // Reads the EquipCash from the R.id.item_data tag and the extra text from
        // R.id.item_data_extra. Nothing opens if there is no activity or the tag is not an
        // EquipCash.
        NHPCharacterEquipListAdapter { v ->
            val tCash = v.getTag(R.id.item_data) as? EquipCash
            parentActivity?.let {
                val subText = v.getTag(R.id.item_data_extra) as? String
                tCash?.let { tData ->
                    val intent = Intent(it, NHPItemInfoActivity::class.java)
                    // If an NHPItemInfoActivity is already in the task, the activities above it
                    // are cleared and that one receives the intent.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("intent_extra_is_finish", true)
                    intent.putExtra("intent_extra_type", tData.nType)
                    intent.putExtra("intent_extra_pos", tData.nPos)
                    intent.putExtra("intent_extra_item_id", tData.nItemID)
                    intent.putExtra("intent_extra_character_id", parentActivity?.getCharacterID())
                    intent.putExtra("intent_extra_gameworld_id", parentActivity?.getGameWorldID())
                    intent.putExtra(
                        "intent_extra_character_name",
                        parentActivity?.getCharacterName()
                    )
                    intent.putExtra("intent_extra_preset_num", tData.mPresetNum)
                    intent.putExtra("intent_extra_item_extra", subText)
                    startActivity(intent)
                }
            }
        }
    }

    // 리스트 스크롤 위치를 부모 Activity에 전달
    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // 탭 초기화 직후 발생하는 스크롤 이벤트 방지
            if(!allowScrollEvent) {
                // The offset accumulates dy and is clamped at zero. For example, 30 plus dy -50
                // gives -20, clamped to 0, and a later dy of 10 gives 10.
                computeY += dy
                computeY = if (computeY <= 0) 0 else computeY
                parentActivity?.setScrollEvent(computeY, dy)
            }
            // The flag is cleared on every event, so only the single event caused by initSubTab's
            // scrollBy is skipped.
            allowScrollEvent = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        parentActivity = requireActivity() as NHPCharacterInfoActivity
        binding = FragmentCharacterInfoListViewLayoutBinding.inflate(inflater, container, false)

        binding?.let { mBinding ->
            mBinding.recyclerView?.let { mRecyclerView ->
                mRecyclerView.layoutManager = LinearLayoutManager(activity)
                mRecyclerView.setHasFixedSize(true)
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a restore with saved state it returns early, so the preset lists are not filled and
        // the adapter is not attached here.
        if (savedInstanceState != null) {
            return
        }

        // If dipToPix returns 225.75, ceil makes it 226.
        itemHeight = ceil(NHPDeviceUtil.dipToPix(parentActivity, 86.0)).toInt()

        // 해당 캐릭터 데이터 취득
        val instance: NHPUserLocal = NHPUserLocal.getInstance()
        // The !! relies on onCreateView having already set parentActivity.
        val tCharacterInfo = instance.GetCharacterDetailInfo(parentActivity!!.getCharacterName())

        lPresetListBasic.addAll(tCharacterInfo.lCoordiPresetBasic)
        lPresetList1.addAll(tCharacterInfo.lCoordiPreset1)
        lPresetList2.addAll(tCharacterInfo.lCoordiPreset2)
        lPresetList3.addAll(tCharacterInfo.lCoordiPreset3)

        // The adapter gets the parent's maximum header height, or 0 with no activity.
        mContentAdapter.init(parentActivity?.getHeaderHeightMax() ?: 0)
        binding?.let {
            it.recyclerView.adapter = mContentAdapter
        }
    }

    // 해당 탭으로 전환시 기본 탭으로 무조건 초기화
    override fun selectFragment() {
        // Resetting reqNo to 0 makes a later tap on the basic sub-tab a no-op instead of a
        // rebuild.
        reqNo = 0
        initSubTab(lPresetListBasic, R.string.character_detail_info_equip_cash_empty_msg)
    }

    private var reqNo = 0
    /**
     * computeY is reset and allowScrollEvent is set before the deferred scrollBy, so that
     * programmatic scroll is not reported to the parent.
     */
    fun initSubTab(arrEquipList: List<EquipCash>, @StringRes emptyMessageResId: Int) {
        computeY = 0
        allowScrollEvent = true

        // 이전 스와입 위치를 기억함
        val mParentPositonY = parentActivity?.getParentTopScrollY() ?: 0
        val nListFooterHeight = parentActivity?.let {
            // Total content height is the rows plus the divider. For example, 5 rows of 226 plus a
            // divider of 2 gives 1132, which goes to getFooterHeight.
            it.getFooterHeight(itemHeight * arrEquipList.size + (parentActivity?.getContentViewDividerHeight() ?: 0))
        } ?: 0

        // 프리셋 Empty 대응
        mContentAdapter.setContentType(arrEquipList,  nListFooterHeight, emptyMessageResId)

        binding?.let { mBinding ->
            mBinding.recyclerView?.let { mRecyclerView ->
                // 리스트 항목 전환중 잔상이 보이지 않도록 스크롤 완료 전까지 숨김
                mRecyclerView.visibility = View.INVISIBLE
                mRecyclerView.adapter = mContentAdapter
                // Clearing first stops repeated initSubTab calls from stacking duplicate
                // listeners.
                mRecyclerView.clearOnScrollListeners()
                mRecyclerView.addOnScrollListener(onScrollListener)
            }
        }

        binding?.let { mBinding ->
            mBinding.root.post {
                val mBottomOffset =
                    ((if (mParentPositonY > parentActivity!!.getParentPositionY()) mParentPositonY else parentActivity!!.getParentPositionY()).toInt())

                var mMainTabHeight = 0

                parentActivity?.let {
                    // This adds the part of the main tab currently scrolled out of view.
                    mMainTabHeight =
                        it.getMainTabHeight() - it.getMainTabVisibleHeight()
                }

                // Example: 120 + (150 - 100) scrolls the list by 170 pixels.
                mBinding.recyclerView.scrollBy(
                    0,
                    mBottomOffset + mMainTabHeight
                )

                // 스크롤 완료 후 리스트 표시
                mBinding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    override fun onSubTabClick(tagValue: String?) {
        // Tapping the sub-tab already shown, or an unknown tag, falls through with no action.
        when (tagValue) {
            "tab_sub_character_equip_cash_preset_1" -> {
                if (reqNo != 1) {
                    reqNo = 1
                    initSubTab(lPresetList1, R.string.character_detail_info_equip_preset_empty_msg)
                    return
                }
            }
            "tab_sub_character_equip_cash_preset_2" -> {
                if (reqNo != 2) {
                    reqNo = 2
                    initSubTab(lPresetList2, R.string.character_detail_info_equip_preset_empty_msg)
                    return
                }
            }
            "tab_sub_character_equip_cash_preset_3" -> {
                if (reqNo != 3) {
                    reqNo = 3
                    initSubTab(lPresetList3, R.string.character_detail_info_equip_preset_empty_msg)
                    return
                }
            }
            "tab_sub_character_equip_cash" -> {
                if (reqNo != 0) {
                    reqNo = 0
                    initSubTab(lPresetListBasic, R.string.character_detail_info_equip_cash_empty_msg)
                    return
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }
}
