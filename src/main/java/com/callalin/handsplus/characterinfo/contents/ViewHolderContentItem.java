/*
 * Holds the views of one complex item row, which has two alternative sections, type1 and type2,
 * each with a container, icon, name, star text and extra text. The View constructor looks each one
 * up by id. The binding constructor passes the binding's root to it and then keeps the binding.
 * getBinding inflates a new binding laid out against parent but not attached to it.
 */
package com.callalin.handsplus.characterinfo.contents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.R;
import com.callalin.handsplus.databinding.ItemlistCharacterInfoItemComplexLayoutBinding;

public class ViewHolderContentItem extends RecyclerView.ViewHolder {

    /**
     * Package-private so binders in this package set them directly; the binder decides which
     * section is visible, and the trunk list shows only type2.
     */
    View type1Container;
    ImageView type1Image;
    TextView type1NameText;
    TextView type1StarText;
    TextView type1ExtraText;

    View type2Container;
    ImageView type2Image;
    TextView type2NameText;
    TextView type2StarText;
    TextView type2ExtraText;


    public ViewHolderContentItem(View view) {
        super(view);

        type1Container = view.findViewById(R.id.type1Container);
        type1Image = view.findViewById(R.id.type1Image);
        type1NameText = view.findViewById(R.id.type1NameText);
        type1StarText = view.findViewById(R.id.type1StarText);
        type1ExtraText = view.findViewById(R.id.type1ExtraText);

        type2Container = view.findViewById(R.id.type2Container);
        type2Image = view.findViewById(R.id.type2Image);
        type2NameText = view.findViewById(R.id.type2NameText);
        type2StarText = view.findViewById(R.id.type2StarText);
        type2ExtraText = view.findViewById(R.id.type2ExtraText);


    }

    /** The row's binding, when the holder was made from one (NHPCharacterEquipListAdapter). */
    public ItemlistCharacterInfoItemComplexLayoutBinding binding;

    public ViewHolderContentItem(ItemlistCharacterInfoItemComplexLayoutBinding binding) {
        // Delegating to the View constructor makes the id-looked-up fields and the binding refer
        // to the same inflated views.
        this(binding.getRoot());
        this.binding = binding;
    }

    public static ItemlistCharacterInfoItemComplexLayoutBinding getBinding(ViewGroup parent) {
        return ItemlistCharacterInfoItemComplexLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }
}
