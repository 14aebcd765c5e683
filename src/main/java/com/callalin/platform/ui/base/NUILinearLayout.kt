/*
 * Calls the subclass's initView once inflation finishes, when the child views from XML exist and
 * can be looked up.
 */
package com.callalin.platform.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A layout that finds its child views once they are inflated. */
abstract class NUILinearLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    protected abstract fun initView()

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }
}
