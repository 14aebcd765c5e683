/*
 * Hands its component and root view to NUIPlainBinding; it has no state and no methods of its own.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nxp_login_history_alert_view, which binds no variable. */
public class NxpLoginHistoryAlertViewBindingImpl extends NUIPlainBinding {
    public NxpLoginHistoryAlertViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
