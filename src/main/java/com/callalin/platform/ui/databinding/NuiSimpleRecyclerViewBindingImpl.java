package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_simple_recycler_view, which binds no variable. */
public class NuiSimpleRecyclerViewBindingImpl extends NUIPlainBinding {
    /**
     * Gives the nui_simple_recycler_view layout a binding object; the no-op base does all the
     * work.
     */
    public NuiSimpleRecyclerViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
