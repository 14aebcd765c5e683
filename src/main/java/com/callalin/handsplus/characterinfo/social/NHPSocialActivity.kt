/*
 * Shows a character's friends and guild members as two tabs. In onCreate the character id, game
 * world id, name and starting tab are read from saved state or the launching intent, a loading
 * dialog is shown, and three API requests are chained: character info, then friends, then guild
 * members, each started from the previous one's listener. Friend and guild failures only set
 * flags, so the chain still reaches startProcess, which opens the starting tab or shows one error
 * when both lists failed. Switching tabs swaps a lazily built fragment into contentLayout,
 * restyles the titles and refreshes the guild member count.
 */
package com.callalin.handsplus.characterinfo.social

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.databinding.ActivitySocialBinding
import com.callalin.handsplus.db.NHPDBUtil
import com.callalin.handsplus.network.NHPAPI

class NHPSocialActivity : NHPActivity() {
    private var nCharacterID = 0
    private var nGameWorldID = 0
    private var sCharacterName: String? = ""
    /**
     * 0 means the friend tab and any other value means the guild tab; the tab select methods
     * update it, so onSaveInstanceState stores the tab last shown.
     */
    private var nTabIndex = 0
    /**
     * Lets the title click listeners ignore a click on the tab that is already active.
     */
    private var isFriendSelect = true
    private var isFromCharacterInfo = false
    /**
     * Set only when the guild request completes; while the total is 0, showGuildMemberCount writes
     * nothing.
     */
    private var mGuildMemberCount = 0
    private var mGuildMemberOnlineCount = 0

    /**
     * Set by the request listeners; startProcess reads both, and each select method reads its own
     * to decide on the error alert.
     */
    private var isGetFriendListError = false
    private var isGetGuildMemberListError = false


    /**
     * Lazy, so the fragment is built after onCreate has filled nGameWorldID and sCharacterName;
     * the same instance is reused on every switch to this tab.
     */
    private val mFriendFragment by lazy {
        NHPFriendFragment.newInstance(nGameWorldID, sCharacterName ?: "")
    }
    private val mGuildMemberFragment by lazy {
        NHPGuildMemberFragment.newInstance(nGameWorldID, sCharacterName ?: "")
    }

    private var mLoadingDialog: NHPLoadingDialog? = null

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val mBinding: ActivitySocialBinding by lazy { ActivitySocialBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        // Saved state wins over the intent, so a recreated activity reopens the tab last shown;
        // both sources use the same keys.
        if (savedInstanceState != null) {
            nCharacterID = savedInstanceState.getInt("intent_extra_character_id", 0)
            nGameWorldID = savedInstanceState.getInt("intent_extra_gameworld_id", 0)
            sCharacterName = savedInstanceState.getString("intent_extra_character_name", "")
            nTabIndex = savedInstanceState.getInt("intent_extra_is_friend_or_guild", 0)
            isFromCharacterInfo = savedInstanceState.getBoolean("intent_extra_isfrom_character_info", false)
        } else {
            // Each field keeps its default when its extra is absent.
            intent.apply {
                if (hasExtra("intent_extra_character_id")) {
                    nCharacterID = getIntExtra("intent_extra_character_id", 0)
                }
                if (hasExtra("intent_extra_gameworld_id")) {
                    nGameWorldID = getIntExtra("intent_extra_gameworld_id", 0)
                }
                if (hasExtra("intent_extra_character_name")) {
                    sCharacterName = getStringExtra("intent_extra_character_name")
                }
                if (hasExtra("intent_extra_is_friend_or_guild")) {
                    nTabIndex = getIntExtra("intent_extra_is_friend_or_guild", 0)
                }
                if (hasExtra("intent_extra_isfrom_character_info")) {
                    isFromCharacterInfo = getBooleanExtra("intent_extra_isfrom_character_info", false)
                }
            }
        }

        initViews()
        setupListener()

        // A failed show is swallowed so the request chain still starts.
        mLoadingDialog = NHPLoadingDialog(this@NHPSocialActivity).apply {
            try {
                show()
            } catch (e: Exception) {
            }
        }
        // The chain starts again on every onCreate, including after recreation from saved state.
        requestCharacterInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("intent_extra_character_id", nCharacterID)
        outState.putInt("intent_extra_gameworld_id", nGameWorldID)
        outState.putString("intent_extra_character_name", sCharacterName)
        outState.putInt("intent_extra_is_friend_or_guild", nTabIndex)
        outState.putBoolean("intent_extra_isfrom_character_info", isFromCharacterInfo)
    }

    private fun initViews() {
        mBinding.apply {
            txtCharacterName.text = sCharacterName
        }
    }

