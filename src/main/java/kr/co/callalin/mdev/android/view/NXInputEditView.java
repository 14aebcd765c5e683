/*
 * Builds, in code, a vertical layout with an EditText on top and a red error TextView below that
 * stays hidden until a message is set. An internal TextWatcher forwards every text change to the
 * single listener set by setListener. The remaining methods pass their settings straight to the
 * inner EditText, so callers never reach it directly.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A text field with its error line under it; the listener hears each change of the text. */
public class NXInputEditView extends LinearLayout {

    /**
     * Gets the same arguments as TextWatcher.onTextChanged: count characters starting at start
     * replaced before old characters.
     */
    public interface NPTextChangedListener {
        void onTextChanged(CharSequence charSequence, int start, int before, int count);
    }

    private final EditText editText;
    private final TextView errorText;
    /**
     * Null until setListener runs; it can be replaced or cleared at any time, because the watcher
     * reads it on each change.
     */
    private NPTextChangedListener listener;

    public NXInputEditView(Context context) {
        this(context, null);
    }

    public NXInputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        errorText = new TextView(context);
        errorText.setTextColor(Color.RED);
        // GONE rather than INVISIBLE, so the hidden error line takes no room below the field.
        errorText.setVisibility(GONE);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorText);
        // Registered once here; since it reads the listener field on each change, setListener
        // works before or after construction without re-registering.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setListener(NPTextChangedListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /** Shows the error under the field; "" hides it. */
    public void setErrorMessage(String message) {
        errorText.setText(message);
        // A null message hides the line as well.
        errorText.setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
    }

    public void setImeOption(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /** Masks the text, as for a password. */
    public void setTransformationMethod() {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public void setFocus() {
        editText.requestFocus();
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }
}
