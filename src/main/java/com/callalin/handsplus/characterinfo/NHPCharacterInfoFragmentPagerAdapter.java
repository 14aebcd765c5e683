/*
 * Backs a ViewPager with fragments added in order through addFragment; each is kept with its title
 * and its position at insertion.
 */
package com.callalin.handsplus.characterinfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NHPCharacterInfoFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List mArrInfo = new ArrayList();

	public NHPCharacterInfoFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override
	public int getCount() {
		return mArrInfo.size();
	}
	
	@Override
	public Fragment getItem(int pos) {
		return ((NHPCharacterFragmentInfo) mArrInfo.get(pos)).getFragment();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return ((NHPCharacterFragmentInfo) mArrInfo.get(position)).getTitle();
	}
	
	public void addFragment(String name, Fragment fragment){
		// The stored index is the list size before adding, so it equals the page position: the
		// third fragment added gets 2.
		mArrInfo.add(new NHPCharacterFragmentInfo(mArrInfo.size(), fragment, name));
	}

	@Override
	public int getItemPosition(Object object) {

		// A title string maps to its stored index. Any other object, or an unknown title, gets the
		// base result.
		if(object instanceof String) {
			Iterator<NHPCharacterFragmentInfo> iterator = mArrInfo.iterator();
			while(iterator.hasNext()) {
				NHPCharacterFragmentInfo info = iterator.next();
				if(info.getTitle().equals(object)) {
					return info.getIndex();
				}
			}
		}
		return super.getItemPosition(object);
	}
}
