/*
 * Hands the component and root view straight to NUIPlainBinding, which holds all the binding
 * behavior; this class adds no fields or views of its own.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nui_arena_account_email_verification_view, which binds no variable. */
public class NuiArenaAccountEmailVerificationViewBindingImpl extends NUIPlainBinding {
    public NuiArenaAccountEmailVerificationViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
