/*
 * A divider row for the item detail screen, built only through Creator.create. It inflates its own
 * layout into itself on first use. set sets the divider height, whether the background surface
 * shows, and optional padding. All three are given in dp and converted with toPx.
 */
package com.callalin.handsplus.auction.itemdetail

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.callalin.handsplus.databinding.ListitemAuctionItemDividerLayoutBinding
import com.callalin.handsplus.util.kt.toPx

class NHPAuctionItemDividerHolder private constructor(context: Context): LinearLayout(context) {
    companion object Creator{
        fun create(context: Context): NHPAuctionItemDividerHolder{
            return NHPAuctionItemDividerHolder(context)
        }
    }

    /**
     * Passing this with attachToParent true makes the holder itself the parent, and the layout is
     * inflated the first time set reads binding.
     */
    private val binding: ListitemAuctionItemDividerLayoutBinding by lazy {
        ListitemAuctionItemDividerLayoutBinding.inflate(LayoutInflater.from(context),this,true)
    }

    /**
     * @param dividerHeight divider 높이(dp)
     * @param surfaceVisible true: 배경 있는 divider, false: 배경 없는 divider
     * @param padding custom padding(dp)
     * */
    fun set(dividerHeight: Int = 1, surfaceVisible: Boolean, padding: Rect?){
        binding.vwDividerSurface.visibility = if(surfaceVisible) VISIBLE else GONE
        // Assigning layoutParams back makes the view lay out again with the new height; with the
        // default of 1, the divider is 1.toPx pixels tall.
        binding.vwDivider.layoutParams = binding.vwDivider.layoutParams.apply {
            height=dividerHeight.toPx
        }

        // A null Rect leaves the current padding as it is; each Rect side is read as dp.
        padding?.let {
            binding.root.setPadding(it.left.toPx,it.top.toPx,it.right.toPx,it.bottom.toPx)
        }
    }
}
