/*
 * Holder for a menu section header row that only shows the entry's title text. getBinding inflates
 * the row layout without attaching it, because RecyclerView adds the view itself. The adapter
 * calls onBind on each rebind; no click handling is set here.
 */
package com.callalin.handsplus.main.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.databinding.ListItemMainMenuTitleBinding

/**
 * NHPMenuTitleViewHolder
 * HandsPlus 메뉴 타이틀
 */
class NHPMenuTitleViewHolder(private val mBinding: ListItemMainMenuTitleBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        /**
         * 리스트 아이템뷰의 ViewBinding 을 세팅한다.
         * @param parent ViewGroup
         */
        fun getBinding(parent: ViewGroup): ListItemMainMenuTitleBinding {
            return ListItemMainMenuTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
    }

    /**
     * Only the title is used; url and menuId are ignored for header rows.
     */
    fun onBind(menuInfo: NHPMenuInfo) {
        mBinding.tvTitle.text = menuInfo.title
    }
}
