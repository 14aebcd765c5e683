/*
 * Gives the nui_common_web layout a binding object; all behaviour comes from the no-op base.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_common_web, which binds no variable. */
public class NuiCommonWebBindingImpl extends NUIPlainBinding {
    public NuiCommonWebBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
