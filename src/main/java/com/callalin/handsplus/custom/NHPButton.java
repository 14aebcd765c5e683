/*
 * Button whose typeface comes from an NXFontModule: the constructors read the font attributes into
 * the module, then apply the module's embedded style and weight. setCustomFontWeight reapplies a
 * weight later. Every typeface change passes through the overridden setTypeface, which asks the
 * module for the actual Typeface.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.callalin.handsplus.util.NXLog;

public class NHPButton extends AppCompatButton {

    private Context mContext;
    private NXFontModule mFontModule = null;

    public NHPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Typeface lookups in setTypeface use the application context rather than the one passed
        // in.
        mContext = context.getApplicationContext();
        setCustomFont(context, attrs);
        setupCustomTypeface();
    }

    public NHPButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context.getApplicationContext();
        setCustomFont(context, attrs);
        setupCustomTypeface();
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        if (mFontModule == null) {
            mFontModule = new NXFontModule();
        }

        mFontModule.setAttribute(context, attrs);
    }

    private void setupCustomTypeface() {
        // In edit mode, as in the layout preview, the default typeface is kept.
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
                // A style equal to the module's current one is only logged, so repeated calls do
                // not reload the font; the tf argument is ignored whenever the module exists.
                // While the superclass constructor runs, mFontModule is still null, so any call
                // made then goes straight to super.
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
            // Any failure in the lookup falls back to the platform behaviour with the given
            // arguments.
            super.setTypeface(tf, style);
        }
    }
}