    private fun setupListener() {
        mBinding.backBtnLayout.setOnClickListener {
            finish()
        }

        // Title clicks flip isFriendSelect before switching, so a repeated click on the active tab
        // does nothing.
        mBinding.txtFriendTitle.setOnClickListener {
            if (!isFriendSelect) {
                isFriendSelect = true
                selectFriendTab()
            }
        }

        mBinding.txtGuildmemberTitleLayout.setOnClickListener {
            if (isFriendSelect) {
                isFriendSelect = false
                selectGuildMemberTab()
            }
        }
    }

    /**
     * Runs once, at the end of either guild request outcome. For example, if the friend list
     * failed, the guild list succeeded and nTabIndex is 0, the friend tab opens and
     * selectFriendTab shows the error. Exceptions here are swallowed.
     */
    private fun startProcess(){
        try {
            if (isGetFriendListError && isGetGuildMemberListError) {
                showErrorAlertMessage(NHPAPI.ERROR_NETWORK, getString(R.string.friend_guild_member_list_error), true)
                return
            }

            if (nTabIndex == 0) {
                selectFriendTab()
            } else {
                // Cleared so that a later click on the friend title switches back.
                isFriendSelect = false
                selectGuildMemberTab()
            }
        }catch (e: Exception) {
        }
    }

    /**
     * Does nothing once the activity is finishing, destroyed or has saved its state, and then
     * leaves nTabIndex unchanged.
     */
    private fun selectFriendTab() {
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved)
            return

        // View log payload naming the tab that was opened.
        val bundle = HashMap<String, String>()
        bundle["Name"] = "Friends"

        val handsLog: HandsLog = HandsLog(this)
        handsLog.SendA2SViewLog("NHPFriendNGuildMemberListActivity", bundle)

        mBinding.txtGuildmemberTitle.setTextColor(ContextCompat.getColor(this@NHPSocialActivity, R.color.textColor_747A86))
        mBinding.lineGuildmemberTitle.visibility = View.GONE
        mBinding.txtFriendTitle.setTextColor(Color.parseColor("#FF8242"))
        mBinding.txtFriendTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        mBinding.lineFriendTitle.visibility = View.VISIBLE

