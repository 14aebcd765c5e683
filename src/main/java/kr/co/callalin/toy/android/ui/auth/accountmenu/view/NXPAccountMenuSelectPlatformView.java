/*
 * Lets the user pick the operating system of the other device, Android or iOS, when linking
 * devices. initView sets the localized title, description and two button labels, and wires both OS
 * buttons plus back and close to one dispatcher. Close taps go to the close listener. Android, iOS
 * and back taps all go to the single button listener, which must tell them apart by the tapped
 * view's id. Both listeners are expected to be set before the user can tap.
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

public class NXPAccountMenuSelectPlatformView extends NXPLinearLayout implements NXPAccountMenuOnClickListener {
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener closeButtonClickListener;

    public NXPAccountMenuSelectPlatformView(Context context) {
        super(context);
    }

    public NXPAccountMenuSelectPlatformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getContext());

        TextView titleTextView = (TextView) findViewById(R.id.title);
        if (titleTextView != null)
            titleTextView.setText(localeManager.getString(R.string.npres_account_menu_add_device_btn));

        Button androidButton = (Button) findViewById(R.id.account_menu_select_android_link_other_device_btn);
        // The label and listener are set only when the layout has this button, so a layout with
        // just one OS option still works.
        if (androidButton != null) {
            androidButton.setText(localeManager.getString(R.string.npres_account_menu_link_other_device_os_android));
            androidButton.setOnClickListener(onSwallowClickListener);
        }

        Button iosButton = (Button) findViewById(R.id.account_menu_select_ios_link_other_device_btn);
        if (iosButton != null) {
            iosButton.setText(localeManager.getString(R.string.npres_account_menu_link_other_device_os_ios));
            iosButton.setOnClickListener(onSwallowClickListener);
        }

        TextView selectOsDescTextView = (TextView) findViewById(R.id.account_menu_select_os_link_other_device_desc);
        if (selectOsDescTextView != null)
            selectOsDescTextView.setText(localeManager.getString(R.string.npres_account_menu_link_other_device_os_select_desc));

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
     * Dispatches by id: closeBtn goes to closeButtonClickListener, and anything else goes to
     * buttonClickListener, which therefore receives taps on the Android, iOS and back buttons.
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
