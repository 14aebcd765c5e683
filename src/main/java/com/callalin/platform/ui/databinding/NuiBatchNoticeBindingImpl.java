/*
 * Gives the nui_batch_notice layout a binding object; all behaviour comes from the no-op base.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_batch_notice, which binds no variable. */
public class NuiBatchNoticeBindingImpl extends NUIPlainBinding {
    public NuiBatchNoticeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
