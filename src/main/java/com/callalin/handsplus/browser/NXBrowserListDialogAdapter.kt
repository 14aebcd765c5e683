/*
 * Binds a list of strings to rows of a list dialog, with every row sharing one click listener. The
 * holder tags each row with its string, so the listener can tell rows apart through the view's
 * tag.
 */
package com.callalin.handsplus.browser

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.databinding.ListItemCommonDialogLayoutBinding

import java.util.ArrayList

class NXBrowserListDialogAdapter(
	private val mArrData: ArrayList<*>,
	private val mClickListener: View.OnClickListener
) : RecyclerView.Adapter<NXBrowserListDialogHolder>() {
	override fun onBindViewHolder(holder: NXBrowserListDialogHolder, position: Int) {
		// The list is typed ArrayList<*>, so each item is cast here, and a non-String item throws
		// ClassCastException at bind time.
		holder.onBind(mArrData.get(position) as String)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NXBrowserListDialogHolder {
		val binding: ListItemCommonDialogLayoutBinding = NXBrowserListDialogHolder.getBinding(parent)
		// The listener is set once per created row, not per bind. It works for reused rows because
		// onBind refreshes the tag.
		binding.root.setOnClickListener(mClickListener)
		return NXBrowserListDialogHolder(binding)
	}

	override fun getItemCount(): Int {
		return mArrData.size
	}
}
