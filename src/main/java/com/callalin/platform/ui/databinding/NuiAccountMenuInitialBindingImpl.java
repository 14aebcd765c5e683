/*
 * Gives the nui_account_menu_initial layout a binding object; the no-op base does all the work.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_account_menu_initial, which binds no variable. */
public class NuiAccountMenuInitialBindingImpl extends NUIPlainBinding {
    public NuiAccountMenuInitialBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
