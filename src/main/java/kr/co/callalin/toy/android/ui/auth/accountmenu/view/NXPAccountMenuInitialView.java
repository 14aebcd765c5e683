/*
 * Opening screen of the account menu, which shows the current login type and offers account and
 * device-link actions. initView finds the icon and description and hides the back button.
 * setLoginType then picks one of two layout blocks by login type, fills in the localized title,
 * description and button labels, and wires the buttons. The description is built as an HTML string
 * so that guest logins can add a second line with a <br> break. Close taps go to the close
 * listener and every other wired button goes to the button listener, which tells them apart by
 * view id.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.a.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;

public class NXPAccountMenuInitialView extends NXPLinearLayout implements NXPAccountMenuOnClickListener {
    private View.OnClickListener buttonClickListener;
    private View.OnClickListener closeButtonClickListener;

    /**
     * Fetched lazily by getLocaleString on first use and reused after that.
     */
    private NXToyLocaleManager localeManager;

    private ImageView loginTypeIcon;
    /**
     * Set by setLoginType to whichever block matches the login type: the gcid block for Game
     * Center and the etc block for every other type.
     */
    private LinearLayout linearLayout;
    private TextView accountMenuDescription;
    private Button linkAccountButton;
    private Button linkOtherDeviceButton;

    public NXPAccountMenuInitialView(Context context) {
        super(context);
    }

    public NXPAccountMenuInitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        loginTypeIcon = (ImageView) findViewById(R.id.account_menu_current_login_type);
        accountMenuDescription = (TextView) findViewById(R.id.account_menu_desc);

        View backButton = findViewById(R.id.backBtn);
        if (backButton != null)
            backButton.setVisibility(INVISIBLE);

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

    public void setLoginType(int loginType) {
        // Fills the localized template with the display name NPLoginUIUtil gives for this login
        // type; the result is parsed as HTML below, so any markup in the template or the name is
        // interpreted.
        String description = String.format(getLocaleString(R.string.npres_account_menu_desc), NPLoginUIUtil.getNameFromLoginType(loginType));

        TextView titleTextView = (TextView) findViewById(R.id.title);
        if (titleTextView != null) {
            // Guests get an extra HTML line and the "link account" title; every other login type
            // gets the "change account" title.
            if (loginType == NPAccount.LoginTypeGuest) {
                description += "<br>" + getLocaleString(R.string.npres_account_menu_desc_guset);
                titleTextView.setText(getLocaleString(R.string.npres_account_menu_link_account_btn));
            } else {
                titleTextView.setText(getLocaleString(R.string.npres_account_menu_change_account_btn));
            }
        }

        // Parsed once here and shared by both branches below.
        Spanned spanedText = fromHtml(description);
        loginTypeIcon.setImageResource(NPLoginUIUtil.loginIconType(loginType));

        // Game Center logins get their own block with two buttons, change account and add device.
        // Both report to buttonClickListener, and the caller tells them apart by view id.
        if (loginType == NPAccount.LoginTypeGameCenter) {
            linearLayout = (LinearLayout) findViewById(R.id.account_menu_gcid);
            linkAccountButton = (Button) findViewById(R.id.account_menu_gcid_link_account_btn);
            linkOtherDeviceButton = (Button) findViewById(R.id.account_menu_link_other_device_btn);
            if (linearLayout != null)
                linearLayout.setVisibility(VISIBLE);

            if (accountMenuDescription != null)
                accountMenuDescription.setText(spanedText);

            if (linkAccountButton != null)
                linkAccountButton.setText(getLocaleString(R.string.npres_account_menu_change_account_btn));

            if (linkOtherDeviceButton != null)
                linkOtherDeviceButton.setText(getLocaleString(R.string.npres_account_menu_add_device_btn));

            if (linkOtherDeviceButton != null)
                linkOtherDeviceButton.setOnClickListener(onSwallowClickListener);

        } else {
            // Other login types show a single button whose label repeats the guest check: link
            // account for guests, change account otherwise.
            linearLayout = (LinearLayout) findViewById(R.id.account_menu_etc);
            linkAccountButton = (Button) findViewById(R.id.account_menu_etc_link_account_btn);
            if (linearLayout != null)
                linearLayout.setVisibility(VISIBLE);

            if (accountMenuDescription != null)
                accountMenuDescription.setText(spanedText);

            if (linkAccountButton != null) {
                if (loginType == NPAccount.LoginTypeGuest) {
                    linkAccountButton.setText(getLocaleString(R.string.npres_account_menu_link_account_btn));
                } else {
                    linkAccountButton.setText(getLocaleString(R.string.npres_account_menu_change_account_btn));
                }
            }
        }

        // Runs after either branch, so the link button of whichever block was shown gets wired.
        if (linkAccountButton != null)
            linkAccountButton.setOnClickListener(onSwallowClickListener);
    }

    /**
     * Looks up a localized string, creating the shared locale manager on the first call.
     */
    private String getLocaleString(int resourceId) {

        if (localeManager == null) {
            localeManager = NXToyLocaleManager.getInstance();
        }
        return localeManager.getString(resourceId);
    }

    private Spanned fromHtml(String str) {
        Spanned spanned;

        // Html.fromHtml(String, int) exists from API 24 (N), and older devices use the
        // one-argument form. FROM_HTML_MODE_LEGACY keeps the parsing the old form used, so the
        // <br> in guest descriptions renders as a line break on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(str);
        }

        return spanned;
    }

    /**
     * closeBtn goes to closeButtonClickListener, and the link-account and add-device buttons go to
     * buttonClickListener; the back button is never wired here, since it stays hidden.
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
