/*
 * Declares the views of the policy screen and inflates its layout into them. The Impl subclass
 * fills the fields once, in its constructor, from the views it finds by id.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.R;

/** The open-API policy screen: the top app bar, the label, the agreement switch and a progress indicator. */
public abstract class NuiNexonOpenApiPolicyBinding extends ViewDataBinding {
    @NonNull
    public final NuiTopAppBarDataBinding topAppBar;
    @NonNull
    public final TextView label;
    @NonNull
    public final CompoundButton agreeSwitch;
    /**
     * progressBar and box are typed as plain Views, so only View methods such as setVisibility
     * reach them without a cast.
     */
    @NonNull
    public final View progressBar;
    @NonNull
    public final View box;

    /**
     * localFieldCount is the number of observable values the subclass watches; the Impl passes 0.
     */
    protected NuiNexonOpenApiPolicyBinding(Object component, View root, int localFieldCount, NuiTopAppBarDataBinding topAppBar,
                                           TextView label, CompoundButton agreeSwitch, View progressBar, View box) {
        super(component, root, localFieldCount);
        this.topAppBar = topAppBar;
        this.label = label;
        this.agreeSwitch = agreeSwitch;
        this.progressBar = progressBar;
        this.box = box;
    }

    /**
     * DataBindingUtil inflates the policy layout and casts the result to this type. With
     * attachToRoot true, the view is also added to root.
     */
    @NonNull
    public static NuiNexonOpenApiPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.nui_nexon_open_api_policy, root, attachToRoot);
    }
}
