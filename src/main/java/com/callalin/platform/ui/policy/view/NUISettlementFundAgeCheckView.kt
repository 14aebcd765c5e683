/*
 * Shows a birthday check panel with a title, a description, a tappable birthday field and a
 * confirm button, and has no back navigation. initView binds the child views once, and every
 * setter after that writes through a safe call, so a setter called while its field is still null
 * does nothing. The caller owns the flow: it reacts to taps on the birthday field, pushes the
 * chosen date back with setBirthDay, and turns the confirm button on or off as input changes.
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

internal class NUISettlementFundAgeCheckView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NUILinearLayout(context, attrs, defStyleAttr) {

    private var titleTextView: TextView? = null
    private var closeButton: ImageButton? = null
    private var descriptionTextView: TextView? = null
    private var birthDayText: TextView? = null
    private var confirmButton: Button? = null

    override fun initView() {
        // Each cast needs the id to exist in the layout with that widget type; otherwise the cast
        // throws instead of leaving the field null.
        titleTextView = findViewById<View>(R.id.title) as TextView
        closeButton = findViewById<View>(R.id.closeBtn) as ImageButton
        // INVISIBLE hides the back button but keeps its space, so the header layout stays put; the
        // safe call tolerates a layout without that id.
        findViewById<View>(R.id.backBtn)?.setVisibility(View.INVISIBLE)
        descriptionTextView = findViewById<View>(R.id.tvDesc) as TextView
        birthDayText = findViewById<View>(R.id.etBirthDay) as TextView
        confirmButton = findViewById<View>(R.id.btnConfirm) as Button
    }

    fun setOnCloseButtonClickListener(clickListener: OnClickListener) {
        closeButton?.setOnClickListener(clickListener)
    }

    fun setConfirmButton(buttonText: String, clickListener: OnClickListener) {
        confirmButton?.text = buttonText
        confirmButton?.setOnClickListener(clickListener)
    }

    // This is separate from setConfirmButton, so the button can start disabled and be enabled once
    // a birthday has been set.
    fun setConfirmButtonEnabled(enabled: Boolean) {
        confirmButton?.isEnabled = enabled
    }

    // The birthday field is a TextView, not an input, so the date comes only from the listener's
    // own picker flow through setBirthDay.
    fun setOnBirthDayEditTextClickListener(clickListener: OnClickListener) {
        birthDayText?.setOnClickListener(clickListener)
    }

    fun setTitle(title: String) {
        titleTextView?.text = title
    }

    fun setDescriptionText(descriptionText: String) {
        descriptionTextView?.text = descriptionText
    }

    fun setBirthDay(dateMessage: String) {
        birthDayText?.text = dateMessage
    }
}
