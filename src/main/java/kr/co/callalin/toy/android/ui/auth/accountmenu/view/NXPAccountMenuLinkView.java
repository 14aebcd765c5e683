/*
 * Device-link choice screen, offering either to send a code from this device or to receive one
 * from another device. initView sets every localized title, description and button label, and
 * wires the two choice buttons plus back and close to one dispatcher. Close taps reach the close
 * listener. Send, receive and back taps all reach the single button listener, which must branch on
 * the tapped view's id. The two listeners are supplied separately through setOnClickListener and
 * setCloseButtonClickListener.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.a.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener;

public class NXPAccountMenuLinkView extends NXPLinearLayout implements NXPAccountMenuOnClickListener {

    private View.OnClickListener buttonClickListener;
    private View.OnClickListener closeButtonClickListener;

    private Button sendDeviceButton;
    private Button receiveDeviceButton;

    public NXPAccountMenuLinkView(Context context) {
        super(context);
    }

    public NXPAccountMenuLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();

        TextView titleTextView = (TextView) findViewById(R.id.title);
        if (titleTextView != null)
            titleTextView.setText(localeManager.getString(R.string.npres_account_menu_add_device_btn));

        TextView sendDescTextView = (TextView) findViewById(R.id.account_menu_select_link_other_device_code_desc);
        if (sendDescTextView != null)
            sendDescTextView.setText(localeManager.getString(R.string.npres_account_menu_link_other_device_desc));

        TextView receiveDescTextView = (TextView) findViewById(R.id.account_menu_select_receive_code_link_other_device_desc);
        if (receiveDescTextView != null)
            receiveDescTextView.setText(localeManager.getString(R.string.npres_account_menu_receive_other_device_desc));

        sendDeviceButton = (Button) findViewById(R.id.account_menu_select_link_other_device_code_btn);
        // Each button gets its label and listener only if the layout contains it, so a layout
        // missing one choice still inflates and the other choice works.
        if (sendDeviceButton != null) {
            sendDeviceButton.setText(localeManager.getString(R.string.npres_account_menu_link_other_device));
            sendDeviceButton.setOnClickListener(onSwallowClickListener);
        }

        receiveDeviceButton = (Button) findViewById(R.id.account_menu_select_receive_code_link_other_device_btn);
        if (receiveDeviceButton != null) {
            receiveDeviceButton.setText(localeManager.getString(R.string.npres_account_menu_receive_other_device));
            receiveDeviceButton.setOnClickListener(onSwallowClickListener);
        }

        View backButton = findViewById(R.id.backBtn);
        if (backButton != null)
            backButton.setOnClickListener(onSwallowClickListener);

        View closeBtn = findViewById(R.id.closeBtn);
        if (closeBtn != null)
            closeBtn.setOnClickListener(onSwallowClickListener);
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
     * Any view other than closeBtn (send, receive or back) goes to buttonClickListener. Both
     * listeners are expected to be set before the user can tap.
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
