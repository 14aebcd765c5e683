package com.callalin.handsplus.custom

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import com.callalin.handsplus.R
import com.callalin.handsplus.util.NXLog

/**
 * Nexon Handsplus Custom Font Module
 */
class NXFontModule {
    companion object

    // variables
    var embeddedStyle = 0
        private set
    private var mUseCustomFont = true
    private var mFontType      = 0
    var fontWeight             = -1
        private set
    var customStyle            = -1

    /**
     * Font TypeFace Data Model
     *
     * @property typeface Font type face
     * @property style Font style
     *
     * @constructor get data
     */
    data class NXPTypefaceInfo(val typeface: Typeface, val style: Int)

    /**
     * For set custom layout attribute values.
     *
     * @param context Context
     * @param attributeSet Attribute to need custom attribute
     */
    fun setAttribute(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet == null) {
            return
        }

        /**
         * Each styled-attribute query gets its own TypedArray and recycles it in finally.
         * Resetting it to null between the two queries keeps the second finally from recycling the
         * first array again if the second obtain throws.
         */
        var typedArray: TypedArray? = null

        // get embedded layout style
        try {
            typedArray = context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.textStyle))
            embeddedStyle = typedArray.getInt(0, Typeface.NORMAL)
        } catch (e: Exception) {
            e.printStackTrace()
            embeddedStyle = Typeface.NORMAL
        } finally {
            typedArray?.recycle()
        }
        typedArray = null

        // get custom layout attributes (index 1: font weight, index 0: font type)
        try {
            // Index 1 is the weight (default 400) and index 0 is the font type (default 0). On any
            // failure both values fall back to those defaults.
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NXTextView)
            fontWeight = typedArray.getInt(1, 400)
            mFontType = typedArray.getInt(0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            fontWeight = 400
            mFontType = 0
        } finally {
            typedArray?.recycle()
        }
    }

    /**
     * Return custom style.
     *
     * @param style Style attribute value
     * @param fontWeight FontWeight attribute value
     *
     * @return Create custom text style
     */
    fun getCustomStyle(style: Int, fontWeight: Int): Int {
        // BOLD and BOLD_ITALIC force the weight to 700, overriding the argument. The result is
        // stored so that getTypeface later picks the bold file. For example, style BOLD with
        // weight 500 gives weight 700 and returns BOLD.
        this.fontWeight = when (style) {
            Typeface.BOLD,
            Typeface.BOLD_ITALIC -> {
                700
            }
            else -> {
                fontWeight
            }
        }
        val hasItalicStyle = (style == Typeface.ITALIC || style == Typeface.BOLD_ITALIC)

        // create a custom style
        if (mUseCustomFont) {
            return if (this.fontWeight == 700) {
                if (hasItalicStyle) Typeface.BOLD_ITALIC else Typeface.BOLD
            } else {
                if (hasItalicStyle) Typeface.ITALIC else Typeface.NORMAL
            }
        } else {
            return when(this.fontWeight) {
                700,
                500 -> {
                    if (hasItalicStyle) Typeface.BOLD_ITALIC else Typeface.BOLD
                }
                else -> {
                    if (hasItalicStyle) Typeface.ITALIC else Typeface.NORMAL
                }
            }
        }
    }

    /**
     * Set a boolean value based on whether the custom font can be used.
     *
     * @param useCustomFont If you set true, you can use the font exposed in the current library.
     *
     * ** Note **
     *
     * **Supported Font : Nexon Gothic, Pretendard**
     */
    fun setUseCustomFont(useCustomFont: Boolean) {
        mUseCustomFont = useCustomFont
    }

    /**
     * Get custom type face
     *
     * @param context Context
     * @param style Typeface style
     *
     * @return Custom type info
     */
    fun getCustomTypeFace(context: Context, style: Int): NXPTypefaceInfo {
        // Any failure falls back to the platform default family with the same style.
        return try {
            if (mUseCustomFont) {
                NXLog.info("NXPFontModule.getCustomTypeFace turn on nexon gothic")
                val typeFace = TypefaceCompat.create(context, getTypeface(context), style)
                NXPTypefaceInfo(typeFace, style)
            } else {
                NXLog.info("NXPTextView.getCustomTypeFace turn off nexon gothic")
                val typeFace = TypefaceCompat.create(context, null, style)
                NXPTypefaceInfo(typeFace, style)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val typeFace = TypefaceCompat.create(context, null, style)
            NXPTypefaceInfo(typeFace, style)
        }
    }

    /**
     * Internal get function.
     * This function can divide exposed and default fonts into categories.
     *
     * @param context Context
     *
     * @return Font type face
     */
    private fun getTypeface(context: Context): Typeface? {
        // Weights 500 to 699 use the medium file, 700 and above use the bold file, and anything
        // lower (including the unset -1) uses the regular file. For example, weight 650 uses the
        // medium file. Font type 1 selects one family, and any other value selects the other.
        return when (fontWeight) {
            in 500 until 700 -> {
                if (mFontType == 1) {
                    ResourcesCompat.getFont(context, R.font.pretendard_medium)
                } else {
                    ResourcesCompat.getFont(context, R.font.nexon_lv1_gothic_low_otf)
                }
            }
            in 700 .. Int.MAX_VALUE -> {
                if (mFontType == 1) {
                    ResourcesCompat.getFont(context, R.font.pretendard_bold)
                } else {
                    ResourcesCompat.getFont(context, R.font.nexon_lv1_gothic_low_otf_bold)
                }
            }
            else -> {
                if (mFontType == 1) {
                    ResourcesCompat.getFont(context, R.font.pretendard_regular)
                } else {
                    ResourcesCompat.getFont(context, R.font.nexon_lv1_gothic_low_otf)
                }
            }
        }
    }
}
