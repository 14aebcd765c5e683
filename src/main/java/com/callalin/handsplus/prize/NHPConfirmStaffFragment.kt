/*
 * Collects a four-character employee code to redeem a prize. Typing goes into the hidden
 * inputText, and a TextWatcher copies each character into four display boxes through refreshFocus.
 * When the fourth character arrives, it hides the keyboard, shows a loading dialog and sends the
 * code through NHPAPI. On success it stores a prize-complete flag and swaps in
 * NHPCompletePrizeFragment. On error it shows an alert whose lambda clears the input and reopens
 * the keyboard. The keyboard is shown 100 ms after resume or reset and is hidden on pause.
 */
package com.callalin.handsplus.prize

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.callalin.handsplus.NHPFragment
import com.callalin.handsplus.NHPPrefCtl
import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.databinding.FragmentConfirmStaffBinding
import com.callalin.handsplus.network.NHPAPI
import com.callalin.handsplus.network.kt.NHPRedeemEmployeeCodeInfo

class NHPConfirmStaffFragment : NHPFragment() {

    /**
     * This is a member function, so it is called on an existing instance. It returns a new
     * fragment whose arguments carry the code under "code", which initView reads for the
     * prize-code label.
     */
    fun newInstance(code: String): NHPConfirmStaffFragment {
        val fragment = NHPConfirmStaffFragment()
        val bundle = Bundle()
        bundle.putString("code", code)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * The binding is created on first access from onCreateView and kept for the fragment's
     * lifetime. A later onCreateView returns the same root view.
     */
    private val mBinding by lazy {
        FragmentConfirmStaffBinding.inflate(layoutInflater)
    }

    /**
     * The cast runs on first use, in showKeyboard or hideKeyboard, so the fragment must be
     * attached by then.
     */
    private val mInputMethodManager by lazy {
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // setText("") fires afterTextChanged, so refreshFocus runs with length 0. The boxes start
        // empty with box 1 selected.
        resetPassword()
        HandsLog(requireActivity()).SendA2SViewLog("NHPEmployeeCode")
    }

    // Mirrors the typed code into the four digit boxes and highlights the current one
    private fun refreshFocus() {
        // Null text counts as empty and takes the length-0 branch.
        val charSequence = mBinding.inputText.text ?: ""
        when (charSequence.length) {
            0 -> {
                mBinding.inputText1.text = ""
                mBinding.inputText2.text = ""
                mBinding.inputText3.text = ""
                mBinding.inputText4.text = ""

                mBinding.inputText1.isSelected = true
                mBinding.inputText2.isSelected = false
                mBinding.inputText3.isSelected = false
                mBinding.inputText4.isSelected = false
            }
            // With n characters, box n is selected, and box 1 is selected when the input is empty.
            // For example, "12" fills boxes 1 and 2 and selects box 2.
            1 -> {
                mBinding.inputText1.text = charSequence.subSequence(0, 1)
                mBinding.inputText2.text = ""
                mBinding.inputText3.text = ""
                mBinding.inputText4.text = ""

                mBinding.inputText1.isSelected = true
                mBinding.inputText2.isSelected = false
                mBinding.inputText3.isSelected = false
                mBinding.inputText4.isSelected = false
            }
            2 -> {
                mBinding.inputText1.text = charSequence.subSequence(0, 1)
                mBinding.inputText2.text = charSequence.subSequence(1, 2)
                mBinding.inputText3.text = ""
                mBinding.inputText4.text = ""

                mBinding.inputText1.isSelected = false
                mBinding.inputText2.isSelected = true
                mBinding.inputText3.isSelected = false
                mBinding.inputText4.isSelected = false
            }
            3 -> {
                mBinding.inputText1.text = charSequence.subSequence(0, 1)
                mBinding.inputText2.text = charSequence.subSequence(1, 2)
                mBinding.inputText3.text = charSequence.subSequence(2, 3)
                mBinding.inputText4.text = ""

                mBinding.inputText1.isSelected = false
                mBinding.inputText2.isSelected = false
                mBinding.inputText3.isSelected = true
                mBinding.inputText4.isSelected = false
            }
            4 -> {
                mBinding.inputText1.text = charSequence.subSequence(0, 1)
                mBinding.inputText2.text = charSequence.subSequence(1, 2)
                mBinding.inputText3.text = charSequence.subSequence(2, 3)
                mBinding.inputText4.text = charSequence.subSequence(3, 4)

                mBinding.inputText1.isSelected = false
                mBinding.inputText2.isSelected = false
                mBinding.inputText3.isSelected = false
                mBinding.inputText4.isSelected = true
            }
            else -> {
                mBinding.inputText1.isSelected = false
                mBinding.inputText2.isSelected = false
                mBinding.inputText3.isSelected = false
                mBinding.inputText4.isSelected = false
            }
        }
    }

    private fun initView() {
        // The code argument fills the label's format string. If no argument was set, null is
        // passed to format.
        mBinding.prizeCode.text = String.format(getString(R.string.staff_fragment_prize_code), arguments?.getString("code"))

        mBinding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // This runs on every edit, including resetPassword's clear. A request starts each time
            // the length reaches exactly 4, so deleting to 3 and retyping sends another request.
            override fun afterTextChanged(editable: Editable?) {
                if (editable?.length == 4) {
                    redeemEmployeeCodeRequest()
                }

                // refreshFocus runs after the request starts, so the fourth box shows its
                // character while loading.
                refreshFocus()
            }
        })

