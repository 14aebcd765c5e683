/*
 * Gives its account menu layout a binding object. The no-op base only keeps the root view.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_account_menu_gamania, which binds no variable. */
public class NuiAccountMenuGamaniaBindingImpl extends NUIPlainBinding {
    public NuiAccountMenuGamaniaBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
