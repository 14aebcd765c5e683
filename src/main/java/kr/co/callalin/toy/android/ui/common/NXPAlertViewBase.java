/*
 * Abstract content view for NXPAlertDialog. The dialog casts the inflated nxp_alert_view root to
 * this type and drives it only through these setters, so that root must be a concrete subclass.
 * The setters can receive nulls, because the dialog always passes a null title and passes any
 * button text that was never set.
 */
package kr.co.callalin.toy.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

/** The content of an NXPAlertDialog: a title, a message and up to two buttons. */
public abstract class NXPAlertViewBase extends NXPLinearLayout {

    public NXPAlertViewBase(Context context) {
        super(context);
    }

    public NXPAlertViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPAlertViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setTitle(String title);

    public abstract void setMessage(String message);

    public abstract void setPositiveButtonText(String text);

    public abstract void setPositiveButtonClickListener(OnClickListener listener);

    public abstract void setNegativeButtonText(String text);

    public abstract void setNegativeButtonClickListener(OnClickListener listener);
}
