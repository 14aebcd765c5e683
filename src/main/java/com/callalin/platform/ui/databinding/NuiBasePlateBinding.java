/*
 * Declares the base plate binding's two views and inflates the nui_base_plate layout into it. The
 * Impl subclass fills both fields once in its constructor.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.platform.ui.R;

/** The base plate: the top app bar over the grid of recipes. */
public abstract class NuiBasePlateBinding extends ViewDataBinding {
    /**
     * The app bar is a binding of its own, so its views and its title data are reached through it.
     */
    @NonNull
    public final NuiTopAppBarDataBinding appBar;
    @NonNull
    public final RecyclerView recipeRecycler;

    protected NuiBasePlateBinding(Object component, View root, int localFieldCount, NuiTopAppBarDataBinding appBar, RecyclerView recipeRecycler) {
        super(component, root, localFieldCount);
        this.appBar = appBar;
        this.recipeRecycler = recipeRecycler;
    }

    /**
     * DataBindingUtil builds the binding for nui_base_plate and casts it to this type. With
     * attachToRoot true, the view is also added to root.
     */
    @NonNull
    public static NuiBasePlateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.nui_base_plate, root, attachToRoot);
    }
}
