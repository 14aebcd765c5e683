/*
 * A Dialog whose only content is an indeterminate ProgressBar on a transparent window; the back
 * key can still cancel it.
 */
package kr.co.callalin.mdev.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/** A spinner over the screen while a request runs; it can't be cancelled by a touch outside. */
public class NXProgressDialog extends Dialog {

    public NXProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        // getWindow may return null, so the transparent background is set only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