        // The boxes only display characters. Tapping any of them focuses the hidden input and
        // opens the keyboard.
        val clickListener: View.OnClickListener = View.OnClickListener {
            showKeyboard()
        }

        mBinding.inputText1.setOnClickListener(clickListener)
        mBinding.inputText2.setOnClickListener(clickListener)
        mBinding.inputText3.setOnClickListener(clickListener)
        mBinding.inputText4.setOnClickListener(clickListener)
    }

    private fun redeemEmployeeCodeRequest() {
        // The keyboard is hidden before the loading dialog is shown.
        hideKeyboard()
        (activity as NHPPrizeEventActivity).showLoadingDialog()

        // The code is read when the request is made, so it holds the four characters that
        // triggered it.
        val code = mBinding.inputText.text.toString()
        val request = NHPRedeemEmployeeCodeInfo.makeRequest(code)
        val api = NHPAPI(activity)
        api.request(NHPRedeemEmployeeCodeInfo.CHP, request, object : NHPAPI.NHPAPIListener {
            // Safe casts mean nothing happens to the dialogs when the activity is gone.
            override fun onError(errorCode: Int, errmsg: String) {
                (activity as? NHPPrizeEventActivity)?.dismissLoadingDialog()
                (activity as? NHPPrizeEventActivity)?.showErrorAlertMessage(
                    errorCode,
                    NHPRedeemEmployeeCodeInfo.getErrorTitleString(errorCode),
                    errmsg) {
                    // Passed as the alert's lambda, this clears the code and reopens the keyboard
                    // so a new code can be entered.
                    resetPassword()
                }
            }

            override fun onComplete() {
                // The completion flag is saved before the screen is swapped.
                NHPPrefCtl.getInstance().setPrizeComplete(true)
                (activity as? NHPPrizeEventActivity)?.dismissLoadingDialog()
                (activity as? NHPPrizeEventActivity)?.replaceFragment(NHPCompletePrizeFragment())
            }
        })
    }

    /**
     * The default target is the hidden input. It takes focus first so the soft keyboard attaches
     * to it.
     */
    private fun showKeyboard(view: View = mBinding.inputText) {
        view.requestFocus()
        mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    private fun hideKeyboard(view: View = mBinding.inputText) {
        view.requestFocus()
        // The input's window token identifies which window the keyboard is closed for.
        mInputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun resetPassword() {
        mBinding.inputText.setText("")
        // showKeyboard is posted with a 100 ms delay on the main looper instead of being called
        // directly, so it runs after this call returns.
        android.os.Handler(Looper.getMainLooper()).postDelayed({ showKeyboard() }, 100)
    }

    override fun onPause() {
        // The keyboard is hidden before super.onPause runs.
        hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // This uses the same delayed keyboard request as resetPassword.
        android.os.Handler(Looper.getMainLooper()).postDelayed({ showKeyboard() }, 100)
    }
}
