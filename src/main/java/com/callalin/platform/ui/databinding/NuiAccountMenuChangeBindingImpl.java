/*
 * Gives the nui_account_menu_change layout a binding object; all the behaviour comes from the
 * no-op base.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_account_menu_change, which binds no variable. */
public class NuiAccountMenuChangeBindingImpl extends NUIPlainBinding {
    public NuiAccountMenuChangeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
