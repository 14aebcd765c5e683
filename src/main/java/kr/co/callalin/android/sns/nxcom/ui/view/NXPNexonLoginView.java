/*
 * Builds the sign-in form in code in initView: a vertical column of a close button, the ID and
 * password inputs, the sign-in button and three text links, added full width to this layout. Every
 * getter and setter uses fields that initView assigns, so none may be called before initView has
 * run. Callers wire behaviour through the setters: each button setter takes both the text and the
 * click listener, and the two text-change setters hand listeners to the inputs.
 */
package kr.co.callalin.android.sns.nxcom.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.callalin.mdev.android.view.NXInputEditView;
import kr.co.callalin.mdev.android.view.NXPRelativeLayout;

/**
 * The platform sign-in form (layout nxp_nexon_login_view): ID and password fields, the sign-in
 * button, the sign-up and ID / password search links and a close button, laid out in a column.
 */
public class NXPNexonLoginView extends NXPRelativeLayout {

    private NXInputEditView idInput;
    private NXInputEditView passwordInput;
    private Button loginButton;
    private TextView signUpButton;
    private TextView searchIdButton;
    private TextView searchPwButton;
    private ImageButton closeButton;

    public NXPNexonLoginView(Context context) {
        super(context);
    }

    public NXPNexonLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPNexonLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        Context context = getContext();
        // A LinearLayout stacks the children top to bottom in the order they are added, inside
        // this relative layout.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        closeButton = new ImageButton(context);
        // The platform's built-in close icon from android.R, so no app resource is needed.
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        idInput = new NXInputEditView(context);
        // Variation flags take effect only together with TYPE_CLASS_TEXT; the email variation asks
        // the keyboard for an address layout.
        idInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordInput = new NXInputEditView(context);
        // Combined with TYPE_CLASS_TEXT, this marks the field as a password to the input method.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setTransformationMethod();
        loginButton = new Button(context);
        signUpButton = new TextView(context);
        searchIdButton = new TextView(context);
        searchPwButton = new TextView(context);
        // This order is the on-screen order, with the close button on top and the links last. The
        // buttons have no text or listener until their setters run.
        for (View view : new View[]{closeButton, idInput, passwordInput, loginButton, signUpButton, searchIdButton, searchPwButton}) {
            column.addView(view);
        }
        // MATCH_PARENT width with WRAP_CONTENT height makes the column span the view and take only
        // the height its children need.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getIdText() {
        return idInput.getText();
    }

    public void setIdText(String id) {
        idInput.setText(id);
    }

    public String getPasswordText() {
        return passwordInput.getText();
    }

    public void clearPasswordText() {
        // Clears only the password field; the ID text is left as it is.
        passwordInput.setText("");
    }

    public void setIdEditHint(String hint) {
        idInput.setHint(hint);
    }

    public void setPasswordEditHint(String hint) {
        passwordInput.setHint(hint);
    }

    public void setIdTextChangeListener(NXInputEditView.NPTextChangedListener listener) {
        idInput.setListener(listener);
    }

    public void setPasswordTextChangeListener(NXInputEditView.NPTextChangedListener listener) {
        passwordInput.setListener(listener);
    }

    /** Shown under the password; "" clears it. */
    public void setErrorMessage(String message) {
        passwordInput.setErrorMessage(message);
    }

    /**
     * Text and listener are set together; a null listener removes any click handler.
     */
    public void setLoginButton(String title, View.OnClickListener listener) {
        loginButton.setText(title);
        loginButton.setOnClickListener(listener);
    }

    public void setLoginButtonEnabled(boolean enabled) {
        // A disabled button ignores clicks but keeps its listener, so enabling it again restores
        // the click.
        loginButton.setEnabled(enabled);
    }

    public void setSignUpButton(String title, View.OnClickListener listener) {
        signUpButton.setText(title);
        signUpButton.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant. View.GONE also removes the link's space from the column,
     * while View.INVISIBLE keeps it.
     */
    public void setSignUpVisibility(int visibility) {
        signUpButton.setVisibility(visibility);
    }

    public void setSearchIdButton(String title, View.OnClickListener listener) {
        searchIdButton.setText(title);
        searchIdButton.setOnClickListener(listener);
    }

    public void setSearchPwButton(String title, View.OnClickListener listener) {
        searchPwButton.setText(title);
        searchPwButton.setOnClickListener(listener);
    }

    public void setOnCloseButtonClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
