/*
 * Holds its own copy of the card list for the collection grid and creates fixed-size cells that
 * all share one click listener. The activity must call setMViewWidth before any views are created.
 * setCardList replaces the contents and reports a full data change.
 */
package com.callalin.handsplus.collection

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class NHPCollectionListAdapter(private val mClickListener: View.OnClickListener): RecyclerView.Adapter<NHPCollectionListViewHolder>() {
    private var mViewWidth = 0
    private var mViewHeight = 0
    private val mArrCardList = arrayListOf<NHPCollectionCardInfo>()

    fun setMViewWidth(viewWidth: Int) {
        mViewWidth = viewWidth
        // Keeps an 80:112 width-to-height ratio; a width of 336 gives a height of 470.
        mViewHeight = (mViewWidth * 112) / 80
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NHPCollectionListViewHolder {
        val binding = NHPCollectionListViewHolder.getBinding(parent)
        binding.root.setOnClickListener(mClickListener)
        // While the width is 0 (never set), cells keep the size from the inflated layout.
        if (mViewWidth > 0) {
            val layoutParams = binding.root.layoutParams
            layoutParams.width = mViewWidth
            layoutParams.height = mViewHeight
            binding.root.layoutParams = layoutParams
        }
        return NHPCollectionListViewHolder(binding)
    }

    override fun getItemId(position: Int): Long {
        // Using cardId as the id lets a card keep its identity across filter changes; this
        // requires cardIds to be unique within the list.
        return mArrCardList[position]?.cardId?.toLong() ?: position.toLong()
    }

    override fun onBindViewHolder(holder: NHPCollectionListViewHolder, position: Int) {
        holder.onBind(mArrCardList[position])
    }

    override fun getItemCount() = mArrCardList.size

    fun setCardList(arrCardList: ArrayList<NHPCollectionCardInfo>) {
        // Copies the references, so reassigning the caller's list does not affect the adapter,
        // while the card objects stay shared with the caller.
        mArrCardList.clear()
        mArrCardList.addAll(arrCardList)
        notifyDataSetChanged()
    }
}
