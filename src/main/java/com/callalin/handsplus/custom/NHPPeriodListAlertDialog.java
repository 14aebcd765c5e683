/*
 * Shows the given items in a list dialog with an optional title that closes on an outside tap. The
 * constructor sets the layout, binds the title, list and transparent area, attaches
 * NHPPeriodListAlertDialogAdapter and wires the clicks. An item tap goes to the listener from
 * setListener, and then the dialog closes.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.handsplus.R;

import java.util.List;

public class NHPPeriodListAlertDialog extends NHPDialog {
    private final Context mContext;
    private TextView titleTextView;
    private ListView itemListView;
    private View mTransparentView;

    private NHPOnItemClickListener mOnItemClickListener;
    private final List mArrayData;

    public NHPPeriodListAlertDialog(Context context, List arrayData) {
        super(context);
        mContext = context;
        mArrayData = arrayData;
        super.setCanceledOnTouchOutside(true);
        super.setContentView(R.layout.period_list_alert_dialog_layout);

        initViews();	// 뷰들 초기화
        initData();		// 데이터 초기화
        setupListener();// 리스너 설정
    }

    private void initViews() {
        titleTextView = findViewById(R.id.title_textview);
        itemListView = findViewById(R.id.item_listview);
        mTransparentView = findViewById(R.id.transparent_layout);
    }

    private void initData() {
        NHPPeriodListAlertDialogAdapter mAdapter = new NHPPeriodListAlertDialogAdapter(mContext, mArrayData);
        itemListView.setAdapter(mAdapter);
    }

    private void setupListener() {
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener an item tap does nothing and the dialog stays open; the
                // listener is read at tap time.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                    dismiss();
                }
            }
        });
        mTransparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel, not dismiss, so any cancel listener runs too.
                cancel();
            }
        });
    }

    public void setListener(NHPOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * This and the int overload override Dialog's setTitle even without the annotation. They write
     * into the layout's title view instead of the window title, and they rely on the views that
     * the constructor has already bound.
     */
    public void setTitle(CharSequence title){
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(title);
    }

    public void setTitle(int resId) {
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(resId);
    }

    public interface NHPOnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
