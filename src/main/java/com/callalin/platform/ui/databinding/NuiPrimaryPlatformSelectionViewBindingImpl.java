/*
 * Binds the platform selection view. It finds nine views by id, watches the isLandscape observable
 * and keeps one dirty bit that says whether a rebind is due. A new value, a change inside the
 * observable or invalidateAll sets the bit, and executeBindings clears it.
 */
package com.callalin.platform.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.callalin.platform.ui.BR;
import com.callalin.platform.ui.R;

public class NuiPrimaryPlatformSelectionViewBindingImpl extends NuiPrimaryPlatformSelectionViewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 9 match the constructor's cast order. Slot 0 is the root, which is why
        // mapBindings gets ten slots.
        sViewsWithIds.put(R.id.alertMessage, 1);
        sViewsWithIds.put(R.id.selectionMessage, 2);
        sViewsWithIds.put(R.id.nexonLayout, 3);
        sViewsWithIds.put(R.id.nexonTextView, 4);
        sViewsWithIds.put(R.id.steamConsolePlatformLayout, 5);
        sViewsWithIds.put(R.id.steamConsolePlatformTextView, 6);
        sViewsWithIds.put(R.id.steamConsoleIconImageView, 7);
        sViewsWithIds.put(R.id.cancelButton, 8);
        sViewsWithIds.put(R.id.confirmButton, 9);
    }

    /**
     * Every bit starts set, so the binding reads as pending until the constructor's invalidateAll
     * narrows it to bit 1.
     */
    private long mDirtyFlags = -1;

    public NuiPrimaryPlatformSelectionViewBindingImpl(@Nullable DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 10, null, sViewsWithIds));
    }

    private NuiPrimaryPlatformSelectionViewBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1, (TextView) bindings[1], (TextView) bindings[2], (View) bindings[3], (TextView) bindings[4],
                (View) bindings[5], (TextView) bindings[6], (ImageView) bindings[7], (Button) bindings[8], (Button) bindings[9]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under the binding's own lock, because observable changes
        // may arrive from other threads.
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
        // Any other id returns false. A value that is not an ObservableBoolean fails the cast.
        if (BR.isLandscape == variableId) {
            setIsLandscape((ObservableBoolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsLandscape(@Nullable ObservableBoolean isLandscape) {
        // Stops listening to the previous observable and listens to the new one as local field 0;
        // passing null only unsubscribes.
        updateRegistration(0, isLandscape);
        mIsLandscape = isLandscape;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.isLandscape);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, isLandscape.set(true) arrives here with id 0, the bit becomes 1, and
        // returning true tells the framework to schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /** The plain layout has one form for both orientations: nothing follows isLandscape yet. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
