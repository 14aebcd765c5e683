package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_simple_recycler_item, which binds no variable. */
public class NuiSimpleRecyclerItemBindingImpl extends NUIPlainBinding {
    /**
     * Gives the nui_simple_recycler_item layout a binding object; all behaviour comes from the
     * no-op base.
     */
    public NuiSimpleRecyclerItemBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
