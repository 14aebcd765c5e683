/*
 * Gives the nui_batch_notice_light layout a binding object; the no-op base does all the work.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_batch_notice_light, which binds no variable. */
public class NuiBatchNoticeLightBindingImpl extends NUIPlainBinding {
    public NuiBatchNoticeLightBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
