/*
 * An EditText that holds at most one watcher from setTextWatcher. Each call removes the adapter it
 * added before, then adds a new one that forwards the three TextWatcher callbacks with this view
 * as the first argument. That lets one watcher serve several boxes and tell them apart.
 */
package kr.co.callalin.toy.android.ui.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/** An EditText whose text watcher is told which box changed. */
public class NXPEditText extends EditText {

    public interface NXPTextWatcher {
        void beforeTextChanged(View view, CharSequence s, int start, int count, int after);

        void onTextChanged(View view, CharSequence s, int start, int before, int count);

        void afterTextChanged(View view, Editable s);
    }

    /**
     * The one adapter this class added; watchers added directly through addTextChangedListener are
     * left alone.
     */
    private TextWatcher installed;

    public NXPEditText(Context context) {
        super(context);
    }

    public NXPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWatcher(final NXPTextWatcher watcher) {
        if (installed != null) {
            removeTextChangedListener(installed);
        }
        // The watcher is not checked, so a null one fails on the first text change.
        installed = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                watcher.beforeTextChanged(NXPEditText.this, s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watcher.onTextChanged(NXPEditText.this, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                watcher.afterTextChanged(NXPEditText.this, s);
            }
        };
        addTextChangedListener(installed);
    }
}
