/*
 * Shows a bottom-sheet list where one row is selected at a time, and reports each tap to the
 * caller. The Builder stores its settings and copies them onto a new dialog in build().
 * getContentView restores any saved selection, inflates the list layout and gives the adapter a
 * click callback. That callback records the tapped index, refreshes the rows and invokes the
 * completion. onSaveInstanceState writes only the selected index, so after recreation the list
 * data and completion stay null unless something sets them again.
 */
package com.callalin.handsplus.custom.kt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalin.handsplus.databinding.ViewBottomsheetListBinding
import com.callalin.handsplus.util.NXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class NHPSingleListDialog<T: NHPListDialogViewBaseInterface>: NHPBottomSheetDialog() {
    protected var _listData: List<NHPListDialogViewBaseInterface>? = null
    /**
     * Receives the dialog, the tapped item, its index and a flag that is true only when the index
     * differs from the previous selection.
     */
    protected var _completion: ((NHPSingleListDialog<*>, NHPListDialogViewBaseInterface, Int, Boolean) -> Unit)? = null
    protected var _viewType: NHPListDialogSingleAdapterViewType = NHPListDialogSingleAdapterViewType.LEFT
    /**
     * Zero-based index of the selected row, used both for the adapter's initial selection and as
     * the scroll target.
     */
    protected var _currentSelectedPosition: Int = 0

    private var _listBinding: ViewBottomsheetListBinding? = null

    init {
        // Runs for every instance, before the Builder assigns any fields.
        cancel = true
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read only when the key exists, so on first creation (null bundle) the Builder's position
        // is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_POSITION)) {
            _currentSelectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION, 0)
        }

        val binding = ViewBottomsheetListBinding.inflate(inflater, container, false)
        binding.recyclerView.adapter = NHPListDialogSingleAdapter(_viewType, _listData, { adapter, data, index ->
            val isChange = (_currentSelectedPosition != index)
            _currentSelectedPosition = index
            // Rebinds every row, so both the previously selected row and the new one are redrawn.
            adapter.notifyDataSetChanged()

            // Called after the position is updated, so the callback already sees the new selection
            // through the dialog.
            _completion?.let { it.invoke(this, data as NHPListDialogViewBaseInterface, index, isChange) }
        }, _currentSelectedPosition)
        // Kept so onAttach can reach the RecyclerView later.
        _listBinding = binding

        return  binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        CoroutineScope(Dispatchers.Default).launch() {
            // lifecycleScope dispatches on the main thread, so the scroll touches views on the UI
            // thread. It does nothing if the binding is still null or the layout manager is not a
            // LinearLayoutManager.
            lifecycleScope.launch {
                _listBinding?.recyclerView?.let { recyclerView ->
                    NXLog.debug("##### NHPSingleListDialog onAttach ")

                    (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                        NXLog.debug("##### NHPSingleListDialog onAttach scrollToPositionWithOffset: $_currentSelectedPosition")
                        val scrollOffset = dpToPx(context, 48f)
                        // Puts the selected row at the offset computed by dpToPx from 48f,
                        // measured from the list's start, rather than flush with it.
                        it.scrollToPositionWithOffset(_currentSelectedPosition, scrollOffset.toInt())
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that getContentView reads back.
        outState.putInt(KEY_SELECTED_POSITION, _currentSelectedPosition)
    }

    override fun isLossState(): Boolean {
        // Returns true when either the completion or the list data is null.
        return if (_completion == null || _listData == null) {
            true
        } else {
            false
        }
    }

    companion object {
        private const val KEY_SELECTED_POSITION = "selectedPosition"
    }

    class Builder () {
        private var listData: List<NHPListDialogViewBaseInterface>? = null
        private var completion: ((NHPSingleListDialog<*>, NHPListDialogViewBaseInterface, Int, Boolean) -> Unit)? = null
        private var viewType: NHPListDialogSingleAdapterViewType = NHPListDialogSingleAdapterViewType.LEFT
        private var selectedPosition: Int = 0
        private var title: Int? = null
        private var maxHeight: Float? = null

        fun setListData(v: List<NHPListDialogViewBaseInterface>?): Builder {
            this.listData = v
            return this
        }

        fun setTitle(v: Int?): Builder {
            this.title = v
            return this
        }

        fun setSelectedPosition(v: Int): Builder {
            this.selectedPosition = v
            return this
        }

        fun setCompletion(v: (NHPSingleListDialog<*>, NHPListDialogViewBaseInterface, Int, Boolean) -> Unit): Builder {
            this.completion = v
            return this
        }

        fun setViewType(v: NHPListDialogSingleAdapterViewType): Builder {
            this.viewType = v
            return this
        }

        fun setMaxHeight(v: Float?): Builder {
            NXLog.debug("##### NHPSingleListDialog.Builder setMaxHeight: ${v}")
            this.maxHeight = v
            return this
        }

        /**
         * Copies every Builder value, including title and maxHeight, which go to the base dialog's
         * properties.
         */
        fun build(): NHPSingleListDialog<NHPListDialogViewBaseInterface> {
            val retVal = NHPSingleListDialog<NHPListDialogViewBaseInterface>()
            retVal.titleResId = title
            retVal._listData = listData
            retVal._completion = completion
            retVal._viewType = viewType
            retVal._currentSelectedPosition = selectedPosition
            retVal.maxHeight = maxHeight

            return retVal
        }
    }
}
