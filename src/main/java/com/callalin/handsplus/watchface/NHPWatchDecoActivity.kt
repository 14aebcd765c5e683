/*
 * Lets the user combine a character, a background and artwork into a preview, then saves the
 * result either as a watchface image or as one character's card background. The "_viewMode" extra
 * picks the mode: mode 0 saves a bitmap of the preview to the shared image store, and mode 1 sends
 * the chosen background to the server and returns it to the caller. Three thumbnail fragments
 * share the mutable _currentWatchfaceData through their callbacks. A click merges the item in
 * joinWatchfaceData, and reloadView then redraws the preview and the fragments. onCreate must
 * parse the intent before it builds fragments and views, and onResume does the first draw and tab
 * selection.
 */
package com.callalin.handsplus.watchface

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.tabs.TabLayout
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.NHPConstants
import com.callalin.handsplus.NXPermissionManager
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.custom.NHPTextView
import com.callalin.handsplus.databinding.ActivityWatchDecoLayoutBinding
import com.callalin.handsplus.db.NHPDBUtil
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.struct.CharacterBasicData
import com.callalin.handsplus.util.NHPImageUtils
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.watchface.model.NHPWatchfaceData
import com.callalin.handsplus.watchface.model.setDotImageAutomatic
import com.callalin.handsplus.watchface.model.setImageAutomatic

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.launch

class NHPWatchDecoActivity: NHPActivity() {
    companion object{
        /**
         * Starts the activity in watchface mode (view mode 0). FLAG_ACTIVITY_CLEAR_TOP with
         * SINGLE_TOP lets an instance already in the task receive this intent in onNewIntent
         * instead of a second one being created. A null data falls back to defaultWatchfaceData in
         * parseIntent.
         */
        fun launchWatchFaceMode(context: Context, data: NHPWatchfaceData? = null){
            Intent(context, NHPWatchDecoActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                it.putExtra("_viewMode", 0)
                it.putExtra("_watchfaceData", data)
                context.startActivity(it)
            }
        }

        /**
         * Only builds the background-mode intent (view mode 1), so the caller can launch it for a
         * result. characterIndex is a position in this activity's own character list, not a
         * character ID. saveAndFinish hands the same index back with "_watchfaceData".
         */
        fun getIntentBackgroundMode(context: Context, characterIndex: Int): Intent {
            return Intent(context, NHPWatchDecoActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                it.putExtra("_viewMode", 1)
                it.putExtra("_characterIndex", characterIndex)
            }
        }
    }

    private lateinit var mPermissionManager: NXPermissionManager
    private lateinit var _binding: ActivityWatchDecoLayoutBinding

    /**
     * Characters of the world chosen in preferences, or every character when that name equals the
     * all-worlds string. The broadcast receiver re-queries it. When it is null or empty, the
     * character tab is hidden.
     */
    private var _myCharacterList: List<CharacterBasicData>? = null
    /**
     * Filled in tab order (character, background, artwork), so onTabSelected can use a tab
     * position directly as an index here.
     */
    private val _tabFragments = ArrayList<Fragment>()
    private var _myCharacterFragment: NHPWatchfaceThumbnailFragment? = null
    private var _bgFragment: NHPWatchfaceThumbnailFragment? = null
    private var _artworkFragment: NHPWatchfaceThumbnailFragment? = null
    /**
     * Character being edited in background mode. It is set only in onResume from _characterIndex,
     * and requestSaveBackground and saveAndFinish show an error toast instead of saving while it
     * is null.
     */
    private var _currentCharacterdata: CharacterBasicData? = null

    /**
     * 0 means watchface mode and 1 means character background mode. parseIntent sets it, and it
     * decides fragment layout, buttons, tab visibility and the confirm action.
     */
    private var _viewMode = 0

    /**
     * Stays true until the first tab reselection. Until then onResume repeats its first-time
     * setup, and onTabReselected treats that one reselection as a selection so the start tab's
     * fragment is attached.
     */
    private var _createFlag = true

    /**
     * The selection being edited. It is built while _myCharacterList is still null, so its
     * characterId is -1 until parseIntent, onResume or a click replaces it.
     */
    private var _currentWatchfaceData: NHPWatchfaceData = defaultWatchfaceData()

    private val _loadingDialog: NHPLoadingDialog by lazy {
        NHPLoadingDialog(this)
    }

    private val _mainReceiver: NHPMyCharacterReceiver by lazy {
        NHPMyCharacterReceiver()
    }
    private val _mainReceiverFilter = IntentFilter().apply {
        addAction("action_refresh_my_character_list")
    }

