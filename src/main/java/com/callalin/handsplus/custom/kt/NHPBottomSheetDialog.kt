/*
 * Wraps a subclass-supplied content view in a bottom sheet frame with an optional title and button
 * row. Subclasses set the protected fields (titleResId, maxHeight, dismissListener) before
 * showing, and override getContentView and isLossState. onCreateDialog locks the sheet expanded
 * and undraggable, and onCreateView assembles the frame. onAttach dismisses at once when
 * isLossState reports missing setup. dismiss and dismissAllowingStateLoss raise a flag so
 * onDismiss can tell code-driven closes from other closes, and only the other closes reach
 * dismissListener.
 */
package com.callalin.handsplus.custom.kt

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.callalin.handsplus.R
import com.callalin.handsplus.databinding.DialogBottomsheetBinding
import com.callalin.handsplus.util.NXLog

open class NHPBottomSheetDialog : BottomSheetDialogFragment(), DialogInterface.OnKeyListener {
    protected lateinit var _binding: DialogBottomsheetBinding
    private var _innerDialog: Dialog? = null
    /**
     * True while a dismissal started by dismiss or dismissAllowingStateLoss is in progress;
     * onDismiss reads it and clears it.
     */
    private var _userActionDismiss = false

    private var contentView: View? = null
    init{
        isCancelable = true
    }
    // 아이콘 색상 처리
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.let { w ->
            WindowCompat.setDecorFitsSystemWindows(w, true)     // 엣지투엣지를 막기위해
            // False asks for light status bar icons, meant for a dark bar behind them.
            WindowCompat.getInsetsController(w, view).isAppearanceLightStatusBars = false
        }
    }

    /**
     * Called from onDismiss only when the dialog closes without going through dismiss or
     * dismissAllowingStateLoss, such as a cancel by the back key or an outside touch.
     */
    protected var dismissListener: OnDismissListener? = null
    interface OnDismissListener {
        fun bottomSheetOnDismiss(dialog: NHPBottomSheetDialog)
    }

    /**
     * Upper bound for the content area in dp; null leaves the content area unconstrained.
     */
    protected var maxHeight : Float? = null
    private var positiveBtnResId : Int? = null
    private var negativeBtnResId : Int? = null
    protected var titleResId : Int? = null
    protected var cancel = true

    private var _contentView : View? = this.contentView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogBottomsheetBinding.inflate(inflater, container, false)
        _binding.apply {
            // Any exception while building the content, title or buttons is swallowed here, so the
            // frame root is still returned.
            runCatching {
                getContentView(inflater, container, savedInstanceState)?.let { contentView ->

                    NXLog.debug("##### bottomSheet maxheight : $maxHeight")
                    // The dp value becomes a pixel cap on layoutContent through a cloned
                    // ConstraintSet; for example, 300 dp at density 2.0 gives 600 px.
                    maxHeight?.let {
                        ConstraintSet().apply {

                            clone(_binding.root)
                            constrainMaxHeight(_binding.layoutContent.id, dpToPx(requireContext(), it).toInt())
                            applyTo(_binding.root)
                        }
                    }
                   layoutContent.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                titleResId?.let {
                    titleContainer.visibility = View.VISIBLE
                    tvTitle.setText(it)

                } ?: run {
                    titleContainer.visibility = View.GONE
                }

                positiveBtnResId?.let{
                    layoutButtons.visibility = View.VISIBLE
                    btnConfirm.apply {
                        visibility = View.VISIBLE
                        setText(it)
                    }
                }
                btnConfirm.visibility = View.GONE

                negativeBtnResId?.let{
                    layoutButtons.visibility = View.VISIBLE
                    btnCancel.apply{
                        visibility = View.VISIBLE
                        setText(it)
                    }
                }
                btnCancel.visibility = View.GONE
            }
    }
        return _binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Subclasses report incomplete setup here, and the dialog then closes as soon as it
        // attaches instead of showing.
        if (isLossState()) {
            dismiss()
        }
    }

    /**
     * The default returns _contentView, and subclasses build their own view; returning null leaves
     * layoutContent empty.
     */
    open fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  _contentView
    }

    // 뷰 자체를 없애는 dismiss 중에 처리를 해주기위한
    override fun dismiss() {
        NXLog.debug("##### dismiss userAction")
        _userActionDismiss = true
        super.dismiss()
    }
    override fun dismissAllowingStateLoss() {
        NXLog.debug("##### dismissAllowingStateLoss")
        _userActionDismiss = true
        super.dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        NXLog.debug("##### onDismiss userAction : $_userActionDismiss")
        // Resetting the flag lets a later dismissal be judged afresh.
        if(_userActionDismiss) {
            _userActionDismiss = false
        }
        else {
            dismissListener?.bottomSheetOnDismiss(this)
        }
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // Clearing the Material container's background lets only the inflated layout's own
            // background show.
            val bottomSheet: FrameLayout? = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
           bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        dialog.setOnKeyListener(this)
        // With dragging off and the state forced to expanded, the sheet cannot be swiped down or
        // collapsed.
        if(dialog is BottomSheetDialog) {
            // sliding 막기위한
            dialog.behavior?.let {
                it.setDraggable(false)
                it.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        _innerDialog = dialog
        return dialog
    }

    companion object {
        /**
         * Converts dp to pixels using the display density; for example, 48 dp at density 3.0 gives
         * 144 px.
         */
        fun dpToPx(context: Context, dp: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            )
        }
    }

    /**
     * Returns false rather than throwing when the fragment transaction fails, so callers can react
     * to it.
     */
    fun show(targetActivity: FragmentActivity, tag: String = "NHPBottomSheetDialog"): Boolean {
        return runCatching {
            show(targetActivity.supportFragmentManager, tag)
            true
        }.getOrDefault(false)
    }

    override fun getTheme(): Int {
        return R.style.bottomsheet_theme
    }

    /**
     * Returning false leaves every key event, including back, to the dialog's default handling.
     */
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    open fun isLossState(): Boolean{
        return false
    }
}
