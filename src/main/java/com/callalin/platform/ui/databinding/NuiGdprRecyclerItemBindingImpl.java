/*
 * Gives the nui_gdpr_recycler_item layout a binding object; its no-op base keeps only the root.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_gdpr_recycler_item, which binds no variable. */
public class NuiGdprRecyclerItemBindingImpl extends NUIPlainBinding {
    public NuiGdprRecyclerItemBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
