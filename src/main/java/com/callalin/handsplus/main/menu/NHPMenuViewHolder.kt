/*
 * Holder for a clickable menu row: onBind shows the title and toggles spacer views at group edges.
 * It also stores the bound NHPMenuInfo in the root view's tag, which the adapter's click listener
 * reads.
 */
package com.callalin.handsplus.main.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.callalin.handsplus.databinding.ListItemMainMenuBinding

/**
 * NHPMenuViewHolder
 * HandsPlus 메뉴
 */
class NHPMenuViewHolder(private val mBinding: ListItemMainMenuBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        /**
         * 리스트 아이템뷰의 ViewBinding 을 세팅한다.
         * @param parent ViewGroup
         */
        fun getBinding(parent: ViewGroup): ListItemMainMenuBinding {
            return ListItemMainMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
    }

    fun onBind(menuInfo: NHPMenuInfo, showTopMargin: Boolean, showBottomMargin: Boolean) {
        // Must be refreshed on every bind, since the click listener is attached once and relies on
        // this tag to know which item was tapped.
        mBinding.root.tag = menuInfo
        mBinding.txtDynamicMenu.text = menuInfo.title
        // isVisible false uses GONE, so a hidden spacer takes no space.
        mBinding.topMarginView.isVisible = showTopMargin
        mBinding.bottomMarginView.isVisible = showBottomMargin
    }
}
