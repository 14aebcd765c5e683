package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_simple_list_header_item, which binds no variable. */
public class NuiSimpleListHeaderItemBindingImpl extends NUIPlainBinding {
    /**
     * Gives the nui_simple_list_header_item layout a binding object; its no-op base keeps only the
     * root.
     */
    public NuiSimpleListHeaderItemBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
