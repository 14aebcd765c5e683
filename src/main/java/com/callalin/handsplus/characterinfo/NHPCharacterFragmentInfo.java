/*
 * Keeps three values fixed at construction and returns them unchanged. Nothing checks that mIndex
 * matches the page's real pager position or that fragment and title are non-null.
 */
package com.callalin.handsplus.characterinfo;

import androidx.fragment.app.Fragment;

/**
 * One page of the character info pager: its position, fragment and tab title.
 */
public class NHPCharacterFragmentInfo {
    private final int mIndex;
    private final Fragment mFragment;
    private final String mTitle;

    public NHPCharacterFragmentInfo(int index, Fragment fragment, String title) {
        mIndex = index;
        mFragment = fragment;
        mTitle = title;
    }

    public int getIndex() {
        return mIndex;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public String getTitle() {
        return mTitle;
    }
}
