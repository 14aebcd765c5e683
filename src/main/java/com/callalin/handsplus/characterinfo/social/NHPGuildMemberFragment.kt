/*
 * Shows one character's guild roster in a RecyclerView and lets the user re-sort it by four header
 * tabs. onCreate reads the game world ID and character name from the arguments. onViewCreated
 * attaches the adapter, wires the tabs, then copies members from NHPUserLocal's cached character
 * detail into lGuildMember. Every load or tab change goes through selectGuildMemberTab, which
 * recolors the headers, sorts lGuildMember in place by nGuildMemberSortType, and either refreshes
 * the adapter or shows the empty state. Tapping a row shows a dialog for the viewer's own
 * character, or opens NHPCharacterInfoActivity for any other member.
 */
package com.callalin.handsplus.characterinfo.social

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.callalin.handsplus.NHPBaseFragment
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.databinding.FragmentGuildMemberListBinding
import com.callalin.handsplus.struct.GuildMember

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

class NHPGuildMemberFragment :
    NHPBaseFragment<FragmentGuildMemberListBinding>(FragmentGuildMemberListBinding::inflate) {

    companion object {
        /**
         * These keys must match the ones onCreate reads back; if only one side changes, the fields
         * stay at their defaults of 0 and "".
         */
        fun newInstance(nGameWorldID: Int, characterName: String): NHPGuildMemberFragment {
            return NHPGuildMemberFragment().apply {
                arguments = Bundle().apply {
                    putInt("intent_extra_gameworld_id", nGameWorldID)
                    putString("intent_extra_character_name", characterName)
                }
            }
        }
    }

    private var nGameWorldID = 0
    private var sCharacterName = ""

    /**
     * Selected tab: 0 status, 1 name, 2 level, 3 nCommitment; guildMemberSort falls back to status
     * order for any other value.
     */
    private var nGuildMemberSortType = 0
    private var lGuildMember: MutableList<GuildMember> = ArrayList()

    /**
     * Uses plain String.compareTo, so names are ordered by UTF-16 code unit and case-sensitively.
     */
    private val guildMemberCompTypeName: Comparator<GuildMember> =
        Comparator { lhs, rhs -> lhs.sCharacterName.compareTo(rhs.sCharacterName) }

    /**
     * Online members come before offline ones. Among online members, the viewer's own character
     * comes first and the rest follow by name. Among offline members, larger lastTime comes first:
     * with A at 200 and B at 100, 100.compareTo(200) is negative, so A precedes B.
     */
    private val guildMemberCompTypeStatus: Comparator<GuildMember> =
        Comparator { lhs, rhs ->
            when {
                lhs.bOnline && rhs.bOnline -> {
                    when {
                        // A member counts as the viewer only when both world ID and name match the
                        // fragment's arguments.
                        lhs.nGameWorldID == nGameWorldID && lhs.sCharacterName == sCharacterName &&
                            !(rhs.nGameWorldID == nGameWorldID && rhs.sCharacterName == sCharacterName) -> -1
                        rhs.nGameWorldID == nGameWorldID && rhs.sCharacterName == sCharacterName &&
                            !(lhs.nGameWorldID == nGameWorldID && lhs.sCharacterName == sCharacterName) -> 1
                        else -> lhs.sCharacterName.compareTo(rhs.sCharacterName)
                    }
                }
                lhs.bOnline && !rhs.bOnline -> -1
                !lhs.bOnline && rhs.bOnline -> 1
                else -> rhs.lastTime.compareTo(lhs.lastTime)
            }
        }

    /**
     * Sorts by nLevel, highest first, so 30 against 45 returns 1 and 45 goes first. Ties return 0,
     * and because Collections.sort is stable, tied members keep their previous order.
     */
    private val guildMemberCompTypeLevel: Comparator<GuildMember> =
        Comparator<GuildMember> { lhs, rhs ->
            return@Comparator when {
                lhs.nLevel < rhs.nLevel -> 1
                lhs.nLevel > rhs.nLevel -> -1
                else -> 0
            }
        }

    /**
     * Uses the same highest-first pattern on nCommitment, and ties keep their prior order.
     */
    private val guildMemberCompTypePlus: Comparator<GuildMember> =
        Comparator { lhs, rhs ->

            when {
                lhs.nCommitment < rhs.nCommitment -> 1
                lhs.nCommitment > rhs.nCommitment -> -1
                else -> 0
            }
        }

    /**
     * Built lazily so the adapter is created in initView, after onCreate has set nGameWorldID and
     * sCharacterName; built earlier, it would capture 0 and "".
     */
    private val mAdapter: NHPGuildAdapter by lazy {
        NHPGuildAdapter(nGameWorldID, sCharacterName, lGuildMember) { v ->
            val params = HashMap<String, String>()
            params["Name"] = "GuildMemberInfo"
            // The click log is sent for every row tap, including a tap on the viewer's own row.
            HandsLog(mActivity).SendA2SClickLog(
                "NHPFriendNGuildMemberListActivity",
                "AMH_RELATION",
                params
            )

            // Relies on the row's tag holding a GuildMember, which NHPGuildViewHolder.onBind sets
            // on the row root.
            val gmInfo = v.tag as GuildMember
            val gwID = gmInfo.nGameWorldID
            val charName = gmInfo.sCharacterName

            // Tapping the viewer's own character shows a message instead of opening its profile.
            if (gwID == nGameWorldID && charName == sCharacterName) {
                try {
                    val dlg = NHPAlertDialog(mActivity!!)
                    dlg.setMessage(resources.getString(R.string.guildmember_mycharacter_click))
                    dlg.setPositiveButton(resources.getString(R.string.confirm))
                    { _, _ -> dlg.dismiss() }
                    dlg.show()
                } catch (e: Exception) {
                }
            } else {
                val nCharacterID = gmInfo.nCharacterID
                val intent =
                    Intent(mActivity, NHPCharacterInfoActivity::class.java)

                intent.putExtra("intent_extra_character_id", nCharacterID)
                intent.putExtra("intent_extra_gameworld_id", gwID)
                intent.putExtra("intent_extra_character_name", charName)
                intent.putExtra("isFromSearchOrFriend", true)
                intent.putExtra("intent_extra_avata_url", gmInfo.avatarUrl)

                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null arguments leave the defaults 0 and "".
        arguments?.let {
            nGameWorldID = it.getInt("intent_extra_gameworld_id", 0)
            sCharacterName = it.getString("intent_extra_character_name") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and listeners are set up before the load so that selectGuildMemberTab
        // notifies an adapter that is already attached.
        initView()
        setupListener()

        loadGuildMemberList()
    }

    private fun initView() {
        mBinding?.let {
            it.rvResult.adapter = mAdapter
        }
    }

    private fun setupListener() {
        mBinding?.let {
            // Each tab acts only when it is not already selected, so a repeated tap neither
            // re-sorts nor scrolls back to the top.
            it.txtGuildmemberSubOnoffTitle.setOnClickListener { v ->
                if (nGuildMemberSortType != 0) {
                    nGuildMemberSortType = 0
                    selectGuildMemberTab()
                }
            }

            it.txtGuildmemberSubNameTitle.setOnClickListener { v ->
                if (nGuildMemberSortType != 1) {
                    nGuildMemberSortType = 1
                    selectGuildMemberTab()
                }
            }

            it.txtGuildmemberSubLevelTitle.setOnClickListener { v ->
                if (nGuildMemberSortType != 2) {
                    nGuildMemberSortType = 2
                    selectGuildMemberTab()
                }
            }

            it.txtGuildmemberSubPlusTitle.setOnClickListener { v ->
                if (nGuildMemberSortType != 3) {
                    nGuildMemberSortType = 3
                    selectGuildMemberTab()
                }
            }

        }
    }

    /**
     * This is the single refresh path. It recolors the headers, shows the list or the empty state,
     * and re-sorts.
     */
    private fun selectGuildMemberTab() {
        mBinding?.let {
            val disableColor = ContextCompat.getColor(
                it.root.context,
                R.color.textColor_747A86
            ) //this_is_gray_disabled_text_color
            val enableColor = Color.parseColor("#FF8242")
            it.txtGuildmemberSubOnoffTitle.setTextColor(disableColor)
            it.txtGuildmemberSubNameTitle.setTextColor(disableColor)
            it.txtGuildmemberSubLevelTitle.setTextColor(disableColor)
            it.txtGuildmemberSubPlusTitle.setTextColor(disableColor)

            // A sort type outside 0–3 leaves all four headers gray.
            when (nGuildMemberSortType) {
                0 -> it.txtGuildmemberSubOnoffTitle.setTextColor(enableColor)
                1 -> it.txtGuildmemberSubNameTitle.setTextColor(enableColor)
                2 -> it.txtGuildmemberSubLevelTitle.setTextColor(enableColor)
                3 -> it.txtGuildmemberSubPlusTitle.setTextColor(enableColor)
            }

            // With no members, the list, header row and divider are hidden and no sort runs.
            if (lGuildMember.isEmpty()) {
                it.contentEmpty.visibility = View.VISIBLE
                it.rvResult.visibility = View.GONE
                it.layoutSubTitle.visibility = View.GONE
                it.line.visibility = View.GONE

            } else {
                try {
                    guildMemberSort()
                    // Sorting reorders items but keeps the size, so a change over the full range
                    // redraws every row.
                    mAdapter.notifyItemRangeChanged(0, lGuildMember.size)
                } catch (e: Exception) {
                }

                it.layoutSubTitle.visibility = View.VISIBLE
                it.rvResult.visibility = View.VISIBLE
                it.line.visibility = View.VISIBLE
                it.contentEmpty.visibility = View.GONE
                // Scrolls back to the top so the first item of the new order is visible.
                it.rvResult.scrollToPosition(0)
            }
        }
    }

    private fun guildMemberSort() {
        when (nGuildMemberSortType) {
            // Collections.sort reorders lGuildMember in place.
            0 -> Collections.sort(lGuildMember, guildMemberCompTypeStatus)
            1 -> Collections.sort(lGuildMember, guildMemberCompTypeName)
            2 -> Collections.sort(lGuildMember, guildMemberCompTypeLevel)
            3 -> Collections.sort(lGuildMember, guildMemberCompTypePlus)
            else -> Collections.sort(lGuildMember, guildMemberCompTypeStatus)
        }
    }

    fun loadGuildMemberList() {
        // clear followed by addAll replaces the contents, not the list object, so the reference
        // handed to the adapter is still this same list.
        lGuildMember.clear()
        lGuildMember.addAll(
            NHPUserLocal.getInstance().GetCharacterDetailInfo(sCharacterName).guild.lGuildMember
        )

        // Uses the current nGuildMemberSortType, so a reload keeps the tab the user chose.
        selectGuildMemberTab()
    }
}
