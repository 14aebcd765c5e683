/*
 * Edit text that shows a tinted clear icon at its right edge while it has focus and holds text;
 * tapping the icon empties the field and clears any error. In init the view registers itself as
 * its own touch, focus and text listener. The overridden setOnTouchListener and
 * setOnFocusChangeListener only store the caller's listener, which the view's own handlers then
 * call. setClearImage and setClearImageColor rebuild or retint the drawable.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.callalin.handsplus.R;

public class NHPClearEditText extends NHPEditText
        implements TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

    private Drawable clearDrawable;
    private View.OnFocusChangeListener onFocusChangeListener;
    private View.OnTouchListener onTouchListener;
    private int clearImageResourceID = -1;
    private int clearImageColor = Color.parseColor("#ffffff");

    public NHPClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NHPClearEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public void setClearImage(int resourceID) {
        this.clearImageResourceID = resourceID;
        // The current visibility is carried over, so swapping the image neither shows nor hides
        // the icon; the new drawable reaches the view the next time setClearIconVisible runs.
        boolean visible = clearDrawable != null && clearDrawable.isVisible();

        clearDrawable = DrawableCompat.wrap(
                ContextCompat.getDrawable(mContext, getClearImageResourceID()));
        DrawableCompat.setTintList(clearDrawable, ColorStateList.valueOf(clearImageColor));

        // Bounds are required because setCompoundDrawables draws with the drawable's own bounds,
        // not its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        clearDrawable.setVisible(visible, false);
    }

    public void setClearImageColor(int color) {
        clearImageColor = color;
        DrawableCompat.setTintList(clearDrawable, ColorStateList.valueOf(color));
    }

    @Override
    protected void init() {
        // init is called from the NHPEditText constructor after the font is set up; in edit mode
        // nothing is attached and clearDrawable stays null.
        super.init();
        if(isInEditMode())
            return;

        clearDrawable = DrawableCompat.wrap(
                ContextCompat.getDrawable(mContext, getClearImageResourceID()));
        DrawableCompat.setTintList(clearDrawable, ColorStateList.valueOf(clearImageColor));

        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // super is called because the overrides in this class only store outside listeners, so
        // going through them would never register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public int getClearImageResourceID() {
        // Any id of 0 or below, including the initial -1, falls back to the default delete icon.
        return clearImageResourceID > 0 ? clearImageResourceID : R.drawable.edittext_delete_icon_t;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(isInEditMode())
            return;

        if (hasFocus) {
            // Gaining focus shows the icon only if there is text; losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // Hit test for the icon strip: with width 300, right padding 20 and a 24-pixel icon, any x
        // above 256 counts. Every event in the strip is consumed, so the gesture stays here until
        // ACTION_UP clears the text; that text change then hides the icon.
        if (clearDrawable.isVisible() && x > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText(null);
            }
            return true;
        }
        if (onTouchListener != null) {
            return onTouchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if(isInEditMode())
            return;

        // Only a focused field shows the icon, matching onFocusChange; the method is final, so
        // subclasses cannot change this.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean visible) {
        clearDrawable.setVisible(visible, false);
        // Passing null takes the icon out of the layout as well as hiding it, so touches in that
        // strip then reach the caller's listener.
        setCompoundDrawables(null, null, visible ? clearDrawable : null, null);
    }
}
