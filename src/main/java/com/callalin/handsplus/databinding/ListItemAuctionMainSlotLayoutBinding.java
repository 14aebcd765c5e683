/*
 * Gives typed access to the seven child views of a slot layout under a ConstraintLayout root: two
 * images, one LinearLayout and four NHPTextViews. There is no inflate method, so callers inflate
 * or include the layout themselves and call bind on its root. bind checks each ID in declaration
 * order and returns a fully populated holder when all seven are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent ID.
 */
package com.callalin.handsplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ListItemAuctionMainSlotLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSlot;

    @NonNull
    public final ImageView ivWorld;

    /**
     * Because this is declared as LinearLayout, the assignment in bind fails with a
     * ClassCastException if the view with ID llUserInfo has another type.
     */
    @NonNull
    public final LinearLayout llUserInfo;

    @NonNull
    public final NHPTextView tvLogoMVP;

    @NonNull
    public final NHPTextView tvNickName;

    @NonNull
    public final NHPTextView tvTotalMaplePoint;

    @NonNull
    public final NHPTextView tvTotalMeso;

    private ListItemAuctionMainSlotLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSlot,
            @NonNull ImageView ivWorld, @NonNull LinearLayout llUserInfo, @NonNull NHPTextView tvLogoMVP,
            @NonNull NHPTextView tvNickName, @NonNull NHPTextView tvTotalMaplePoint,
            @NonNull NHPTextView tvTotalMeso) {
        this.rootView = rootView;
        this.ivSlot = ivSlot;
        this.ivWorld = ivWorld;
        this.llUserInfo = llUserInfo;
        this.tvLogoMVP = tvLogoMVP;
        this.tvNickName = tvNickName;
        this.tvTotalMaplePoint = tvTotalMaplePoint;
        this.tvTotalMeso = tvTotalMeso;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAuctionMainSlotLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // The seven lookups run in a fixed order. If tvNickName is missing, ivSlot through
        // tvLogoMVP have already been found, id holds R.id.tvNickName, and tvTotalMaplePoint and
        // tvTotalMeso are never looked up.
        missingId: {
            id = R.id.ivSlot;
            ImageView ivSlot = ViewBindings.findChildViewById(rootView, id);
            if (ivSlot == null) {
                break missingId;
            }

            id = R.id.ivWorld;
            ImageView ivWorld = ViewBindings.findChildViewById(rootView, id);
            if (ivWorld == null) {
                break missingId;
            }

            id = R.id.llUserInfo;
            LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (llUserInfo == null) {
                break missingId;
            }

            id = R.id.tvLogoMVP;
            NHPTextView tvLogoMVP = ViewBindings.findChildViewById(rootView, id);
            if (tvLogoMVP == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            NHPTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tvTotalMaplePoint;
            NHPTextView tvTotalMaplePoint = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMaplePoint == null) {
                break missingId;
            }

            id = R.id.tvTotalMeso;
            NHPTextView tvTotalMeso = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMeso == null) {
                break missingId;
            }

            // The holder is created only here, after the last null check, so bind never returns a
            // partly bound instance.
            return new ListItemAuctionMainSlotLayoutBinding((ConstraintLayout) rootView, ivSlot, ivWorld, llUserInfo,
                    tvLogoMVP, tvNickName, tvTotalMaplePoint, tvTotalMeso);
        }
        // id cannot be unassigned here, because every break follows an assignment to it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
