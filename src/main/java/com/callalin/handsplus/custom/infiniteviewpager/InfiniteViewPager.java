/*
 * ViewPager that moves requested positions far from zero, so that an InfiniteAdapter can be swiped
 * both ways, and that reports positions back modulo the adapter's real count. setIndex and setData
 * must be called before setAdapter, because setAdapter reads the list size and then jumps to the
 * stored index. setPagingEnabled turns touch paging off.
 */
package com.callalin.handsplus.custom.infiniteviewpager;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.callalin.handsplus.struct.CharacterBasicData;

import java.util.List;

public class InfiniteViewPager extends ViewPager {
    private int index;
    private List<CharacterBasicData> data;
    private boolean pagingEnabled = true;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(List<CharacterBasicData> data) {
        this.data = data;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        // With zero or one entry no jump is made, and the pager stays where the base adapter setup
        // leaves it.
        if (data.size() > 1)
            this.setCurrentItem(index);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form never animates.
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (getAdapter().getCount() == 0) {
            super.setCurrentItem(item, smoothScroll);
        } else {
            // Example: if getCount() were 1000 with a real count of 5, item 7 gives 7 + 500 = 507,
            // and getCurrentItem then reports 507 % 5 = 2.
            int modulus = item % getAdapter().getCount();
            int offsetCount = modulus + getOffsetAmount();

            super.setCurrentItem(offsetCount, smoothScroll);
        }
    }

    public int getDisplayCurrentCount() {
        int count = data.size();
        int currentItem = 0;
        if (count == 0) {
            currentItem = 0;
        } else if (count < 10) {
            // Below ten entries, the position wraps by the data size. For example, with 3 entries
            // a current item of 4 shows as 1. From ten entries on, getCurrentItem is returned
            // unchanged.
            currentItem = this.getCurrentItem() % count;
        } else {
            currentItem = this.getCurrentItem();
        }

        return currentItem;
    }

    @Override
    public int getCurrentItem() {
        int actualItem;

        if (getAdapter().getCount() == 0) {
            actualItem = super.getCurrentItem();
        } else {
            int currentItem = super.getCurrentItem();

            // Adapters other than InfiniteAdapter get the raw pager position.
            if (getAdapter() instanceof InfiniteAdapter)
                actualItem = currentItem % ((InfiniteAdapter)getAdapter()).getRealCount();
            else
                actualItem = super.getCurrentItem();
        }

        return actualItem;
    }

    /**
     * The offset is one hundred times the real count, for example 400 for 4 real pages. It is zero
     * for an empty adapter or one that is not an InfiniteAdapter.
     */
    private int getOffsetAmount() {
        int offsetAmount = 0;

        if (getAdapter().getCount() != 0) {
            if (getAdapter() instanceof InfiniteAdapter)
                offsetAmount = ((InfiniteAdapter)getAdapter()).getRealCount() * 100;
        }

        return offsetAmount;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false in both touch methods means drags neither get intercepted nor consumed,
        // so paging by touch stops, while setCurrentItem still moves the pager.
        return pagingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled ? super.onTouchEvent(ev) : false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
