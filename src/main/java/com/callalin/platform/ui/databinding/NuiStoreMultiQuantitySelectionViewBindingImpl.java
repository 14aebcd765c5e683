package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_store_multi_quantity_selection_view, which binds no variable. */
public class NuiStoreMultiQuantitySelectionViewBindingImpl extends NUIPlainBinding {
    /**
     * Gives the nui_store_multi_quantity_selection_view layout a binding object; all behaviour
     * comes from the no-op base.
     */
    public NuiStoreMultiQuantitySelectionViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
