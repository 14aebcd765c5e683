/*
 * Holds typed references to the views of the auction screen layout. Its root is a DrawerLayout
 * carrying a title bar with close and menu icons, a status bar spacer, tabs, a pager and a filter
 * frame. inflate always inflates without attaching and then calls bind. bind looks up nine child
 * views by id in a fixed order and returns the binding only if each one is found; otherwise it
 * throws with the first missing id. rootView and drawerLayout refer to the same DrawerLayout.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ActivityAuctionBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ConstraintLayout clTitleLayout;

    /**
     * Not found by id: bind fills it by casting the root, so it is always the same object that
     * getRoot returns.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout flFilter;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivMenu;

    /**
     * Typed as a plain View, so any view type with this id is accepted.
     */
    @NonNull
    public final View statusbarView;

    @NonNull
    public final TabLayout tlMain;

    @NonNull
    public final NHPTextView tvMenu;

    @NonNull
    public final NHPTextView tvTitle;

    @NonNull
    public final ViewPager2 vpMain;

    private ActivityAuctionBinding(@NonNull DrawerLayout rootView,
            @NonNull ConstraintLayout clTitleLayout, @NonNull DrawerLayout drawerLayout,
            @NonNull FrameLayout flFilter, @NonNull ImageView ivClose, @NonNull ImageView ivMenu,
            @NonNull View statusbarView, @NonNull TabLayout tlMain, @NonNull NHPTextView tvMenu,
            @NonNull NHPTextView tvTitle, @NonNull ViewPager2 vpMain) {
        this.rootView = rootView;
        this.clTitleLayout = clTitleLayout;
        this.drawerLayout = drawerLayout;
        this.flFilter = flFilter;
        this.ivClose = ivClose;
        this.ivMenu = ivMenu;
        this.statusbarView = statusbarView;
        this.tlMain = tlMain;
        this.tvMenu = tvMenu;
        this.tvTitle = tvTitle;
        this.vpMain = vpMain;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAuctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the step below, so that bind receives the layout's root rather
        // than the parent an attaching inflate would return.
        View root = inflater.inflate(R.layout.activity_auction, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuctionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is updated before every lookup, so when a view is missing the break leaves its id
        // behind and no later view is searched. If ivMenu is absent, the error names ivMenu even
        // when tvTitle is absent too.
        missingId: {
            id = R.id.clTitleLayout;
            ConstraintLayout clTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (clTitleLayout == null) {
                break missingId;
            }

            // The drawer is the root itself, which a child lookup would not find. The cast runs
            // only after clTitleLayout is found, so a root of another type throws
            // ClassCastException here, before the remaining lookups.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.flFilter;
            FrameLayout flFilter = ViewBindings.findChildViewById(rootView, id);
            if (flFilter == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.statusbarView;
            View statusbarView = ViewBindings.findChildViewById(rootView, id);
            if (statusbarView == null) {
                break missingId;
            }

            id = R.id.tlMain;
            // The lookup is generic, so a view with this id but of another type fails with
            // ClassCastException on assignment rather than returning null.
            TabLayout tlMain = ViewBindings.findChildViewById(rootView, id);
            if (tlMain == null) {
                break missingId;
            }

            id = R.id.tvMenu;
            NHPTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvMenu == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vpMain;
            ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
            if (vpMain == null) {
                break missingId;
            }

            return new ActivityAuctionBinding((DrawerLayout) rootView, clTitleLayout, drawerLayout,
                    flFilter, ivClose, ivMenu, statusbarView, tlMain, tvMenu, tvTitle, vpMain);
        }
        // Converts the id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
