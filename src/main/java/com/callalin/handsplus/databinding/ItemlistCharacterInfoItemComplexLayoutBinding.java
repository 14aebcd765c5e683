/*
 * Wraps the itemlist_character_info_item_complex_layout layout: a FrameLayout root holding two
 * parallel groups of views whose ids are prefixed type1 and type2. The type1 group has seven
 * views, including a star LinearLayout and a second star text, while the type2 group has five;
 * bind requires all twelve. inflate builds the tree and delegates to bind. bind looks up each id
 * in field order, returning a binding with every field set or throwing for the first view that is
 * absent.
 */
package com.callalin.handsplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPTextView;

public final class ItemlistCharacterInfoItemComplexLayoutBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Both group containers are held side by side. This class sets no visibility or content on
     * either, leaving that entirely to callers.
     */
    @NonNull
    public final LinearLayout type1Container;

    @NonNull
    public final NHPTextView type1ExtraText;

    @NonNull
    public final ImageView type1Image;

    @NonNull
    public final NHPTextView type1NameText;

    /**
     * Only type1 has a star container and two star texts. type2 has a single star text and no star
     * layout, so code that treats the groups alike cannot use these two fields for type2.
     */
    @NonNull
    public final LinearLayout type1StarLayout;

    @NonNull
    public final NHPTextView type1StarText;

    @NonNull
    public final NHPTextView type1StarText2;

    @NonNull
    public final LinearLayout type2Container;

    @NonNull
    public final NHPTextView type2ExtraText;

    @NonNull
    public final ImageView type2Image;

    @NonNull
    public final NHPTextView type2NameText;

    @NonNull
    public final NHPTextView type2StarText;

    /**
     * Private; bind is its sole caller and passes only views already checked for null.
     */
    private ItemlistCharacterInfoItemComplexLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout type1Container, @NonNull NHPTextView type1ExtraText,
            @NonNull ImageView type1Image, @NonNull NHPTextView type1NameText,
            @NonNull LinearLayout type1StarLayout, @NonNull NHPTextView type1StarText,
            @NonNull NHPTextView type1StarText2, @NonNull LinearLayout type2Container,
            @NonNull NHPTextView type2ExtraText, @NonNull ImageView type2Image,
            @NonNull NHPTextView type2NameText, @NonNull NHPTextView type2StarText) {
        this.rootView = rootView;
        this.type1Container = type1Container;
        this.type1ExtraText = type1ExtraText;
        this.type1Image = type1Image;
        this.type1NameText = type1NameText;
        this.type1StarLayout = type1StarLayout;
        this.type1StarText = type1StarText;
        this.type1StarText2 = type1StarText2;
        this.type2Container = type2Container;
        this.type2ExtraText = type2ExtraText;
        this.type2Image = type2Image;
        this.type2NameText = type2NameText;
        this.type2StarText = type2StarText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemlistCharacterInfoItemComplexLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the result is the layout's own FrameLayout while
        // parent still supplies layout params. With attachToParent true, a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.itemlist_character_info_item_complex_layout, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemlistCharacterInfoItemComplexLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run through type1 and then type2, each in field order; the first null exits the
        // block with id pointing at that view. For instance, if type2Image and type1StarText2 are
        // both absent, the message names type1StarText2, because it is checked earlier.
        missingId: {
            id = R.id.type1Container;
            LinearLayout type1Container = ViewBindings.findChildViewById(rootView, id);
            if (type1Container == null) {
                break missingId;
            }

            id = R.id.type1ExtraText;
            NHPTextView type1ExtraText = ViewBindings.findChildViewById(rootView, id);
            if (type1ExtraText == null) {
                break missingId;
            }

            id = R.id.type1Image;
            ImageView type1Image = ViewBindings.findChildViewById(rootView, id);
            if (type1Image == null) {
                break missingId;
            }

            id = R.id.type1NameText;
            NHPTextView type1NameText = ViewBindings.findChildViewById(rootView, id);
            if (type1NameText == null) {
                break missingId;
            }

            id = R.id.type1StarLayout;
            LinearLayout type1StarLayout = ViewBindings.findChildViewById(rootView, id);
            if (type1StarLayout == null) {
                break missingId;
            }

            id = R.id.type1StarText;
            NHPTextView type1StarText = ViewBindings.findChildViewById(rootView, id);
            if (type1StarText == null) {
                break missingId;
            }

            id = R.id.type1StarText2;
            NHPTextView type1StarText2 = ViewBindings.findChildViewById(rootView, id);
            if (type1StarText2 == null) {
                break missingId;
            }

            id = R.id.type2Container;
            LinearLayout type2Container = ViewBindings.findChildViewById(rootView, id);
            if (type2Container == null) {
                break missingId;
            }

            id = R.id.type2ExtraText;
            NHPTextView type2ExtraText = ViewBindings.findChildViewById(rootView, id);
            if (type2ExtraText == null) {
                break missingId;
            }

            id = R.id.type2Image;
            ImageView type2Image = ViewBindings.findChildViewById(rootView, id);
            if (type2Image == null) {
                break missingId;
            }

            id = R.id.type2NameText;
            NHPTextView type2NameText = ViewBindings.findChildViewById(rootView, id);
            if (type2NameText == null) {
                break missingId;
            }

            id = R.id.type2StarText;
            NHPTextView type2StarText = ViewBindings.findChildViewById(rootView, id);
            if (type2StarText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the bound tree is not a
            // FrameLayout, even after all twelve lookups have succeeded.
            return new ItemlistCharacterInfoItemComplexLayoutBinding((FrameLayout) rootView,
                    type1Container, type1ExtraText, type1Image, type1NameText, type1StarLayout,
                    type1StarText, type1StarText2, type2Container, type2ExtraText, type2Image,
                    type2NameText, type2StarText);
        }
        // getResourceName maps the numeric id back to a name such as package:id/type2Image, so the
        // exception states which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
