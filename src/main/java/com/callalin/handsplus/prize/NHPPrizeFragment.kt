/*
 * Lets the user type a prize code, check it against the redeem API, and move on to a
 * staff-confirmation screen if the check succeeds. The fragment relies on its host being
 * NHPPrizeEventActivity: it reads the banner image and landing URLs from it and calls its loading
 * dialog, error alert and fragment replacement. When the view is created, it sets up the views,
 * wires the listeners, asks NPAccount for a "prize_aos" promotion and sends a view log. A text
 * watcher keeps the submit button enabled only while the field has text, and the submit path
 * checks that same enabled state.
 */
package com.callalin.handsplus.prize

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.callalin.handsplus.NHPFragment
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.browser.NHPBrowserManager
import com.callalin.handsplus.browser.NHPBrowserManager.BrowserType
import com.callalin.handsplus.databinding.FragmentPrizeBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.network.NHPAPI.NHPAPIListener
import com.callalin.handsplus.network.kt.NHPRedeemCheckInfo
import com.callalin.handsplus.util.NHPImageUtils
import java.lang.ref.WeakReference
import kr.co.callalin.npaccount.NPAccount

class NHPPrizeFragment: NHPFragment() {
    /**
     * Built on the first banner tap and reused after that. It stays null if the host is not
     * NHPPrizeEventActivity, and then taps do nothing.
     */
    private var mBrowserManager: NHPBrowserManager? = null
    /**
     * Because the binding is lazy, every onCreateView call on this instance returns the same root
     * view.
     */
    private val mBinding by lazy { FragmentPrizeBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListener()
        showPromotion()
        HandsLog(requireActivity()).SendA2SViewLog("NHPRedeem")
    }

    private fun initViews() = with(mBinding) {
        editPrizeCode.requestFocus()
        // Starts disabled because the field is empty. The watcher below enables it as soon as one
        // character is typed.
        btnPrize.isEnabled = false
        NHPImageUtils.displayImageFromUrl(requireContext(), (activity as NHPPrizeEventActivity).imageUrl, R.drawable.prize_defalt_image, prizeImage)
    }

    private fun setupListener() = with(mBinding) {
        btnPrize.setOnClickListener { requestRegisterPrizeCode() }
        editPrizeCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The non-null assertion assumes the edit text never passes a null sequence.
                if (s!!.isNotEmpty()) {
                    clearBtn.visibility = View.VISIBLE
                    btnPrize.isEnabled = true;
                }
                else {
                    clearBtn.visibility = View.GONE
                    btnPrize.isEnabled = false
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(p0: Editable?) {}
        })

        clearBtn.setOnClickListener {
            // Clearing the text fires the watcher, which hides this button and disables submit.
            editPrizeCode.setText("")
        }

        prizeImage.setOnClickListener {
            val landingUrl = (activity as NHPPrizeEventActivity).landingUrl

            // With no landing URL the banner does nothing: nothing is logged and nothing opens.
            if (TextUtils.isEmpty(landingUrl)) return@setOnClickListener
            HandsLog(requireActivity()).SendA2SClickLog("NHPRedeem", "REDEEM", "ImageUrl")
            moveToInSignUrl(landingUrl!!, BrowserType.INAPP_BROWSER)
        }

        editPrizeCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The keyboard's Done action goes through the same click handler, so the enabled
                // check there still refuses an empty field.
                btnPrize.callOnClick()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun moveToInSignUrl(url: String, browserType: BrowserType) {
        try {
            if (mBrowserManager == null) {
                (requireActivity() as? NHPPrizeEventActivity)?.let { activity ->
                    mBrowserManager = NHPBrowserManager(WeakReference(activity), activity.getLoadingDialog())
                }
            }
            // Any exception is swallowed, so a failure leaves the user on this screen with no
            // message.
            mBrowserManager?.moveToUrl(url, browserType)
        } catch (e: Exception) {}
    }

    private fun showPromotion() {
        val accountInstance = NPAccount.getInstance(requireActivity())
        accountInstance.getPromotion(requireActivity(), "prize_aos") { result ->
            try {
                // A nonzero errorCode means there is no promotion to show, and it is skipped
                // silently.
                if (result.errorCode != 0) return@getPromotion
                // The callback can arrive after the fragment is detached. This check runs first
                // because requireActivity would throw in that case.
                if (activity == null) return@getPromotion
                if (requireActivity().isFinishing) return@getPromotion

                activity?.let { currentActivity ->
                    currentActivity.runOnUiThread {
                        accountInstance.showPromotion(currentActivity, "prize_aos", false, null)
                    }
                }
            } catch (e: Exception) {}
        }
    }

    private fun requestRegisterPrizeCode() = with(mBinding) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before the enabled check, so even a refused submit closes it.
        imm.hideSoftInputFromWindow(editPrizeCode.windowToken, 0)
        // Submits only while the field has text, whether the trigger was a tap or the Done key.
        if (!btnPrize.isEnabled) return@with

        HandsLog(requireActivity()).SendA2SClickLog("NHPRedeem", "REDEEM", "Check")

        (activity as NHPPrizeEventActivity).showLoadingDialog()
        NHPRedeemCheckInfo.let { redeem ->
            NHPAPI(activity).request(redeem.getCHP(),
                redeem.makeRequest(editPrizeCode.text.toString()),
                object : NHPAPIListener {
                    // Both calls use a safe cast, so if the fragment has been detached by the time
                    // the response arrives, the dialog and alert are skipped.
                    override fun onError(code: Int, message: String) {
                        (activity as? NHPPrizeEventActivity)?.dismissLoadingDialog()
                        (activity as? NHPPrizeEventActivity)?.showErrorAlertMessage(code, NHPRedeemCheckInfo.getErrorTitleString(code), message)
                    }

                    override fun onComplete() {
                        (activity as? NHPPrizeEventActivity)?.dismissLoadingDialog()
                        (activity as? NHPPrizeEventActivity)?.replaceFragment(NHPConfirmStaffFragment().newInstance(editPrizeCode.text.toString()))
                    }
                })
        }
    }
}
