/*
 * Gives the nui_community_sub_banner_view_light layout a binding object; the no-op base does all
 * the work.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_community_sub_banner_view_light, which binds no variable. */
public class NuiCommunitySubBannerViewLightBindingImpl extends NUIPlainBinding {
    public NuiCommunitySubBannerViewLightBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
