/*
 * Gives typed access to an error-state layout: a NestedScrollView root holding an image and two
 * text views, one of them with the ID tvRefresh. Callers inflate the layout themselves and pass
 * its root to bind. bind resolves the three children in order and either builds the holder or
 * throws.
 */
package com.callalin.handsplus.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class LayoutAuctionListErrorBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView ivEmptyImage;

    @NonNull
    public final NHPTextView tvRefresh;

    @NonNull
    public final NHPTextView tvTitle;

    private LayoutAuctionListErrorBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivEmptyImage,
            @NonNull NHPTextView tvRefresh, @NonNull NHPTextView tvTitle) {
        this.rootView = rootView;
        this.ivEmptyImage = ivEmptyImage;
        this.tvRefresh = tvRefresh;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAuctionListErrorBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // If ivEmptyImage is absent, the break happens before tvRefresh or tvTitle is searched, so
        // the message names ivEmptyImage even when other views are also missing.
        missingId: {
            id = R.id.ivEmptyImage;
            ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyImage == null) {
                break missingId;
            }

            id = R.id.tvRefresh;
            NHPTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting to NestedScrollView throws a ClassCastException if the layout's root is of
            // another type.
            return new LayoutAuctionListErrorBinding((NestedScrollView) rootView, ivEmptyImage, tvRefresh, tvTitle);
        }
        // This line is reached only through a break, so id always holds the ID whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
