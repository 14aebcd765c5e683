/*
 * Wraps an inflated email-login layout whose id is shown as plain text and whose only editable
 * field is the password input. initView looks up the child views by id and sets the password input
 * up for a Done action, ASCII keys and password entry. The public methods let a controller set
 * texts, hints, the error message and the click, text and editor listeners on those children. Each
 * one first checks that its child is non-null, so a call made before initView, or against a layout
 * without that id, does nothing, and getPasswordText then returns an empty string.
 */
package kr.co.callalin.android.sns.email.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.callalin.a.R;

import kr.co.callalin.mdev.android.view.NXInputEditView;
import kr.co.callalin.mdev.android.view.NXPRelativeLayout;

public class NXPEmailLoginView extends NXPRelativeLayout {
    /**
     * The only editable input; the hint, error text, text-change listener and editor-action
     * listener set through this view all go to it.
     */
    private NXInputEditView passwordInputEditText;
    private Button loginButton;
    /**
     * Shows the account id as read-only text; setIdText writes it and nothing here reads it back.
     */
    private TextView emailIDTextView;

    private TextView forgotButton;
    private ImageButton closeButton;
    private ImageButton backButton;
    private TextView titleTextView;

    public NXPEmailLoginView(Context context) {
        super(context);
    }

    public NXPEmailLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPEmailLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds the child views by id and must run once the layout's children exist, because
     * findViewById returns null before that and every setter below would then silently skip its
     * work.
     */
    protected void initView() {
        titleTextView = (TextView) findViewById(R.id.login_title);
        closeButton = (ImageButton) findViewById(R.id.closeBtn);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        
        emailIDTextView = (TextView) findViewById(R.id.tvEmail);
        passwordInputEditText = (NXInputEditView) findViewById(R.id.etPasswordInput);
        // The flags are OR-ed into one int: the keyboard shows a Done action, stays out of the
        // fullscreen extract editor, and is asked for ASCII-only keys.
        passwordInputEditText.setImeOption(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_FORCE_ASCII);
        passwordInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInputEditText.setTransformationMethod();
        passwordInputEditText.setFocus();
        
        loginButton = (Button) findViewById(R.id.btLogin);

        forgotButton = (TextView) findViewById(R.id.forgot_btn);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener onClickListener) {
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnBackButtonClickListener(View.OnClickListener onClickListener) {
        if (this.backButton != null) {
            this.backButton.setOnClickListener(onClickListener);
        }
    }

    public void setTitle(String title) {
        if (titleTextView != null) {
            this.titleTextView.setText(title);
        }
    }

    public void setIdText(String id) {
        if (this.emailIDTextView != null) {
        	this.emailIDTextView.setText(id);
        }
    }

    public void setPasswordText(String password) {
        if (this.passwordInputEditText != null) {
            this.passwordInputEditText.setText(password);
        }
    }

    /**
     * Returns "" rather than null when the field is unbound, so callers can call isEmpty() on the
     * result without a null check.
     */
    public String getPasswordText() {
        if (this.passwordInputEditText != null) {
            return this.passwordInputEditText.getText();
        }
        return "";
    }

    /**
     * Error text is always attached to the password input, whichever value caused the failure.
     */
    public void setErrorMessage(String message) {
        if (this.passwordInputEditText != null) {
            this.passwordInputEditText.setErrorMessage(message);
        }
    }

    public void setEditHint(String hint) {
        if (this.passwordInputEditText != null) {
            this.passwordInputEditText.setHint(hint);
        }
    }

    public void setPasswordTextChangeListener(NXInputEditView.NPTextChangedListener npTextChangedListener) {
        if (this.passwordInputEditText != null) {
            this.passwordInputEditText.setListener(npTextChangedListener);
        }
    }

    /**
     * Works with the IME_ACTION_DONE option set in initView: the listener receives that action
     * when the keyboard's Done key is pressed.
     */
    public void setEditorActionListener(final TextView.OnEditorActionListener listener) {
        if (this.passwordInputEditText != null) {
            this.passwordInputEditText.setEditorActionListener(listener);
        }
    }

    /**
     * Sets the label and the click handler together; if the button is missing, neither is applied.
     */
    public void setLoginButton(String title, View.OnClickListener listener) {
        if (this.loginButton != null) {
            this.loginButton.setText(title);
            this.loginButton.setOnClickListener(listener);
        }
    }

    public void setForgotButton(String title, View.OnClickListener listener) {
        if (forgotButton != null) {
            forgotButton.setText(title);
            forgotButton.setOnClickListener(listener);
        }
    }

    /**
     * The controller drives this from its text listeners to keep login unavailable until input is
     * complete.
     */
    public void setLoginButtonEnabled(boolean enabled) {
        if (this.loginButton != null) {
            this.loginButton.setEnabled(enabled);
        }
    }
}
