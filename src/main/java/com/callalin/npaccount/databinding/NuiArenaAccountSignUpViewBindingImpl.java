/*
 * Passes the component and root view straight to NUIPlainBinding, and every behavior comes from
 * that parent class.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nui_arena_account_sign_up_view, which binds no variable. */
public class NuiArenaAccountSignUpViewBindingImpl extends NUIPlainBinding {
    public NuiArenaAccountSignUpViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
