/*
 * Displays a migration code for linking another device, under a localized title and description.
 * initView looks up the child views and wires the back and close buttons to one shared click
 * dispatcher. setMigrationCode fills in the code text afterwards. The dispatcher sends
 * close-button taps to the listener given to setCloseButtonClickListener and every other tap to
 * the one given to setOnClickListener, so both listeners are expected to be set before the user
 * can tap.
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

public class NXPAccountMenuGenerateCodeView extends NXPLinearLayout implements NXPAccountMenuOnClickListener {
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener closeButtonClickListener;

    private TextView receiveCodeLinkOtherDeviceDescription;
    private TextView receiveCodeLinkOtherDeviceCode;

    public NXPAccountMenuGenerateCodeView(Context context) {
        super(context);
    }

    public NXPAccountMenuGenerateCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {

        final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getContext());

        TextView titleTextView = (TextView) findViewById(R.id.title);
        if (titleTextView != null)
            titleTextView.setText(localeManager.getString(R.string.npres_account_menu_add_device_btn));

        receiveCodeLinkOtherDeviceDescription = (TextView) findViewById(R.id.account_menu_receive_code_link_other_device_desc);
        if (receiveCodeLinkOtherDeviceDescription != null)
            receiveCodeLinkOtherDeviceDescription.setText(localeManager.getString(R.string.npres_account_menu_link_other_device_code_desc));

        // Kept in a field because setMigrationCode writes to it after initView; its text stays
        // unset until that call.
        receiveCodeLinkOtherDeviceCode = (TextView) findViewById(R.id.account_menu_receive_code_link_other_device);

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
     * Needs at least 16 characters: a shorter string makes substring throw
     * StringIndexOutOfBoundsException, and any characters past the sixteenth are dropped. For
     * example, "ABCD1234EFGH5678" becomes "ABCD 1234 EFGH 5678".
     */
    public void setMigrationCode(String migrationCode) {

        // Shows the 16-character code as four space-separated groups of four
        String migrationCodeStr = migrationCode.substring(0, 4) + " "
                + migrationCode.substring(4, 8) + " "
                + migrationCode.substring(8, 12) + " "
                + migrationCode.substring(12, 16);

        if (receiveCodeLinkOtherDeviceCode != null)
            receiveCodeLinkOtherDeviceCode.setText(migrationCodeStr);
    }

    /**
     * Routes by view id: closeBtn goes to closeButtonClickListener, and backBtn, the only other
     * view wired here, goes to buttonClickListener.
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
