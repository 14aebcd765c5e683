/*
 * Adds no fields or methods of its own: the constructor passes the component and root to
 * NUIPlainBinding, which does all the work.
 */
package com.callalin.npaccount.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.databinding.NUIPlainBinding;

/** The binding of nui_arena_account_migration_notice_view, which binds no variable. */
public class NuiArenaAccountMigrationNoticeViewBindingImpl extends NUIPlainBinding {
    public NuiArenaAccountMigrationNoticeViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
