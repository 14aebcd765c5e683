/*
 * Binds an inflated empty-state layout made of a NestedScrollView root, an image and two text
 * views, and gives callers typed fields for them. There is no inflate method here, so the caller
 * inflates the layout and passes its root to bind. bind looks up the three children by ID and
 * throws a NullPointerException naming the first one that is absent.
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

public final class LayoutAuctionListEmptyBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView ivEmptyImage;

    @NonNull
    public final NHPTextView tvSubTitle;

    @NonNull
    public final NHPTextView tvTitle;

    private LayoutAuctionListEmptyBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivEmptyImage,
            @NonNull NHPTextView tvSubTitle, @NonNull NHPTextView tvTitle) {
        this.rootView = rootView;
        this.ivEmptyImage = ivEmptyImage;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAuctionListEmptyBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // Checks run image, then subtitle, then title. If only tvTitle is missing, the first two
        // lookups succeed and id is left at R.id.tvTitle for the message.
        missingId: {
            id = R.id.ivEmptyImage;
            ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyImage == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            NHPTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            NHPTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a NestedScrollView. Any other root type throws a
            // ClassCastException here, even after all three children were found.
            return new LayoutAuctionListEmptyBinding((NestedScrollView) rootView, ivEmptyImage, tvSubTitle, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
