/*
 * Builds a standard Toast and, only when yOffset is non-zero, moves it to bottom center at that
 * offset.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Toasts at the bottom of the screen, yOffset pixels above the default place. */
public class NXToast {

    public static Toast makeText(Context context, CharSequence text, int duration, int yOffset) {
        Toast toast = Toast.makeText(context, text, duration);
        // A zero offset keeps the system's default gravity and position.
        if (yOffset != 0) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        }
        return toast;
    }
}
