/*
 * Passes the data binding component and root view of the nui_turnstile_webview_container layout
 * straight to NUIPlainBinding, adding nothing else.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_turnstile_webview_container, which binds no variable. */
public class NuiTurnstileWebviewContainerBindingImpl extends NUIPlainBinding {
    public NuiTurnstileWebviewContainerBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
