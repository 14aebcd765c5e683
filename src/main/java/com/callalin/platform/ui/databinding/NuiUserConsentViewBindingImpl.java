/*
 * Passes the data binding component and root view of the nui_user_consent_view layout straight to
 * NUIPlainBinding, adding nothing else.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_user_consent_view, which binds no variable. */
public class NuiUserConsentViewBindingImpl extends NUIPlainBinding {
    public NuiUserConsentViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
