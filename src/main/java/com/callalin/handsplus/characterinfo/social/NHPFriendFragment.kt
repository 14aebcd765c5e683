/*
 * Shows one character's friend list with two sort orders. onCreate reads the world ID and
 * character name from the arguments. onViewCreated attaches the lazily built adapter, then
 * loadFriendList refills lFriendList from NHPUserLocal and calls selectFriendTab, which colors the
 * active header, sorts that same list in place and rebinds the rows, or shows the empty view.
 * Because the adapter holds lFriendList itself, the list is only cleared, refilled and sorted,
 * never replaced. Tapping a row logs the click, then either shows a warning or opens
 * NHPCharacterInfoActivity for the friend.
 */
package com.callalin.handsplus.characterinfo.social

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt

import com.callalin.handsplus.NHPBaseFragment
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.databinding.FragmentFriendListBinding
import com.callalin.handsplus.struct.CharacterInfo

import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap

class NHPFriendFragment : NHPBaseFragment<FragmentFriendListBinding>(
    FragmentFriendListBinding::inflate
) {

    /**
     * Any value other than 0 or 1 would leave both headers gray and the list unsorted.
     */
    private var nFriendSortType = 0 // 0:이름순, 1:온라인상태순
    private var nGameWorldID = 0
    private var sCharacterName = ""

    /**
     * The adapter keeps this exact list object, so it must not be reassigned.
     */
    private var lFriendList :MutableList<CharacterInfo._FriendInfo> = ArrayList()


    companion object {
        // The argument keys here must match the ones read back in onCreate.
        fun newInstance(nGameWorldID: Int, characterName: String): NHPFriendFragment {
            val fragment = NHPFriendFragment()
            val args = Bundle().apply {
                putInt("intent_extra_gameworld_id", nGameWorldID)
                putString("intent_extra_character_name", characterName)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the world ID stays 0 and the name stays empty, and that empty name is
        // what loadFriendList then looks up.
        arguments?.let { args ->
            nGameWorldID = args.getInt("intent_extra_gameworld_id", 0)
            sCharacterName = args.getString("intent_extra_character_name", "")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run first: it creates and attaches mAdapter, which selectFriendTab later
        // notifies.
        initView()
        setupListener() // ViewBinding 적용된 메소드 호출
        loadFriendList()
    }

    private fun initView() {
        mBinding?.rvResult?.adapter = mAdapter // 어댑터 연결
    }

    // 이름순 정렬 (이름이 같으면 캐릭터 ID 내림차순)
    private val sortTypeName = object : Comparator<CharacterInfo._FriendInfo> {
        // Orders by nickname with String.compareTo, which compares character codes, so it is
        // case-sensitive. Equal nicknames put the higher nCharacterIDForAccountFriend first, e.g.
        // IDs 9 and 4 give 9 then 4.
        override fun compare(
            info: CharacterInfo._FriendInfo?,
            info1: CharacterInfo._FriendInfo?
        ): Int {
            if (info == null || info1 == null) {
                return 0
            }

            val s1: String = info.sFriendNick
            val s2: String = info1.sFriendNick

            return if(s1 == s2){
                if(info.nCharacterIDForAccountFriend > info1.nCharacterIDForAccountFriend) -1
                else 1
            }
            else s1.compareTo(s2)
        }
    }

    // 온라인 상태순 정렬
    private val sortTypeStatus = object : Comparator<CharacterInfo._FriendInfo> {
        override fun compare(
            fInfo: CharacterInfo._FriendInfo?,
            fInfo2: CharacterInfo._FriendInfo?
        ): Int {
            if (fInfo == null || fInfo2 == null) {
                return 0
            }

            // 상태값 변환 (1과 2를 맞바꿔 상태 1을 제일 위로 올리기 위한 트릭)
            var nStatus1: Int = when (fInfo.nOnlineStatus) {
                1 -> 2
                2 -> 1
                else -> fInfo.nOnlineStatus
            }

            var nStatus2: Int = when (fInfo2.nOnlineStatus) {
                1 -> 2
                2 -> 1
                else -> fInfo2.nOnlineStatus
            }

            // After 1 and 2 are swapped, the larger value sorts first. Raw statuses 0, 2, 1 map to
            // 0, 1, 2 and come out as 1, 2, 0. A status above 2 keeps its value and so lands
            // before 1. Equal statuses fall back to nickname order.
            return if (nStatus1 == nStatus2) {
                // 상태가 같으면 이름으로 정렬
                val s1: String = fInfo.sFriendNick
                val s2: String = fInfo2.sFriendNick

                s1.compareTo(s2)
            } else {
                if(nStatus1 > nStatus2) -1
                else 1
            }
        }
    }

    private fun setupListener() {
        mBinding?.apply {
            // 이름순 선택
            txtFriendSubNameTitle.setOnClickListener {
                // Tapping the header that is already active does nothing, so it neither re-sorts
                // nor scrolls.
                if (nFriendSortType != 0) {
                    nFriendSortType = 0
                    selectFriendTab()
                }
            }

            // 온라인 상태순 선택
            txtFriendSubOnoffTitle.setOnClickListener {
                if (nFriendSortType != 1) {
                    nFriendSortType = 1
                    selectFriendTab()
                }
            }
        }
    }

    // UI 선택 상태 변경 및 리스트 갱신
    private fun selectFriendTab() {
        // 1. 색상 및 UI 초기화
        mBinding?.apply {
            val grayColor = ContextCompat.getColor(root.context, R.color.textColor_747A86)
            val orangeColor = "#FF8242".toColorInt()

            // Both headers go gray first so that only the one matching nFriendSortType ends up
            // orange.
            txtFriendSubNameTitle.setTextColor(grayColor)
            txtFriendSubOnoffTitle.setTextColor(grayColor)

            // 2. 선택된 항목 색상 변경
            when (nFriendSortType) {
                0 -> txtFriendSubNameTitle.setTextColor(orangeColor)
                1 -> txtFriendSubOnoffTitle.setTextColor(orangeColor)
            }
        }

        // 3. 리스트 데이터 처리 및 정렬
        if (lFriendList.isEmpty()) {
            // An empty list hides the rows, the sort headers and the divider, leaving only the
            // empty view.
            mBinding?.apply {
                contentEmpty.visibility = View.VISIBLE
                rvResult.visibility = View.GONE
                layoutSubTitle.visibility = View.GONE
                line.visibility = View.GONE
            }
        } else {
            // 정렬 기능 적용
            try {
                friendSort() // 정렬 메소드 호출
                // Sorting moves entries inside the same list, so every position from 0 to size-1
                // is rebound rather than individual moves being reported.
                mAdapter.notifyItemRangeChanged(0, lFriendList.size) // 정렬된 데이터 갱신
            } catch (e: Exception) { }

            mBinding?.apply {
                contentEmpty.visibility = View.GONE
                rvResult.visibility = View.VISIBLE
                layoutSubTitle.visibility = View.VISIBLE
                line.visibility = View.VISIBLE

                // Brings the top of the freshly sorted order into view.
                rvResult.scrollToPosition(0)
            }
        }
    }

    // 4. 정렬 로직 적용
    private fun friendSort() {
        // Sorts lFriendList in place. sortWith is stable, so entries the comparator treats as
        // equal keep their prior order.
        when (nFriendSortType) {
            0 -> lFriendList.sortWith(sortTypeName)
            1 -> lFriendList.sortWith(sortTypeStatus)
        }
    }

    private val mAdapter by lazy {

        // The trailing lambda becomes the View.OnClickListener shared by all rows, and the tapped
        // view's tag holds the entry bound to it.
        NHPFriendAdapter(lFriendList) {

            // A2S 클릭 로그 전송
            val params = HashMap<String, String>().apply {
                put("Name", "FriendInfo")
            }

            // The click log is sent for every tap, before deciding whether to navigate.
            HandsLog(mActivity)
                .SendA2SClickLog("NHPFriendNGuildMemberListActivity", "AMH_RELATION", params)

            ((it.tag) as CharacterInfo._FriendInfo).let { fInfo->
                val nFriendGameWorldID: Int = fInfo.nWorldID
                // A row counts as the user's own character when both its world ID and character
                // name match this fragment's arguments. A null name never matches.
                val sFriendCharName: String? = fInfo.sCharNameForAccountFriend

                // 자신의 캐릭터를 클릭시 팝업창 띄우고 이동하지 않도록
                if (nFriendGameWorldID == nGameWorldID && sFriendCharName.equals(
                        sCharacterName
                    )
                ) {
                    try {
                        // The dialog's confirm button only dismisses it, and no screen is opened.
                        NHPAlertDialog(mActivity!!).apply {

                            setMessage(resources.getString(R.string.guildmember_mycharacter_click))
                            setPositiveButton(
                                resources.getString(R.string.confirm),
                                DialogInterface.OnClickListener { dialog, _ -> dismiss() })

                            show()
                        }
                    } catch (e: Exception) {}
                } else {
                    // The extras carry the friend's character ID, world, name and avatar URL, plus
                    // isFromSearchOrFriend set to true.
                    val it = Intent(mActivity, NHPCharacterInfoActivity::class.java)
                    it.putExtra(
                        "intent_extra_character_id",
                        fInfo.nCharacterIDForAccountFriend
                    )
                    it.putExtra(
                        "intent_extra_gameworld_id",
                        fInfo.nWorldID
                    )
                    it.putExtra(
                        "intent_extra_character_name",
                        fInfo.sCharNameForAccountFriend
                    )
                    it.putExtra(
                        "isFromSearchOrFriend",
                        true
                    )
                    it.putExtra(
                        "intent_extra_avata_url",
                        fInfo.avatarURL
                    )

                    // 계정친구캐릭터 착용아이템 보기가 안되는 케이스
                    if (fInfo.nOnlineStatus == 0 && fInfo.nCharacterIDForAccountFriend == 0) {
                        // An offline entry (status 0) whose character ID is 0 gets only an alert,
                        // and no activity is started.
                        try {
                            NHPAlertDialog(mActivity!!).apply {
                                setMessage(resources.getString(R.string.account_friend_alert_msg))
                                setPositiveButton(
                                    resources.getString(R.string.confirm),
                                    DialogInterface.OnClickListener { dialog, _ -> dismiss() })
                                show()
                            }
                        } catch (e: Exception) {}

                    } else {

                        startActivity(it)
                    }
                }

            }


        }
    }


    // 로컬 캐릭터 정보에서 친구 목록을 불러와 갱신
    fun loadFriendList() {
        // Clearing and refilling keeps the same list object the adapter reads. The map values
        // arrive in map order, which friendSort then replaces.
        lFriendList.clear()
        lFriendList.addAll(NHPUserLocal.getInstance().GetCharacterDetailInfo(sCharacterName).mFriendInfo.values)
        selectFriendTab() // 리스트 로드 후 탭 선택 상태 업데이트
    }
}
