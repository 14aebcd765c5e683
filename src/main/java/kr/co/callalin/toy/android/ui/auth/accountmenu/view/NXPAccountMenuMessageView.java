/*
 * Account-menu screen that shows one text message under a fixed localized title, with back and
 * close buttons. initView finds the message view and wires both buttons to one dispatcher. The
 * dispatcher routes close taps to the close listener and back taps to the button listener.
 * setMessage fills in the text afterwards.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.callalin.a.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener;

public class NXPAccountMenuMessageView extends NXPLinearLayout implements NXPAccountMenuOnClickListener {

    private View.OnClickListener buttonClickListener;
    private View.OnClickListener closeButtonClickListener;

    private TextView message;

    public NXPAccountMenuMessageView(Context context) {
        super(context);
    }

    public NXPAccountMenuMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();

        TextView titleTextView = (TextView) findViewById(R.id.title);
        if (titleTextView != null)
            titleTextView.setText(localeManager.getString(R.string.npres_account_menu_add_device_btn));

        // Kept in a field because setMessage writes to it later.
        message = (TextView) findViewById(R.id.account_menu_message_text_btn_desc);

        View backButton = findViewById(R.id.backBtn);
        if (backButton != null)
            backButton.setOnClickListener(onSwallowClickListener);

        View closeBtn = findViewById(R.id.closeBtn);
        if (closeBtn != null)
            closeBtn.setOnClickListener(onSwallowClickListener);
    }

    /**
     * Has no effect if called before initView has found the message view, or if the layout lacks
     * that view; the text is not stored for later.
     */
    public void setMessage(String str) {
        if (message != null)
            message.setText(str);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        buttonClickListener = l;
    }

    @Override
    public void setCloseButtonClickListener(OnClickListener l) {
        closeButtonClickListener = l;
    }

    /**
     * With only back and close wired here, buttonClickListener receives back taps alone, and both
     * listeners are expected to be set before any tap.
     */
    private NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        protected void onSwallowClick(View v) {
            int id = v.getId();
            if (id == R.id.closeBtn) {
                closeButtonClickListener.onClick(v);
            } else {
                buttonClickListener.onClick(v);
            }
        }
    };
}
