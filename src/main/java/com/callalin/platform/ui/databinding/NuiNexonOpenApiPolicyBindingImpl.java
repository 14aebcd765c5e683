/*
 * Builds the policy screen binding from an inflated root. mapBindings finds four views by their
 * ids and the app bar through its include. There are no variables here, so each rebind,
 * invalidation and pending check is passed on to the app bar.
 */
package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.R;

public class NuiNexonOpenApiPolicyBindingImpl extends NuiNexonOpenApiPolicyBinding {
    /**
     * Six slots: the root is at 0 and the app bar at 1. The label, switch, progress bar and box
     * follow at 2 to 5, the order in which the constructor casts them.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"nui_top_app_bar_data"}, new int[] {1}, new int[] {R.layout.nui_top_app_bar_data});
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.agreeSwitch, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.box, 5);
    }

    public NuiNexonOpenApiPolicyBindingImpl(@Nullable DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private NuiNexonOpenApiPolicyBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (NuiTopAppBarDataBinding) bindings[1], (TextView) bindings[2],
                (CompoundButton) bindings[3], (View) bindings[4], (View) bindings[5]);
        // Registers the app bar as a child binding, so invalidateAll, hasPendingBindings and
        // executeBindings below can simply defer to it.
        setContainedBinding(topAppBar);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        topAppBar.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return topAppBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(topAppBar);
    }
}
