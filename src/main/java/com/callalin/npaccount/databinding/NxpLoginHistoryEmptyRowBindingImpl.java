/*
 * Passes the component and root view to NUIPlainBinding and keeps nothing else, so the parent
 * defines its behavior.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nxp_login_history_empty_row, which binds no variable. */
public class NxpLoginHistoryEmptyRowBindingImpl extends NUIPlainBinding {
    public NxpLoginHistoryEmptyRowBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
