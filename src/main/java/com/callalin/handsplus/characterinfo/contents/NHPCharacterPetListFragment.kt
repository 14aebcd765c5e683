/*
 * Shows up to three of the current character's pets, each with its skill rows, and a second sub
 * tab listing the pet equipment presets in a RecyclerView. onViewCreated loads the character
 * detail by name from NHPUserLocal and hands it to initView, which fills the pet cards, sets up
 * the equipment adapter and then sizes the bottom padding. The sub-tab calls switch between the
 * NestedScrollView and the RecyclerView. Each switch restores a scroll offset taken from the
 * parent activity. Both scroll listeners report user scrolling back to that activity, and
 * allowScrollEvent makes them skip one programmatic scroll.
 */
package com.callalin.handsplus.characterinfo.contents

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity
import com.callalin.handsplus.characterinfo.NHPItemInfoActivity
import com.callalin.handsplus.databinding.FragmentCharacterInfoPetViewLayoutBinding
import com.callalin.handsplus.databinding.ItemlistCharacterInfoItemPetLayoutBinding
import com.callalin.handsplus.struct.CharacterInfo
import com.callalin.handsplus.struct.EquipPreset
import com.callalin.handsplus.struct.InventoryItem
import com.callalin.handsplus.util.NHPDeviceUtil
import com.callalin.handsplus.util.NHPImageUtils

/**
 * Content page hosted by NHPCharacterInfoActivity, which supplies the character identity, the
 * header, footer and tab heights, and receives scroll events.
 */
