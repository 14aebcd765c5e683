/*
 * One row's binding, built only by passing the component and root view to NUIPlainBinding without
 * changes.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nxp_login_history_data_row, which binds no variable. */
public class NxpLoginHistoryDataRowBindingImpl extends NUIPlainBinding {
    public NxpLoginHistoryDataRowBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
