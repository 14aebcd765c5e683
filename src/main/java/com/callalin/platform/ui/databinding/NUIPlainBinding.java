/*
 * Base for bindings whose layouts have no variables and no observed fields, so every binding hook
 * does nothing.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of a layout that binds no variable: it holds the root and knows its layout by the root's tag. */
public abstract class NUIPlainBinding extends ViewDataBinding {
    protected NUIPlainBinding(DataBindingComponent component, View root) {
        // Zero local fields means nothing observable is ever registered, which is why
        // onFieldChange can always answer false.
        super(component, root, 0);
        // Ties this binding to its root view so it can be looked up from that view later.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
