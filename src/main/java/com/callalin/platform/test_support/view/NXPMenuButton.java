/*
 * Image button that takes its background from a drawable looked up by name in the app's own
 * package and warns with a toast when that drawable is missing. Click handling goes through one
 * forwarding listener set at construction, and the overridden setOnClickListener only swaps the
 * stored delegate.
 */
package com.callalin.platform.test_support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.callalin.core.util.NXToastUtil;

public class NXPMenuButton extends AppCompatImageButton {

    private static final String MENU_ICON_RESOURCE_NAME = "ic_launcher";

    private View.OnClickListener clickListener;

    public NXPMenuButton(Context context) {
        this(context, null);
    }
    public NXPMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        // getIdentifier returns 0 when no drawable with that name exists in the package, which
        // selects the toast branch.
        int drawable = this.getResources().getIdentifier(MENU_ICON_RESOURCE_NAME, "drawable", context.getPackageName());
        if (drawable != 0) {
            this.setBackgroundResource(drawable);
        } else {
            NXToastUtil.show(context.getApplicationContext(), "'" + MENU_ICON_RESOURCE_NAME + "' drawable not found.", Toast.LENGTH_SHORT);
        }

        // Must call super here, because this class's setOnClickListener only stores the delegate
        // and never registers it with the view.
        super.setOnClickListener(view -> {
            if (this.clickListener != null) {
                this.clickListener.onClick(view);
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