        mBinding.contentLayout.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentLayout, mFriendFragment).commitAllowingStateLoss()
        // Called straight after the commit, which the fragment manager runs later rather than at
        // once.
        mFriendFragment.loadFriendList()

        if (isGetFriendListError) {
            showErrorAlertMessage(NHPAPI.ERROR_NETWORK, getString(R.string.friend_guild_member_list_error), true)
        }

        // On this tab the count is shown with no colour.
        showGuildMemberCount(false)

        nTabIndex = 0
    }

    /**
     * For 3 of 10 members online the text is "3/10". On the guild tab the first colorStr.length
     * characters are orange: one character here, or two for "12/20". With no members the view
     * keeps its previous text.
     */
    private fun showGuildMemberCount(isGuildMemberTab: Boolean) {
        if (mGuildMemberCount > 0) {
            val display = mGuildMemberOnlineCount.toString() + "/" + mGuildMemberCount.toString()
            if (isGuildMemberTab) {
                val colorStr = mGuildMemberOnlineCount.toString()
                val spannableString = SpannableStringBuilder(display)
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF8242")), 0, colorStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                mBinding.txtGuildmemberCount.text = spannableString
            } else {
                mBinding.txtGuildmemberCount.text = display
            }
        }
    }

    /**
     * Mirrors selectFriendTab for the guild tab, with the same early return and the same error
     * rule.
     */
    private fun selectGuildMemberTab() {
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved)
            return

        val bundle = HashMap<String, String>()
        bundle["Name"] = "GuildMember"

        val handsLog: HandsLog = HandsLog(this)
        handsLog.SendA2SViewLog("NHPFriendNGuildMemberListActivity", bundle)

        mBinding.txtFriendTitle.setTextColor(ContextCompat.getColor(this@NHPSocialActivity, R.color.textColor_747A86))
        mBinding.lineFriendTitle.visibility = View.GONE
        mBinding.txtGuildmemberTitle.setTextColor(Color.parseColor("#FF8242"))
        mBinding.txtGuildmemberTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        mBinding.lineGuildmemberTitle.visibility = View.VISIBLE

        mBinding.contentLayout.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentLayout, mGuildMemberFragment).commitAllowingStateLoss()
        mGuildMemberFragment.loadGuildMemberList()

        if (isGetGuildMemberListError) {
            showErrorAlertMessage(NHPAPI.ERROR_NETWORK, getString(R.string.friend_guild_member_list_error), true)
        }

        showGuildMemberCount(true)

        nTabIndex = 1
    }

    /**
     * Request 8 sends the id, game world and name. Success moves on to the friend list. Failure
     * dismisses the dialog, shows the error and ends the chain.
     */
    private fun requestCharacterInfo() {
        val bundle = HashMap<String, Any?>()
        bundle["apiparam_character_id"] = nCharacterID
        bundle["apiparam_gameworld_id"] = nGameWorldID
        bundle["apiparam_character_name"] = sCharacterName

        val api = NHPAPI(this)
        api.request(8, bundle, object : NHPAPI.NHPAPIListener {
            override fun onError(code: Int, message: String?) {
                // When the shared result code is 6, a locally stored character with this name is
                // deleted and a broadcast asks the character list to refresh.
                if (NHPUserLocal.getInstance().nCharacterInfoResultCode == 6) {
                    try {
                        var isCheck = false
                        NHPDBUtil.queryCharacterList().forEach {
                            // isCheck ends true if any stored character has this name.
                            if (it.sCharacterName == sCharacterName) {
                                isCheck = true
                                return@forEach
                            }
                        }
                        if (isCheck) {
                            NHPDBUtil.deleteCharacterInfo(sCharacterName)
                            val intent = Intent()
                            intent.action = "action_refresh_my_character_list"
                            sendBroadcast(intent)
                        }
                    }catch (e: Exception) {
                    }
                }
                dismissLoadingDialog()
                showErrorAlertMessage(code, message, true)
            }

            override fun onComplete() {
               // Copies this activity's character id into the cached detail entry for this name,
               // if there is one.
               val characterDetailInfo = NHPUserLocal.getInstance().dicCharacterDetailInfo[sCharacterName]
               characterDetailInfo?.let {
                   it.nCharacterID = nCharacterID
               }
                friendList()
            }
        })
    }

    private fun friendList() {
        val bundle = HashMap<String, Any?>()
        bundle["apiparam_character_id"] = nCharacterID
        bundle["apiparam_gameworld_id"] = nGameWorldID
        bundle["apiparam_character_name"] = sCharacterName

        val api = NHPAPI(this)
        // Request 18; on either outcome the guild request follows, and only failure sets the
        // friend flag.
        api.request(18, bundle, object: NHPAPI.NHPAPIListener {
            override fun onError(code: Int, message: String?) {
                isGetFriendListError = true
                guildMemberList()
            }

            override fun onComplete() {
                guildMemberList()
            }
        })
    }

    /**
     * Last link of the chain, so both outcomes dismiss the loading dialog and call startProcess.
     * Only the character name is sent.
     */
    private fun guildMemberList() {
        val bundle = HashMap<String, Any?>()
        bundle["apiparam_character_name"] = sCharacterName

        val api = NHPAPI(this)
        api.request(17, bundle, object: NHPAPI.NHPAPIListener {
            override fun onError(code: Int, message: String?) {
                dismissLoadingDialog()
                // An error code of 6 is not recorded as a failure, so the guild tab opens without
                // the alert and the counts stay 0.
                if (code != 6) {
                    isGetGuildMemberListError = true
                }
                startProcess()
            }

            override fun onComplete() {
                dismissLoadingDialog()
                // Counts come from the guild member list in the cached detail info for this name;
                // e.g. 4 members, 1 online gives 1/4.
                val characterInfo = NHPUserLocal.getInstance().GetCharacterDetailInfo(sCharacterName)
                val guildMembers = characterInfo.guild.lGuildMember
                mGuildMemberCount = guildMembers.size
                mGuildMemberOnlineCount = guildMembers.filter { it.bOnline }.size
                startProcess()
            }
        })
    }

    override fun onDestroy() {
        // Unless launched from character info, the cached detail entry for this name is removed
        // from the shared store; removal errors are swallowed.
        if (!isFromCharacterInfo) {
            try {
                val characterInfo = NHPUserLocal.getInstance().dicCharacterDetailInfo
                characterInfo.remove(sCharacterName)
            } catch (e: Exception) {
            }
        }
        super.onDestroy()
    }

    /**
     * Dismisses only while showing, so calls from several listener paths are harmless; exceptions
     * are swallowed.
     */
    private fun dismissLoadingDialog() {
        try {
            if (mLoadingDialog?.isShowing == true)
                mLoadingDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Builds the launch intent with the extras onCreate reads. setFlags replaces any earlier
         * flags with FLAG_ACTIVITY_CLEAR_TOP.
         */
        fun getIntent(context: Context, characterId: Int, gameWorldId: Int, characterName: String?,
                      tabIndex: Int, isFromCharacterInfo: Boolean) : Intent = Intent(context, NHPSocialActivity::class.java).apply {
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("intent_extra_character_id", characterId)
            putExtra("intent_extra_gameworld_id", gameWorldId)
            putExtra("intent_extra_character_name", characterName)
            putExtra("intent_extra_is_friend_or_guild", tabIndex)
            putExtra("intent_extra_isfrom_character_info", isFromCharacterInfo)
        }
    }
}
