/*
 * A layout-backed view that finds its title, close button and list in initView, then exposes one
 * setter for each. It holds no data, so the adapter that is set decides the rows.
 */
package kr.co.callalin.toy.android.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.a.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

/** A titled list with a close button (the push and ad settings). */
public class NXPSimpleListView extends NXPLinearLayout {

    private TextView titleTextView;
    private View closeButton;
    private ListView listView;

    public NXPSimpleListView(Context context) {
        super(context);
    }

    public NXPSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPSimpleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // These lookups depend on the layout having these ids. A missing id leaves a null field,
        // and the matching setter then throws.
        titleTextView = (TextView) findViewById(R.id.title);
        closeButton = findViewById(R.id.closeBtn);
        listView = (ListView) findViewById(R.id.simple_list);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setListAdapter(ListAdapter adapter) {
        // Replaces any earlier adapter, as ListView.setAdapter does.
        listView.setAdapter(adapter);
    }
}
