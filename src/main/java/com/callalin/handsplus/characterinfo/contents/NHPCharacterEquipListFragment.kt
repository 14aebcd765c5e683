/*
 * Shows a character's equipment in a list with four subtabs: three equipment presets and a symbol
 * list, all copied once from locally stored character details when the view is created. Each
 * subtab switch goes through initSubTab, which swaps the adapter data, recomputes the footer so
 * the list can scroll far enough, and scrolls to match the host activity's collapsing header.
 * After that programmatic scroll, user scrolling is accumulated and reported back to the activity.
 * Tapping a row opens the item detail screen with the item's identifiers, the character's
 * identifiers and the row's extra text.
 */
package com.callalin.handsplus.characterinfo.contents

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity
import com.callalin.handsplus.characterinfo.NHPItemInfoActivity
import com.callalin.handsplus.databinding.FragmentCharacterInfoListViewLayoutBinding
import com.callalin.handsplus.struct.EquipBasic
import com.callalin.handsplus.struct.EquipPreset
import com.callalin.handsplus.util.NHPDeviceUtil
import kotlin.math.ceil

class NHPCharacterEquipListFragment : NHPBaseContentFragment() {
    private var binding: FragmentCharacterInfoListViewLayoutBinding? = null
    private var parentActivity: NHPCharacterInfoActivity? = null
    private var itemHeight = 0
    /**
     * Set just before the programmatic scrollBy so that the scroll callback it triggers is not
     * reported to the activity as a user scroll.
     */
    private var allowScrollEvent = false
    /**
     * Accumulated vertical scroll of the current subtab since its last initSubTab, never below 0.
     */
    private var computeY = 0

    // 아이템 클릭 이벤트
    private val mContentAdapter by lazy {
        NHPCharacterEquipListAdapter(
            View.OnClickListener { view ->
                val data = view.getTag(R.id.item_data)
                // Rows without an EquipBasic tag, such as rows that were never bound, are ignored.
                if (data !is EquipBasic) {
                    return@OnClickListener
                }
                val activityWidget = parentActivity
                if (activityWidget != null) {
                    // This can be null if no extra text was tagged, and it is then passed on as a
                    // null extra.
                    val strExtra = view.getTag(R.id.item_data_extra) as? String
                    val viewItemIntent = Intent(
                        activityWidget,
                        NHPItemInfoActivity::class.java
                    )
                    viewItemIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    viewItemIntent.putExtra("intent_extra_is_finish", true)
                    viewItemIntent.putExtra("intent_extra_type", data.nType)
                    viewItemIntent.putExtra("intent_extra_pos", data.nPos)
                    viewItemIntent.putExtra("intent_extra_item_id", data.nItemID)
                    viewItemIntent.putExtra(
                        "intent_extra_character_id",
                        activityWidget.characterID
                    )
                    viewItemIntent.putExtra(
                        "intent_extra_gameworld_id",
                        activityWidget.gameWorldID
                    )
                    viewItemIntent.putExtra(
                        "intent_extra_character_name",
                        activityWidget.characterName
                    )
                    // Only preset items carry a preset number; symbol items open without it.
                    if (data is EquipPreset) {
                        viewItemIntent.putExtra(
                            "intent_extra_preset_num",
                            data.mPresetNum
                        )
                    }
                    viewItemIntent.putExtra("intent_extra_item_extra", strExtra)
                    startActivity(viewItemIntent)
                }
            }
        )
    }

    /**
     * Selected subtab: 1 to 3 are the presets and 4 is the symbol list, so it is used to skip
     * reloading the tab that is already shown.
     */
    private var reqNo = 1
    private val lPresetList1 = ArrayList<EquipPreset>()
    private val lPresetList2 = ArrayList<EquipPreset>()
    private val lPresetList3 = ArrayList<EquipPreset>()
    private val lSymbolList = ArrayList<EquipBasic>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activityWidget: FragmentActivity = requireActivity()
        // The host must be NHPCharacterInfoActivity, otherwise this cast throws.
        parentActivity = activityWidget as NHPCharacterInfoActivity

        binding = FragmentCharacterInfoListViewLayoutBinding.inflate(inflater, container, false)
        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(activityWidget)
            it.setHasFixedSize(true)
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On re-creation from saved state, none of the lists are filled and no adapter is attached
        // here.
        if (null != savedInstanceState) {
            return
        }


