/*
 * A loading dialog with its window dim set to 0, so the screen behind it is not darkened.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.view.Window;

public class NHPTransparentLoadingDialog extends NHPLoadingDialog {

    public NHPTransparentLoadingDialog(Context context) {
        super(context);

        Window window = getWindow();
        if(window != null){
            window.setDimAmount(0.0f);
        }
    }
}
