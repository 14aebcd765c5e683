/*
 * Passes the component and root view unchanged to NUIPlainBinding, which supplies all of its
 * behavior.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nxp_user_info_view, which binds no variable. */
public class NxpUserInfoViewBindingImpl extends NUIPlainBinding {
    public NxpUserInfoViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
