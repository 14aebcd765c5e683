/*
 * Subclasses must implement getRealCount alongside PagerAdapter's own abstract members; nothing
 * here ties it to getCount.
 */
package com.callalin.handsplus.custom.infiniteviewpager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * An adapter for InfiniteViewPager: getCount may repeat the pages, getRealCount is how many
 * distinct pages there are.
 */
public abstract class InfiniteAdapter extends PagerAdapter {
    public abstract int getRealCount();
}
