/*
 * Holds typed references to the views of the auction item detail layout. These are a top title bar
 * with a close icon and title divider, a fragment container, and a bottom menu holding both a
 * single-button row and a row of three buttons between two dividers. Instances come only from
 * bind, reached directly or through either inflate method; both inflate methods inflate the layout
 * without attaching it and attach the root by hand when asked. bind requires all fifteen child
 * views, and the first one it cannot find stops the search and has its resource name put into a
 * NullPointerException.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ActivityAuctionItemDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCloseButton;

    /**
     * Declared as a plain View, so whatever view carries this id is accepted.
     */
    @NonNull
    public final View statusbarView;

    @NonNull
    public final NHPTextView tvFirstButton;

    @NonNull
    public final NHPTextView tvSecondButton;

    /**
     * bind only checks that both menu rows and all four buttons exist; it sets no visibility on
     * any of them.
     */
    @NonNull
    public final NHPTextView tvSingleButton;

    @NonNull
    public final NHPTextView tvThirdButton;

    @NonNull
    public final NHPTextView tvTopTitle;

    /**
     * The three dividers are also plain View fields, looked up like every other child.
     */
    @NonNull
    public final View vwBottomMenuBotDivider;

    @NonNull
    public final ConstraintLayout vwBottomMenuLayout;

    @NonNull
    public final View vwBottomMenuTopDivider;

    /**
     * Only the container is bound here; this class adds no fragment to it.
     */
    @NonNull
    public final FragmentContainerView vwFragmentContainer;

    @NonNull
    public final LinearLayout vwMultipleBottomMenuLayout;

    @NonNull
    public final LinearLayout vwSingleBottomMenuLayout;

    @NonNull
    public final View vwTopTitleDivider;

    @NonNull
    public final ConstraintLayout vwTopTitleLayout;

    /**
     * Private, so bind is the only way to obtain an instance, and every field is non-null once
     * constructed.
     */
    private ActivityAuctionItemDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCloseButton, @NonNull View statusbarView,
            @NonNull NHPTextView tvFirstButton, @NonNull NHPTextView tvSecondButton,
            @NonNull NHPTextView tvSingleButton, @NonNull NHPTextView tvThirdButton,
            @NonNull NHPTextView tvTopTitle, @NonNull View vwBottomMenuBotDivider,
            @NonNull ConstraintLayout vwBottomMenuLayout, @NonNull View vwBottomMenuTopDivider,
            @NonNull FragmentContainerView vwFragmentContainer,
            @NonNull LinearLayout vwMultipleBottomMenuLayout,
            @NonNull LinearLayout vwSingleBottomMenuLayout, @NonNull View vwTopTitleDivider,
            @NonNull ConstraintLayout vwTopTitleLayout) {
        this.rootView = rootView;
        this.ivCloseButton = ivCloseButton;
        this.statusbarView = statusbarView;
        this.tvFirstButton = tvFirstButton;
        this.tvSecondButton = tvSecondButton;
        this.tvSingleButton = tvSingleButton;
        this.tvThirdButton = tvThirdButton;
        this.tvTopTitle = tvTopTitle;
        this.vwBottomMenuBotDivider = vwBottomMenuBotDivider;
        this.vwBottomMenuLayout = vwBottomMenuLayout;
        this.vwBottomMenuTopDivider = vwBottomMenuTopDivider;
        this.vwFragmentContainer = vwFragmentContainer;
        this.vwMultipleBottomMenuLayout = vwMultipleBottomMenuLayout;
        this.vwSingleBottomMenuLayout = vwSingleBottomMenuLayout;
        this.vwTopTitleDivider = vwTopTitleDivider;
        this.vwTopTitleLayout = vwTopTitleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAuctionItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuctionItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, since an attaching inflate returns the parent instead
        // of the layout root that bind must inspect.
        View root = inflater.inflate(R.layout.activity_auction_item_detail, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then requires a non-null parent or a
            // NullPointerException follows.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuctionItemDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each of the fifteen lookups in declaration order. For example, if
        // vwFragmentContainer is absent, the break leaves R.id.vwFragmentContainer in id and the
        // four lookups after it never run.
        missingId: {
            id = R.id.ivCloseButton;
            // Lookups search the root's children and their descendants, so the root's own id is
            // never matched.
            ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseButton == null) {
                break missingId;
            }

            id = R.id.statusbarView;
            View statusbarView = ViewBindings.findChildViewById(rootView, id);
            if (statusbarView == null) {
                break missingId;
            }

            id = R.id.tvFirstButton;
            NHPTextView tvFirstButton = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstButton == null) {
                break missingId;
            }

            id = R.id.tvSecondButton;
            NHPTextView tvSecondButton = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondButton == null) {
                break missingId;
            }

            id = R.id.tvSingleButton;
            NHPTextView tvSingleButton = ViewBindings.findChildViewById(rootView, id);
            if (tvSingleButton == null) {
                break missingId;
            }

            id = R.id.tvThirdButton;
            NHPTextView tvThirdButton = ViewBindings.findChildViewById(rootView, id);
            if (tvThirdButton == null) {
                break missingId;
            }

            id = R.id.tvTopTitle;
            NHPTextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTitle == null) {
                break missingId;
            }

            id = R.id.vwBottomMenuBotDivider;
            View vwBottomMenuBotDivider = ViewBindings.findChildViewById(rootView, id);
            if (vwBottomMenuBotDivider == null) {
                break missingId;
            }

            id = R.id.vwBottomMenuLayout;
            ConstraintLayout vwBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (vwBottomMenuLayout == null) {
                break missingId;
            }

            id = R.id.vwBottomMenuTopDivider;
            View vwBottomMenuTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (vwBottomMenuTopDivider == null) {
                break missingId;
            }

            id = R.id.vwFragmentContainer;
            // The generic lookup casts to the declared type on assignment, so a view with this id
            // but of another class throws ClassCastException instead of being reported as missing.
            FragmentContainerView vwFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (vwFragmentContainer == null) {
                break missingId;
            }

            id = R.id.vwMultipleBottomMenuLayout;
            LinearLayout vwMultipleBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (vwMultipleBottomMenuLayout == null) {
                break missingId;
            }

            id = R.id.vwSingleBottomMenuLayout;
            LinearLayout vwSingleBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (vwSingleBottomMenuLayout == null) {
                break missingId;
            }

            id = R.id.vwTopTitleDivider;
            View vwTopTitleDivider = ViewBindings.findChildViewById(rootView, id);
            if (vwTopTitleDivider == null) {
                break missingId;
            }

            id = R.id.vwTopTitleLayout;
            ConstraintLayout vwTopTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (vwTopTitleLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all fifteen lookups have succeeded.
            return new ActivityAuctionItemDetailBinding((ConstraintLayout) rootView, ivCloseButton,
                    statusbarView, tvFirstButton, tvSecondButton, tvSingleButton, tvThirdButton,
                    tvTopTitle, vwBottomMenuBotDivider, vwBottomMenuLayout, vwBottomMenuTopDivider,
                    vwFragmentContainer, vwMultipleBottomMenuLayout, vwSingleBottomMenuLayout,
                    vwTopTitleDivider, vwTopTitleLayout);
        }
        // getResourceName gives the package:type/name form of the missing id, which ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
