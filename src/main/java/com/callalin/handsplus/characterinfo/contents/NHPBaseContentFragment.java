/*
 * Content screens that respond to a sub-tab click by name and to being selected.
 */
package com.callalin.handsplus.characterinfo.contents;

import androidx.fragment.app.Fragment;

public abstract class NHPBaseContentFragment extends Fragment {

    public abstract void onSubTabClick(String subTabName);
    public abstract void selectFragment();
}
