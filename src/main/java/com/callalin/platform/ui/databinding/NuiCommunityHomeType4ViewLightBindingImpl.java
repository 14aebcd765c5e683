/*
 * Gives the nui_community_home_type4_view_light layout a binding object; its no-op base keeps only
 * the root.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_community_home_type4_view_light, which binds no variable. */
public class NuiCommunityHomeType4ViewLightBindingImpl extends NUIPlainBinding {
    public NuiCommunityHomeType4ViewLightBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
