/*
 * Holds one list dialog row and fills it from a string.
 */
package com.callalin.handsplus.browser

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.databinding.ListItemCommonDialogLayoutBinding

open class NXBrowserListDialogHolder(private val mBinding: ListItemCommonDialogLayoutBinding) :
	RecyclerView.ViewHolder(mBinding.getRoot()) {
	/**
	 * Sets the text and stores the same string as the root view's tag, which a shared click
	 * listener can read to know which item was picked.
	 */
	fun onBind(title: String) {
		mBinding.itemTextview.setText(title)
		mBinding.root.setTag(title)
	}

	companion object {
		/**
		 * Inflates with attachToRoot false because RecyclerView adds the row itself. The parent is
		 * still passed so the row's layout params are built for it.
		 */
		fun getBinding(parent: ViewGroup): ListItemCommonDialogLayoutBinding {
			return ListItemCommonDialogLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
		}
	}
}
