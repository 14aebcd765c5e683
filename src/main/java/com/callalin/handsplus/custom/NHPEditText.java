/*
 * Edit text whose typeface comes from an NXFontModule, in the same steps as NHPButton: the module
 * reads the font attributes, the embedded style and weight are applied, and setTypeface resolves
 * each style through the module. Both constructors end with the init hook, so subclasses can
 * finish their setup once the font is in place.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.callalin.handsplus.util.NXLog;

public class NHPEditText extends AppCompatEditText {

    /**
     * Application context, protected so that subclasses such as NHPClearEditText can load
     * resources with it.
     */
    protected Context mContext;
    private NXFontModule mFontModule = null;

    public NHPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        setCustomFont(context, attrs);
        setupCustomTypeface();
        init();
    }

    public NHPEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context.getApplicationContext();
        setCustomFont(context, attrs);
        setupCustomTypeface();
        init();
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        if (mFontModule == null) {
            mFontModule = new NXFontModule();
        }

        mFontModule.setAttribute(context, attrs);
    }

    private void setupCustomTypeface() {
        if(isInEditMode())
            return;

        if (mFontModule == null) {
            return;
        }

        updateCustomTypeface(mFontModule.getEmbeddedStyle(), mFontModule.getFontWeight());
    }

    public void setCustomFontWeight(int fontWeight) {
        updateCustomTypeface(-1, fontWeight);
    }

    private void updateCustomTypeface(int embeddedStyle, int fontWeight) {
        try {
            if (mFontModule != null) {
                mFontModule.setUseCustomFont(true);
                // The tf argument is null because the overridden setTypeface takes the Typeface
                // from the module.
                setTypeface(null, mFontModule.getCustomStyle(embeddedStyle, fontWeight));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        try {
            if (mFontModule != null) {
                // An equal style is only logged, which avoids a reload; when the module is null,
                // as during the superclass constructor, the call goes straight to super.
                if (mFontModule.getCustomStyle() != style) {
                    NXFontModule.NXPTypefaceInfo info = mFontModule.getCustomTypeFace(mContext, style);
                    mFontModule.setCustomStyle(style);
                    super.setTypeface(info.getTypeface(), info.getStyle());
                } else {
                    NXLog.info("NXPTextView.setTypeface set equal Style = " + style + ", hashCode = " + hashCode());
                }
            } else {
                super.setTypeface(tf, style);
            }
        } catch (Exception ex) {
            super.setTypeface(tf, style);
        }
    }

    /**
     * Runs inside the constructor, before any subclass field initializers, so subclass fields read
     * here still hold their default values.
     */
    protected void init() {

    }
}
