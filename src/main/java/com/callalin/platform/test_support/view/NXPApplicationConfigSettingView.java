/*
 * Backs a scrolling form for editing one application configuration. After inflation it finds the
 * child editors, switches, labels and buttons by id and keeps them in fields; the typed setters
 * and getters then write into or read from those children. Clicks on the buttons and field labels
 * all go to one internal dispatcher, which forwards each click to the caller-supplied listener
 * registered for that id, so callers attach behaviour through the listener setters rather than on
 * the children. A toggle switches between a simple mode, which shows only the server environment
 * button, and an advanced mode, which shows the URL fields.
 */
package com.callalin.platform.test_support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.callalin.platform.test_support.R;

public class NXPApplicationConfigSettingView extends ScrollView {

    /**
     * Child views looked up in onFinishInflate; each stays null before inflation finishes or when
     * the layout lacks its id, which is why every accessor checks for null first.
     */
    private EditText nameText;
    private EditText serviceIdText;
    private EditText clientIdText;
    private EditText boltUrlText;
    private EditText pushUrlText;
    private EditText storeUrlText;
    private EditText pageUrlText;
    private EditText arenaUrlText;
    private EditText nexonJapanUrlText;
    private Button serverEnvButton;
    private CompoundButton storeDebugEnabledSwitch;
    private CompoundButton useGuestLoginAlertSwitch;
    private TextView mccText;
    private TextView mncText;
    private ToggleButton urlSettingModeToggleButton;
    private View advancedUrlSettingLayout;

    /**
     * Caller-supplied delegates, one per clickable id; while a delegate is null, clicks on its
     * view are silently ignored.
     */
    private OnClickListener loadSettingButtonClickListener;
    private OnClickListener createSettingButtonClickListener;

    private OnClickListener nameClickListener;
    private OnClickListener serviceIdClickListener;
    private OnClickListener clientIdClickListener;
    private OnClickListener boltUrlClickListener;
    private OnClickListener pushUrlClickListener;
    private OnClickListener storeUrlClickListener;
    private OnClickListener pageUrlClickListener;
    private OnClickListener arenaUrlClickListener;
    private OnClickListener nexonJapanUrlClickListener;
    private OnClickListener serverEnvSettingButtonClickListener;

    private OnClickListener saveSettingButtonClickListener;

    /**
     * Single listener attached to every clickable child; it routes by view id, and since the ids
     * are distinct the order of the branches does not matter.
     */
    private OnClickListener onClickListener = (view) -> {
        int viewId = view.getId();

        if (viewId == R.id.load_setting_button) {
            if (this.loadSettingButtonClickListener != null) {
                this.loadSettingButtonClickListener.onClick(view);
            }
        } else if (viewId == R.id.create_setting_button) {
            if (this.createSettingButtonClickListener != null) {
                this.createSettingButtonClickListener.onClick(view);
            }
        } else if (viewId == R.id.setting_name_label) {
            if (this.nameClickListener != null) {
                this.nameClickListener.onClick(view);
            }
        } else if (viewId == R.id.service_id_label) {
            if (this.serviceIdClickListener != null) {
                this.serviceIdClickListener.onClick(view);
            }
        } else if (viewId == R.id.client_id_label) {
            if (this.clientIdClickListener != null) {
                this.clientIdClickListener.onClick(view);
            }
        } else if (viewId == R.id.bolt_url_label) {
            if (this.boltUrlClickListener != null) {
                this.boltUrlClickListener.onClick(view);
            }
        } else if (viewId == R.id.push_url_label) {
            if (this.pushUrlClickListener != null) {
                this.pushUrlClickListener.onClick(view);
            }
        } else if (viewId == R.id.store_url_label) {
            if (this.storeUrlClickListener != null) {
                this.storeUrlClickListener.onClick(view);
            }
        } else if (viewId == R.id.page_url_label) {
            if (this.pageUrlClickListener != null) {
                this.pageUrlClickListener.onClick(view);
            }
        } else if (viewId == R.id.save_setting_button) {
            if (this.saveSettingButtonClickListener != null) {
                this.saveSettingButtonClickListener.onClick(view);
            }
        } else if (viewId == R.id.server_env_setting_button) {
            if (this.serverEnvSettingButtonClickListener != null) {
                this.serverEnvSettingButtonClickListener.onClick(view);
            }
        } else if (viewId == R.id.arena_url_label) {
            if (this.arenaUrlClickListener != null) {
                this.arenaUrlClickListener.onClick(view);
            }
        } else if (viewId == R.id.nexon_japan_url_label) {
            if (this.nexonJapanUrlClickListener != null) {
                this.nexonJapanUrlClickListener.onClick(view);
            }
        }
    };

