/*
 * Wraps an already inflated view as the root of a holder for a layout that exposes no child views,
 * so getRoot is its only accessor. bind throws a NullPointerException with the message rootView
 * when given null, and casts any other view to ConstraintLayout, which fails for a root of another
 * type.
 */
package com.callalin.handsplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutAuctionList700OverTooltipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutAuctionList700OverTooltipBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAuctionList700OverTooltipBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutAuctionList700OverTooltipBinding((ConstraintLayout) rootView);
    }
}
