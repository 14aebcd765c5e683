/*
 * Gives the nui_community_thread_list_view_type4_light layout a binding object; all behaviour
 * comes from the no-op base.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_community_thread_list_view_type4_light, which binds no variable. */
public class NuiCommunityThreadListViewType4LightBindingImpl extends NUIPlainBinding {
    public NuiCommunityThreadListViewType4LightBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
