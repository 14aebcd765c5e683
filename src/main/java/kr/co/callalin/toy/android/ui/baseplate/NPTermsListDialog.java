/*
 * Lists terms by title. newInstance puts only the title in the arguments, while the terms arrive
 * through setTermsList and live only in a field, so a fragment recreated by the system starts with
 * an empty list. Tapping a row asks NXPTermsManager to show that term's details.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.callalin.a.R;
import com.callalin.core.session.model.NXToyTerm;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.terms.NXPTermsManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;

/** The terms of service by title, from a plate; a title opens the term. */
public class NPTermsListDialog extends NPDialogBase {

    private static final String KEY_TITLE = "title";

    /**
     * Starts empty, so the adapter has a list even when setTermsList is never called.
     */
    private List<NXToyTerm> termsList = new ArrayList<>();

    public static NPTermsListDialog newInstance(Activity activity, String title) {
        NPTermsListDialog dialog = new NPTermsListDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        arguments.putString(KEY_TITLE, title);
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setTermsList(List<NXToyTerm> termsList) {
        // Must be called before onCreateView, which hands this same list to the adapter.
        this.termsList = termsList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NXPSimpleListView view = (NXPSimpleListView) View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);
        view.setTitle(getArguments().getString(KEY_TITLE));
        view.setOnCloseButtonClickListener(v -> onBackPressed());
        view.setListAdapter(new ArrayAdapter<NXToyTerm>(getActivity(), android.R.layout.simple_list_item_1, termsList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the simple_list_item_1 TextView and fills it
                // with toString; the next line then overwrites that text with the title.
                View row = super.getView(position, convertView, parent);
                final NXToyTerm term = getItem(position);
                ((android.widget.TextView) row).setText(term.title);
                // Set again on every bind, so a recycled row opens the term it shows now, not the
                // one it first held.
                row.setOnClickListener(v -> NXPTermsManager.getInstance().showTermsDetail(getActivity(), term.termID));
                return row;
            }
        });
        return view;
    }
}
