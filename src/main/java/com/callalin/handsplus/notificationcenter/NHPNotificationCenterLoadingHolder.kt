/*
 * Holds the footer row that the notification adapter places after the last item, showing its
 * progress indicator only while more pages are flagged.
 */
package com.callalin.handsplus.notificationcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.databinding.ListitemNotificationCenterFooterBinding

class NHPNotificationCenterLoadingHolder(private val mBinding: ListitemNotificationCenterFooterBinding) : RecyclerView.ViewHolder(mBinding.root){
    companion object {
        fun createBinding(parent: ViewGroup) = ListitemNotificationCenterFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    fun onBinding(hasMore: Boolean) {
        mBinding.notiProressLayout.visibility = if (hasMore) View.VISIBLE else View.GONE
    }

}
