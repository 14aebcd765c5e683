/*
 * Shows a list of items in the base bottom sheet, tracking the selection as a category index plus
 * a position, and reports each tap to a caller-supplied completion. The Builder collects the
 * title, data, starting selection, completion and max height, then copies them into a new dialog.
 * getContentView hands the list and current selection to NHPListDialogDropdownAdapter. The
 * adapter's tap callback updates the dialog's selection and the adapter's highlight before calling
 * the completion. onAttach scrolls the list toward the current item, and isLossState makes the
 * base class dismiss the dialog when the data or completion is missing.
 */
package com.callalin.handsplus.custom.kt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.callalin.handsplus.databinding.ViewBottomsheetListBinding
import com.callalin.handsplus.util.NXLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NHPDropdownDialog<T:NHPListDialogViewBaseInterface> : NHPBottomSheetDialog() {
    private var _listData: List<NHPListDialogViewBaseInterface>? = null
    /**
     * Receives the dialog, the tapped item, its position, its category index and whether either
     * index differs from the previous selection; the dialog stays open unless the callback
     * dismisses it.
     */
    private var _completion: ((NHPDropdownDialog<T>, NHPListDialogViewBaseInterface, selectedPosition: Int, categoryIndex:Int, changed: Boolean)->Unit)? = null

    internal var _listBinding: ViewBottomsheetListBinding? = null
    internal var _currentSelectedPosition: Int = 0
    internal var _categoryIndex: Int = 0
    init {
        cancel = true
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        ViewBottomsheetListBinding.inflate(inflater, container, false).apply {
            recyclerView.adapter = NHPListDialogDropdownAdapter(_listData, {dropdownAdapter, item, selectedPosition, categoryIndex ->
                val changed = _currentSelectedPosition != selectedPosition || _categoryIndex != categoryIndex
                _categoryIndex = categoryIndex
                _currentSelectedPosition = selectedPosition
                dropdownAdapter._categoryPosition = categoryIndex
                dropdownAdapter._selectedPosition = selectedPosition
                // The adapter's own fields are updated and the whole list is rebound, so the
                // highlight moves to the new item.
                dropdownAdapter.notifyDataSetChanged()
                _completion?.invoke(this@NHPDropdownDialog, item, selectedPosition, _categoryIndex, changed)
            }, _categoryIndex, _currentSelectedPosition)
            // Kept so onAttach can reach the RecyclerView for scrolling.
            _listBinding = this

            return root
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The outer coroutine only starts the inner one, which runs on lifecycleScope's
        // main-thread dispatcher because it touches views.
        CoroutineScope(Dispatchers.Default).launch {
            lifecycleScope.launch {
                // The target row is the category index plus the selected position plus one, with
                // each negative part counting as zero; category 2 with position 3 gives 6, and -1
                // with -1 gives 0.
                val scrollPosition = (if(_categoryIndex>=0) _categoryIndex else 0) + (if(_currentSelectedPosition >=0) _currentSelectedPosition + 1 else 0)
                _listBinding?.recyclerView?.let {
                    NXLog.debug("##### NHPSingleListDialog onAttach ")
                    (it.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                        NXLog.debug("##### NHPDropdownDialog onAttach scrollToPositionWithOffset: $scrollPosition")
                        // The row is placed 48 dp below the top edge; with no binding or no
                        // LinearLayoutManager, nothing scrolls.
                        layoutManager.scrollToPositionWithOffset(scrollPosition, dpToPx(context, 48F).toInt())
                    }
                }
            }
        }
    }


    class Builder {
        private var title: Int? = null
        private var listData: List<NHPListDialogViewBaseInterface>? = null
        private var completion: ((NHPDropdownDialog<NHPListDialogViewBaseInterface>, NHPListDialogViewBaseInterface, selectedPosition: Int, categoryIndex:Int, changed: Boolean)->Unit)? = null
        private var selectedPosition = 0
        private var categoryIndex: Int = 0
        private var maxHeight: Float? = null

        fun setListData(listData: List<NHPListDialogViewBaseInterface>?) = apply {
            this.listData = listData
        }

        fun setTitle(@StringRes title: Int?) = apply {
            this.title = title
        }

        fun setSelectedPosition(categoryIndex: Int, selectedPosition: Int) = apply {
            NXLog.debug("##### dropdown setSelectedPosition: $categoryIndex, $selectedPosition")
            this.categoryIndex = categoryIndex
            this.selectedPosition = selectedPosition
        }

        fun setCompletion(completion: (NHPDropdownDialog<NHPListDialogViewBaseInterface>, NHPListDialogViewBaseInterface, selectedPosition: Int, categoryIndex:Int, changed: Boolean)->Unit) = apply {
            this.completion = completion
        }

        fun setMaxHeight(maxHeight: Float?) = apply {
            NXLog.debug("##### NHPDropdownDialog.Builder setMaxHeight: $maxHeight")
            this.maxHeight = maxHeight
        }

        /**
         * Each call yields a new dialog carrying the values collected so far; the Builder keeps
         * them, so it can be reused.
         */
        fun build(): NHPDropdownDialog<NHPListDialogViewBaseInterface> {
            return NHPDropdownDialog<NHPListDialogViewBaseInterface>().apply {
                this.titleResId = this@Builder.title
                this._listData = this@Builder.listData
                this._completion = this@Builder.completion
                this._categoryIndex = this@Builder.categoryIndex
                this._currentSelectedPosition = this@Builder.selectedPosition
                maxHeight = this@Builder.maxHeight
            }
        }
    }

    /**
     * True when either the completion or the list is absent, so the base onAttach dismisses the
     * dialog.
     */
    override fun isLossState(): Boolean {
        return _completion == null
                ||
                _listData == null
    }
}
