/*
 * Passes the data binding component and root view of the nui_web_toolbar layout straight to
 * NUIPlainBinding, adding nothing else.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_web_toolbar, which binds no variable. */
public class NuiWebToolbarBindingImpl extends NUIPlainBinding {
    public NuiWebToolbarBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
