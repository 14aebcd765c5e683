/*
 * Builds the base plate binding from an inflated root. It finds the recycler by its id and embeds
 * the app bar's binding. It has no variables of its own, so every invalidation, pending check and
 * rebind is passed on to that app bar.
 */
package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.platform.ui.R;

public class NuiBasePlateBindingImpl extends NuiBasePlateBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include sits inside view 0, the root, and its binding lands in slot 1.
        sIncludes.setIncludes(0, new String[] {"nui_top_app_bar_data"}, new int[] {1}, new int[] {R.layout.nui_top_app_bar_data});
        sViewsWithIds.put(R.id.recipeRecycler, 2);
    }

    public NuiBasePlateBindingImpl(@Nullable DataBindingComponent component, View root) {
        // mapBindings fills a 3-slot array: slot 0 holds the root, slot 1 the app bar binding
        // named by sIncludes, and slot 2 the recycler found by its id. The private constructor
        // casts the slots in that order.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private NuiBasePlateBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (NuiTopAppBarDataBinding) bindings[1], (RecyclerView) bindings[2]);
        // Registers the app bar as a child binding of this one, so the overrides below can simply
        // defer to it.
        setContainedBinding(appBar);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        appBar.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return appBar.hasPendingBindings();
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
        executeBindingsOn(appBar);
    }
}
