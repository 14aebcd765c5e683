/*
 * Displays a permission explanation screen with an app image, a header, a list of permissions with
 * their descriptions, a footer and a confirm button, and passes the confirm press to an
 * NXPPermissionConfirmListener. initView binds the child views and the click handler, and the
 * setters then fill them. setContentsText only stores a format template, and setPermissionList
 * applies it to each permission and description pair. The template must therefore be set first, or
 * every line comes out empty.
 */
package kr.co.callalin.toy.android.ui.permission.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.util.NXStringUtil;

import java.util.List;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;

/**
 * 이 클래스는 권한 얻기전에 권한에 대한 사용 용도를 알려주는 화면을 처리함.
 */
public class NXPPermissionConfirmFullScreenView extends NXPLinearLayout{
    private TextView permissionHeaderTextView;
    private TextView permissionContentsTextView;
    private TextView permissionFooterTextView;
    private ImageView permissionAppImage;
    private Button confirmButton;
    /**
     * Receives confirm presses from onSwallowClickListener; while it is null, presses are only
     * logged.
     */
    private NXPPermissionConfirmListener confirmButtonClickListener;
    /**
     * Format template applied to each "permission : description" entry in createPermissionMessage;
     * null is treated as an empty template.
     */
    private String contentsText;

    public NXPPermissionConfirmFullScreenView(Context context) {
        super(context);
    }

    public NXPPermissionConfirmFullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPPermissionConfirmFullScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 권한 설명 View에 확인 버튼의 Click Listener를 설정하는 메소드.
     *
     * @param listener 확인 버튼이 눌렸을 때, 호출될 리스너.
     */
    public void setOnConfirmButtonClickListener(NXPPermissionConfirmListener listener) {
        this.confirmButtonClickListener = listener;
    }

    /**
     * View에 권한 설명을 표시하는 메소드.
     *
     * @param permissionList            권한 목록.
     * @param permissionDescriptionList 권한 설명 목록.
     */
    public void setPermissionList(List<String> permissionList, List<String> permissionDescriptionList) {
        // If any of the three checks fails, the method logs and returns, leaving the contents text
        // view unchanged rather than showing a partial list.
        if (permissionList == null || permissionList.isEmpty()) {
            NXLog.debug("NXPPermissionView : setPermissionList : permissionList is null or empty");
            return;
        }

        if (permissionDescriptionList == null || permissionDescriptionList.isEmpty()) {
            NXLog.debug("NXPPermissionView : setPermissionList : permissionDescriptionList is null or empty");
            return;
        }

        // Entries are paired by index, so the two lists must have equal size.
        if (permissionList.size() != permissionDescriptionList.size()) {
            NXLog.debug("NXPPermissionView : setPermissionList : size of permissionList and permissionDescriptionList are different");
            return;
        }

        // Each pair becomes one formatted line, and the lines are joined by newlines with none
        // after the last. Example: with template "%s" and the lists [CAMERA, STORAGE] and [photos,
        // files], the text is "CAMERA : photos\nSTORAGE : files".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < permissionList.size(); i++) {
            stringBuilder.append(createPermissionMessage(permissionList.get(i), permissionDescriptionList.get(i)));
            if (i < permissionList.size() - 1)
                stringBuilder.append("\n");
        }

        setPermissionContentsText(stringBuilder.toString());
    }

    /**
     * View 권한 설명 상단에 표시될 게임 이미지를 지정하는 메소드.
     *
     * @param drawable 게임의 이미지.
     */
    public void setAppImageResource(Drawable drawable) {
        // Sets the image view visible as well as assigning the drawable, so a caller that skips
        // this method leaves the image with its layout visibility.
        permissionAppImage.setVisibility(VISIBLE);
        permissionAppImage.setImageDrawable(drawable);
    }

    @Override
    protected void initView() {
        // Looks up the child views by id in the inflated layout and routes confirm-button clicks
        // through onSwallowClickListener; the text setters check for null views, so they do
        // nothing until these lookups have run.
        permissionAppImage = (ImageView) findViewById(R.id.permission_app_image);
        permissionHeaderTextView = (TextView) findViewById(R.id.permission_header);
        permissionContentsTextView = (TextView) findViewById(R.id.permission_contents);
        permissionFooterTextView = (TextView) findViewById(R.id.permission_footer);
        confirmButton = (Button) findViewById(R.id.permission_confirm);
        confirmButton.setOnClickListener(onSwallowClickListener);
    }

    public void setTitle(String title) {
        if (permissionHeaderTextView != null) {
            permissionHeaderTextView.setText(title);
        }
    }

    public void setFooterText(String footerText) {
        if (permissionFooterTextView != null) {
            permissionFooterTextView.setText(footerText);
        }
    }

    public void setContentsText(String contentsText) {
        this.contentsText = contentsText;
    }

    private void setPermissionContentsText(String contentsText) {
        if (permissionContentsTextView != null) {
            permissionContentsTextView.setText(contentsText);
        }
    }

    private String createPermissionMessage(String permission, String permissionDescription) {
        // A null template yields an empty string whatever the entry is; otherwise the "permission
        // : description" text is put into the template with String.format, so any literal % in the
        // template must be escaped.
        String strContents = NXStringUtil.isNull(contentsText) ? "" : contentsText;
        String permissionMessage = permission + " : " + permissionDescription;

        strContents = String.format(strContents, permissionMessage);

        return strContents;
    }

    /**
     * Click handler for the confirm button; it forwards the clicked view to
     * confirmButtonClickListener, or only logs when no listener has been set.
     */
    private NXClickListener onSwallowClickListener  = new NXClickListener() {
        @Override
        protected void onSwallowClick(View view) {
            if (NXPPermissionConfirmFullScreenView.this.confirmButtonClickListener == null) {
                NXLog.debug("NXPermissionConfirmListener is null");
            }
            else {
                confirmButtonClickListener.onConfirm(view);
            }
        }
    };

    /**
     * Callback for the confirm button; NXPPermissionDialog implements it to run its own listener
     * and dismiss itself.
     */
    public interface NXPPermissionConfirmListener {
        void onConfirm(View view);
    }
}
