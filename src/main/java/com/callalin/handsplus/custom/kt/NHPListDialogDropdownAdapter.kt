/*
 * Shows top-level categories where at most one category at a time is opened to show its sub-items
 * as extra rows directly after it. The open index and the _isExpanded flag decide how adapter
 * positions map back to a category or a sub-item. getItemCount, getItemViewType and
 * onBindViewHolder each repeat that mapping and must stay in step. Tapping an item that has a
 * subCategory moves or toggles the open category and redraws the list; tapping any other item
 * reports it through completion.
 */
package com.callalin.handsplus.custom.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.callalin.handsplus.R
import com.callalin.handsplus.data.NHPBottomSheetCategory
import com.callalin.handsplus.databinding.ListitemBottomsheetDropdownCategoryBinding
import com.callalin.handsplus.databinding.ListitemBottomsheetDropdownSubCategoryBinding
import com.callalin.handsplus.util.NXLog

/**
 * categoryPosition is the top-level index of the chosen category and selectedPosition the index of
 * the chosen sub-item inside it. completion receives the tapped item with two indices: a
 * sub-item's index in its sub list plus its parent's index, or a leaf category's top-level index
 * twice.
 */
class NHPListDialogDropdownAdapter(
    private var listItems: List<*>?,
    private var completion: (
        adapter: NHPListDialogDropdownAdapter,
        result: NHPListDialogViewBaseInterface,
        index: Int,
        position: Int
    ) -> Unit,
    categoryPosition: Int,
    selectedPosition: Int
) : RecyclerView.Adapter<NHPListDialogDropdownAdapter.ViewHolder>() {
    internal var _categoryPosition: Int = categoryPosition
    /**
     * This is the index of the category whose sub-items are inserted. It starts at the chosen
     * category and becomes -1 when the open category is closed again.
     */
    private var _expandedCategoryPosition: Int = categoryPosition
    internal var _selectedPosition: Int = selectedPosition
    /**
     * This must be declared after _expandedCategoryPosition, or isExpanded would read 0 instead of
     * the chosen index. The list opens expanded only when the chosen category has a non-empty sub
     * list.
     */
    private var _isExpanded = isExpanded()

    /**
     * Binds a category row. bind is open so SubViewHolder can bind its own layout, and each call
     * re-derives the typed binding from the root view.
     */
    open class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        open fun bind(data: NHPListDialogViewBaseInterface, isCategorySelected: Boolean, isExpanded: Boolean, isItemSelected: Boolean) {
            val binding = ListitemBottomsheetDropdownCategoryBinding.bind(binding.root)
            runCatching {
                // A negative resource id means the item has no string resource, so its
                // displayValue is shown instead.
                val title = if (data.displayTitleResId < 0) {
                    data.displayValue
                } else {
                    binding.root.context.getString(data.displayTitleResId)
                }
                binding.tvTitle.text = title

                // 하위 카테고리가 없는 항목만 선택 표시
                val hasSubCategory = data.subCategory?.let { NHPBottomSheetCategory.getCategoryDatas(it) }?.isNotEmpty() == true
                binding.root.isSelected = !hasSubCategory && isCategorySelected
                if (binding.root.isSelected) {
                    binding.ivCheck.visibility = View.VISIBLE
                    binding.tvTitle.setCustomFontWeight(700)
                } else {
                    binding.ivCheck.visibility = View.GONE
                    binding.tvTitle.setCustomFontWeight(500)
                }

                // isExpanded is true only for the row at _expandedCategoryPosition, so the open
                // category shows the up arrow and the other categories with sub-items show the
                // down arrow.
                if (isExpanded) {
                    if (hasSubCategory) {
                        binding.ivDropdown.apply {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.ico_arrow_up)
                        }
                    } else {
                        binding.ivDropdown.visibility = View.GONE
                    }
                } else {
                    if (hasSubCategory) {
                        binding.ivDropdown.apply {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.ico_arrow_down)
                        }
                    } else {
                        binding.ivDropdown.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * A sub-item is checked only when its parent is the chosen category and its own index equals
     * the chosen sub-item index.
     */
    class SubViewHolder(binding: ViewBinding) : ViewHolder(binding) {
        override fun bind(data: NHPListDialogViewBaseInterface, isCategorySelected: Boolean, isExpanded: Boolean, isItemSelected: Boolean) {
            val binding = ListitemBottomsheetDropdownSubCategoryBinding.bind(binding.root)
            runCatching {
                val title = if (data.displayTitleResId < 0) {
                    data.displayValue
                } else {
                    binding.root.context.getString(data.displayTitleResId)
                }
                binding.tvTitle.text = title

                binding.root.isSelected = isCategorySelected && isItemSelected
                if (binding.root.isSelected) {
                    binding.ivCheck.visibility = View.VISIBLE
                    binding.tvTitle.setCustomFontWeight(700)
                } else {
                    binding.ivCheck.visibility = View.GONE
                    binding.tvTitle.setCustomFontWeight(500)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return when (NHPListDialogDropdownAdapterViewType.fromValue(viewType)) {
            NHPListDialogDropdownAdapterViewType.CATEGORY -> {
                val binding = ListitemBottomsheetDropdownCategoryBinding.inflate(
                    LayoutInflater.from(parent.context)
                    ,parent
                    ,false
                )
                ViewHolder(binding)
            }
            NHPListDialogDropdownAdapterViewType.SUB_CATEGORY -> {
                val binding = ListitemBottomsheetDropdownSubCategoryBinding.inflate(
                    LayoutInflater.from(parent.context)
                    ,parent
                    ,false
                )
                SubViewHolder(binding)
            }
        }
    }

    /**
     * Example: with 4 categories and category 1 open with 3 sub-items, positions 0–1 are
     * categories, 2–4 are sub-items and 5–6 are categories again.
     */
    override fun getItemViewType(position: Int): Int {
        return if (_isExpanded) {
            if (position <= _expandedCategoryPosition) {
                 NHPListDialogDropdownAdapterViewType.CATEGORY.value
            } else {
                val subCategory = (listItems!![_expandedCategoryPosition] as NHPListDialogViewBaseInterface).subCategory
                val size =  NHPBottomSheetCategory.getCategoryDatas(subCategory!!)?.size ?: 0
                if (position <= _expandedCategoryPosition + size) {
                    NHPListDialogDropdownAdapterViewType.SUB_CATEGORY.value
                } else {
                    NHPListDialogDropdownAdapterViewType.CATEGORY.value
                }
            }
        } else {
            NHPListDialogDropdownAdapterViewType.CATEGORY.value
        }
    }

    /**
     * The open category's sub-item count is added to the top-level count, giving 4 + 3 = 7 in the
     * example above. Any failure while counting yields 0 rows.
     */
    override fun getItemCount(): Int {
        return runCatching {
            if (_isExpanded) {
                listItems!!.size + (NHPBottomSheetCategory.getCategoryDatas((listItems!![_expandedCategoryPosition] as NHPListDialogViewBaseInterface).subCategory!!)?.size ?: 0)
            } else {
                listItems?.size ?: 0
            }
        }.getOrDefault(0)
    }

    /**
     * element is mapped to the item to show and three values: convertPosition is its index in its
     * own list, position is the top-level category it belongs to, and conparePosition is the index
     * it must equal to be checked.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        element: Int
    ) {
        runCatching {
            var position = element
            var convertItem: NHPListDialogViewBaseInterface? = null
            var convertPosition = element
            var conparePosition  = _expandedCategoryPosition
            if (_isExpanded) {
                if (position <= _expandedCategoryPosition) {
                    convertItem = listItems!![position] as NHPListDialogViewBaseInterface
                } else {
                    val subCategory = (listItems!![_expandedCategoryPosition] as NHPListDialogViewBaseInterface).subCategory
                    val size =  NHPBottomSheetCategory.getCategoryDatas(subCategory!!)?.size ?: 0
                    if (position <= _expandedCategoryPosition + size) {
                        // Subtracting the open index and one gives the sub-list index: position 3
                        // with category 1 open is sub-item 1.
                        convertPosition = position - _expandedCategoryPosition - 1
                        conparePosition = _selectedPosition
                        convertItem = NHPBottomSheetCategory.getCategoryDatas((listItems!![_expandedCategoryPosition] as NHPListDialogViewBaseInterface).subCategory!!)?.get(convertPosition) as? NHPListDialogViewBaseInterface
                        position = _expandedCategoryPosition
                    } else {
                        // Categories after the inserted rows shift back by the sub count: position
                        // 5 becomes category 2.
                        convertPosition = position - size
                        position = convertPosition
                        convertItem = listItems!![convertPosition] as NHPListDialogViewBaseInterface
                    }
                }
            } else {
                convertPosition = position
                convertItem = listItems!![position] as NHPListDialogViewBaseInterface
                conparePosition = _categoryPosition
            }
            
            if (convertItem != null) {
                holder.bind(
                    convertItem
                    ,position == _categoryPosition
                    , position == _expandedCategoryPosition
                    , convertPosition == conparePosition
                )
            } else {
                NXLog.error("##### NHPListDialogDropdownAdapter onBindViewHolder convertItem is null")
            }

            // The listener captures this bind's indices. The rebind after notifyDataSetChanged
            // replaces it with a listener holding fresh ones.
            holder.itemView.setOnClickListener {
                if (convertItem != null) {
                    if (convertItem.subCategory != null) {
                        val otherCategory = (_expandedCategoryPosition != convertPosition)
                        _expandedCategoryPosition = convertPosition
                        // Tapping a different category opens it and so closes the previous one.
                        // Tapping the open category closes it and sets the index to -1, so no row
                        // matches it.
                        if (otherCategory) {
                            _isExpanded = true
                        } else {
                            _isExpanded = !_isExpanded
                            if (_isExpanded == false) _expandedCategoryPosition = -1
                        }
                        // The whole list is redrawn because the row count and every later position
                        // change.
                        notifyDataSetChanged()
                    } else {
                        // A sub-item passes its sub-list index and its parent's index. A category
                        // without a subCategory passes its top-level index for both.
                        completion(this, convertItem, convertPosition, position)
                    }
                }
            }
        }.onFailure { ex ->
            NXLog.error("##### NHPListDialogDropdownAdapter onBindViewHolder error: ${ex.message}")
        }
    }

    /**
     * Returns true only when the item at _expandedCategoryPosition exists and has a non-empty sub
     * list. An out-of-range index gives false rather than throwing.
     */
    private fun isExpanded(): Boolean {
        return listItems != null &&
                listItems!!.isNotEmpty() &&
                (listItems!!.getOrNull(_expandedCategoryPosition) as? NHPListDialogViewBaseInterface)?.subCategory?.let { NHPBottomSheetCategory.getCategoryDatas(it) }?.isNotEmpty() == true
    }
}
