/*
 * Wraps the fragment_watch_guide layout, giving typed access to a close image, a TabLayout and a
 * ViewPager2 under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind
 * finds the three views in order and fails with the first missing id, so a binding it returns
 * always has all three fields set.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.callalin.handsplus.R;

public final class FragmentWatchGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TabLayout layoutTab;

    @NonNull
    public final ViewPager2 pagerGuide;

    private FragmentWatchGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull TabLayout layoutTab,
            @NonNull ViewPager2 pagerGuide) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.layoutTab = layoutTab;
        this.pagerGuide = pagerGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated detached and added by hand only when attachToParent is true, which
     * requires a non-null parent.
     */
    @NonNull
    public static FragmentWatchGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_watch_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWatchGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The field names are camelCase while these ids are snake_case, so layoutTab is looked
            // up under layout_tab and pagerGuide under pager_guide. These constants must match the
            // ids declared in the layout.
            id = R.id.layout_tab;
            TabLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
            if (layoutTab == null) {
                break missingId;
            }

            id = R.id.pager_guide;
            ViewPager2 pagerGuide = ViewBindings.findChildViewById(rootView, id);
            if (pagerGuide == null) {
                break missingId;
            }

            return new FragmentWatchGuideBinding((ConstraintLayout) rootView, ivClose, layoutTab,
                    pagerGuide);
        }
        // Reached only through a break. id then holds the first id whose lookup returned null, and
        // its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