class NHPCharacterPetListFragment: NHPBaseContentFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): NHPCharacterPetListFragment {
            return NHPCharacterPetListFragment()
        }
    }

    /**
     * Stays null if the host activity is not an NHPCharacterInfoActivity; every later use goes
     * through a null-safe call except the detail lookup in onViewCreated.
     */
    private var parentActivity: NHPCharacterInfoActivity? = null
    private var mBinding: FragmentCharacterInfoPetViewLayoutBinding? = null
    /**
     * One list per pet card slot, passed to GetPetSkillList and then rendered by makeSubItemView.
     */
    private val lPet1 = ArrayList<InventoryItem>()
    private val lPet2 = ArrayList<InventoryItem>()
    private val lPet3 = ArrayList<InventoryItem>()

    /**
     * Pixel height of one equipment row; it is used to estimate the equipment list height for the
     * footer calculation.
     */
    private var itemHeight = 0
    private var lPetEquip: List<EquipPreset> = ArrayList()
    /**
     * When true, the next scroll callback is not forwarded to the activity and the flag is
     * cleared, so the scroll done while switching to the equipment tab is not reported as user
     * scrolling.
     */
    private var allowScrollEvent = false
    /**
     * Running vertical offset of the equipment list, built from dy deltas and clamped so it never
     * goes below zero.
     */
    private var computeY = 0

    /**
     * Row clicks carry their EquipPreset in the view tag under R.id.item_data; clicks without that
     * tag, or with no host activity, are ignored.
     */
    private val mEquipAdapter: NHPCharacterEquipListAdapter by lazy {
        NHPCharacterEquipListAdapter {
            val equip = it.getTag(R.id.item_data) as? EquipPreset
            if(equip != null && parentActivity != null) {
                val intent = Intent(parentActivity, NHPItemInfoActivity::class.java)
                // CLEAR_TOP reuses an existing NHPItemInfoActivity in the back stack instead of
                // stacking another copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("intent_extra_is_finish", true)
                intent.putExtra("intent_extra_type", equip.nType)
                intent.putExtra("intent_extra_pos", equip.nPos)
                intent.putExtra("intent_extra_item_id", equip.nItemID)
                intent.putExtra("intent_extra_character_id", parentActivity?.getCharacterID())
                intent.putExtra("intent_extra_gameworld_id", parentActivity?.getGameWorldID())
                intent.putExtra("intent_extra_character_name", parentActivity?.getCharacterName())
                intent.putExtra("intent_extra_preset_num", equip.mPresetNum)
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast is stored as nullable so a different host does not throw here, though
        // onViewCreated then dereferences it with !!.
        parentActivity = requireActivity() as? NHPCharacterInfoActivity

        mBinding = FragmentCharacterInfoPetViewLayoutBinding.inflate(inflater, container, false)

        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On recreation from saved state nothing is loaded or laid out, so the pet cards and the
        // equipment list stay unfilled.
        if (savedInstanceState != null) return

        // 86 dp converted to pixels and rounded up, e.g. 258 at a density of 3.0.
        itemHeight = Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 86.0).toDouble()).toInt()
        val characterInfo = NHPUserLocal.getInstance().GetCharacterDetailInfo(parentActivity!!.getCharacterName())
        lPetEquip = characterInfo.lPetEquip
        initView(characterInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the view hierarchy; the callbacks posted later check
        // mBinding through null-safe calls.
        mBinding = null
    }

    private fun initView(characterInfo: CharacterInfo) {
        if (mBinding != null) {
            // The root is pushed down by the activity's maximum header height so content starts
            // below the collapsing header.
            var headerHeight = parentActivity?.getHeaderHeightMax()?: 0

            mBinding?.rootView?.setPadding(0, headerHeight, 0, 0)

            if(characterInfo.lPetInfo.isEmpty()) {
                mBinding?.contentView?.visibility = View.GONE
                mBinding?.contentEmpty?.visibility = View.VISIBLE
            } else {
                mBinding?.contentView?.visibility = View.VISIBLE
                mBinding?.contentEmpty?.visibility = View.GONE

                // The counter picks the card slot, so only the first three pets are shown and any
                // further entries are skipped.
                var i = 0
                for(item in characterInfo.lPetInfo) {
                    // Each pet image is requested as an item icon by its item ID, with a
                    // placeholder drawable shown until the image loads.
                    val itemDesc = IconRequest(IconRequest.IMGTYPE.ITEMICON)
                    itemDesc.nItemID = item.nItemID
                    i++
                    if(i == 1) {
                        mBinding?.petGroupLayout1?.visibility = View.VISIBLE

                        mBinding?.petGroupImage1?.setImageResource(R.drawable.list_thum_noimage)
                        NHPImageUtils.displayDotImageFromUrl(requireActivity(), itemDesc.EncryptUrl(), mBinding?.petGroupImage1)

                        mBinding?.groupPetName1?.text = String.format("%s", item.sItemName)
                        mBinding?.groupPetLevel1?.text = String.format("(Lv. %,d)", item.nLevel)
                        mBinding?.groupPetPomangam1?.text = String.format("포만감 : %,d", item.nRepleteness)
                        mBinding?.groupPetFriendly1?.text = String.format("친밀도 : %,d", item.nTameness)

                        item.GetPetSkillList(lPet1)

                        mBinding?.petContentContainer1?.let { makeSubItemView(it, mBinding!!.petContentList1, lPet1) }
                    } else if(i == 2) {
                        mBinding?.petGroupLayout2?.visibility = View.VISIBLE

                        mBinding?.petGroupImage2?.setImageResource(R.drawable.list_thum_noimage)
                        NHPImageUtils.displayDotImageFromUrl(requireActivity(), itemDesc.EncryptUrl(), mBinding?.petGroupImage2)

                        mBinding?.groupPetName2?.text = String.format("%s", item.sItemName)
                        mBinding?.groupPetLevel2?.text = String.format("(Lv. %,d)", item.nLevel)
                        mBinding?.groupPetPomangam2?.text = String.format("포만감 : %,d", item.nRepleteness)
                        mBinding?.groupPetFriendly2?.text = String.format("친밀도 : %,d", item.nTameness)

                        item.GetPetSkillList(lPet2)
                        mBinding?.petContentContainer2?.let { makeSubItemView(it, mBinding!!.petContentList2, lPet2) }
                    } else if(i == 3) {
                        mBinding?.petGroupLayout3?.visibility = View.VISIBLE

                        mBinding?.petGroupImage3?.setImageResource(R.drawable.list_thum_noimage)
                        NHPImageUtils.displayDotImageFromUrl(requireActivity(), itemDesc.EncryptUrl(), mBinding?.petGroupImage3)

                        mBinding?.groupPetName3?.text = String.format("%s", item.sItemName)
                        mBinding?.groupPetLevel3?.text = String.format("(Lv. %,d)", item.nLevel)
                        mBinding?.groupPetPomangam3?.text = String.format("포만감 : %,d", item.nRepleteness)
                        mBinding?.groupPetFriendly3?.text = String.format("친밀도 : %,d", item.nTameness)

                        item.GetPetSkillList(lPet3)
                        mBinding?.petContentContainer3?.let { makeSubItemView(it, mBinding!!.petContentList3, lPet3) }
                    }
                }
            }

            // The footer is computed from the estimated list height, e.g. 3 presets × 258 px = 774
            // px plus the divider height; the variable is reused to hold that footer value.
            headerHeight = parentActivity?.getFooterHeight(lPetEquip.size * itemHeight + (parentActivity?.getContentViewDividerHeight() ?: 0))?: 0
            mEquipAdapter.setContentType(lPetEquip, headerHeight, R.string.character_detail_info_equip_pet_empty_msg)
            // The adapter receives the maximum header height as well as the footer size given just
            // above.
            mEquipAdapter.init(parentActivity?.getHeaderHeightMax()?: 0)
            mBinding?.rvPetEquipList?.layoutManager = LinearLayoutManager(mBinding?.rvPetEquipList?.context)
            mBinding?.rvPetEquipList?.setHasFixedSize(true)
            mBinding?.rvPetEquipList?.adapter = mEquipAdapter

            // Runs after the cards and the list are set up so the posted measurement sees the
            // final content visibility.
            requestRootViewPadding()
        }
    }

    /**
     * Inflates one row per item into layout and hides the whole container when the list is empty.
     * Rows are appended without clearing the layout first.
     */
    private fun makeSubItemView(contentLayout: LinearLayout, layout: LinearLayout, items: List<InventoryItem>) {
        if(items.isNotEmpty()) {
            contentLayout.visibility = View.VISIBLE

            var i = 0
            for(item in items) {
                val itemDesc = IconRequest(IconRequest.IMGTYPE.ITEMICON)
                itemDesc.nItemID = item.nItemID

                val itemBinding = ItemlistCharacterInfoItemPetLayoutBinding.inflate(layoutInflater)

                itemBinding.petContentImage.setImageResource(R.drawable.list_thum_noimage)
                NHPImageUtils.displayDotImageFromUrl(requireActivity(), itemDesc.EncryptUrl(), itemBinding.petContentImage)

                itemBinding.petContentName.text = item.sItemName

                // The divider is hidden only on the last row, e.g. with 3 items it shows under
                // rows 0 and 1.
                if(i == items.size - 1)
                    itemBinding.petContentDivider.visibility = View.GONE
                else
                    itemBinding.petContentDivider.visibility = View.VISIBLE

                layout.addView(itemBinding.root)
                i++
            }
        } else {
            contentLayout.visibility = View.GONE
        }
    }

    /**
     * Active sub tab: 1 is pet info, 2 is pet equipment.
     */
    private var reqNo = 1

    fun initSubTab() {
        when(reqNo) {
            1 -> { // Pet Info
                mBinding?.let {
                    // INVISIBLE rather than GONE keeps the view laid out, so the posted scrollTo
                    // can position it before it is shown.
                    it.nestedScrollView.visibility = View.INVISIBLE

                    it.rvPetEquipList.visibility = View.GONE

                    it.nestedScrollView.setOnScrollChangeListener(onScrollChangeListener)

                    requestRootViewPadding()

                    val restoreY = parentActivity?.getParentTopScrollY() ?: 0
                    // The offset is min(parent position Y, top scroll Y) plus the main tab height
                    // minus its visible part. For example, position 300, restore 200, tab 120 and
                    // visible 40 give 200 + 120 − 40 = 280.
                    it.root.post {
                        val scrollY = (if ((parentActivity?.getParentPositionY()?.toInt() ?: 0) > restoreY) restoreY
                                       else parentActivity?.getParentPositionY()?.toInt() ?: 0) +
                                (parentActivity?.getMainTabHeight() ?: 0) -
                                (parentActivity?.getMainTabVisibleHeight() ?: 0)
                        it.nestedScrollView.scrollTo(0, scrollY)
                        it.nestedScrollView.visibility = View.VISIBLE
                    }
                }
            }
            2 -> { // Pet Equip Info
                mBinding?.let {
                    it.nestedScrollView.visibility = View.GONE
                    // Detaching the listener and resetting to the top keeps the hidden scroll view
                    // from reporting scroll events while the list tab is active.
                    it.nestedScrollView.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                    it.nestedScrollView.scrollTo(0, 0)

                    it.rvPetEquipList.visibility = View.INVISIBLE

                    computeY = 0
                    // Set before scrollBy so that the scroll's own onScrolled callback is skipped
                    // and computeY starts from zero.
                    allowScrollEvent = true
                    val restoreY = parentActivity?.getParentTopScrollY() ?: 0
                    mBinding?.rvPetEquipList?.adapter = mEquipAdapter

                    // Clearing first ensures the shared listener is attached exactly once, however
                    // often the tab is reselected.
                    it.rvPetEquipList.clearOnScrollListeners()
                    it.rvPetEquipList.addOnScrollListener(onScrollListener)

                    it.root.post {
                        val scrollY = (if ((parentActivity?.getParentPositionY()?.toInt() ?: 0) > restoreY) restoreY
                                       else parentActivity?.getParentPositionY()?.toInt() ?: 0) +
                                (parentActivity?.getMainTabHeight() ?: 0) -
                                (parentActivity?.getMainTabVisibleHeight() ?: 0)
                        // scrollBy is relative, so it starts from wherever the list currently is;
                        // with the numbers above the list moves down by 280 px.
                        it.rvPetEquipList.scrollBy(0, scrollY)
                        it.rvPetEquipList.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Selecting this page always returns to the pet info sub tab, even if it was already showing.
     */
    override fun selectFragment() {
        reqNo = 1
        initSubTab()
    }

    /**
     * Repeated clicks on the active tab and unknown tag values do nothing.
     */
    override fun onSubTabClick(tagValue: String?) {
        when(tagValue) {
            "tab_sub_character_pet_info" -> {
                if(reqNo != 1) {
                    reqNo = 1
                    initSubTab()
                }
            }
            "tab_sub_character_pet_equip" -> {
                if(reqNo != 2) {
                    reqNo = 2
                    initSubTab()
                }
            }
        }
    }

    private val onScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Forwards the clamped running offset together with the raw delta. For example,
                // deltas of 50 then −80 report 50 and then 0.
                if(!allowScrollEvent) {
                    computeY += dy
                    if(computeY <= 0)
                        computeY = 0
                    parentActivity?.setScrollEvent(computeY, dy)
                }
                allowScrollEvent = false
            }
        }
    }

    /**
     * The scroll view reports its absolute scrollY directly, so unlike the RecyclerView listener
     * it needs no running total.
     */
    private val onScrollChangeListener: NestedScrollView.OnScrollChangeListener by lazy {
        NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if(!allowScrollEvent) {
                parentActivity?.setScrollEvent(scrollY, scrollY - oldScrollY)
            }
            allowScrollEvent = false
        }
    }

    private fun requestRootViewPadding() {
        if (mBinding != null) {
            // The "init" tag marks that padding was already applied, so later calls from the
            // sub-tab switches return early.
            if (mBinding?.rootView?.tag == "init") return

            // Posted so it runs after layout, when measuredHeight holds real values.
            mBinding?.root?.post {
                var footerHeight: Int

                if (mBinding?.contentView?.visibility == View.VISIBLE) {
                    var layoutHeight: Int = mBinding?.contentView?.measuredHeight ?: 0
                    // Footer padding is added only when the content is shorter than the view
                    // pager, so short pages can still scroll the header away.
                    if (layoutHeight < (parentActivity?.getViewPagerHeight() ?: 0)) {
                        footerHeight = parentActivity?.getFooterHeight(layoutHeight + (parentActivity?.getContentViewDividerHeight() ?: 0)) ?: 0
                        if (footerHeight > 0) {
                            mBinding?.rootView?.setPadding(
                                0,
                                mBinding?.rootView?.paddingTop ?: 0,
                                0,
                                footerHeight
                            )
                            // The tag is set only when a positive footer was applied; otherwise a
                            // later call measures and tries again.
                            mBinding?.rootView?.tag = "init"
                        }
                    }
                } else {
                    mBinding?.txtEmptyLayoutMessage?.setText(R.string.cdetail_empty_pet)
                    val layoutHeight: Int = mBinding?.contentEmpty?.measuredHeight ?: 0
                    if (layoutHeight < (parentActivity?.getViewPagerHeight() ?:0)) {
                        footerHeight = parentActivity?.getFooterHeight(layoutHeight + (parentActivity?.getContentViewDividerHeight() ?: 0)) ?: 0
                        val params = mBinding?.contentEmpty?.layoutParams
                        // In the empty state the empty view itself is made taller by the footer
                        // height instead of padding the root, and it is marked done whenever the
                        // view is shorter than the pager.
                        params?.height = layoutHeight + footerHeight
                        mBinding?.contentEmpty?.layoutParams = params
                        mBinding?.rootView?.tag = "init"
                    }
                }
            }
        }
    }
}
