/*
 * Gives the nui_community_thread_item_type4_light layout a binding object; its no-op base keeps
 * only the root.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_community_thread_item_type4_light, which binds no variable. */
public class NuiCommunityThreadItemType4LightBindingImpl extends NUIPlainBinding {
    public NuiCommunityThreadItemType4LightBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