        // 목록 아이템 정보
        itemHeight = ceil(NHPDeviceUtil.dipToPix(parentActivity, 86.0)).toInt()

        // 최대 정지 위치
        val headerHeight = parentActivity!!.headerContentHeight + parentActivity!!.mainTabHeight + parentActivity!!.subTabHeight

        // 데이터
        val detailInfo = NHPUserLocal.getInstance()
            .GetCharacterDetailInfo(parentActivity!!.characterName)

        lPresetList1.addAll(detailInfo.lEquipPreset1)
        lPresetList2.addAll(detailInfo.lEquipPreset2)
        lPresetList3.addAll(detailInfo.lEquipPreset3)
        lSymbolList.addAll(detailInfo.lEquipBasic3)
        // This first header height is replaced by headerHeightMax the first time initSubTab runs.
        mContentAdapter.init(headerHeight)
        binding?.recyclerView?.adapter = mContentAdapter
    }

    /**
     * Always returns to preset 1, rebinding it even if it is already shown.
     */
    override fun selectFragment() {
        reqNo = 1
        initSubTab(lPresetList1, R.string.character_detail_info_equip_preset_empty_msg)
    }

    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The first callback after initSubTab comes from scrollBy and is skipped; the flag is
            // then cleared so later scrolls are reported.
            if (!allowScrollEvent) {
                computeY += dy
                // Clamped at 0 so overscroll or reverse scrolling can never report a negative
                // offset.
                computeY = if ((computeY <= 0)) 0 else computeY
                parentActivity?.setScrollEvent(computeY, dy)
            }
            allowScrollEvent = false
        }
    }

    fun initSubTab(arrEquipList: List<EquipBasic>, emptyMsgResId: Int) {
        computeY = 0
        allowScrollEvent = true
        var parentTopScrollY = parentActivity?.parentTopScrollY ?: 0

        // 하단 높이
        val footerHeight = parentActivity?.getFooterHeight(itemHeight * arrEquipList.size + (parentActivity?.contentViewDividerHeight ?: 0)) ?: 0

        // 데이터 갱신
        mContentAdapter.setContentType(arrEquipList, footerHeight, emptyMsgResId)
        mContentAdapter.init(parentActivity?.headerHeightMax ?: 0)

        binding?.recyclerView?.let {
            // Kept hidden while the adapter is swapped and the list is scrolled, then shown at its
            // final offset.
            it.visibility = View.INVISIBLE
            it.adapter = mContentAdapter
            // Clearing first keeps exactly one listener attached, however many times subtabs are
            // switched.
            it.clearOnScrollListeners()
            it.addOnScrollListener(onScrollListener)

            // 펼쳐진 상태에서 탭만 보이게 유지
            parentTopScrollY = if (parentActivity!!.parentPositionY > parentTopScrollY) parentTopScrollY else parentActivity!!.parentPositionY.toInt()
            val mainTabHeight = parentActivity!!.mainTabHeight
            val scrollOffset = parentTopScrollY + (mainTabHeight - parentActivity!!.mainTabVisibleHeight)
            it.scrollBy(
                0,
                scrollOffset
            )
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Unknown tags are ignored, and clicking the current tab does nothing.
     */
    override fun onSubTabClick(tagValue: String?) {
        when (tagValue) {
            "tab_sub_character_equip_preset_1" -> {
                if (reqNo != 1) {
                    reqNo = 1
                    initSubTab(lPresetList1, R.string.character_detail_info_equip_preset_empty_msg)
                }
            }
            "tab_sub_character_equip_preset_2" -> {
                if (reqNo != 2) {
                    reqNo = 2
                    initSubTab(lPresetList2, R.string.character_detail_info_equip_preset_empty_msg)
                }
            }
            "tab_sub_character_equip_preset_3" -> {
                if (reqNo != 3) {
                    reqNo = 3
                    initSubTab(lPresetList3, R.string.character_detail_info_equip_preset_empty_msg)
                }
            }
            "tab_sub_character_equip_symbol" -> {
                if (reqNo != 4) {
                    reqNo = 4
                    initSubTab(lSymbolList, R.string.character_detail_info_equip_symbol_empty_msg)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the view is gone; the binding?. calls elsewhere then do nothing
        // until a new view is created.
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): NHPCharacterEquipListFragment {
            return NHPCharacterEquipListFragment()
        }
    }
}
