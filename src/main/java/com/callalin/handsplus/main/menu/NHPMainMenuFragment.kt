/*
 * Builds a side menu whose entries come from Firebase Remote Config, and routes each tapped entry
 * to a screen, deep link, browser or prize-event flow. getMenuListData reads the config, parses
 * the menu_list, prize_live and collection_live JSON values and a styler flag, and stores the
 * prize and collection results in fields. It then passes all of them to the adapter. The move
 * handlers later read those fields, so prize and collection taps act on whatever the latest
 * refresh produced. Most handlers also send a click log through HandsLog with a label for the
 * tapped item.
 */
package com.callalin.handsplus.main.menu

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.NHPFragment
import com.callalin.handsplus.NHPMainActivity
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.NHPSearchActivity
import com.callalin.handsplus.NXGameScaleManagerActivity
import com.callalin.handsplus.NXOnEdgeToEdgeSettingInsets
import com.callalin.handsplus.OnMaintenanceCheckCompleteListener
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.browser.NHPBrowserManager
import com.callalin.handsplus.NHPInAppBrowserActivity
import com.callalin.handsplus.collection.NHPCollectionListActivity
import com.callalin.handsplus.custom.NHPAlertDialog
import com.callalin.handsplus.databinding.FragmentMainMenuBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.network.kt.NHPGetRedeemCodeInfo
import com.callalin.handsplus.prize.NHPPrizeEventActivity
import com.callalin.handsplus.probability.NHPProbabilityHistoryActivity
import com.callalin.handsplus.setting.NHPSettingsActivity
import com.callalin.handsplus.util.NHPAlertManager
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.watchface.NHPWatchDecoActivity
import kr.co.callalin.npaccount.NPAccount
import org.json.JSONException
import org.json.JSONObject

class NHPMainMenuFragment: NHPFragment(), NXOnEdgeToEdgeSettingInsets {

    /**
     * Uses the application context, so the preference controller holds no reference to the
     * fragment's activity; it is created on first use in initView.
     */
    private val mPref: NHPPrefCtl by lazy {
        NHPPrefCtl.getInstance(NHPApplication.mInstance.applicationContext)
    }

    /**
     * Each menuId is matched exactly and case-sensitively, so "Handsnews" needs its lowercase n.
     * Any other id goes to moveInAppBrowser with the entry's own url and title, including the
     * empty id that convertMenuJson gives entries without a menuId.
     */
    private val mMenuAdapter: NHPMenuAdapter by lazy {
        NHPMenuAdapter { menuInfo->
            when (menuInfo.menuId) {
                "HandsCs" -> moveCs()
                "HandsNexonLink" -> moveNexonLink()
                "CollectionCard" -> moveCollectionCard()
                "HandsStore" -> moveMapleStore()
                "HandsWatch" -> moveWatchface()
                "HandsMaplePartners" -> movePartners()
                "HandsSearch" -> moveSearch()
                "HandsPrizeEvent" -> movePrizeEvent()
                "HandsProbability" -> moveProbability()
                "HandsStyleFinder" -> moveAiStyleFinder()
                "Handsnews" -> moveNews()
                else -> moveInAppBrowser(menuInfo)
            }
        }
    }
    /**
     * Created on first access through requireActivity, so that first access must happen while the
     * fragment is attached.
     */
    private val mToyAccount: NPAccount by lazy {
        NPAccount.getInstance(requireActivity())
    }

