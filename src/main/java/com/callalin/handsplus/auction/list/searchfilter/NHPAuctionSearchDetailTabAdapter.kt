/*
 * Drives a RecyclerView of tab rows with one selected position. The constructor reports the
 * starting tab to the listener. Each bind marks the row at that index with a bold title. A tap
 * moves the index, redraws every row and tells the listener.
 */
package com.callalin.handsplus.auction.list.searchfilter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.custom.NHPTextView
import com.callalin.handsplus.databinding.ListitemSearchDetailLeftTabBinding

class NHPAuctionSearchDetailTabAdapter(
    private val datas: List<NHPAuctionSearchDetailTabItem>?,
    private var _selectionIndex: Int,
    private val selectListener: (NHPAuctionSearchDetailTabItem, Int) -> Unit
) : RecyclerView.Adapter<NHPAuctionSearchDetailTabAdapter.ViewHolder>() {

    class ViewHolder(private val binding: ListitemSearchDetailLeftTabBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n", "ResourceType")
        fun bind(item: NHPAuctionSearchDetailTabItem, position: Int, isSelected: Boolean) {
            // isSelected comes from onBindViewHolder comparing the position with the adapter's
            // index, so only one row is marked at a time.
            binding.root.isSelected = isSelected
            val tvTabTitle: NHPTextView = binding.tvTabTitle
            // runCatching swallows any exception from setText or the weight call, and the row
            // keeps whatever it showed before.
            tvTabTitle.runCatching {
                setText(item.title)
                setCustomFontWeight(if (isSelected) 700 else 400)
            }
        }
    }

    /**
     * Rebinds all rows because both the old and the new selected rows must change their look; this
     * alone does not call the listener.
     */
    fun setSelectionIndex(position: Int) {
        _selectionIndex = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListitemSearchDetailLeftTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return this.datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = datas?.get(position)

        data?.let {
            holder.bind(it, position, position == _selectionIndex)
            // The tap updates the selection before calling the listener, so the listener already
            // sees the new index.
            holder.itemView.setOnClickListener {
                setSelectionIndex(position)
                selectListener.invoke(data, position)
            }
        }
    }

    /**
     * Runs once at construction, before any row is bound, so the listener hears the initial tab; a
     * null or empty list fires nothing.
     */
    init {
        if(datas != null && datas.isNotEmpty()) {
            val select = datas[_selectionIndex]
            selectListener.invoke(select, _selectionIndex)
        }
    }
}