    /**
     * Looks up preset background keys: the square map in watchface mode, the other map in
     * background mode. reloadView turns the looked-up value into a string image source.
     */
    private val _imagePresetMap: Map<String, *> get() = if (_viewMode == 0) NHPImagePreset.IMAGE_PRESET_SQUARE_MAP else NHPImagePreset.IMAGE_PRESET_MAP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPermissionManager = NXPermissionManager(this)

        val allWorld = getString(R.string.all_world)
        // Must run before parseIntent, because defaultWatchfaceData takes the first character's ID
        // from this list.
        _myCharacterList = if (allWorld == mPref.getSelectWorldName()) NHPDBUtil.queryCharacterList() else NHPDBUtil.queryWorldCharacterList(mPref.getSelectWorldName())

        // The order matters: parseIntent sets _viewMode, initFragments passes it to each fragment,
        // and initView uses it to pick buttons and creates _binding. reloadView is not called here
        // but in onResume.
        parseIntent()
        ContextCompat.registerReceiver(this, _mainReceiver, _mainReceiverFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        initFragments()
        initView()
        sendA2SViewLog(this.javaClass.simpleName)
    }

    /**
     * Saving is allowed once either a non-blank background or a character is chosen. For example,
     * a null background with characterId 7 enables the confirm button, and characterId -1 with no
     * background disables it.
     */
    private fun isReady(): Boolean = !_currentWatchfaceData.background.isNullOrBlank() || _currentWatchfaceData.characterId != -1

