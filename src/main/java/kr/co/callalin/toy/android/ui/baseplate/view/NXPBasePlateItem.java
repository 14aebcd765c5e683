/*
 * A single grid cell with a title, an icon and an inner container that takes the background.
 * initView finds those children, and each setter does nothing when its child is missing.
 */
package kr.co.callalin.toy.android.ui.baseplate.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.a.R;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;

public class NXPBasePlateItem extends NXPLinearLayout{

    private TextView baseplateTitle;

    private ImageView baseplateIcon;

    private View containerView;

    public NXPBasePlateItem(Context context) {
        super(context);
    }

    public NXPBasePlateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPBasePlateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        baseplateTitle = (TextView) findViewById(R.id.baseplate_item_title);
        baseplateIcon = (ImageView)findViewById(R.id.baseplate_icon);
        containerView = findViewById(R.id.baseplate_item);
    }

    public void setTitle(String title) {
        if(baseplateTitle != null){
            baseplateTitle.setText(title);
        }
    }

    /**
     * Overridden so that background calls, such as the one from adjustBorderLine, style the inner
     * container and not this layout.
     */
    @Override
    public void setBackgroundResource(int drawableId){
        if(containerView != null){
            containerView.setBackgroundResource(drawableId);
        }
    }

    /**
     * The drawable is set as the icon's background, not as its image source, so it is stretched to
     * the view's bounds.
     */
    public void setIcon(Drawable drawable) {
        if(baseplateIcon != null){
            baseplateIcon.setBackground(drawable);
        }
    }

    public void setIconResource(int drawableId) {
        if(baseplateIcon != null){
            baseplateIcon.setBackgroundResource(drawableId);
        }
    }

}
