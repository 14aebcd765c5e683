/*
 * Feeds a RecyclerView with push notifications gathered over several pages, plus one loading
 * footer row while more pages remain. Each row keeps its PushNotificationInfo as the view tag, and
 * clicks read it back to call the constructor's listener. Neither setNotificationList nor
 * clearNotificationList notifies the view, so callers must call notifyDataSetChanged afterwards.
 */
package com.callalin.handsplus.notificationcenter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.callalin.handsplus.struct.PushNotificationInfo

class NHPNotificationCenterAdapter(private val onClickListener: (PushNotificationInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mNotificationCenterList = ArrayList<PushNotificationInfo>()
    private var mHasMore = false
    companion object {
        private const val VIEW_TYPE_LOADING = 1
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOADING -> {
                NHPNotificationCenterLoadingHolder(NHPNotificationCenterLoadingHolder.createBinding(parent))
            }
            else -> {
                NHPNotificationCenterViewHolder(NHPNotificationCenterViewHolder.createBinding(parent).apply {
                    // The tag is set when NHPNotificationCenterViewHolder binds, so a click
                    // reports the item currently bound; a row without such a tag is ignored.
                    root.setOnClickListener {
                        (it.tag as? PushNotificationInfo)?.let { info ->
                            onClickListener.invoke(info)
                        }
                    }
                })
            }
        }
    }

    override fun getItemCount(): Int {
        val size = mNotificationCenterList.size
        // One extra row for the loading footer while more data is available
        return if (size > 0 && mHasMore) {
            size + 1
        } else size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the list exist only as the footer added by getItemCount; with 20 items
        // and more data, position 20 gets the loading type and 0 to 19 get the default type.
        if (position >= mNotificationCenterList.size) {
            return VIEW_TYPE_LOADING
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NHPNotificationCenterViewHolder -> holder.onBinding(mNotificationCenterList[position])
            is NHPNotificationCenterLoadingHolder -> holder.onBinding(mHasMore)
        }
    }

    /**
     * Appends rather than replaces, so pages build up; an empty page only updates the footer flag.
     */
    fun setNotificationList(list: MutableList<PushNotificationInfo>, hasMore: Boolean) {
        if (list.isNotEmpty()) {
            mNotificationCenterList.addAll(list)
        }
        mHasMore = hasMore
    }

    fun clearNotificationList() {
        mHasMore = false
        mNotificationCenterList.clear()
    }
}
