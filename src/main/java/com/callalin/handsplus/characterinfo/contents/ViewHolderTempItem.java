/*
 * Holds the views of the spacing row used as a list header or footer: the spacer whose height the
 * adapter sets, a divider, an empty-list message, and a trunk header with its text. The View
 * constructor finds each one by id. The binding constructor passes the binding's root to it and
 * also keeps the binding. getBinding inflates one without attaching it to parent.
 */
package com.callalin.handsplus.characterinfo.contents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.R;
import com.callalin.handsplus.databinding.ItemlistCharacterInfoItemSpacingLayoutBinding;

/**
 *  RecyclerView에서 사용할 ViewHolder 클래스
 */
public class ViewHolderTempItem extends RecyclerView.ViewHolder {

    /**
     * The adapter changes this view's layout params height to set the whole row's height.
     */
    View spacingLayout;
    View spacingDividerLayout;
    /**
     * Shown by the footer only when the list has no items, with the message set in
     * txtEmptyLayoutMessage.
     */
    View layout_empty_list;
    TextView txtEmptyLayoutMessage;

    View spacingTrunkHeader;
    TextView spacingTrunkHeaderText;

    public ViewHolderTempItem(View view) {
        super(view);

        spacingLayout = view.findViewById(R.id.spacingLayout);
        spacingDividerLayout = view.findViewById(R.id.spacingDividerLayout);

        layout_empty_list = view.findViewById(R.id.layout_empty_list);
        txtEmptyLayoutMessage = view.findViewById(R.id.txtEmptyLayoutMessage);

        spacingTrunkHeader = view.findViewById(R.id.spacingTrunkHeader);
        spacingTrunkHeaderText = view.findViewById(R.id.spacingTrunkHeaderText);

    }

    /** The row's binding, when the holder was made from one (NHPCharacterEquipListAdapter). */
    public ItemlistCharacterInfoItemSpacingLayoutBinding binding;

    public ViewHolderTempItem(ItemlistCharacterInfoItemSpacingLayoutBinding binding) {
        // Delegating keeps the id-looked-up fields and the binding pointing at the same views.
        this(binding.getRoot());
        this.binding = binding;
    }

    public static ItemlistCharacterInfoItemSpacingLayoutBinding getBinding(ViewGroup parent) {
        return ItemlistCharacterInfoItemSpacingLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }
}
