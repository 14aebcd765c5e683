/*
 * Modal loading dialog that shows dialog_loading_layout. Outside dark mode it asks for light
 * status-bar and navigation-bar icons and a full-screen, stable layout. It cannot be cancelled,
 * and show and dismiss swallow exceptions.
 */
package com.callalin.handsplus.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.callalin.handsplus.R;
import com.callalin.handsplus.util.NHPUtil;

public class NHPLoadingDialog extends NHPDialog {
    private Context mContext;

    public NHPLoadingDialog(@NonNull Context context) {
        super(context);
        mContext = context;

        Window window = getWindow();
        if (window != null) {
            if (!NHPUtil.isDarkMode(getContext())) {
                int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The light navigation bar flag exists only from API 26 onward.
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }
        // Back presses and outside taps do not close it, so the caller must call dismiss.
        setCancelable(false);
        setContentView(R.layout.dialog_loading_layout);
    }

    public void show() {
        try {
            // Nothing is shown for a finishing Activity, or for a non-Activity context, whose
            // failed cast is swallowed.
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        } catch (Exception ignore) {
        }
    }

    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignore) {
        }
    }
}
