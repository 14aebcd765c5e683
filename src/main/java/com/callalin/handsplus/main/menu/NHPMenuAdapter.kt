/*
 * Builds the navigation menu as a flat list of title rows and clickable content rows, and shows it
 * in a RecyclerView. makeMergeDefaultMenuInfo rebuilds the backing list from fixed entries,
 * flag-controlled entries and caller-supplied items, then refreshes the whole view.
 * getItemViewType passes each entry's viewType to onCreateViewHolder, which picks a title holder
 * or a content holder. Content rows keep their NHPMenuInfo in the root view's tag, and the click
 * listener reads it back to call the callback. The list stays empty until makeMergeDefaultMenuInfo
 * is called.
 */
package com.callalin.handsplus.main.menu

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.NHPApplication
import com.callalin.handsplus.R

class NHPMenuAdapter(private val onMenuClickListener: (NHPMenuInfo) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only TYPE_TITLE is tested when creating holders, so any other viewType, including the
     * default 0 of NHPMenuInfo, gets a content holder.
     */
    companion object {
        private const val TYPE_CONTENT = 1
        private const val TYPE_TITLE = 2
    }

    /**
     * Backing list owned by the adapter; only makeMergeDefaultMenuInfo changes it.
     */
    private val mArrMenuInfo = ArrayList<NHPMenuInfo>()

    /**
     * onCreateViewHolder override
     * ViewHolder 를 생성한다.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == TYPE_TITLE) {
            NHPMenuTitleViewHolder(NHPMenuTitleViewHolder.getBinding(parent))
        } else {
            val binding = NHPMenuViewHolder.getBinding(parent)
            // Set once per created holder, not per bind; the item is read from the tag that
            // NHPMenuViewHolder.onBind stores, so a recycled row reports its current item.
            binding.root.setOnClickListener {
                onMenuClickListener.invoke(it.tag as NHPMenuInfo)
            }

            NHPMenuViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = mArrMenuInfo.size

    override fun getItemViewType(position: Int): Int =
        mArrMenuInfo[position].viewType


    /**
     * onBindViewHolder override
     * 리스트 아이템뷰와 데이터를 바인딩한다.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val menuInfo = mArrMenuInfo[position]

        if (holder is NHPMenuViewHolder) {
            // The first and last positions have no neighbour, so they always count as group
            // boundaries.
            val prevItem = if (position > 0) mArrMenuInfo[position - 1] else null
            val nextItem = if (position < itemCount - 1) mArrMenuInfo[position + 1] else null

            // Margins show only at the ends of a run of equal viewType rows. For example, with
            // Title, Search, Probability, Title, Search gets a top margin and no bottom margin,
            // and Probability the reverse.
            holder.onBind(
                menuInfo,
                !(prevItem != null && prevItem.viewType == menuInfo.viewType),
                !(nextItem != null && nextItem.viewType == menuInfo.viewType)
            )

        } else if (holder is NHPMenuTitleViewHolder) {
            holder.onBind(menuInfo)
        }
    }

    fun makeMergeDefaultMenuInfo(
        context: Context,
        arrMenuList: ArrayList<NHPMenuInfo>,
        showStyleFinder: Boolean = false,
        prizeEventInfo: NHPPrizeEventInfo? = null,
        collectionCardInfo: NHPCollectionCardInfo? = null
    ) {
        // Clearing first makes repeated calls replace the menu rather than append to it.
        mArrMenuInfo.clear()

        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_TITLE, ContextCompat.getString(context, R.string.app_name)
            )
        )
        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_search), menuId = "HandsSearch"
            )
        )

        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_probability_item_history), menuId = "HandsProbability"
            )
        )

        /**
         * Collection card
         */
        if (collectionCardInfo?.isShow == true) {
            // Added only when collectionCardInfo is non-null and isShow is true; a null argument
            // leaves it out.
            mArrMenuInfo.add(
                NHPMenuInfo(
                    TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_collection), menuId = "CollectionCard"
                )
            )
        }

        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_make_watchface), menuId = "HandsWatch"
            )
        )

        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_news), menuId = "Handsnews"
            )
        )


        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_TITLE, ContextCompat.getString(context, R.string.nav_menu_plus)
            )
        )
        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_store), menuId = "HandsStore"
            )
        )

        // This resource flag overrides showStyleFinder: when true the entry is always added,
        // otherwise the parameter decides.
        if (NHPApplication.mInstance.resources.getBoolean(R.bool.is_force_ai_style_finder)) {
            // 무조건 노출
            mArrMenuInfo.add(
                NHPMenuInfo(
                    TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_style_finder), menuId = "HandsStyleFinder"
                )
            )
        } else {
            if (showStyleFinder) {
                // 플래그로 제어
                mArrMenuInfo.add(
                    NHPMenuInfo(
                        TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_style_finder), menuId = "HandsStyleFinder"
                    )
                )
            }
        }

        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_partners), menuId = "HandsMaplePartners"
            )
        )

        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_nexon_link), menuId = "HandsNexonLink"
            )
        )

        // 경품 이벤트 노출 여부
        if (prizeEventInfo?.isShow == true) {
            // The label comes from the event data itself rather than from a string resource.
            mArrMenuInfo.add(
                NHPMenuInfo(
                    TYPE_CONTENT, prizeEventInfo.name, menuId = "HandsPrizeEvent"
                )
            )
        }

        // The section header is added only when there are items, so no empty section appears;
        // caller items keep their own viewType and url.
        if (arrMenuList.isNotEmpty()) {
            mArrMenuInfo.add(
                NHPMenuInfo(
                    TYPE_TITLE, ContextCompat.getString(context, R.string.nav_menu_game_official_channel)
                )
            )
            mArrMenuInfo.addAll(arrMenuList)
        }

        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_TITLE, ContextCompat.getString(context, R.string.main_menu_title_information_use)
            )
        )
        mArrMenuInfo.add(
            NHPMenuInfo(
                TYPE_CONTENT, ContextCompat.getString(context, R.string.nav_menu_cs), menuId = "HandsCs"
            )
        )

        // The whole list is refreshed because entries can appear or vanish anywhere between calls.
        notifyDataSetChanged()
    }
}