    private var mBinding: FragmentMainMenuBinding? = null
    /**
     * Null until the first Remote Config callback finishes, and reset to null whenever prize_live
     * fails to parse; movePrizeEvent reads it.
     */
    private var mPrizeEventInfo: NHPPrizeEventInfo? = null
    /**
     * While this is null, or its isShow is false, moveCollectionCard only sends its click log.
     */
    private var mCollectionCardInfo: NHPCollectionCardInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = FragmentMainMenuBinding.inflate(inflater, container, false)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any exception during setup is swallowed, so a failure leaves the menu partly built
        // rather than crashing the host.
        try {
            super.onViewCreated(view, savedInstanceState)

            initView()
            // Fills the adapter once with an empty remote list, so it shows its own entries before
            // the asynchronous config fetch below returns.
            mMenuAdapter.makeMergeDefaultMenuInfo(requireContext(), ArrayList())

            // 초기화
            getMenuListData()

        } catch (_: Exception) {

        }
    }

    /**
     * Opening the menu re-reads the config so visibility flags stay current. Closing it scrolls
     * back to the first item, so the next open starts at the top.
     */
    fun onShowChanged(isOpen: Boolean) {
        try {
            if (isOpen) {
                getMenuListData()
            } else {
                mBinding?.let {
                    it.rvMenuList.scrollToPosition(0)
                }
            }
        } catch (_: Exception) {

        }
    }

    private fun initView() {
        mBinding?.let { binding ->
            val lastId = mPref.lastLoginMapleID
            // TextUtils.isEmpty treats null and "" alike, so an account that never logged in shows
            // "-".
            if (!TextUtils.isEmpty(lastId)) {
                binding.accountText.text = lastId
            } else {
                binding.accountText.text = "-"
            }

            binding.rvMenuList.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = mMenuAdapter
                // Fixed size is declared because adapter updates do not change the RecyclerView's
                // own dimensions.
                setHasFixedSize(true)
            }

            binding.menuImage.setImageResource(R.drawable.banner_sample_nxlv1)

            binding.settings.setOnClickListener {
                moveSetting()
            }

            binding.menuImage.setOnClickListener { 
                moveOfficialFriendHome()
            }
        }
    }

    private fun moveOfficialFriendHome(){
        try {
            // Logs first, then tries the deep link. If no installed app handles its scheme,
            // ActivityNotFoundException sends the user to the store listing instead. Other
            // exceptions are only printed.
            HandsLog(requireContext()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "NXPbanner")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = "nexonplay://game?landingUrl=officialHome&playID=899a8f85e8babedfe0bbbba7347f7bf5".toUri()
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            NHPUtil.launchGooglePlayStore(activity, "market://details?id=com.callalin.nxplay")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun moveNexonLink() {
        // Returns early when detached, because requireActivity below would throw.
        if (activity == null) return

        HandsLog(requireActivity()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "Nexonlink")
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK opens the handling app in its own task. Any failure, including a missing
            // handler, is only printed here; there is no store fallback.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data =
                "https://2rut.adj.st/com.callalin.on/deeplink?landingurl=link&adj_t=1i3o7nmd&adj_deep_link=nexonon%3A%2F%2Fcom.nexon.on%2Fdeeplink%3Flandingurl%3Dlink".toUri()
            startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun moveCs() {

        try {
            // The log call after this block runs whether or not the launch threw, and only after
            // the 200 ms pause.
            NXGameScaleManagerActivity.startBasePlate(requireActivity())
            Thread.sleep(200)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        HandsLog(requireActivity()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "Help")
    }

    fun moveWatchface() {
        activity?.let {
            // The launch is skipped when the fragment has no activity.
            NHPWatchDecoActivity.launchWatchFaceMode(it)
        }
        HandsLog(requireActivity()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "Watch")
    }

    fun moveProbability() {
        // The screen opens only from the host's maintenance-check success callback. The fail
        // callback does nothing, so the user stays on the menu. runCatching drops a launch
        // attempted after the fragment has detached, since requireContext would then throw. The
        // click log below is sent at once, whatever the check later decides.
        if (activity != null && requireActivity() is NHPMainActivity) {
            val activity = requireActivity() as NHPMainActivity
            if (!activity.isFinishing) {
                activity.checkGameScaleMaintenance(
                    "probability",
                    true,
                    object : OnMaintenanceCheckCompleteListener {
                        override fun onGameScaleMaintenanceComplete() {
                            runCatching {
                                val intent = Intent(requireContext(), NHPProbabilityHistoryActivity::class.java)
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                            }
                        }

                        override fun onGameScaleMaintenanceFail(time: Int) {
                        }

                    })
            }
        }



        HandsLog(requireContext()).SendA2SClickLog(
            "NHPMainActivity",
            "AMH_BURGER",
            "Probability"
        )
    }

    fun moveNews() {
        // Opens the notice screen through NXGameScaleManagerActivity, then logs.
        NXGameScaleManagerActivity.startNotice(requireActivity())

        HandsLog(requireContext()).SendA2SClickLog(
            "NHPMainActivity",
            "AMH_BURGER",
            "HandsNews"
        )
    }

    fun moveCollectionCard() {
        // When the config shows the card and NHPUtil.isMustUpdate accepts its version, an update
        // dialog appears instead of the list. The inner it shadows the card info and refers to the
        // activity.
        mCollectionCardInfo?.let {
            if (it.isShow) {
                if (NHPUtil.isMustUpdate(mCollectionCardInfo?.version)) {
                    activity?.let {
                        NHPAlertManager.showAppUpdateDialog(it)
                    }

                } else {
                    NHPCollectionListActivity.startActivity(requireContext())
                }
            }
        }

        HandsLog(requireContext()).SendA2SClickLog(
            "NHPMainActivity",
            "AMH_BURGER",
            "CollectionCard"
        )
    }

    fun moveSearch() {
        // Logs before launching the search screen, unlike moveSetting, which logs after.
        HandsLog(requireContext()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "Search")

        val intent = Intent(requireContext(), NHPSearchActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun moveSetting() {
        val intent = Intent()
        intent.setClass(requireContext(), NHPSettingsActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)

        HandsLog(requireContext()).SendA2SClickLog(
            "NHPMainActivity",
            "AMH_BURGER",
            "Setting"
        )
    }

    fun moveMapleStore() {
        if (activity == null) return

        HandsLog(requireActivity()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "MapleStore")

        // This handler and the two below differ only in log label, URL and browser type: custom
        // tab, external browser or in-app browser. With a host other than NHPMainActivity they log
        // but open nothing.
        if (activity is NHPMainActivity) {
            (activity as NHPMainActivity).moveToInSignUrl(
                "https://maplestory.essential.callalin.com/kr",
                NHPBrowserManager.BrowserType.CHROME_CUSTOM_TAB
            )
        }
    }

    fun movePartners() {
        if (activity == null) return

        HandsLog(requireActivity()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "Partners")

        if (activity is NHPMainActivity) {
            (activity as NHPMainActivity).moveToInSignUrl(
                "https://partners.maplestory.callalin.com/developers",
                NHPBrowserManager.BrowserType.EXTERNAL_BROWSER
            )
        }
    }

    fun moveAiStyleFinder() {
        // Also returns while the activity is finishing, so no browser is started from a closing
        // host.
        if (activity == null || activity?.isFinishing == true) return

        HandsLog(requireActivity()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "AiStyleFinder")

        if (activity is NHPMainActivity) {
            (activity as NHPMainActivity).moveToInSignUrl(
                "https://style-finder.callalin.com/",
                NHPBrowserManager.BrowserType.INAPP_BROWSER
            )
        }
    }

    fun movePrizeEvent() {
        if (activity == null || activity?.isFinishing == true) return

        HandsLog(requireActivity()).SendA2SClickLog("NHPMainActivity", "AMH_BURGER", "Redeem")

        // An empty version, which convertPrizeEventJson returns whenever isShow is false or the
        // key is missing, skips the update check. When an update is required, the dialog offers
        // the store page, and the return stops the flow whether or not the user accepts.
        if (!TextUtils.isEmpty(mPrizeEventInfo?.version) && NHPUtil.isMustUpdate(mPrizeEventInfo?.version)) {
            val dialog = NHPAlertDialog(requireActivity())
            dialog.setTitle(R.string.prize_event_update_title)
            dialog.setMessage(R.string.prize_event_update_message)
            dialog.setPositiveButton(
                R.string.prize_event_update_confirm,
                DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                    NHPUtil.launchGooglePlayStore(
                        activity,
                        "market://details?id=com.callalin.handsplus"
                    )
                })
            dialog.setNegativeButton(
                R.string.cancel,
                DialogInterface.OnClickListener { di, i -> di.dismiss() })
            dialog.show()
            return
        }

        // When preferences mark the prize complete, the event screen opens with 2 and an empty
        // code, with no network call. This and both calls below dereference mPrizeEventInfo with
        // !!, so they need a parsed prize config.
        if (mPref.isPrizeComplete()) {
            NHPPrizeEventActivity.startActivity(
                requireActivity(),
                2,
                "",
                mPrizeEventInfo!!.name,
                mPrizeEventInfo!!.imageUrl,
                mPrizeEventInfo!!.landingUrl
            )

        } else {
            // 쿠폰 정보 가져오기
            (activity as NHPMainActivity).showLoadingDialog()
            // Otherwise the redeem-code info is requested while a loading dialog shows. Both
            // callbacks cast the activity with as?, because the fragment may be detached by the
            // time the response arrives.
            val param = NHPGetRedeemCodeInfo.makeRequest()
            val api = NHPAPI(requireActivity())
            api.request(
                NHPGetRedeemCodeInfo.CHP,
                param,
                object : NHPAPI.NHPAPIListener {
                    override fun onError(code: Int, errmsg: String) {
                        (activity as? NHPMainActivity)?.dismissLoadingDialog()
                        (activity as? NHPMainActivity)?.showErrorAlertMessage(
                            code,
                            NHPGetRedeemCodeInfo.getErrorTitleString(code),
                            errmsg
                        )
                    }

                    override fun onComplete() {
                        (activity as? NHPMainActivity)?.dismissLoadingDialog()

                        // Only a taken flag equal to byte 1 together with a non-empty code passes
                        // that code with 1. Every other result opens the screen with 0 and an
                        // empty code; for example, a taken flag of 1 with redeemCode "" takes the
                        // else branch.
                        if (NHPGetRedeemCodeInfo.getResult().isTaken == 1.toByte() && !TextUtils.isEmpty(
                                NHPGetRedeemCodeInfo.getResult().redeemCode
                            )
                        ) {
                            if (activity is NHPMainActivity) {
                                NHPPrizeEventActivity.startActivity(
                                    requireContext(),
                                    1,
                                    NHPGetRedeemCodeInfo.getResult().redeemCode!!,
                                    mPrizeEventInfo!!.name,
                                    mPrizeEventInfo!!.imageUrl,
                                    mPrizeEventInfo!!.landingUrl
                                )
                            }
                        } else {
                            if (activity is NHPMainActivity) {
                                NHPPrizeEventActivity.startActivity(
                                    requireContext(),
                                    0,
                                    "",
                                    mPrizeEventInfo!!.name,
                                    mPrizeEventInfo!!.imageUrl,
                                    mPrizeEventInfo!!.landingUrl
                                )
                            }
                        }
                    }
                })
        }

    }

    fun moveInAppBrowser(menuInfo: NHPMenuInfo) {
        try {
            // When the system WebView is not in use, a non-cancelable dialog makes the user pick a
            // button. The positive button opens that WebView package's app-details settings. The
            // return also skips the click log.
            if (!NHPUtil.isUseSystemWebView(requireContext())) {
                val dialog = NHPAlertDialog(requireContext())
                dialog.setCancelable(false)
                dialog.setMessage(R.string.system_webview_unused_message)
                dialog.setPositiveButton(
                    R.string.system_webview_use_setting,
                    DialogInterface.OnClickListener { di, i ->
                        di.dismiss()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:com.google.android.webview")
                        startActivity(intent)
                    })
                dialog.setNegativeButton(
                    R.string.system_webview_use_cancel,
                    DialogInterface.OnClickListener { di, i -> di.dismiss() })
                dialog.show()
                return
            } else {
                val intent = Intent()
                intent.setClass(requireActivity(), NHPInAppBrowserActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The extras carry the menu entry's url and title under these keys.
                intent.putExtra("linkurl", menuInfo.url)
                intent.putExtra("linktitle", menuInfo.title)
                startActivity(intent)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Config-driven entries are logged under their own menuId, which is an empty label when
        // the config omitted it.
        HandsLog(requireActivity()).SendA2SClickLog(
            "NHPMainActivity",
            "AMH_BURGER",
            menuInfo.menuId
        )
    }

    /**
     * Expects an object whose "menu_list" array holds objects, and turns missing or null fields
     * into "". A parse error keeps the entries already added: if the third element is not an
     * object, the first two are returned. An empty or blank config string makes JSONObject throw,
     * which yields an empty list.
     */
    private fun convertMenuJson(menuString: String): ArrayList<NHPMenuInfo> {
        val menuList: ArrayList<NHPMenuInfo> = arrayListOf()
        try {
            val json = JSONObject(menuString)
            if (!json.isNull("menu_list")) {
                val menuArray = json.getJSONArray("menu_list")
                for (i in 0 until menuArray.length()) {
                    val jsonObject = menuArray.getJSONObject(i)
                    val title =
                        if (jsonObject.isNull("title")) "" else jsonObject.getString(
                            "title"
                        )
                    val url =
                        if (jsonObject.isNull("url")) "" else jsonObject.getString(
                            "url"
                        )
                    val menuId =
                        if (jsonObject.isNull("menuId")) "" else jsonObject.getString(
                            "menuId"
                        )
                    menuList.add(NHPMenuInfo(1, title, url, menuId))
                }
            }
        } catch (_: Exception) {
        }

        return menuList
    }

    /**
     * isShow is true only when name is non-empty and the isShow value is true. Image URL, landing
     * URL and version are read only when isShow holds, otherwise they are "". For example,
     * {"name":"","isShow":true} yields isShow false with all URLs empty. A value getBoolean cannot
     * convert, such as 5, makes the whole result null.
     */
    private fun convertPrizeEventJson(prizeEventString: String): NHPPrizeEventInfo? {
        try {
            val prizeJson = JSONObject(prizeEventString)
            val name =
                if (prizeJson.has("name") && !prizeJson.isNull("name")) prizeJson.getString(
                    "name"
                ) else ""
            var isShow = if (prizeJson.has("isShow") && !prizeJson.isNull(
                    "isShow"
                ) && !TextUtils.isEmpty(name)
            ) prizeJson.getBoolean("isShow") else false
            val imageUrl =
                if (prizeJson.has("imageURL") && !prizeJson.isNull("imageURL") && isShow) prizeJson.getString(
                    "imageURL"
                ) else ""
            val landingUrl =
                if (prizeJson.has("landingURL") && !prizeJson.isNull("landingURL") && isShow) prizeJson.getString(
                    "landingURL"
                ) else ""
            val version =
                if (prizeJson.has("version") && !prizeJson.isNull("version") && isShow) prizeJson.getString(
                    "version"
                ) else ""


            return NHPPrizeEventInfo(name, isShow, imageUrl, landingUrl, version)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Same pattern without the name rule: version is kept only when isShow is true, and any parse
     * failure returns null.
     */
    private fun convertCollectionCardJson(collectionCardString: String): NHPCollectionCardInfo? {
        try {
            val collectionCardJson = JSONObject(collectionCardString)
            val isShow =
                if (collectionCardJson.has("isShow") && !collectionCardJson.isNull("isShow")) collectionCardJson.getBoolean(
                    "isShow"
                ) else false
            val version =
                if (collectionCardJson.has("version") && !collectionCardJson.isNull(
                        "version"
                    ) && isShow
                ) collectionCardJson.getString(
                    "version"
                ) else ""

            return NHPCollectionCardInfo(isShow, version)
        } catch (_: Exception) {
            return null
        }
    }

    private fun getMenuListData() {
        // fetch(60) allows cached values up to 60 seconds old. The listener runs on failure too,
        // in which case the reads below use the last activated values. The task returned by
        // fetchAndActivate is not awaited, so the reads below see whatever is active at this
        // moment.
        NHPApplication.mInstance.mFirebaseRemoteConfig.fetch(60).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                NHPApplication.mInstance.mFirebaseRemoteConfig.fetchAndActivate()
            }

            try {
                val menuString = NHPApplication.mInstance.mFirebaseRemoteConfig.getString("menu_list")
                val menuList = convertMenuJson(menuString.trim())
                // A failed read of the styler flag falls back to false, so that entry stays
                // hidden.
                val isOpneStyler = runCatching { NHPApplication.mInstance.mFirebaseRemoteConfig.getBoolean("styler_onoff_live") }.getOrDefault(false)
                val prizeEventString = NHPApplication.mInstance.mFirebaseRemoteConfig.getString("prize_live")
                // Both fields are overwritten on each refresh, so a failed parse clears what the
                // previous refresh stored.
                mPrizeEventInfo = convertPrizeEventJson(prizeEventString)
                val collectionCardString = NHPApplication.mInstance.mFirebaseRemoteConfig.getString("collection_live")
                mCollectionCardInfo = convertCollectionCardJson(collectionCardString)

                // If the fragment has detached before the callback runs, requireContext throws,
                // the catch swallows it, and that refresh's result is dropped.
                mMenuAdapter.makeMergeDefaultMenuInfo(
                    requireContext(),
                    menuList,
                    isOpneStyler,
                    mPrizeEventInfo,
                    mCollectionCardInfo
                )
            } catch (_: Exception) {
            }
        }
    }

    override fun onUpdateEdgeToEdgeInsets(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        isShowKeyboard: Boolean
    ): Boolean {
        mBinding?.let {
            // Only the top and bottom insets are applied as padding. Left, right and the keyboard
            // flag are ignored.
            it.root.setPadding(0, top, 0, bottom)
        }
        return true
    }
}
