/*
 * Declares the top app bar's two views and its one bindable value, the title bar info. The Impl
 * copies that info onto the views when bindings run.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo;

/** The top app bar: a back button and a title, bound to commonTitleBarInfo. */
public abstract class NuiTopAppBarDataBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final TextView title;
    /**
     * This is a plain data class, not an observable. Changing its title in place shows nothing
     * until the info is set again or the binding is invalidated.
     */
    @Bindable
    protected NUICommonTitleBarInfo mCommonTitleBarInfo;

    protected NuiTopAppBarDataBinding(Object component, View root, int localFieldCount, Button backButton, TextView title) {
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.title = title;
    }

    /**
     * The views take on the new info the next time bindings run, not during this call.
     */
    public abstract void setCommonTitleBarInfo(@Nullable NUICommonTitleBarInfo commonTitleBarInfo);

    @Nullable
    public NUICommonTitleBarInfo getCommonTitleBarInfo() {
        return mCommonTitleBarInfo;
    }

    /**
     * Inflates nui_top_app_bar_data on its own; inside other layouts, this binding arrives through
     * their include.
     */
    @NonNull
    public static NuiTopAppBarDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.nui_top_app_bar_data, root, attachToRoot);
    }
}
