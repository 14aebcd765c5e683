/*
 * Builds an item confirmation panel with a title, item details, a total price, a growing list of
 * clickable term links and a confirm button. initView binds the children once, and each setter
 * writes through a safe call, so it does nothing when its view was not found. The back button
 * starts hidden, and the caller can show it with setBackButtonVisibility. Terms are added one at a
 * time with addTerm, and each call appends another row, so the caller controls how many rows
 * appear and in what order.
 */
package com.callalin.platform.ui.policy.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUILinearLayout

internal class NUISettlementFundItemConfirmView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NUILinearLayout(context, attrs, defStyleAttr) {

    private var titleTextView: TextView? = null
    private var closeButton: ImageButton? = null
    private var backButton: ImageButton? = null
    private var itemsSubtitleTextView: TextView? = null
    private var itemDetailLabelTextView: TextView? = null
    private var itemDetailTextView: TextView? = null
    private var termsSubtitleTextView: TextView? = null
    private var itemPriceLabelTextView: TextView? = null
    private var itemPriceTextView: TextView? = null
    private var termsLinearLayout: LinearLayout? = null
    private var confirmButton: Button? = null

    // These typed lookups do no cast, so a missing id only leaves the field null instead of
    // throwing.
    override fun initView() {
        titleTextView = findViewById(R.id.title)
        closeButton = findViewById(R.id.closeBtn)
        backButton = findViewById(R.id.backBtn)
        // The back button starts INVISIBLE, keeping its space, until a caller passes View.VISIBLE
        // to setBackButtonVisibility.
        backButton?.setVisibility(View.INVISIBLE)
        itemsSubtitleTextView = findViewById(R.id.text_view_item_subtitle)
        itemDetailLabelTextView = findViewById(R.id.text_view_item_detail_label)
        itemDetailTextView = findViewById(R.id.text_view_item_detail)
        termsSubtitleTextView = findViewById(R.id.text_view_terms_subtitle)
        itemPriceLabelTextView = findViewById(R.id.text_view_total_price_label)
        itemPriceTextView = findViewById(R.id.text_view_total_price)
        termsLinearLayout = findViewById(R.id.layout_terms)
        confirmButton = findViewById(R.id.button_confirm)
    }

    fun setOnCloseButtonClickListener(clickListener: OnClickListener) {
        closeButton?.setOnClickListener(clickListener)
    }

    fun setOnBackButtonClickListener(clickListener: OnClickListener) {
        backButton?.setOnClickListener(clickListener)
    }

    // This takes a View visibility constant, such as View.VISIBLE, INVISIBLE or GONE, and passes
    // it straight through.
    fun setBackButtonVisibility(visibility: Int) {
        backButton?.setVisibility(visibility)
    }

    fun setOnConfirmButton(buttonText: String, clickListener: OnClickListener) {
        confirmButton?.text = buttonText
        confirmButton?.setOnClickListener(clickListener)
    }

    fun setTitle(title: String) {
        titleTextView?.text = title
    }

    fun setItemSubtitle(text: String) {
        itemsSubtitleTextView?.text = text
    }

    fun setItemDetailText(descriptionText: String) {
        itemDetailTextView?.text = descriptionText
    }

    fun setItemPriceText(descriptionText: String) {
        itemPriceTextView?.text = descriptionText
    }

    fun setTermsSubtitle(text: String) {
        termsSubtitleTextView?.text = text
    }

    // Nothing is deduplicated, so calling this twice with the same text shows two rows. A null
    // text shows as an empty row, and if the terms layout was not found the call adds nothing.
    fun addTerm(buttonText: String?, clickListener: OnClickListener) {
        termsLinearLayout?.let {
            // Inflating with a null root drops the layout params of the XML root, so the row gets
            // the parent's default params when added. The root of that layout must be a TextView
            // or the cast throws.
            val view = (View.inflate(context, R.layout.nui_settlement_fund_item_terms, null) as TextView) .apply {
                this.text = buttonText ?: ""
                setOnClickListener(clickListener)
                // The assignment sets the flags to underline alone, replacing any other paint
                // flags the inflated TextView carried.
                paintFlags = Paint.UNDERLINE_TEXT_FLAG
            }
            it.addView(view)
        }
    }
}
