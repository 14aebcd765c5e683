/*
 * Extends the support TabLayout so that, when the account's custom-font setting is on, the tabs
 * built from a ViewPager are recreated with their titles drawn in the application's typeface. The
 * constructors only keep the context, which setupWithViewPager later uses to read that setting;
 * when it is off, the base behaviour is left unchanged.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.callalin.handsplus.AccountStorage;
import com.callalin.handsplus.NHPApplication;

public class NHPTabLayout extends TabLayout {

	private Context context;

	public NHPTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
	}

	public NHPTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public NHPTabLayout(Context context) {
		super(context);

		this.context = context;
	}

	@Override
	public void setupWithViewPager(ViewPager viewPager) {
		super.setupWithViewPager(viewPager);

		// Rebuild the tabs so that their titles use the custom typeface.
		if (AccountStorage.getInstance(context).isCustomFontEnabled()) {
			// Drops the tabs that the base call just made from the adapter, so they can be added
			// again one at a time below.
			this.removeAllTabs();
			ViewGroup slidingTabStrip = (ViewGroup) this.getChildAt(0);

			PagerAdapter adapter = viewPager.getAdapter();
			// The pager must already have an adapter here. The count is read once, so one tab is
			// added per page title, in page order.
			for (int i = 0, count = adapter.getCount(); i < count; i++) {

				this.addTab(this.newTab().setText(adapter.getPageTitle(i)));
				// Assumes the tab strip is child 0 of this layout and that each tab view keeps its
				// title text view at child index 1; the casts throw if that layout differs.
				AppCompatTextView tabTextView = (AppCompatTextView) ((ViewGroup) slidingTabStrip.getChildAt(i)).getChildAt(1);
				tabTextView.setTypeface(NHPApplication.fontManager.getTypeface());
			}
		}
	}
}
