/*
 * Holds nothing of its own; the component and root view go straight to NUIPlainBinding.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nxp_login_history_view, which binds no variable. */
public class NxpLoginHistoryViewBindingImpl extends NUIPlainBinding {
    public NxpLoginHistoryViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
