/*
 * Passes its component and root view unchanged to NUIPlainBinding and adds nothing, so all its
 * behavior is the parent's.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nui_arena_account_migration_completion_view, which binds no variable. */
public class NuiArenaAccountMigrationCompletionViewBindingImpl extends NUIPlainBinding {
    public NuiArenaAccountMigrationCompletionViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
