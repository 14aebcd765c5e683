/*
 * Shows the user's account IDs from NHPUserLocal in a list and lets the user pick one, returning
 * the pick as the activity result. A tap shows a loading dialog and sends request 12 with the
 * chosen dwAccountID through NHPAPI. On completion the auto-login token, the last login type and
 * the item's sMapleID are saved, and RESULT_OK is returned. On error the session is signed out
 * through NPAccount and RESULT_CANCELED is set. The inner adapter renders the same list the click
 * handler indexes, so a list position maps directly to an AccountIDInfo entry.
 */
package com.callalin.handsplus.login;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.network.NHPAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;

public class NHPSelectAccountActivity extends NHPActivity {

    private ListView listViewAccount;
    /**
     * Replaced in onCreate by the shared lMyAccountIDs list; the adapter and the click handler
     * both index this one list, so a tapped position i selects the row shown at i.
     */
    private List AccountList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_account_layout);

        // Portrait is requested on every API level except O; if the request throws, the exception
        // is only printed and the activity carries on.
        if( Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }

        // A non-null state means the system recreated the activity rather than starting it fresh;
        // it then returns RESULT_CANCELED and closes instead of rebuilding the list.
        if( savedInstanceState != null ) {
            setResult(RESULT_CANCELED, null);
            finish();
            return;
        }

        listViewAccount = findViewById(R.id.listViewAccount);
        AccountList = NHPUserLocal.getInstance().lMyAccountIDs;
        listViewAccount.setAdapter( new NHPSelectAccountListAdapter(this, AccountList));
        listViewAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final NHPLoadingDialog progressDialog = new NHPLoadingDialog(NHPSelectAccountActivity.this);
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // i is the tapped position, used directly as the index into AccountList; on
                // success the handler reads the same entry's sMapleID.
                final int dwAccountID = ((NHPUserLocal.AccountIDInfo)AccountList.get(i)).dwAccountID;
                HashMap<String, Object> params = new HashMap<>();
                params.put("apiparam_account_id", dwAccountID);

                new NHPAPI(NHPSelectAccountActivity.this).request(12, params, new NHPAPI.NHPAPIListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // On failure the account SDK session is signed out and the result is set
                        // to canceled; the activity is not finished here.
                        NPAccount.getInstance(NHPSelectAccountActivity.this).signOut(NHPSelectAccountActivity.this, null);
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setResult(RESULT_CANCELED, null);
                        showErrorAlertMessage(errorCode, message, true);
                    }

                    @Override
                    public void onComplete() {
                        // The token and login type are read from NHPUserLocal when the request
                        // completes and written to preferences; the chosen entry then becomes both
                        // the current and the last-login sMapleID.
                        NHPPrefCtl.getInstance(NHPSelectAccountActivity.this).SaveLoginToken(NHPUserLocal.getInstance().sAutoLoginToken);
                        NHPPrefCtl.getInstance(NHPSelectAccountActivity.this).SaveLastLoginType(NHPUserLocal.getInstance().nLastLoginType);
                        NHPUserLocal.getInstance().sMapleID = ((NHPUserLocal.AccountIDInfo)AccountList.get(i)).sMapleID;
                        mPref.setLastLoginMapleID(((NHPUserLocal.AccountIDInfo)AccountList.get(i)).sMapleID);
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setResult(RESULT_OK, null);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Adapter over a list of NHPUserLocal.AccountIDInfo that shows each entry's sMapleID in one
     * TextView per row.
     */
    public class NHPSelectAccountListAdapter extends BaseAdapter {
        private Context mContext;
        private List items;
        private LayoutInflater inflater;

        public NHPSelectAccountListAdapter(Context c, List items) {
            mContext = c;
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list shows as empty rather than failing.
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View pView;

            ViewHolder holder;

            // New rows are inflated once and keep their TextView in a ViewHolder tag; recycled
            // rows reuse it and skip findViewById.
            if( view == null ) {
                holder = new ViewHolder();
                pView = inflater.inflate(R.layout.listitem_select_account_layout,viewGroup, false);
                holder.txtAccountName = (TextView)pView.findViewById(R.id.txtAccountName);
                pView.setTag( holder );
            } else {
                pView = view;
                holder = (ViewHolder)pView.getTag();
            }

            holder.txtAccountName.setText(((NHPUserLocal.AccountIDInfo)items.get(i)).sMapleID);

            return pView;
        }

        class ViewHolder {
            TextView txtAccountName;
        }
    }
}
