/*
 * Shows the list items as tappable children in a chip group, one child per item, using the
 * single-selection state and completion inherited from NHPSingleListDialog. The Builder copies the
 * title, data, starting position and completion into a new dialog. getContentView restores the
 * position from saved state and then builds each child with its index. A tap records that index
 * and calls the completion with a changed flag. isLossState lets the base class dismiss the dialog
 * when the data or completion is missing.
 */
package com.callalin.handsplus.custom.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.callalin.handsplus.databinding.ListitemBottomsheetGridSingleBinding
import com.callalin.handsplus.databinding.ViewBottomsheetGridBinding

class NHPGridDialog<T: NHPListDialogViewBaseInterface>: NHPSingleListDialog<T>() {

    private var _listBinding: ViewBottomsheetGridBinding? = null
    init {
        cancel = true
        _viewType = NHPListDialogSingleAdapterViewType.GRID_LEVEL
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A saved selectedPosition, when present, overrides the one set through the Builder.
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedPosition")) {
            _currentSelectedPosition = savedInstanceState.getInt("selectedPosition", 0)
        }

        ViewBottomsheetGridBinding.inflate(inflater, container, false).apply {

            var position = 0
            // Children are added in list order, so each child's index matches its position in
            // _listData.
            _listData!!.forEach { data->
                chipGroup.addView(createChildView(position++, data))
            }
            _listBinding = this
            return root
        }
    }

    private fun createChildView(position: Int, data: NHPListDialogViewBaseInterface): View {
        return ListitemBottomsheetGridSingleBinding.inflate(layoutInflater, _listBinding?.chipGroup, false).apply {
            // A negative displayTitleResId means the item carries literal text in displayValue
            // instead of a string resource.
            tvTitle.text =  if(data.displayTitleResId < 0 ) data.displayValue else getString(data.displayTitleResId)
            // Only the child whose index equals the current selection starts out selected.
            root.isSelected = _currentSelectedPosition == position
            root.setOnClickListener {
                // changed compares against the previous selection before it is replaced, so
                // tapping the already selected index gives false.
                val changed = _currentSelectedPosition != position
                _currentSelectedPosition = position
                _completion?.invoke(this@NHPGridDialog, data, position, changed)
            }
        }.root
    }


    class Builder {
        private var title: Int? = null
        private var listData: List<NHPListDialogViewBaseInterface>? = null
        /**
         * Unlike the dropdown's completion, this one takes no category index.
         */
        private var completion: ((NHPSingleListDialog<*>, NHPListDialogViewBaseInterface, selectedPosition: Int, changed: Boolean)->Unit)? = null
        private var selectedPosition = 0

        fun setTitle(@StringRes title: Int?) = apply {
            this.title = title
        }

        fun setListData(listData: List<NHPListDialogViewBaseInterface>?) = apply {
            this.listData = listData
        }

        fun setSelectedPosition(selectedPosition: Int) = apply {
            this.selectedPosition = selectedPosition
        }

        fun setCompletion(completion: (NHPSingleListDialog<*>, NHPListDialogViewBaseInterface, selectedPosition: Int, changed: Boolean)->Unit) = apply {
            this.completion = completion
        }

        fun build(): NHPGridDialog<NHPListDialogViewBaseInterface> {
            return NHPGridDialog<NHPListDialogViewBaseInterface>().apply {
                this.titleResId = this@Builder.title
                this._listData = this@Builder.listData
                this._completion = this@Builder.completion
                this._currentSelectedPosition = this@Builder.selectedPosition
            }
        }

    }

    override fun isLossState(): Boolean {
        return _completion == null
                ||
                _listData == null
    }

    companion object
}
