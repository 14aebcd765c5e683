/*
 * Gives the nui_base_plate_recipe_item layout a binding object; its no-op base keeps only the
 * root.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_base_plate_recipe_item, which binds no variable. */
public class NuiBasePlateRecipeItemBindingImpl extends NUIPlainBinding {
    public NuiBasePlateRecipeItemBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
