package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_store_multi_quantity_payment_caution_view, which binds no variable. */
public class NuiStoreMultiQuantityPaymentCautionViewBindingImpl extends NUIPlainBinding {
    /**
     * Gives the nui_store_multi_quantity_payment_caution_view layout a binding object; its no-op
     * base keeps only the root.
     */
    public NuiStoreMultiQuantityPaymentCautionViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
