/*
 * Adds no state of its own: the constructor forwards the component and root view to
 * NUIPlainBinding unchanged.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nxp_login_history_footer_row, which binds no variable. */
public class NxpLoginHistoryFooterRowBindingImpl extends NUIPlainBinding {
    public NxpLoginHistoryFooterRowBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
