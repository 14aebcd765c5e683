/*
 * Tears down a View tree so its drawables, listeners and children stop holding references.
 * recursiveRecycle walks the tree depth first: it clears each view's background, recurses into the
 * children, detaches them, and finally calls unbindViewReferences on the view itself, so children
 * are always unbound before their parent. unbindViewReferences can also be called on a single
 * view; each step there sits in its own try, so one failure does not skip the rest.
 */
package com.callalin.handsplus.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class NHPRecyclerUtil {
    public static void recursiveRecycle(View v) {
        // Null is ignored, so a missing child or a null root does nothing.
        if (v == null) {
            return;
        }
        v.setBackgroundResource(0);
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;

            // Children of a SwipeRefreshLayout are neither recycled nor removed, but the layout
            // itself is still unbound below.
            if (viewGroup instanceof SwipeRefreshLayout) {
                // SwipeRefreshLayout은 하위 처리 하지 않는다.
            }
            else {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    recursiveRecycle(viewGroup.getChildAt(i));
                }
                // AdapterView throws UnsupportedOperationException from removeAllViews, so its
                // children are recycled but left attached.
                if (!(v instanceof AdapterView)) {
                    viewGroup.removeAllViews();
                }
            }
        }
        unbindViewReferences(v);
    }

    public static void unbindViewReferences(View v) {
        try {
            // AdapterView throws from setOnClickListener, which is one reason each setter is
            // wrapped separately.
            v.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            v.setOnCreateContextMenuListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            v.setOnFocusChangeListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            v.setOnKeyListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            v.setOnLongClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            v.setOnClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            v.setTouchDelegate(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After recursiveRecycle the background is already null at this point; the check matters
        // when this method is called directly on a view that still has one.
        Drawable vDrawable = v.getBackground();
        if (vDrawable != null) {
            try {
                vDrawable.setCallback(null);
            } catch (Exception e) {

            }
        }

        if (v instanceof ImageView) {
            try {
                ImageView iv = (ImageView) v;
                // The drawable is fetched before it is removed from the view, so its callback can
                // still be detached afterwards.
                Drawable drawable = iv.getDrawable();
                iv.setImageDrawable(null);
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (v instanceof WebView) {
            try {
                // A destroyed WebView must not be used again.
                v.destroyDrawingCache();
                ((WebView) v).destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            v.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            v.setAnimation(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            v.setContentDescription(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only the plain tag is cleared; tags set with a key stay in place.
            v.setTag(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
