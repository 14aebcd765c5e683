/*
 * Holds typed references to the ten child views of the list_item_auction_complete_item layout:
 * five ImageViews and five NHPTextViews under a ConstraintLayout root. inflate builds the layout
 * from its resource and hands it to bind, which also works on a view inflated elsewhere. bind
 * resolves every child by ID in a fixed order and constructs the holder only when none is missing.
 * The fields are public and final, so callers read and fill the views directly, while the root
 * stays private behind getRoot.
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

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListItemAuctionCompleteItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAnvilIcon;

    @NonNull
    public final ImageView ivCashIcon;

    @NonNull
    public final ImageView ivItemImage;

    @NonNull
    public final ImageView ivSeedRingIcon;

    @NonNull
    public final ImageView ivWorldIcon;

    @NonNull
    public final NHPTextView tvCount;

    @NonNull
    public final NHPTextView tvExpireTime;

    @NonNull
    public final NHPTextView tvItemName;

    @NonNull
    public final NHPTextView tvStatus;

    @NonNull
    public final NHPTextView tvTotalPrice;

    /**
     * The constructor is private and called only from bind, so each argument has already passed a
     * null check before it is stored.
     */
    private ListItemAuctionCompleteItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAnvilIcon,
            @NonNull ImageView ivCashIcon, @NonNull ImageView ivItemImage, @NonNull ImageView ivSeedRingIcon,
            @NonNull ImageView ivWorldIcon, @NonNull NHPTextView tvCount, @NonNull NHPTextView tvExpireTime,
            @NonNull NHPTextView tvItemName, @NonNull NHPTextView tvStatus, @NonNull NHPTextView tvTotalPrice) {
        this.rootView = rootView;
        this.ivAnvilIcon = ivAnvilIcon;
        this.ivCashIcon = ivCashIcon;
        this.ivItemImage = ivItemImage;
        this.ivSeedRingIcon = ivSeedRingIcon;
        this.ivWorldIcon = ivWorldIcon;
        this.tvCount = tvCount;
        this.tvExpireTime = tvExpireTime;
        this.tvItemName = tvItemName;
        this.tvStatus = tvStatus;
        this.tvTotalPrice = tvTotalPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAuctionCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate from returning the parent or attaching early; the addView
        // below does the attaching. That call needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.list_item_auction_complete_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the view was attached. A layout missing one of the ten IDs
        // therefore throws here after addView has already added the root to parent.
        return bind(root);
    }

    @NonNull
    public static ListItemAuctionCompleteItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // With ten lookups, a layout lacking both ivWorldIcon and tvStatus reports only
        // ivWorldIcon. It is the fifth check, and the break skips the remaining five.
        missingId: {
            id = R.id.ivAnvilIcon;
            ImageView ivAnvilIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAnvilIcon == null) {
                break missingId;
            }

            id = R.id.ivCashIcon;
            ImageView ivCashIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCashIcon == null) {
                break missingId;
            }

            id = R.id.ivItemImage;
            ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
            if (ivItemImage == null) {
                break missingId;
            }

            id = R.id.ivSeedRingIcon;
            ImageView ivSeedRingIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSeedRingIcon == null) {
                break missingId;
            }

            id = R.id.ivWorldIcon;
            ImageView ivWorldIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWorldIcon == null) {
                break missingId;
            }

            id = R.id.tvCount;
            NHPTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvExpireTime;
            NHPTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireTime == null) {
                break missingId;
            }

            id = R.id.tvItemName;
            NHPTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            NHPTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTotalPrice;
            NHPTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            // Casting to ConstraintLayout fails with a ClassCastException if the layout's root is
            // of another type.
            return new ListItemAuctionCompleteItemBinding((ConstraintLayout) rootView, ivAnvilIcon, ivCashIcon,
                    ivItemImage, ivSeedRingIcon, ivWorldIcon, tvCount, tvExpireTime, tvItemName, tvStatus,
                    tvTotalPrice);
        }
        // getResourceName turns the numeric ID into its package:id/entry form, so the message
        // names the view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