    /**
     * None of the constructors touches the children, so all wiring depends on onFinishInflate
     * running; until then getters return their empty defaults and setters do nothing.
     */
    public NXPApplicationConfigSettingView(Context context) {
        super(context);
    }

    public NXPApplicationConfigSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPApplicationConfigSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once the XML children exist, which is the earliest point at which findViewById can see
     * them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These two buttons are looked up without a null check, so the layout must contain both
        // ids or inflation fails with a NullPointerException.
        this.findViewById(R.id.load_setting_button).setOnClickListener(this.onClickListener);
        this.findViewById(R.id.create_setting_button).setOnClickListener(this.onClickListener);

        this.nameText = findViewById(R.id.setting_name);
        // Labels are optional; a missing label only means its field has no click route.
        View labelView = this.findViewById(R.id.setting_name_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        this.serviceIdText = findViewById(R.id.service_id);
        labelView = this.findViewById(R.id.service_id_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        this.clientIdText = findViewById(R.id.client_id);
        labelView = this.findViewById(R.id.client_id_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        this.boltUrlText = findViewById(R.id.bolt_url);
        labelView = this.findViewById(R.id.bolt_url_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        this.pushUrlText = findViewById(R.id.push_url);
        labelView = this.findViewById(R.id.push_url_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        this.storeUrlText = findViewById(R.id.store_url);
        labelView = this.findViewById(R.id.store_url_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        this.pageUrlText = findViewById(R.id.page_url);
        labelView = this.findViewById(R.id.page_url_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        this.arenaUrlText = findViewById(R.id.arena_url);
        labelView = this.findViewById(R.id.arena_url_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        this.nexonJapanUrlText = findViewById(R.id.nexon_japan_url);
        labelView = this.findViewById(R.id.nexon_japan_url_label);
        if (labelView != null) {
            labelView.setOnClickListener(this.onClickListener);
        }

        // The save button is optional, unlike the load and create buttons above.
        View saveSettingButton = this.findViewById(R.id.save_setting_button);
        if (saveSettingButton != null) {
            saveSettingButton.setOnClickListener(this.onClickListener);
        }

        // The toggle is required: its listener is attached without a null check.
        this.urlSettingModeToggleButton = findViewById(R.id.url_setting_mode_toggle_button);
        this.urlSettingModeToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means simple mode: for example, setChecked(true) shows the server
                // environment button and hides the advanced URL block, and unchecking does the
                // reverse. The two fields are assigned only below, which works because this runs
                // on a later change of state, but both views must exist in the layout or the
                // listener throws.
                if (isChecked) {
                    serverEnvButton.setVisibility(View.VISIBLE);
                    advancedUrlSettingLayout.setVisibility(View.GONE);
                } else {
                    advancedUrlSettingLayout.setVisibility(View.VISIBLE);
                    serverEnvButton.setVisibility(View.GONE);
                }
            }
        });

        // The server environment button shares the dispatcher, which forwards its clicks to
        // serverEnvSettingButtonClickListener.
        this.serverEnvButton = findViewById(R.id.server_env_setting_button);
        if (this.serverEnvButton != null) {
            this.serverEnvButton.setOnClickListener(this.onClickListener);
        }
        this.advancedUrlSettingLayout = findViewById(R.id.advanced_url_setting_layout);

        // The switches get no listener here; their state is only read through isChecked and set
        // through the setters below.
        this.storeDebugEnabledSwitch = findViewById(R.id.store_debug_dialog_enable_switch);
        this.useGuestLoginAlertSwitch = findViewById(R.id.use_guest_login_alert_switch);

        this.mccText = findViewById(R.id.mcc);
        this.mncText = findViewById(R.id.mnc);
    }

    /**
     * CompoundButton notifies its listener only when the state actually changes, so calling this
     * with the value the toggle already has leaves the visibility of both areas as the layout
     * inflated it.
     */
    public void setSimpleUrlSettingMode(boolean isSimpleMode) {
        if (this.urlSettingModeToggleButton != null) {
            this.urlSettingModeToggleButton.setChecked(isSimpleMode);
        }
    }

    /**
     * Reports false when the toggle is absent, which matches advanced mode.
     */
    public boolean isSimpleUrlSettingMode() {
        if (this.urlSettingModeToggleButton != null) {
            return this.urlSettingModeToggleButton.isChecked();
        }

        return false;
    }

    /**
     * Sets the label shown on the server environment button, which is visible only in simple mode.
     */
    public void setServerEnvSettingText(CharSequence serverEnvSettingText) {
        if (this.serverEnvButton != null) {
            this.serverEnvButton.setText(serverEnvSettingText);
        }
    }

    /**
     * Returns the button's current label, or an empty string when the button is absent.
     */
    public CharSequence getServerEnvSettingText() {
        if (this.serverEnvButton != null) {
            return this.serverEnvButton.getText();
        }

        return "";
    }

    /**
     * Each text setter writes into its editor and is a no-op when that editor was not found.
     */
    public void setName(CharSequence name) {
        if (this.nameText != null) {
            this.nameText.setText(name);
        }
    }

    public void setServiceId(CharSequence serviceId) {
        if (this.serviceIdText != null) {
            this.serviceIdText.setText(serviceId);
        }
    }

    public void setClientId(CharSequence clientId) {
        if (this.clientIdText != null) {
            this.clientIdText.setText(clientId);
        }
    }

    public void setBoltUrl(CharSequence boltUrl) {
        if (this.boltUrlText != null) {
            this.boltUrlText.setText(boltUrl);
        }
    }

    public void setPushUrl(CharSequence pushUrl) {
        if (this.pushUrlText != null) {
            this.pushUrlText.setText(pushUrl);
        }
    }

    public void setStoreUrl(CharSequence storeUrl) {
        if (this.storeUrlText != null) {
            this.storeUrlText.setText(storeUrl);
        }
    }

    public void setPageUrl(CharSequence pageUrl) {
        if (this.pageUrlText != null) {
            this.pageUrlText.setText(pageUrl);
        }
    }

    public void setArenaUrl(CharSequence arenaUrl) {
        if (this.arenaUrlText != null) {
            this.arenaUrlText.setText(arenaUrl);
        }
    }

    public void setNexonJapanUrl(CharSequence nexonJapanUrl) {
        if (this.nexonJapanUrlText != null) {
            this.nexonJapanUrlText.setText(nexonJapanUrl);
        }
    }

    /**
     * Checked state and enabled state are independent: a disabled switch can still be checked by
     * code, and isCheckedStoreDebug reports it either way.
     */
    public void setCheckedStoreDebug(boolean checked) {
        if (this.storeDebugEnabledSwitch != null) {
            this.storeDebugEnabledSwitch.setChecked(checked);
        }
    }

    /**
     * Controls only whether the user can toggle the switch, not its value.
     */
    public void setEnabledStoreDebug(boolean enabled) {
        if (this.storeDebugEnabledSwitch != null) {
            this.storeDebugEnabledSwitch.setEnabled(enabled);
        }
    }

    /**
     * Sets the value of the guest login alert switch; no-op when the switch is absent.
     */
    public void setCheckedUseGuestLoginAlert(boolean checked) {
        if (this.useGuestLoginAlertSwitch != null) {
            this.useGuestLoginAlertSwitch.setChecked(checked);
        }
    }

    /**
     * Enables or disables user input on the guest login alert switch without changing its value.
     */
    public void setEnabledUseGuestLoginAlert(boolean enabled) {
        if (this.useGuestLoginAlertSwitch != null) {
            this.useGuestLoginAlertSwitch.setEnabled(enabled);
        }
    }

    /**
     * The MCC and MNC fields are plain TextViews found by id, filled the same way as the editors.
     */
    public void setMcc(CharSequence mcc) {
        if (this.mccText != null) {
            this.mccText.setText(mcc);
        }
    }

    public void setMnc(CharSequence mnc) {
        if (this.mncText != null) {
            this.mncText.setText(mnc);
        }
    }

    /**
     * Each text getter returns what its view currently holds, or an empty string when the view was
     * not found, so callers never receive null.
     */
    public CharSequence getName() {
        if (this.nameText != null) {
            return this.nameText.getText();
        }

        return "";
    }

    public CharSequence getServiceId() {
        if (this.serviceIdText != null) {
            return this.serviceIdText.getText();
        }

        return "";
    }

    public CharSequence getClientId() {
        if (this.clientIdText != null) {
            return this.clientIdText.getText();
        }

        return "";
    }

    public CharSequence getBoltUrl() {
        if (this.boltUrlText != null) {
            return this.boltUrlText.getText();
        }

        return "";
    }

    public CharSequence getPushUrl() {
        if (this.pushUrlText != null) {
            return this.pushUrlText.getText();
        }

        return "";
    }

    public CharSequence getStoreUrl() {
        if (this.storeUrlText != null) {
            return this.storeUrlText.getText();
        }

        return "";
    }

    public CharSequence getPageUrl() {
        if (this.pageUrlText != null) {
            return this.pageUrlText.getText();
        }

        return "";
    }

    public CharSequence getArenaUrl() {
        if (this.arenaUrlText != null) {
            return this.arenaUrlText.getText();
        }

        return "";
    }

    public CharSequence getNexonJapanUrl() {
        if (this.nexonJapanUrlText != null) {
            return this.nexonJapanUrlText.getText();
        }

        return "";
    }

    /**
     * Returns false both when the switch is unchecked and when it is absent, so these two cases
     * look the same to callers.
     */
    public boolean isCheckedStoreDebug() {
        if (this.storeDebugEnabledSwitch != null) {
            return this.storeDebugEnabledSwitch.isChecked();
        }

        return false;
    }

    /**
     * Same rule as isCheckedStoreDebug: false covers both an unchecked switch and a missing one.
     */
    public boolean isCheckedUseGuestLoginAlert() {
        if (this.useGuestLoginAlertSwitch != null) {
            return this.useGuestLoginAlertSwitch.isChecked();
        }

        return false;
    }

    /**
     * Reads the displayed MCC text, or an empty string when the view is absent.
     */
    public CharSequence getMcc() {
        if (this.mccText != null) {
            return this.mccText.getText();
        }

        return "";
    }

    public CharSequence getMnc() {
        if (this.mncText != null) {
            return this.mncText.getText();
        }

        return "";
    }

    /**
     * Each listener setter replaces the previous delegate for its id; passing null stops
     * forwarding for that view. They can be called before or after inflation, because the
     * dispatcher reads the field at click time.
     */
    public void setLoadSettingButtonClickListener(OnClickListener loadSettingButtonClickListener) {
        this.loadSettingButtonClickListener = loadSettingButtonClickListener;
    }

    public void setCreateSettingButtonClickListener(OnClickListener createSettingButtonClickListener) {
        this.createSettingButtonClickListener = createSettingButtonClickListener;
    }

    public void setNameClickListener(OnClickListener nameClickListener) {
        this.nameClickListener = nameClickListener;
    }

    public void setServiceIdClickListener(OnClickListener serviceIdClickListener) {
        this.serviceIdClickListener = serviceIdClickListener;
    }

    public void setClientIdClickListener(OnClickListener clientIdClickListener) {
        this.clientIdClickListener = clientIdClickListener;
    }

    public void setBoltUrlClickListener(OnClickListener boltUrlClickListener) {
        this.boltUrlClickListener = boltUrlClickListener;
    }

    public void setPushUrlClickListener(OnClickListener pushUrlClickListener) {
        this.pushUrlClickListener = pushUrlClickListener;
    }

    public void setStoreUrlClickListener(OnClickListener storeUrlClickListener) {
        this.storeUrlClickListener = storeUrlClickListener;
    }

    public void setPageUrlClickListener(OnClickListener pageUrlClickListener) {
        this.pageUrlClickListener = pageUrlClickListener;
    }

    public void setArenaUrlClickListener(OnClickListener arenaUrlClickListener) {
        this.arenaUrlClickListener = arenaUrlClickListener;
    }

    public void setNexonJapanUrlClickListener(OnClickListener nexonJapanUrlClickListener) {
        this.nexonJapanUrlClickListener = nexonJapanUrlClickListener;
    }

    public void setSaveSettingButtonClickListener(OnClickListener saveSettingButtonClickListener) {
        this.saveSettingButtonClickListener = saveSettingButtonClickListener;
    }

    /**
     * Receives clicks from the server environment button, which is only visible in simple mode.
     */
    public void setServerEnvSettingButtonClickListener(OnClickListener serverEnvSettingButtonClickListener) {
        this.serverEnvSettingButtonClickListener = serverEnvSettingButtonClickListener;
    }
}
