/*
 * Supplies a ViewPager2 with one page per TabMenuItem entry. Each page position is read as that
 * enum's ordinal and gets a freshly built fragment, while FragmentStateAdapter keeps the created
 * fragments and their saved state.
 */
package com.callalin.handsplus.auction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.callalin.handsplus.auction.NHPAuctionActivity.TabMenuItem
import com.callalin.handsplus.auction.list.complete.NHPAuctionCompleteFragment
import com.callalin.handsplus.auction.list.search.NHPAuctionSearchFragment
import com.callalin.handsplus.auction.list.sell.NHPAuctionSaleFragment
import com.callalin.handsplus.auction.list.trend.NHPAuctionTrendingFragment
import com.callalin.handsplus.auction.list.wish.NHPAuctionWishFragment

class NHPAuctionPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Each request builds a new fragment instance.
     */
    private val mSearchFragment get() = NHPAuctionSearchFragment.newInstance()
    private val mTrendFragment get() = NHPAuctionTrendingFragment.newInstance()
    private val mWishFragment get() = NHPAuctionWishFragment.newInstance()
    private val mSaleFragment get() = NHPAuctionSaleFragment.newInstance()
    private val mCompleteFragment get() = NHPAuctionCompleteFragment.newInstance()

    override fun getItemCount(): Int {
        // The page count follows the enum, so adding a TabMenuItem constant adds a page and needs
        // a new branch in the exhaustive when below.
        return TabMenuItem.entries.size
    }

    override fun createFragment(position: Int): Fragment {

        // A position outside 0 until entries.size throws IndexOutOfBoundsException; position 0
        // maps to the first declared constant.
        val fragment = when (TabMenuItem.entries[position]) {
            TabMenuItem.SEARCH -> {
                mSearchFragment
            }

            TabMenuItem.TRENDING -> {
                mTrendFragment
            }

            TabMenuItem.WISH -> {
                mWishFragment
            }

            TabMenuItem.SALE -> {
                mSaleFragment
            }

            TabMenuItem.COMPLETE -> {
                mCompleteFragment
            }
        }

        // The fragment is a new instance on every call, because FragmentStateAdapter expects
        // createFragment to hand back a fresh fragment.
        return fragment
    }

}
