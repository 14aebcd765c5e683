/*
 * Shows a tappable list of world names, with the current world checked, in a dialog that closes on
 * an outside tap. The constructor sets the layout, binds the list and the transparent area,
 * attaches NHPListAlertDialogAdapter and wires the clicks. A tap on an item goes to the listener
 * given to setListener, and then the dialog closes.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.callalin.handsplus.R;

import java.util.List;

public class NHPListAlertDialog extends NHPDialog {
    private Context mContext;
    private ListView itemListView;
    private View mTransparentView;
    private NHPOnItemClickListener mOnItemClickListener;
    /**
     * Raw list; the adapter casts each element to String.
     */
    private List mArrayData;
    private NHPListAlertDialogAdapter mAdapter;
    private String mWorldName;

    public NHPListAlertDialog(Context context, List arrayData, String worldName) {
        super(context);
        mContext = context;
        mArrayData = arrayData;
        super.setCanceledOnTouchOutside(true);
        super.setContentView(R.layout.dialog_list_alert_layout);
        mWorldName = worldName;

        initViews();	// 뷰들 초기화
        initData();		// 데이터 초기화
        setupListener();// 리스너 설정
    }

    private void initViews() {
        itemListView = findViewById(R.id.item_listview);
        mTransparentView = findViewById(R.id.transparent_layout);
    }

    private void initData() {
        mAdapter = new NHPListAlertDialogAdapter(mContext, mArrayData, mWorldName);
        itemListView.setAdapter(mAdapter);
    }

    private void setupListener() {
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the tap is ignored and the dialog stays open; the listener is
                // read at tap time, so setListener may be called after construction.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                    dismiss();
                }
            }
        });
        mTransparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel rather than dismiss, so any cancel listener also runs.
                cancel();
            }
        });
    }

    public void setListener(NHPOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface NHPOnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
