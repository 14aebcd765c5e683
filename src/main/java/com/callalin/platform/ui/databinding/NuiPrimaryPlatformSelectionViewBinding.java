/*
 * Declares the views of the platform selection screen and its one bindable value, isLandscape. The
 * Impl fills the view fields once, in its constructor, and implements the setter, which also
 * subscribes to the value.
 */
package com.callalin.platform.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

/** The primary platform selection: the messages, the two platform rows and the buttons; isLandscape follows rotation. */
public abstract class NuiPrimaryPlatformSelectionViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView alertMessage;
    @NonNull
    public final TextView selectionMessage;
    /**
     * The platform rows are typed as plain Views, so only View methods such as visibility and
     * click listeners reach them without a cast.
     */
    @NonNull
    public final View nexonLayout;
    @NonNull
    public final TextView nexonTextView;
    @NonNull
    public final View steamConsolePlatformLayout;
    @NonNull
    public final TextView steamConsolePlatformTextView;
    @NonNull
    public final ImageView steamConsoleIconImageView;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    /**
     * Held as an ObservableBoolean rather than a boolean, so the binding can follow later changes
     * and not just the value at the time it was set; it may be null.
     */
    @Bindable
    protected ObservableBoolean mIsLandscape;

    /**
     * localFieldCount counts the observed values; the Impl passes 1, for isLandscape.
     */
    protected NuiPrimaryPlatformSelectionViewBinding(Object component, View root, int localFieldCount, TextView alertMessage,
                                                     TextView selectionMessage, View nexonLayout, TextView nexonTextView,
                                                     View steamConsolePlatformLayout, TextView steamConsolePlatformTextView,
                                                     ImageView steamConsoleIconImageView, Button cancelButton, Button confirmButton) {
        super(component, root, localFieldCount);
        this.alertMessage = alertMessage;
        this.selectionMessage = selectionMessage;
        this.nexonLayout = nexonLayout;
        this.nexonTextView = nexonTextView;
        this.steamConsolePlatformLayout = steamConsolePlatformLayout;
        this.steamConsolePlatformTextView = steamConsolePlatformTextView;
        this.steamConsoleIconImageView = steamConsoleIconImageView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    /**
     * The Impl stores the value, listens for its changes and schedules a rebind.
     */
    public abstract void setIsLandscape(@Nullable ObservableBoolean isLandscape);

    /**
     * Returns the last value set, or null before any set; reading it does not subscribe to
     * anything.
     */
    @Nullable
    public ObservableBoolean getIsLandscape() {
        return mIsLandscape;
    }
}