    /**
     * Reads the given intent when onNewIntent passes one, otherwise the launch intent. In
     * background mode only the character index is read, and the current selection is left as it
     * was.
     */
    private fun parseIntent(targetIntent: Intent? = null) {
        val intent = targetIntent?:this.intent
        _viewMode = intent.getIntExtra("_viewMode", 0)
        if (_viewMode == 1) {
            _characterIndex = intent.getIntExtra("_characterIndex", -1)
        } else {
            _currentWatchfaceData = when {
                // The typed getSerializableExtra overload exists only from API 33 (TIRAMISU).
                // Older versions use the untyped call with a nullable cast.
                targetIntent != null -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    targetIntent.getSerializableExtra("_watchfaceData", NHPWatchfaceData::class.java)
                } else {
                    targetIntent.getSerializableExtra("_watchfaceData") as NHPWatchfaceData?
                }

                getIntent() != null -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getIntent().getSerializableExtra("_watchfaceData", NHPWatchfaceData::class.java)
                } else {
                    getIntent().getSerializableExtra("_watchfaceData") as NHPWatchfaceData?
                }

                else -> null
            }.let {
                // A missing extra, or one with characterId -1 and a null background, is replaced
                // by the defaults so the preview does not start empty. A blank but non-null
                // background is kept as given.
                when {
                    it == null -> defaultWatchfaceData()
                    it.characterId == -1 && it.background == null -> defaultWatchfaceData()
                    else -> it
                }
            }
        }
    }

    /**
     * Type 0 with the first preset background and the first character's ID, or -1 when there are
     * no characters.
     */
    private fun defaultWatchfaceData() = NHPWatchfaceData(
        type = 0,
        background = NHPImagePreset.BG_LIST.first().background,
        characterId = _myCharacterList?.firstOrNull()?.nCharacterID?:-1
    )

    /**
     * Builds the three tab fragments. Each one's callbacks read the live _myCharacterList and
     * _currentWatchfaceData, so the adapters can mark the current selection. A click merges the
     * item and redraws.
     */
    private fun initFragments() {
        NHPWatchfaceThumbnailFragment(_viewMode).also {
            // convertCharacterList returns null when there are no characters. onResume sets the
            // data again after the first draw.
            it.setDatas(convertCharacterList())
            it.setDataInterface(object : NHPWatchfaceThumbnailRecyclerAdapter.NHPWatchfaceThumbnailInterface {
                override fun characterList(): List<CharacterBasicData>? {
                    return _myCharacterList
                }

                override fun getSelectionData(): NHPWatchfaceData {
                    return _currentWatchfaceData
                }

                override fun thumbnailClick(sender: Any?, data: NHPWatchfaceData, position: Int) {
                    joinWatchfaceData(data)
                    // updateCharacter is true only here, so a character click reloads the avatar
                    // with the placeholder and _characterThumbnailListener, which toasts on a
                    // failed load.
                    reloadView(true, true)
                }
            })
            _myCharacterFragment = it
        }

        NHPWatchfaceThumbnailFragment(_viewMode).also {
            // A type-1 item built from its type alone is placed ahead of the preset backgrounds.
            // Clicking it copies its background into the selection through the type-1 branch of
            // joinWatchfaceData.
            it.setDatas(arrayOf(NHPWatchfaceData(type = 1),*NHPImagePreset.BG_LIST))
            it.binding?.root?.setBackgroundResource(android.R.color.black)
            it.setDataInterface(object : NHPWatchfaceThumbnailRecyclerAdapter.NHPWatchfaceThumbnailInterface {
                override fun characterList(): List<CharacterBasicData>? {
                    return _myCharacterList
                }

                override fun getSelectionData(): NHPWatchfaceData {
                    return _currentWatchfaceData
                }

                override fun thumbnailClick(sender: Any?, data: NHPWatchfaceData, position: Int) {
                    joinWatchfaceData(data)
                    reloadView()
                }
            })
            _bgFragment = it
        }

        NHPWatchfaceThumbnailFragment(_viewMode, R.string.watchface_artwork_guide).also {
            // Each artwork item's own type decides which branch of joinWatchfaceData it goes
            // through when clicked.
            it.setDatas(NHPImagePreset.ARTWORK_LIST)
            it.binding?.root?.setBackgroundResource(android.R.color.holo_red_light)
            it.setDataInterface(object : NHPWatchfaceThumbnailRecyclerAdapter.NHPWatchfaceThumbnailInterface {
                override fun characterList(): List<CharacterBasicData>? {
                    return _myCharacterList
                }

                override fun getSelectionData(): NHPWatchfaceData {
                    return _currentWatchfaceData
                }

                override fun thumbnailClick(sender: Any?, data: NHPWatchfaceData, position: Int) {
                    joinWatchfaceData(data)
                    reloadView()
                }
            })
            _artworkFragment = it
        }

        // The order here must match the tab order added in initView.
        _tabFragments.add(_myCharacterFragment!!)
        _tabFragments.add(_bgFragment!!)
        _tabFragments.add(_artworkFragment!!)
    }

    /**
     * Maps each character to a type-0 item that carries only its ID, then inserts a plain type-0
     * item at position 0. For example, IDs 5 and 9 give an array of three items: the plain item,
     * then 5, then 9. A null list gives null.
     */
    private fun convertCharacterList() = _myCharacterList?.map { data->
        NHPWatchfaceData(type = 0, background = null, characterId = data.nCharacterID)
    }?.toMutableList()?.let { list ->
        list.add(0, NHPWatchfaceData(type = 0))
        list.toTypedArray()
    }

    /**
     * Redraws the preview from _currentWatchfaceData. withFragment also reloads all three
     * fragments so their selection marks follow the data. updateCharacter loads the avatar with a
     * placeholder and a failure listener. It uses _binding, so it can only run after initView.
     */
    private fun reloadView(withFragment : Boolean = true, updateCharacter: Boolean = false){
        _binding.apply {
            when (_viewMode) {
                0 -> {
                    // Watchface mode uses a square card with a circular preview shape, shows the
                    // dummy overlay image and uses the watchface bottom margin for the character
                    // image.
                    imgPreviewDummy.visibility = View.VISIBLE
                    (watchfaceCharacterPreview.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                        params.setMargins(
                            params.marginStart,
                            params.topMargin,
                            params.marginEnd,
                            resources.getDimensionPixelSize(R.dimen.watch_deco_watchface_character_preview_margin_bottom)
                        )
                    }
                    //プレビューエリア
                    areaWatchfacePreview.also { view->
                        view.radius = view.resources.getDimension(R.dimen.watchface_deco_preview_radius)
                        // When the data reports no item, a white card with the guide layout
                        // replaces the black preview.
                        if (_currentWatchfaceData.isNoItem()) {
                            view.setCardBackgroundColor(ContextCompat.getColor(this@NHPWatchDecoActivity, R.color.solidColor_FFFFFF))
                            layoutWatchfaceGuide.visibility = View.VISIBLE
                            layoutWatchfacePreview.visibility = View.GONE
                        } else {
                            view.setCardBackgroundColor(Color.parseColor("#000000"))
                            layoutWatchfaceGuide.visibility = View.GONE
                            layoutWatchfacePreview.visibility = View.VISIBLE
                        }

                        view.layoutParams.also {
                            it.width = view.resources.getDimensionPixelSize(R.dimen.watchface_deco_preview_size)
                            it.height = view.resources.getDimensionPixelSize(R.dimen.watchface_deco_preview_size)
                            layoutWatchfacePreview.setBackgroundResource(R.drawable.shape_watchface_solid_circle)
                        }
                    }

                    // The character tab is hidden when there are no characters, and the artwork
                    // tab is always shown in this mode.
                    tab.getTabAt(0)?.view?.visibility = if (_myCharacterList.isNullOrEmpty()) View.GONE else View.VISIBLE //?キャラクターがいない場合はキャラのタブを隠す
                    tab.getTabAt(2)?.view?.visibility = View.VISIBLE
                }
                1 -> {
                    // Background mode uses a rectangular card with separate width and height and
                    // no dummy overlay, and never shows the guide.
                    imgPreviewDummy.visibility = View.GONE
                    (watchfaceCharacterPreview.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                        params.setMargins(
                            params.marginStart,
                            params.topMargin,
                            params.marginEnd,
                            resources.getDimensionPixelSize(R.dimen.watch_deco_background_character_preview_margin_bottom)
                        )
                    }

                    //プレビューエリア
                    areaWatchfacePreview.also { view->
                        view.radius = view.resources.getDimension(R.dimen.watchface_deco_background_radius)
                        layoutWatchfaceGuide.visibility = View.GONE
                        view.setCardBackgroundColor(ContextCompat.getColor(this@NHPWatchDecoActivity, R.color.solidColor_FFFFFF))
                        view.layoutParams.also {
                            it.width = view.resources.getDimensionPixelSize(R.dimen.watchface_deco_bg_preview_width)
                            it.height = view.resources.getDimensionPixelSize(R.dimen.watchface_deco_bg_preview_height)
                            layoutWatchfacePreview.setBackgroundResource(R.drawable.shape_chractercard_solid_rect)
                        }
                    }

                    // Only the background tab is usable in this mode, so it is selected. If it is
                    // already selected, TabLayout reports a reselection instead of a selection.
                    tab.getTabAt(0)?.view?.visibility = View.GONE
                    tab.getTabAt(2)?.view?.visibility = View.GONE
                    tab.getTabAt(1)?.select()
                }
            }

            // The avatar comes from the character whose ID matches the selection. With no match,
            // for example characterId -1, it stays null and the image view is given null.
            var characterAvatar: String? = null
            _myCharacterList?.find { data ->
                data.nCharacterID == _currentWatchfaceData.characterId
            }?.also { data ->
                characterAvatar = data.avatarUrl
            }

            // The placeholder and failure listener are used only when asked for and when there is
            // a non-blank URL.
            if (updateCharacter && !characterAvatar.isNullOrBlank()) {
                watchfaceCharacterPreview.setDotImageAutomatic(this@NHPWatchDecoActivity, characterAvatar, R.drawable.img_character_placeholder, _characterThumbnailListener)
            } else {
                watchfaceCharacterPreview.setDotImageAutomatic(this@NHPWatchDecoActivity, characterAvatar)
            }

            // The background key is looked up in the current mode's preset map. A null background
            // or a key missing from the map passes null, so a background string that is not a
            // preset is not drawn.
            watchfaceBgPreview.setImageAutomatic(this@NHPWatchDecoActivity, _currentWatchfaceData.background?.let{ background->
                _imagePresetMap.let { map ->
                    if (map.containsKey(background)) {
                        map[background].toString()
                    } else {
                        null
                    }
                }
            })

            // Re-evaluated on every redraw, so the confirm button follows each change to the
            // selection.
            confirmBtn.isEnabled = isReady()

            if (withFragment) {
                _myCharacterFragment?.reload()
                _bgFragment?.reload()
                _artworkFragment?.reload()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only while _createFlag is set. It seeds the selection in background mode, does the
        // first draw with the character listener, refreshes the character fragment, and picks the
        // start tab.
        if (_createFlag) {
            // _characterIndex stays -1 unless background mode supplied it, so only a non-negative
            // index with a non-empty list seeds the selection. The selection takes that
            // character's saved background and ID.
            if (_characterIndex >= 0 && !_myCharacterList.isNullOrEmpty()) {
                _currentCharacterdata = _myCharacterList!![_characterIndex]
                _currentCharacterdata?.also {
                    _currentWatchfaceData = NHPWatchfaceData(type = 0, background = it.avatarBackground, characterId = it.nCharacterID)
                }
            }

            reloadView(false, true)

            _myCharacterFragment?.also { fragment->
                fragment.setDatas(convertCharacterList())
                fragment.reload()
            }

            // Tab 0 is chosen when characters exist outside background mode, otherwise tab 1. Tab
            // 0 was already selected automatically when it was added, so selecting it arrives as a
            // reselection handled in onTabReselected.
            var selectFirstEnableTab = true
            if (!_myCharacterList.isNullOrEmpty() && _viewMode != 1) {
                _binding.tab.getTabAt(0)?.view?.visibility = View.VISIBLE
            } else {
                _binding.tab.getTabAt(0)?.view?.visibility = View.GONE
                selectFirstEnableTab = false
            }

            if (selectFirstEnableTab) {
                _binding.tab.getTabAt(0)?.select()
            } else {
                _binding.tab.getTabAt(1)?.select()
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(_mainReceiver)
        super.onDestroy()
    }

    /**
     * Handles the non-exported refresh broadcast by re-querying the character list with the same
     * world rule as onCreate. It only replaces the field. The fragments see the new list on their
     * next reload, because their callbacks read it live.
     */
    inner class NHPMyCharacterReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.takeIf {
                it.action == "action_refresh_my_character_list"
            }?.apply {
                val allWorld = getString(R.string.all_world)
                if (allWorld == mPref.getSelectWorldName()) {
                    _myCharacterList = NHPDBUtil.queryCharacterList()
                } else {
                    _myCharacterList = NHPDBUtil.queryWorldCharacterList(mPref.getSelectWorldName())
                }
            }
        }
    }

    /**
     * Merges a clicked item into the selection by the item's type. Type 0 sets the character,
     * clears the background when the current selection is type 2, and sets type 0. Type 1 copies
     * the background, and the type becomes 1 only while no character is set. Type 2 replaces the
     * selection with a copy of the item. Any other type changes nothing. For example, {type 2,
     * character -1} plus a click on character 7 gives {type 0, background null, character 7}.
     */
    private fun joinWatchfaceData(data: NHPWatchfaceData) {
        when(data.type) {
            0-> {
                if (_currentWatchfaceData.type == 2) {
                    _currentWatchfaceData.background = null
                }
                _currentWatchfaceData.characterId = data.characterId
                _currentWatchfaceData.run {
                    type = 0
                }
            }

            1-> {
                _currentWatchfaceData.also {
                    it.background = data.background
                    it.type = if (it.characterId == -1) 1 else 0
                }
            }

            2-> {
                // A copy, so later in-place edits by the type-0 and type-1 branches do not change
                // the fragment's preset item.
                _currentWatchfaceData = data.copy()
            }
        }
    }

    /**
     * Position in _myCharacterList used in background mode, and -1 when it was not given.
     * saveAndFinish returns it to the caller.
     */
    private var _characterIndex: Int = -1
    /**
     * Inflates the binding, sets buttons and titles per mode, wires the confirm and tab listeners,
     * and finally sets the content view. Every later use of _binding depends on this having run.
     */
    private fun initView() {
        _binding = ActivityWatchDecoLayoutBinding.inflate(layoutInflater).also { binding->
            if (_viewMode == 0) {
                binding.btnReset.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Reset uses a default-constructed NHPWatchfaceData, not
                        // defaultWatchfaceData(), so neither the first preset background nor the
                        // first character is restored.
                        _currentWatchfaceData = NHPWatchfaceData()
                        reloadView()
                        HandsLog(this@NHPWatchDecoActivity).SendA2SClickLog(this@NHPWatchDecoActivity::class.java.simpleName, "AMH_WATCHDECO", "Reset")
                    }
                }
                binding.watchGuideButton.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        NHPWatchGuideFragment().also { guide->
                            guide.show(supportFragmentManager)
                        }
                        HandsLog(this@NHPWatchDecoActivity).SendA2SClickLog(this@NHPWatchDecoActivity::class.java.simpleName, "AMH_WATCHDECO", "Guide")
                    }
                }
                binding.confirmBtn.apply {
                    setTextColor(getColorStateList(R.color.selector_textcolor_watchface_title_btn))
                    setText(R.string.save)
                }

                binding.tvTitle.setText(R.string.nav_make_watchface)
            } else {
                binding.btnReset.visibility = View.INVISIBLE
                binding.confirmBtn.apply {
                    setTextColor(getColorStateList(R.color.selector_textcolor_card_background_title_btn))
                    setText(R.string.confirm)
                }
            }
            binding.backLayout.setOnClickListener {
                finish()
            }
            // Logs "Save" with the background key as "Value" when one is set. It then saves by
            // mode: mode 0 writes the preview image, and any other mode sends the background to
            // the server.
            binding.confirmBtn.setOnClickListener {
                val data = HashMap<String, String>()
                data["Name"] = "Save"
                if (!_currentWatchfaceData.background.isNullOrEmpty()) {
                    _currentWatchfaceData.background?.let { background ->
                        data["Value"] = background
                    }
                }
                data.also {
                    when (_viewMode) {
                        0->{
                            saveImageWithPermission()
                            HandsLog(this@NHPWatchDecoActivity).SendA2SClickLog(this@NHPWatchDecoActivity::class.java.simpleName, "AMH_WATCHDECO", it)
                        }

                        else-> {
                            requestSaveBackground()
                            HandsLog(this@NHPWatchDecoActivity).SendA2SClickLog("NHPCardCustomize", "BACKGROUND", it)
                        }
                    }
                }
            }

            // The tab order must match _tabFragments. TabLayout selects the first added tab
            // itself, before the listener below is attached, so that first selection triggers no
            // fragment transaction.
            binding.tab.also { tab->
                tab.addTab(makeTabItemView(tab,R.string.watchface_my_character))
                tab.addTab(makeTabItemView(tab,R.string.watchface_background))
                tab.addTab(makeTabItemView(tab,R.string.watchface_artwork))
                tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.also { tab ->
                            if (tab.position >= 0 && tab.position < _tabFragments.size) {
                                supportFragmentManager.beginTransaction().replace(binding.contentView.id, _tabFragments[tab.position]).commit()
                            }

                            when(tab.position) {
                                0->"Mycharacter"
                                1->"Background"
                                2->"Artwork"
                                else->null
                            }?.also {
                                HandsLog(this@NHPWatchDecoActivity).SendA2SClickLog(this@NHPWatchDecoActivity::class.java.simpleName, "AMH_WATCHDECO", it)
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    // Only the first reselection while _createFlag is set counts as a selection
                    // and attaches the fragment. Clearing the flag also stops onResume from
                    // repeating its setup.
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        if (_createFlag) {
                            onTabSelected(tab)
                            _createFlag = false
                        }
                    }
                })
            }
        }
        setContentView(_binding.root)
    }

    /**
     * Captures the preview into a bitmap on the UI thread, then writes it to the shared images
     * collection on a new thread. Results come back as toasts through runOnUIThreadToast.
     */
    private fun saveImage(){
        if (NHPUtil.isExternalStorageWritable()) {
            // The dummy overlay is hidden and the preview's background is set to black during
            // capture, so the bitmap holds only the watchface. Both are restored right after.
            _binding.imgPreviewDummy.visibility = View.GONE
            _binding.layoutWatchfacePreview.setBackgroundColor(Color.parseColor("#000000"))
            val bitmap = NHPImageUtils.createBitmap(_binding.layoutWatchfacePreview, false)
            _binding.layoutWatchfacePreview.setBackgroundResource(R.drawable.shape_watchface_solid_circle)
            _binding.imgPreviewDummy.visibility = View.VISIBLE

            // The epoch-millisecond timestamp makes the name unique for each save made in a
            // different millisecond.
            val displayName = "${System.currentTimeMillis()}.jpg"

            Thread{
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.TITLE, displayName)
                contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, displayName)
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                // The MediaStore date columns take seconds, hence the division by 1000.
                val now = System.currentTimeMillis() / 1000
                contentValues.put(MediaStore.Images.Media.DATE_ADDED, now)
                contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, now)

                val resolver = this.contentResolver
                var uri: Uri? = null

                // From Android Q, the row is placed by RELATIVE_PATH and hidden with IS_PENDING =
                // 1 until it is written. Older versions give an absolute file path in DATA, under
                // a subfolder of the public Pictures directory that is created when missing.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, NHPConstants.NHP_SCOPED_STORAGE_DIRECTORY)
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
                    uri = resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), contentValues)
                }
                else {
                    val outPath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}/Maplehands+"
                    val outDirectory = File(outPath)
                    if (!outDirectory.exists()) {
                        outDirectory.mkdirs()
                    }
                    contentValues.put(MediaStore.Images.Media.DATA, "$outPath/$displayName")
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                }

                // insert returns null when no row could be created. The user gets a failure toast
                // and nothing is written.
                if(uri == null){
                    this.runOnUIThreadToast(R.string.save_image_failed)
                    return@Thread
                }

                try{
                    // The bitmap is compressed in memory, read back as bytes, and written through
                    // the row's file descriptor. The row is then updated with the same values.
                    val fileDescriptor = contentResolver.openFileDescriptor(uri, "w", null)
                    fileDescriptor?.let {
                        val inputStream: InputStream = getImageInputStram(bitmap)
                        val inputData = getBytes(inputStream)
                        val fos = FileOutputStream(it.fileDescriptor)
                        fos.write(inputData)
                        fos.close()
                        inputStream.close()
                        it.close()

                        resolver.update(uri, contentValues, null, null)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        this.runOnUIThreadToast(R.string.save_image_failed)
                    }
                    return@Thread
                }

                // Cleared so that the update below only changes IS_PENDING.
                contentValues.clear()

                // Clearing IS_PENDING makes the image visible, and it counts as saved only when at
                // least one row was updated. Older versions instead ask the media scanner to index
                // the uri.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    if (resolver.update(uri, contentValues, null, null) > 0) {
                        this.runOnUIThreadToast(R.string.save_image_success)
                    } else {
                        this.runOnUIThreadToast(R.string.save_image_failed)
                    }
                } else {
                    this.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    this.runOnUIThreadToast(R.string.save_image_success)
                }
            }.start()
        }
        else {
            // The storage check failed, so the toast is shown directly on the calling thread.
            Toast.makeText(this, getString(R.string.save_image_failed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a tab whose custom view is a vertical LinearLayout holding one text view.
     * duplicateParentState passes the tab's selected and focused states down, so the text colour
     * switches with selection.
     */
    private fun makeTabItemView(tab: TabLayout, @StringRes titleResID: Int):TabLayout.Tab {

        return tab.newTab()
            .setCustomView(LinearLayout(this).apply {
                isFocusable = true
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setPadding(0, resources.getDimensionPixelSize(R.dimen.watchface_main_btn_margin), 0, 0)
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL

                addView(NHPTextView(this@NHPWatchDecoActivity).apply {
                    setDuplicateParentStateEnabled(true)
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // ColorStateList uses the first matching state set in order: focused, then
                    // selected, then not selected. The first two share the highlight colour, and
                    // the grey resource is used otherwise.
                    setTextColor(ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_focused),  //focused
                            intArrayOf(android.R.attr.state_selected),  //selected
                            intArrayOf(-android.R.attr.state_selected),  //not selected
                        ), intArrayOf(
                            Color.parseColor("#FF8E42"),
                            Color.parseColor("#FF8E42"),
                            ContextCompat.getColor(this@NHPWatchDecoActivity, R.color.textColor_747A86)
                        )
                    ))
                    // The size is in raw pixels, because getDimension has already converted the
                    // dimension.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.watchface_main_btn_txt_size))
                    setText(titleResID)

                })
                setDuplicateParentStateEnabled(true)
            })
    }

    /**
     * Sends the current background for _currentCharacterdata to the server, leaving out the preset
     * parameter when the background is null. The loading dialog stays up until onError or
     * onComplete. With no character, only the error toast is shown.
     */
    private fun requestSaveBackground(){
        _currentCharacterdata?.let {
            HashMap<String, Any>().apply {
                put("apiparam_character_id", it.nCharacterID)
                put("apiparam_gameworld_id", it.nGameWorldID)
                put("apiparam_character_name", it.sCharacterName)
                _currentWatchfaceData.background?.let { background ->
                    put("apiparam_preset", background)
                }
            }.also { params->
                _loadingDialog.show()
                NHPAPI(this).request(25, params , object: NHPAPI.NHPAPIListener{
                    override fun onError(errorCode: Int, errmsg: String) {
                        if (_loadingDialog.isShowing) {
                            _loadingDialog.dismiss()
                        }
                        // An empty server message is replaced by the generic save error.
                        showErrorToastMessage(errorCode, errmsg.ifEmpty { getString(R.string.watchface_error_save) })
                    }

                    override fun onComplete() {
                        saveAndFinish()
                    }
                })
            }
        } ?: showErrorToast()
    }

    /**
     * Runs after a successful request. It stores the new background on the character, writes it to
     * the local database, returns the selection and _characterIndex with RESULT_OK, and finishes.
     * The error toast is shown only when there is no character.
     */
    private fun saveAndFinish(){
        if (_loadingDialog.isShowing) {
            _loadingDialog.dismiss()
        }

        _currentCharacterdata?.also {
            it.avatarBackground = _currentWatchfaceData.background
            NHPDBUtil.updateCharacterInfo(it)
        }?.also {
            Intent().also { data->
                data.putExtra("_watchfaceData", _currentWatchfaceData)
                data.putExtra("_characterIndex", _characterIndex)
            }.also { data->
                setResult(RESULT_OK, data)
                finish()
            }
        } ?: showErrorToast()
    }

    private fun showErrorToast(msg: String? = null){
        Toast.makeText(this, msg?: getString(R.string.watchface_error_save), Toast.LENGTH_SHORT).show()
    }

    /**
     * A relaunch through CLEAR_TOP and SINGLE_TOP arrives here. The new intent is passed
     * explicitly, because getIntent() still returns the original one, and the view is redrawn with
     * it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
        reloadView()
    }

    /**
     * WRITE_EXTERNAL_STORAGE is checked only on Android Q and lower. Newer versions go straight to
     * saveImage.
     */
    private fun saveImageWithPermission(){
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                mPermissionManager.requestPermissionsIfNeed(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : NXPermissionManager.NXPermissionResultListener {
                    override fun allowed() {
                        saveImage()
                    }

                    // The confirm button continues the pending request through nextStep.
                    // Cancelling the dialog shows the rejection toast.
                    override fun showRequestPermissionRationale(nextStep: () -> Unit): Boolean {
                        NHPAlertDialog(this@NHPWatchDecoActivity).also { dialog->
                            dialog.setMessage(R.string.permission_message)
                            dialog.setOnCancelListener {
                                Toast.makeText(this@NHPWatchDecoActivity, R.string.external_storage_rejection_save_character_image_toast_message, Toast.LENGTH_SHORT).show()
                            }
                            dialog.setPositiveButton(R.string.confirm) { di, _ ->
                                di.dismiss()
                                nextStep.invoke()
                            }
                        }.show()
                        return true
                    }

                    override fun denied(
                        requestCode: Int,
                        deniedPermissions: List<String>
                    ) {
                        Toast.makeText(this@NHPWatchDecoActivity, R.string.external_storage_rejection_save_character_image_toast_message, Toast.LENGTH_SHORT).show()
                    }

                    // Offers the app's system details screen, opened with a package: URI, so the
                    // user can grant the permission there.
                    override fun rejected(requestCode: Int, deniedPermissions: List<String>) {
                        NHPAlertDialog(this@NHPWatchDecoActivity).also { dialog->
                            dialog.setTitle(R.string.external_storage_rejection_dialog_message1)
                            dialog.setMessage(SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message2)).apply {
                                // The span covers the whole message and sets it to 13
                                // density-independent pixels, because the second argument is true.
                                setSpan(AbsoluteSizeSpan(13, true), 0, getString(R.string.external_storage_rejection_dialog_message2).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            })
                            dialog.setPositiveButton(R.string.permission_setting) { di, _ ->
                                di.dismiss()
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also { intent->
                                    intent.data = Uri.parse("package:${this@NHPWatchDecoActivity.packageName}")
                                    startActivity(intent)
                                }
                            }
                            dialog.setNegativeButton(R.string.cancel) { di, _ ->
                                di.dismiss()
                            }
                        }.show()
                    }

                    override fun onFail(e: Exception) {
                        Toast.makeText(this@NHPWatchDecoActivity, R.string.external_storage_rejection_save_character_image_toast_message, Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                saveImage()
            }
        } else {
            saveImage()
        }
    }

    /**
     * Compresses to PNG in memory and wraps the bytes in a stream for getBytes. PNG is lossless,
     * so the quality value of 100 has no effect.
     */
    internal fun getImageInputStram(bmp: Bitmap): InputStream {
        val stream= ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG,100,stream)
        return ByteArrayInputStream(stream.toByteArray())
    }

    @Throws(IOException::class)
    fun getBytes(inputStream: InputStream): ByteArray {
        val byteBuffer = ByteArrayOutputStream()
        val bufferSize = 1024
        val buffer = ByteArray(bufferSize)
        var len = 0
        while (inputStream.read(buffer).also { len = it } != -1) {
            byteBuffer.write(buffer, 0, len)
        }
        return byteBuffer.toByteArray()
    }

    /**
     * Called from the save thread. lifecycleScope launches on the main dispatcher, so the toast is
     * shown on the UI thread and is dropped once the activity is destroyed.
     */
    internal fun runOnUIThreadToast(msgResourceID: Int){
        lifecycleScope.launch {
            Toast.makeText(this@NHPWatchDecoActivity, getString(msgResourceID), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Glide target given to the avatar load only when the character image is reloaded. It ignores
     * the loaded bitmap and reacts only to failure, with a toast.
     */
    private val _characterThumbnailListener = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            Toast.makeText(this@NHPWatchDecoActivity, R.string.watchface_character_load_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
