/*
 * Forwards the component and root view to NUIPlainBinding and declares nothing more, so the parent
 * does all the work.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nxp_login_history_header_row, which binds no variable. */
public class NxpLoginHistoryHeaderRowBindingImpl extends NUIPlainBinding {
    public NxpLoginHistoryHeaderRowBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
