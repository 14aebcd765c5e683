/*
 * Gives the nui_common_input_text_view layout a binding object; its no-op base keeps only the
 * root.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_common_input_text_view, which binds no variable. */
public class NuiCommonInputTextViewBindingImpl extends NUIPlainBinding {
    public NuiCommonInputTextViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
