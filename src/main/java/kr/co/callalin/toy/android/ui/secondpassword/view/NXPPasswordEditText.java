/*
 * An EditText that turns the back key and the enter key into listener calls. With no listener set,
 * each key keeps its normal EditText handling.
 */
package kr.co.callalin.toy.android.ui.secondpassword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/** The second password's hidden input: it tells its listeners of the back and enter keys. */
public class NXPPasswordEditText extends EditText {

    public interface OnBackPressListener {
        void onBackPress();
    }

    public interface OnEnterKeyEventListener {
        void onEnterKeyEvent();
    }

    private OnBackPressListener onBackPressListener;
    private OnEnterKeyEventListener onEnterKeyEventListener;

    public NXPPasswordEditText(Context context) {
        super(context);
    }

    public NXPPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        onBackPressListener = listener;
    }

    public void setOnEnterKeyEventListener(OnEnterKeyEventListener listener) {
        onEnterKeyEventListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees back before the input method does. Only the key's release is taken, and
        // returning true consumes it, so the keyboard's own back handling does not run while a
        // listener is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressListener != null) {
            onBackPressListener.onBackPress();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any enter release goes to the listener and is consumed; the key press still reaches the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && onEnterKeyEventListener != null) {
            onEnterKeyEventListener.onEnterKeyEvent();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
