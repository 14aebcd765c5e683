/*
 * An open activity base that shows one bottom-sheet dialog at a time: a single list, a two-column
 * dropdown list or a grid. Each show method works the same way inside the lifecycle scope. It
 * dismisses whatever dialog the shared field holds, builds the new one, stores it in that field
 * and shows it under one fragment tag. On completion, the list variants apply the tapped positions
 * to the result of deepCopy rather than to the passed object, and hand that result to the caller's
 * callback.
 */
package com.callalin.handsplus.custom.kt

import androidx.lifecycle.lifecycleScope
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.data.NHPCategorySelectionData
import kotlinx.coroutines.launch

open class NHPBottomSheetActivity: NHPActivity() {
    /**
     * Holds the dialog currently shown. Every show method dismisses it before replacing it, so
     * opening a new sheet closes the previous one.
     */
    protected var _bottomSheetDialog: NHPBottomSheetDialog? = null

    fun showSingleListBottomSheet(titleResId: Int? = null,
                                     categoryData: NHPCategorySelectionData,
                                     depth: Int = 0,
                                     maxHeight: Float? = null,
                                     viewType: NHPListDialogSingleAdapterViewType = NHPListDialogSingleAdapterViewType.LEFT,
                                     completion: (NHPBottomSheetDialog, NHPCategorySelectionData, Int, Int, Boolean) -> Unit) {
        // The list is read before the coroutine starts. Because selectionInfos[depth] supplies the
        // preselected row, depth must be a valid index into selectionInfos.
        val categoryList = categoryData.getCategoryList(depth)
        lifecycleScope.launch {
            _bottomSheetDialog?.dismiss()
            _bottomSheetDialog = NHPSingleListDialog.Builder()
                .setTitle(titleResId)
                .setListData(categoryList)
                .setSelectedPosition(categoryData.selectionInfos[depth])
                .setViewType(viewType)
                .setMaxHeight(maxHeight)
                .setCompletion { dialog, _, position, dismiss ->
                    val newData = NHPCategorySelectionData.deepCopy(categoryData)
                    // Example: with depth 1 and a tap on row 3, the copy gets position 3 at depth
                    // 1, and the callback receives (dialog, copy, 3, 1, dismiss).
                    newData.updateSelection(position, depth)
                    completion(dialog, newData, position, depth, dismiss)
                }
                .build()
            _bottomSheetDialog?.show(supportFragmentManager, "NHPBottomSheetDialog")
        }
    }

    fun showDropdownListBottomSheet(titleResId: Int?,
                                    categoryData: NHPCategorySelectionData,
                                    maxHeight: Float?,
                                    completion: (NHPBottomSheetDialog, NHPCategorySelectionData, Int, Int, Boolean) -> Unit) {
        // Only depth 0 supplies the list. selectionInfos must hold at least two entries, which are
        // passed as the left and right preselections.
        val categoryList = categoryData.getCategoryList(0)
        lifecycleScope.launch {
            _bottomSheetDialog?.dismiss()
            _bottomSheetDialog = NHPDropdownDialog.Builder()
                .setTitle(titleResId)
                .setListData(categoryList)
                .setSelectedPosition(categoryData.selectionInfos[0], categoryData.selectionInfos[1])
                .setMaxHeight(maxHeight)
                .setCompletion { dialog, _, position, leftSelection, dismiss ->
                    val newData = NHPCategorySelectionData.deepCopy(categoryData)
                    // The left-column choice is applied at depth 0 and the row at depth 1. The
                    // callback receives position, then leftSelection, in its two Int slots.
                    newData.updateSelection(leftSelection, 0)
                    newData.updateSelection(position, 1)
                    completion(dialog, newData, position, leftSelection, dismiss)
                }
                .build()
            _bottomSheetDialog?.show(supportFragmentManager, "NHPBottomSheetDialog")
        }
    }

    fun showSingleGridBottomSheet(titleResId: Int?,
                                     list: List<NHPListDialogViewBaseInterface>,
                                     defaultSelection: Int,
                                     completion: (NHPBottomSheetDialog, NHPListDialogViewBaseInterface, Int, Boolean) -> Unit) {
        lifecycleScope.launch {
            _bottomSheetDialog?.dismiss()
            // Unlike the list variants, the grid passes the chosen item and position straight
            // through, with no selection-data copy.
            _bottomSheetDialog = NHPGridDialog.Builder()
                .setTitle(titleResId)
                .setListData(list)
                .setSelectedPosition(defaultSelection)
                .setCompletion { dialog, data, position, dismiss ->
                    completion(dialog, data, position, dismiss)
                }
                .build()
            _bottomSheetDialog?.show(supportFragmentManager, "NHPBottomSheetDialog")
        }
    }
}
