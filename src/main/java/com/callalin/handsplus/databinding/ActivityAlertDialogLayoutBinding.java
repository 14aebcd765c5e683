/*
 * Holds typed references to the views of the alert dialog layout: a title, a message, a button row
 * and positive and negative buttons. Callers either inflate the layout, which always leads into
 * bind, or call bind on a root that is already inflated. bind finds each required view by id and
 * builds the object only when all five exist; otherwise it throws, naming the first id it could
 * not find.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

/**
 * Alert Dialog Layout
 */
public final class ActivityAlertDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public final LinearLayout btnLayout;

    public final NHPTextView messageTextview;

    public final NHPTextView negativeButton;

    public final NHPTextView positiveButton;

    public final NHPTextView titleTextview;

    private ActivityAlertDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnLayout, @NonNull NHPTextView messageTextview, @NonNull NHPTextView negativeButton, @NonNull NHPTextView positiveButton, @NonNull NHPTextView titleTextview) {
        this.rootView = rootView;
        this.btnLayout = btnLayout;
        this.messageTextview = messageTextview;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleTextview = titleTextview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because with attachment it returns the parent
        // instead of the layout's own root, which bind needs; the root is added by hand below.
        View root = inflater.inflate(R.layout.activity_alert_dialog_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlertDialogLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves the id
        // of the first missing view for the error message, and later views are not searched.
        missingId: {
            id = R.id.btn_layout;
            LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.message_textview;
            NHPTextView messageTextview = ViewBindings.findChildViewById(rootView, id);
            if (messageTextview == null) {
                break missingId;
            }

            id = R.id.negative_button;
            NHPTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positive_button;
            NHPTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.title_textview;
            NHPTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityAlertDialogLayoutBinding((ConstraintLayout) rootView, btnLayout,
                    messageTextview, negativeButton, positiveButton, titleTextview);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
