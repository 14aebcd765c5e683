/*
 * Adapts the SDK's NXPTermsView to the platform's terms dialog. Each of its three listener
 * interfaces is wrapped into the matching listener of the parent view, so callers never see the
 * SDK types. Description texts are inserted above the terms rows, and the rows can be read back as
 * a map keyed by term ID. The inherited view owns all rows and check boxes; this class only reads
 * them or forwards to them.
 */
package com.callalin.platform.ui.auth.terms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.platform.ui.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.toy.android.ui.auth.view.NXPTermsItem;
import kr.co.callalin.toy.android.ui.auth.view.NXPTermsView;

/**
 * The terms view as the platform's terms dialog uses it: the SDK's terms view with descriptions, a
 * check box state per term (its answer), the rows by term ID and a layer for progress.
 */
public class NUITermsView extends NXPTermsView {

    /**
     * Gets the term and the checked state that the click would give it. That state is worked out
     * in setTermsAgreementStateChangeListener, not read from the check box.
     */
    public interface NXPTermsAgreementStateChangeListener {
        void onCheckBoxClick(NXToyTerm term, boolean isChecked);
    }

    public interface NXPTermsAgreementButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    public interface NXPTermsViewContentsButtonClickListener {
        void onShowTerms(String link, int termID);
    }

    public NUITermsView(Context context) {
        super(context);
    }

    public NUITermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NUITermsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE, so hiding it doesn't shift what
     * is around it.
     */
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** A click toggles the term's answer: checked when it wasn't agreed. */
    public void setTermsAgreementStateChangeListener(final NXPTermsAgreementStateChangeListener listener) {
        // The cast selects the inherited setter. Both listener types fit a two-argument lambda, so
        // without the cast the call would be ambiguous.
        setTermsAgreementStateChangeListener((NXPTermsView.NXPTermsAgreementStateChangeListener)
                (term, termsItem) -> {
                    // Clicks on disabled rows are dropped, so no answer changes for them.
                    if (termsItem.isEnabled()) {
                        // isAgree 1 means agreed, so an agreed term reports false and any other
                        // value reports true.
                        listener.onCheckBoxClick(term, term.isAgree != 1);
                    }
                });
    }

    public void setTermsAgreementButtonClickListener(final NXPTermsAgreementButtonClickListener listener) {
        setTermsAgreementButtonClickListener(new NXPTermsView.NXPTermsAgreementButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                listener.onLeftButtonClick();
            }

            @Override
            public void onRightButtonClick() {
                listener.onRightButtonClick();
            }
        });
    }

    public void setTermsViewContentButtonClickListener(final NXPTermsViewContentsButtonClickListener listener) {
        // The method reference adapts onShowTerms. The cast again picks the parent's overload,
        // since both interface shapes match.
        setTermsViewContentButtonClickListener((NXPTermsView.NXPTermsViewContentsButtonClickListener) listener::onShowTerms);
    }

    /** Shows the displayed terms; the agreed list is what the answers go into. */
    public void setTermsList(List<NXToyTerm> displayedTermsList, List<NXToyTerm> agreeTermsList, NXLocale.COUNTRY country) {
        setTermsList(displayedTermsList, country);
    }

    public void setDescriptionTextView(String description) {
        addText(description);
    }

    public void setParentalIdentityVerificationDescriptionText(String description) {
        addText(description);
    }

    public void addViewToRootLayout(View view) {
        addView(view);
    }

    public Map<Integer, NUITermsViewItem> getTermsItemListToMap() {
        Map<Integer, NUITermsViewItem> items = new LinkedHashMap<>();
        // Rows are the children of the npterms_terms container. Children that are not
        // NXPTermsItem, such as separators or text, are skipped.
        ViewGroup rows = findViewById(R.id.npterms_terms);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof NXPTermsItem) {
                NXPTermsItem row = (NXPTermsItem) rows.getChildAt(i);
                // Each row's tag must be its NXToyTerm, or the cast fails. The LinkedHashMap keeps
                // on-screen order, and a repeated termID keeps the later row.
                items.put(((NXToyTerm) row.getTag()).termID, new NUITermsViewItem(row));
            }
        }
        return items;
    }

    public void setAllCheckBoxChecked(boolean checked) {
        // Only the background drawable of every box changes; the terms' isAgree values stay as
        // they were.
        setAllCheckBoxBackgroundResource(checked ? R.drawable.terms_agreement : R.drawable.terms_disagreement);
    }

    private void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // Inserting at the terms list's index puts the text above the rows. With texts A then B,
        // the order becomes A, B, list.
        int index = indexOfChild(findViewById(R.id.npterms_terms));
        // indexOfChild gives -1 when the list isn't a direct child, and then the text is appended
        // at the end.
        addView(textView, index >= 0 ? index : getChildCount());
    }
}
