/*
 * Abstract base for the app's dialogs: each constructor applies a theme,
 * AppTheme_Transparent_Dialog by default, then makes the window fit system windows and lay out
 * without limits. The window step is skipped when getWindow returns null.
 */
package com.callalin.handsplus.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;

import com.callalin.handsplus.R;

public abstract class NHPDialog extends Dialog {
    public NHPDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Transparent_Dialog);
        initView();
    }

    public NHPDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        Window window = getWindow();
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, true);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
