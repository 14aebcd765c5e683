/*
 * Applies a NUICommonTitleBarInfo to the back button and the title. Setting the info marks one
 * dirty bit and schedules a rebind. executeBindings then copies the title, the visibility and the
 * click listener onto the views. Nothing is observed, so only a new set or invalidateAll refreshes
 * the views.
 */
package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo;

public class NuiTopAppBarDataBindingImpl extends NuiTopAppBarDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    private long mDirtyFlags = -1;

    public NuiTopAppBarDataBindingImpl(@Nullable DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private NuiTopAppBarDataBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // 0 observed fields: the info object is never subscribed to, which is why onFieldChange
        // always answers false.
        super(component, root, 0, (Button) bindings[1], (TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the commonTitleBarInfo id is accepted, and a value of any other type fails the
        // cast.
        if (BR.commonTitleBarInfo == variableId) {
            setCommonTitleBarInfo((NUICommonTitleBarInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCommonTitleBarInfo(@Nullable NUICommonTitleBarInfo commonTitleBarInfo) {
        mCommonTitleBarInfo = commonTitleBarInfo;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.commonTitleBarInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the info is read. A set that arrives during binding marks the
        // binding dirty again, so it is not lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        NUICommonTitleBarInfo info = mCommonTitleBarInfo;
        // With null info, the views keep whatever they showed last; nothing is reset.
        if (info != null) {
            title.setText(info.getTitle());
            backButton.setVisibility(info.getBackButtonVisibility());
            // navigationIconOnClickListener defaults to onBackClicked, so an info built with only
            // onBackClicked still wires the button.
            backButton.setOnClickListener(info.getNavigationIconOnClickListener());
        }
    }
}
