/*
 * Shows a yes/no question panel with a title, a description, close and back buttons, and two
 * answer buttons. initView binds the children once, and each setter writes through a safe call,
 * doing nothing while its field is null. Each answer button gets its label and listener in one
 * call, so the caller decides what yes and no lead to. The back button stays as the layout defines
 * it, because nothing here hides it.
 */
package com.callalin.platform.ui.policy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUILinearLayout

internal class NUISettlementFundParentConfirmView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NUILinearLayout(context, attrs, defStyleAttr) {

    private var titleTextView: TextView? = null
    private var closeButton: ImageButton? = null
    private var backButton: ImageButton? = null
    private var descriptionTextView: TextView? = null
    private var yesButton: Button? = null
    private var noButton: Button? = null

    override fun initView() {
        // Each cast requires the id to exist with exactly that widget type, or binding throws here
        // instead of leaving a null field.
        titleTextView = findViewById<View>(R.id.title) as TextView
        closeButton = findViewById<View>(R.id.closeBtn) as ImageButton
        backButton = findViewById<View>(R.id.backBtn) as ImageButton
        descriptionTextView = findViewById<View>(R.id.tvDesc) as TextView
        yesButton = findViewById<View>(R.id.btnYes) as Button
        noButton = findViewById<View>(R.id.btnNo) as Button
    }

    fun setOnCloseButtonClickListener(clickListener: OnClickListener) {
        closeButton?.setOnClickListener(clickListener)
    }

    fun setOnBackButtonClickListener(clickListener: OnClickListener) {
        backButton?.setOnClickListener(clickListener)
    }

    // A second call replaces both the label and the previous listener, because a view holds only
    // one click listener.
    fun setYesButton(buttonText: String, clickListener: OnClickListener) {
        yesButton?.text = buttonText
        yesButton?.setOnClickListener(clickListener)
    }

    fun setNoButton(buttonText: String, clickListener: OnClickListener) {
        noButton?.text = buttonText
        noButton?.setOnClickListener(clickListener)
    }

    fun setTitle(title: String) {
        titleTextView?.text = title
    }

    fun setDescriptionText(descriptionText: String) {
        descriptionTextView?.text = descriptionText
    }
}
