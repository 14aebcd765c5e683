/*
 * A bottom sheet that shows a card image loaded from a URL, with a positive and a negative button.
 * The owner sets the button actions and the dismiss listener through the setters. getContentView
 * makes the sheet non-cancelable, wires the buttons and starts the image load. The negative button
 * runs the owner's listener, dismisses the sheet and calls the dismiss listener itself. The
 * positive button only runs the owner's listener.
 */
package com.callalin.handsplus.collection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callalin.handsplus.R
import com.callalin.handsplus.custom.kt.NHPBottomSheetDialog
import com.callalin.handsplus.databinding.DialogCollectionRegisterLayoutBinding
import com.callalin.handsplus.util.NHPImageUtils

class NHPCollectionRegisterDialog(private val mContext: Context, private val mImageUrl: String) : NHPBottomSheetDialog() {

    /**
     * Inflated on first access, which happens inside getContentView through initView.
     */
    private val mBinding by lazy {
        DialogCollectionRegisterLayoutBinding.inflate(layoutInflater)
    }

    private var mPositiveClickListener: View.OnClickListener? = null
    private var mNegativeClickListener: View.OnClickListener? = null

    override fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With cancelable off, back presses and touches outside the sheet do not close it.
        setCancelable(false)
        initView()
        return mBinding.root
    }

    private fun initView() {
        with(mBinding) {
            // The listener fields are read at click time, so setters called after the view is
            // built still take effect, and a null listener is skipped.
            positiveButton.setOnClickListener { v ->
                mPositiveClickListener?.onClick(v)
            }
            negativeButton.setOnClickListener { v ->
                mNegativeClickListener?.onClick(v)
                dismiss()
                dismissListener?.bottomSheetOnDismiss(this@NHPCollectionRegisterDialog)
            }

            // The default card drawable serves as the fallback image for a failed or empty URL
            // load.
            NHPImageUtils.displayImageFromUrl(
                mContext,
                mImageUrl,
                R.drawable.img_collection_list_item_default,
                ivCard
            )
        }
    }

    fun setPositiveListener(listener: View.OnClickListener) {
        mPositiveClickListener = listener
    }

    fun setNegativeListener(listener: View.OnClickListener) {
        mNegativeClickListener = listener
    }

    /**
     * Assigns the base class's dismissListener field, which the negative button calls directly
     * after dismiss.
     */
    fun setOnDismissListener(l: NHPBottomSheetDialog.OnDismissListener) {
        dismissListener = l
    }
}
