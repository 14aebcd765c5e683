/*
 * Serves as the base for auction search filter screens. onCreate reads the world and character ids
 * from the arguments. Subclasses get helpers to fill input boxes, read numbers back and style
 * range labels, and they supply the options, request map, validation and saving. Restoring a
 * search hands the keyword to an enclosing NHPAuctionSearchFilterFragment.
 */
package com.callalin.handsplus.auction.list.searchfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.callalin.handsplus.NHPUserLocal
import com.callalin.handsplus.auction.NHPAuctionBaseFragment
import com.callalin.handsplus.custom.NHPTextView
import com.callalin.handsplus.db.kt.NHPAuctionSearchFilterData

abstract class NHPAuctionSearchFilterBaseFragment<VB : ViewBinding>(inflate: ((inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean)-> VB)) : NHPAuctionBaseFragment<VB>(inflate) {
    companion object

    protected var mWorldId: Int = 0
        private set
    protected var mCharacterId: Int = 0
        private set
    var mIsSavedFilter: Boolean = false
    protected val mAccountId : Int by lazy {
        NHPUserLocal.getInstance().dwAccountID
    }
    var mSearchKeyword: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or a missing arguments bundle both leave 0.
        mWorldId = arguments?.getInt("worldId") ?: 0
        mCharacterId = arguments?.getInt("characterId") ?: 0
    }

    protected fun initInputBox(editTextView: TextView, value: String ="") {
        editTextView.text = value
        // Activated marks a box that holds any text, and an empty value leaves it plain.
        editTextView.isActivated = value.length > 0
    }

    protected fun initInputBox(editTextView: TextView, value: Int) {
        // -1 shows as an empty box, e.g. 25 shows "25" and -1 shows "".
        val strValue = if(value == -1) "" else "$value"
        initInputBox(editTextView, strValue)
    }

    protected fun initInputBox(editTextView: TextView, value: Long) {
        val strValue = if(value == -1L) "" else "$value"
        initInputBox(editTextView, strValue)
    }

    abstract fun initOptions()

    abstract fun getSearchRequest(worldId: Int, characterId: Int, searchKeyword: String): HashMap<*, *>?

    protected fun getEditTextValue(editText: EditText?): Long {
        if(editText == null)
            return -1
        var value = -1L
        try {
            // Commas are stripped first, so "1,500" gives 1500; empty or non-numeric text throws,
            // and the value stays -1, which initInputBox shows as an empty box.
            value = editText.text.toString().replace(",", "").toLong()
        } catch (e: Exception) { }
        return value
    }

    protected fun refreshSearchRangeView(targetView: NHPTextView, select: Boolean) {
        when(select) {
            true -> {
                targetView.isSelected = true
                targetView.run{setCustomFontWeight(500)}
            }
            false ->{
                targetView.isSelected = false
                targetView.run{setCustomFontWeight(400)}
            }
        }
    }

    fun setSearchKeyword(keyword: String) {
        mSearchKeyword = keyword
    }

    /**
     * Does nothing when the parent is not a NHPAuctionSearchFilterFragment.
     */
    protected fun restoreSearchForParents(keyword: String, isSavedFilter: Boolean = true) {
        val parent = parentFragment
        if(parent is NHPAuctionSearchFilterFragment) {
            parent.refreshSearchData(keyword, isSavedFilter)
            mIsSavedFilter = true
        }
    }

    /**
     * 기본 구현은 항상 유효한 것으로 처리한다.
     */
    open fun checkValidation(): Boolean {
        return true
    }

    protected fun checkValidationForMinMax(minEditText: EditText, maxEditText: EditText): Boolean{

        // value check
        val minValue = getEditTextValue(minEditText)
        val maxValue = getEditTextValue(maxEditText)
        // An empty box reads as -1 and skips the check, so the check can fail only when both boxes
        // hold values.
        if (minValue != -1L && maxValue != -1L && minValue > maxValue) {
            // Swaps the boxes and reports failure, e.g. min 500 and max 100 become min 100 and max
            // 500.
            initInputBox(minEditText, maxValue)
            initInputBox(maxEditText, minValue)
            return false
        }

        return true
    }

    abstract fun saveSearch(): NHPAuctionSearchFilterData?
}
