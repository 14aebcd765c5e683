/*
 * Gives the nui_login_select_view_light layout a binding object; all behaviour comes from the
 * no-op base.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_login_select_view_light, which binds no variable. */
public class NuiLoginSelectViewLightBindingImpl extends NUIPlainBinding {
    public NuiLoginSelectViewLightBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
