/*
 * Holds typed references to the six child views of the itemlist_character_info_item_spacing_layout
 * layout, so callers reach them without repeated lookups. inflate creates the layout from its
 * resource and passes the root to bind. bind looks up each child by ID and builds the holder only
 * when all six are found; otherwise it throws with the name of the first ID it could not find.
 * Every field is final and set once in the private constructor, so a holder keeps referring to the
 * views it was built from.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ItemlistCharacterInfoItemSpacingLayoutBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the given view to LinearLayout, so a
     * root of any other type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutEmptyList;

    @NonNull
    public final View spacingDividerLayout;

    @NonNull
    public final RelativeLayout spacingLayout;

    @NonNull
    public final RelativeLayout spacingTrunkHeader;

    @NonNull
    public final NHPTextView spacingTrunkHeaderText;

    @NonNull
    public final NHPTextView txtEmptyLayoutMessage;

    /**
     * The constructor is private, and its only call is in bind, after every lookup has returned a
     * non-null view.
     */
    private ItemlistCharacterInfoItemSpacingLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutEmptyList, @NonNull View spacingDividerLayout,
            @NonNull RelativeLayout spacingLayout, @NonNull RelativeLayout spacingTrunkHeader,
            @NonNull NHPTextView spacingTrunkHeaderText, @NonNull NHPTextView txtEmptyLayoutMessage) {
        this.rootView = rootView;
        this.layoutEmptyList = layoutEmptyList;
        this.spacingDividerLayout = spacingDividerLayout;
        this.spacingLayout = spacingLayout;
        this.spacingTrunkHeader = spacingTrunkHeader;
        this.spacingTrunkHeaderText = spacingTrunkHeaderText;
        this.txtEmptyLayoutMessage = txtEmptyLayoutMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemlistCharacterInfoItemSpacingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes this call return the layout root rather than
        // the parent; attaching is then done by hand below. When attachToParent is true, parent
        // must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemlistCharacterInfoItemSpacingLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // Lookups run in a fixed order and stop at the first null. For example, if spacingLayout
        // is absent, id still holds R.id.spacingLayout at the break, so the message names that
        // entry and spacingTrunkHeader and the later views are never looked up.
        missingId: {
            id = R.id.layout_empty_list;
            LinearLayout layoutEmptyList = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyList == null) {
                break missingId;
            }

            id = R.id.spacingDividerLayout;
            View spacingDividerLayout = ViewBindings.findChildViewById(rootView, id);
            if (spacingDividerLayout == null) {
                break missingId;
            }

            id = R.id.spacingLayout;
            RelativeLayout spacingLayout = ViewBindings.findChildViewById(rootView, id);
            if (spacingLayout == null) {
                break missingId;
            }

            id = R.id.spacingTrunkHeader;
            RelativeLayout spacingTrunkHeader = ViewBindings.findChildViewById(rootView, id);
            if (spacingTrunkHeader == null) {
                break missingId;
            }

            id = R.id.spacingTrunkHeaderText;
            NHPTextView spacingTrunkHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (spacingTrunkHeaderText == null) {
                break missingId;
            }

            id = R.id.txtEmptyLayoutMessage;
            NHPTextView txtEmptyLayoutMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtEmptyLayoutMessage == null) {
                break missingId;
            }

            return new ItemlistCharacterInfoItemSpacingLayoutBinding((LinearLayout) rootView, layoutEmptyList,
                    spacingDividerLayout, spacingLayout, spacingTrunkHeader, spacingTrunkHeaderText,
                    txtEmptyLayoutMessage);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // ends in something like :id/spacingLayout rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
