/*
 * Holds typed references to the nine child views of the list_item_auction_sale_multi_item layout,
 * which has a ConstraintLayout root. inflate creates the views from the resource, adds the root to
 * a parent when asked, and always passes it to bind; bind can also wrap a root inflated by other
 * code. bind searches for each child by ID in a fixed order. It returns a holder only when all
 * nine are found and otherwise throws, naming the first missing ID.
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

public final class ListItemAuctionSaleMultiItemBinding implements ViewBinding {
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
    public final NHPTextView tvCount;

    @NonNull
    public final NHPTextView tvExpireTime;

    @NonNull
    public final NHPTextView tvItemName;

    @NonNull
    public final NHPTextView tvItemPrice;

    @NonNull
    public final NHPTextView tvTotalPrice;

    /**
     * All nine child arguments come from bind's lookups, which rule out null before this runs; the
     * constructor itself does no checking.
     */
    private ListItemAuctionSaleMultiItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAnvilIcon,
            @NonNull ImageView ivCashIcon, @NonNull ImageView ivItemImage, @NonNull ImageView ivSeedRingIcon,
            @NonNull NHPTextView tvCount, @NonNull NHPTextView tvExpireTime, @NonNull NHPTextView tvItemName,
            @NonNull NHPTextView tvItemPrice, @NonNull NHPTextView tvTotalPrice) {
        this.rootView = rootView;
        this.ivAnvilIcon = ivAnvilIcon;
        this.ivCashIcon = ivCashIcon;
        this.ivItemImage = ivItemImage;
        this.ivSeedRingIcon = ivSeedRingIcon;
        this.tvCount = tvCount;
        this.tvExpireTime = tvExpireTime;
        this.tvItemName = tvItemName;
        this.tvItemPrice = tvItemPrice;
        this.tvTotalPrice = tvTotalPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAuctionSaleMultiItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root itself. If attachToParent is true, parent
        // must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.list_item_auction_sale_multi_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView, so a missing child still leaves the root added to
        // parent when the exception propagates.
        return bind(root);
    }

    @NonNull
    public static ListItemAuctionSaleMultiItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // Each lookup assigns id before searching, so id always matches the lookup that failed.
        // For example, a layout without tvItemPrice fails at the eighth check, and only
        // tvTotalPrice is left unchecked.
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

            id = R.id.tvItemPrice;
            NHPTextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvItemPrice == null) {
                break missingId;
            }

            id = R.id.tvTotalPrice;
            NHPTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; otherwise this cast throws a
            // ClassCastException after all nine lookups have succeeded.
            return new ListItemAuctionSaleMultiItemBinding((ConstraintLayout) rootView, ivAnvilIcon, ivCashIcon,
                    ivItemImage, ivSeedRingIcon, tvCount, tvExpireTime, tvItemName, tvItemPrice, tvTotalPrice);
        }
        // getResourceName returns a package:id/entry string, so the message names the missing view
        // with text ending in something like :id/tvItemPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
