/*
 * Wraps the fragment_watchface_thumbnail layout, whose ConstraintLayout root must contain one
 * RecyclerView with id list_thumbnail. inflate creates the tree and passes it to bind, which
 * either returns a binding holding that list or throws naming the missing id.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;

public final class FragmentWatchfaceThumbnailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listThumbnail;

    private FragmentWatchfaceThumbnailBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView listThumbnail) {
        this.rootView = rootView;
        this.listThumbnail = listThumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWatchfaceThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root. It is added to
        // parent afterwards only if attachToParent is true, which then requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_watchface_thumbnail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWatchfaceThumbnailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list_thumbnail;
            RecyclerView listThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (listThumbnail == null) {
                break missingId;
            }

            // With a single required child, the labeled block has one exit. The cast fails if the
            // root is not a ConstraintLayout.
            return new FragmentWatchfaceThumbnailBinding((ConstraintLayout) rootView,
                    listThumbnail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
