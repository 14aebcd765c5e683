package com.callalin.platform.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of nui_rich_content_terms_agreement_view, which binds no variable. */
public class NuiRichContentTermsAgreementViewBindingImpl extends NUIPlainBinding {
    /**
     * Gives the nui_rich_content_terms_agreement_view layout a binding object; the no-op base does
     * all the work.
     */
    public NuiRichContentTermsAgreementViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
