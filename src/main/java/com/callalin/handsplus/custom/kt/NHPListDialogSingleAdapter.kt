/*
 * Shows a list of items in a bottom sheet and reports which one the user taps. The constructor's
 * view type picks one row layout for every row: CENTER and LEFT rows use ViewHolder, and
 * GRID_LEVEL rows use GridViewHolder. Each bind sets the row's title and its selected look. The
 * highlighted row comes from the fixed selectedPosition, and a tap only calls completion, so the
 * adapter never moves the highlight itself.
 */
package com.callalin.handsplus.custom.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.callalin.handsplus.databinding.ListitemBottomsheetGridSingleBinding
import com.callalin.handsplus.databinding.ListitemBottomsheetListSingleBinding
import com.callalin.handsplus.databinding.ListitemBottomsheetListSingleLeftBinding

/**
 * selectedPosition is a val, so the highlighted row stays the same for the adapter's whole life.
 * Rows are numbered 0 to size-1, so a value outside that range, such as -1, highlights no row.
 */
class NHPListDialogSingleAdapter(
    private val viewType : NHPListDialogSingleAdapterViewType,
    private var listItems : List<Any?>?,
    private val completion: (NHPListDialogSingleAdapter, Any?, Int) -> Unit,
    private val selectedPosition: Int
) :
    RecyclerView.Adapter<NHPListDialogSingleAdapter.ViewHolder>() {

    /**
     * The Int viewType parameter is not used. The layout comes from the constructor's viewType, so
     * all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return when(this.viewType) {
            NHPListDialogSingleAdapterViewType.CENTER -> {
                ViewHolder(
                    ListitemBottomsheetListSingleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            NHPListDialogSingleAdapterViewType.LEFT -> {
                ViewHolder(
                    ListitemBottomsheetListSingleLeftBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            NHPListDialogSingleAdapterViewType.GRID_LEVEL -> {
                // GridViewHolder overrides bind, so rows made here are bound with the grid
                // layout's fields and never reach the CENTER branch in ViewHolder.bind.
                GridViewHolder(
                    ListitemBottomsheetGridSingleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is never called for it.
        return listItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exception during binding is dropped. One example is a ClassCastException from an
        // item that does not implement NHPListDialogViewBaseInterface. The click listener is set
        // before the cast, so such a row is still clickable but its views are not rebound.
        runCatching {
            listItems?.let { items ->
                holder.itemView.setOnClickListener {
                    // The listener keeps the position and list from bind time. For a row bound at
                    // position 3, a tap calls completion(this, items[3], 3).
                    completion.invoke(this, items[position], position)
                }
                // isLast is true only for the final index. With 5 items that is position 4, which
                // the LEFT layout uses to hide its bottom divider.
                holder.bind(viewType, items[position] as NHPListDialogViewBaseInterface, position, selectedPosition, position == items.size - 1)
            }
        }
    }

    /**
     * binding is held only as the general ViewBinding type. Each bind branch rebuilds the concrete
     * binding class from the same root view to reach its typed fields.
     */
    open class ViewHolder(val binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {
        open fun bind(viewType: NHPListDialogSingleAdapterViewType, data: NHPListDialogViewBaseInterface, position: Int, selectedPosition: Int, isLast: Boolean) {

            when(viewType) {
                NHPListDialogSingleAdapterViewType.CENTER, NHPListDialogSingleAdapterViewType.GRID_LEVEL -> {
                    val binding = ListitemBottomsheetListSingleBinding.bind(this.binding.root)

                    runCatching {
                        val displayTitleResId = data.displayTitleResId
                        // A negative resource id means the item has no string resource, so
                        // displayValue is shown. An id of 0 or more is passed to getString.
                        val title = if (displayTitleResId < 0) {
                            data.displayValue
                        } else {
                            itemView.context.getString(displayTitleResId)
                        }
                        binding.tvTitle.text = title
                        // Both branches set both the check icon and the font weight: 700 with the
                        // icon when selected, 500 without it otherwise. This matters because a
                        // recycled row must not keep the look of its last item.
                        itemView.isSelected = position == selectedPosition
                        if (itemView.isSelected) {
                            binding.ivCheck.visibility = View.VISIBLE
                            binding.tvTitle.setCustomFontWeight(700)
                        } else {
                            binding.ivCheck.visibility = View.GONE
                            binding.tvTitle.setCustomFontWeight(500)
                        }
                    }
                }
                NHPListDialogSingleAdapterViewType.LEFT -> {
                    val binding = ListitemBottomsheetListSingleLeftBinding.bind(this.binding.root)

                    runCatching {
                        val displayTitleResId = data.displayTitleResId
                        val title = if (displayTitleResId < 0) {
                            data.displayValue
                        } else {
                            itemView.context.getString(displayTitleResId)
                        }
                        binding.tvTitle.text = title
                        itemView.isSelected = position == selectedPosition
                        if (itemView.isSelected) {
                            binding.ivCheck.visibility = View.VISIBLE
                            binding.tvTitle.setCustomFontWeight(700)
                        } else {
                            binding.ivCheck.visibility = View.GONE
                            binding.tvTitle.setCustomFontWeight(500)
                        }
                        // Only the last row hides the divider. Every other row sets it visible
                        // again because the view may be recycled.
                        if (isLast) {
                            binding.vBottomDivider.visibility = View.GONE
                        } else {
                            binding.vBottomDivider.visibility = View.VISIBLE
                        }
                    }
                }
            }


        }
    }

    class GridViewHolder(binding: ViewBinding): ViewHolder(binding) {
        override fun bind(viewType: NHPListDialogSingleAdapterViewType, data: NHPListDialogViewBaseInterface, position: Int, selectedPosition: Int, isLast: Boolean) {

            // The grid layout ignores viewType and isLast and has no check icon. Selection is
            // shown only by font weight: 500 when selected, 400 otherwise.
            val binding = ListitemBottomsheetGridSingleBinding.bind(this.binding.root)
            runCatching {
                val displayTitleResId = data.displayTitleResId
                val title = if (displayTitleResId < 0) {
                    data.displayValue
                } else {
                    itemView.context.getString(displayTitleResId)
                }
                binding.tvTitle.text = title
                itemView.isSelected = position == selectedPosition
                if (itemView.isSelected) {
                    binding.tvTitle.setCustomFontWeight(500)
                } else {
                    binding.tvTitle.setCustomFontWeight(400)
                }
            }
        }
    }
}
