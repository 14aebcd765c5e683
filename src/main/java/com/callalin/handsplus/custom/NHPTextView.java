/*
 * A text view whose typeface is chosen through an NXFontModule rather than taken as given. Every
 * constructor first loads the view's attributes into the module, then applies the typeface for the
 * module's embedded style and weight. setCustomFontWeight reuses that path for a new weight. Both
 * paths and the overridden setTypeface record the applied style in the module, and setTypeface
 * checks that record to skip a style already shown.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.callalin.handsplus.util.NXLog;

public class NHPTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Stays null while the superclass constructor runs, because field initializers run after it,
     * so a setTypeface call made then takes the plain branch.
     */
    private NXFontModule mFontModule = null;
    private Context mContext;

    public NHPTextView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        // Attributes must be loaded before setupCustomTypeface reads the embedded style and
        // weight.
        setCustomFont(context, null);
        setupCustomTypeface();
    }

    public NHPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        setCustomFont(context, attrs);
        setupCustomTypeface();
    }

    public NHPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        if (mFontModule != null) {
            updateCustomTypeface(mFontModule.getEmbeddedStyle(), mFontModule.getFontWeight());
        }
    }
    /**
     * Style -1 goes to getCustomStyle together with the given weight, and that style's typeface is
     * loaded even when the style equals the current one (the weight's font file may differ).
     */
    public void setCustomFontWeight(int weight) {
        updateCustomTypeface(-1, weight);
    }
    private void updateCustomTypeface(int style, int weight) {
        try {
            if(mFontModule != null) {
                mFontModule.setUseCustomFont(true);
                int customStyle = mFontModule.getCustomStyle(style, weight);
                NXFontModule.NXPTypefaceInfo info
                        = mFontModule.getCustomTypeFace(mContext, customStyle);
                mFontModule.setCustomStyle(customStyle);
                // Calls the superclass directly, so the override below neither remaps the style
                // nor skips it as a repeat.
                super.setTypeface(info.getTypeface(), info.getStyle());
            }
        } catch (Exception e) {
           // Failures are printed and not rethrown, so construction still completes.
           e.printStackTrace();
        }
    }

    @Override
    public void setTypeface(@Nullable Typeface tf, int style) {
        try {
            if (mFontModule != null) {
                // The tf argument is ignored here. For example, with a recorded style of 1, a
                // request for 1 only logs, while a request for 0 loads and records style 0.
                if (mFontModule.getCustomStyle() != style) {
                    NXFontModule.NXPTypefaceInfo info
                            = mFontModule.getCustomTypeFace(mContext, style);
                    mFontModule.setCustomStyle(style);
                    super.setTypeface(info.getTypeface(), info.getStyle());
                } else {
                    NXLog.info("NXPTextView.setTypeface set equal Style = " + style + ", hashCode = " + this.hashCode());
                }
            } else {
                super.setTypeface(tf, style);
            }
        } catch (Exception e) {
            super.setTypeface(tf, style);
        }

    }

}
