/*
 * Shows a login choice panel with one styled button per membership type plus a close button, and
 * reports which one was tapped. setMembershipList builds the buttons through createLoginButton,
 * sorts them by display priority and appends them with drawLinear. Every button shares
 * onSwallowClickListener, which forwards to the NXPLoginButtonClickListener set by
 * setLoginViewStateChangeListener. initView must have run before the text setters have any effect,
 * because the text views are only looked up there.
 */
package kr.co.callalin.toy.android.ui.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPRelativeLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;
import kr.co.callalin.toy.android.ui.common.NPScrollView;

public class NXPLoginSelectView extends NXPRelativeLayout {

    private NXPLoginButtonClickListener loginButtonClickListener;
    private TextView loginTitleTextView, loginDescriptionTextView;
    private ImageButton closeButton;

    /**
     * Shared by the close button and every login button, and it tells them apart by view id. If no
     * listener is set, every click is dropped, including close.
     */
    private NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        protected void onSwallowClick(View view) {
            if (loginButtonClickListener == null) {
                NXLog.debug("NXPLoginViewStateChnageListener is null");
                return;
            }

            int viewId = view.getId();
            if (viewId == R.id.login_button) {
                // The tag holds the membership Integer set in createLoginButton, so membership 3
                // is reported as the string "3".
                loginButtonClickListener.onLogin(String.valueOf(view.getTag()));
            } else if (viewId == R.id.closeBtn) {
                loginButtonClickListener.onClose();
            }
        }
    };

    public NXPLoginSelectView(Context context) {
        super(context);
    }

    public NXPLoginSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPLoginSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {

        loginTitleTextView = (TextView) findViewById(R.id.tvLoginTitleArea);
        loginDescriptionTextView = (TextView) findViewById(R.id.tvMessageArea);
        closeButton = (ImageButton) findViewById(R.id.closeBtn);

        closeButton.setOnClickListener(onSwallowClickListener);


    }

    /**
     * Returns null when NPLoginUIUtil has no selector drawable for the membership (-1), so
     * unsupported types get no button. The layout is inflated before that check, so a discarded
     * button is still inflated.
     */
    private Button createLoginButton(int membership) {
        // Inflated with a null root, so the button keeps no layout params from a parent until
        // drawLinear adds it to midContainer.
        Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.nxp_login_select_view_button, null);
        int resourceID = NPLoginUIUtil.getLoginSelectorResourceId(membership);
        if (resourceID == -1) {
            return null;
        }

        button.setBackgroundResource(resourceID);
        button.setPadding(0, 0, 0, 0);

        button.setText(NPLoginUIUtil.getLoginButtonDisplayText(membership));
        // The Integer tag is what the sort comparator and onLogin read back, so it must stay an
        // Integer.
        button.setTag(membership);
        button.setOnClickListener(onSwallowClickListener);

        return button;
    }

    private void drawLinear(List<Button> buttonList) {

        // With five or more buttons the list is allowed to scroll; with fewer, the scroll view is
        // left in whatever state the layout gives it.
        if(buttonList.size() >= 5) {
            NPScrollView scrollview = (NPScrollView)findViewById(R.id.login_select_scrollview);
            scrollview.setScrollEnabled(true);
        }

        LinearLayout midContainer = (LinearLayout) findViewById(R.id.midContainer);

        // Buttons are appended in list order and nothing is removed first, so a second call to
        // setMembershipList adds a second set.
        for (int i = 0; i < buttonList.size(); i++) {
            Button button = buttonList.get(i);
            midContainer.addView(button);
        }

    }

    public void setLoginViewStateChangeListener(NXPLoginButtonClickListener eventChangeListener) {
        loginButtonClickListener = eventChangeListener;
    }

    public void setTitleText(String title) {
        if (loginTitleTextView != null) {
            loginTitleTextView.setText(title);
        }
    }

    public void setDescriptionText(String descriptionText) {
        if (loginDescriptionTextView != null) {
            loginDescriptionTextView.setText(descriptionText);
        }
    }

    public void setMembershipList(List<Integer> membershipList) {
        NXLog.debug("setMembershipList :" + membershipList);

        // A null list leaves the panel without buttons; an empty list reaches drawLinear and adds
        // nothing.
        if (membershipList == null) {
            NXLog.debug("membershipList is null");
            return;
        }

        List<Button> buttonList = new ArrayList<>();

        for (int i = 0; i < membershipList.size(); i++) {
            Button button = createLoginButton(membershipList.get(i));
            if (button != null) {
                buttonList.add(button);
            }
        }

        // Ascending by display priority: if the priorities are 2 and 5, the result is -3 and the
        // priority-2 button comes first. Collections.sort is stable, so buttons with equal
        // priority keep their input order.
        if(buttonList.size() >= 2) {
            Collections.sort(buttonList, new Comparator<Button>() {

                @Override
                public int compare(Button o1, Button o2) {

                    return NPLoginUIUtil.getDisplayPriorityForIntegrationAccount((Integer)o1.getTag())- NPLoginUIUtil.getDisplayPriorityForIntegrationAccount((Integer)o2.getTag());
                }
            });
        }

        drawLinear(buttonList);
    }

    public interface NXPLoginButtonClickListener {
        public void onLogin(String membership);

        public void onClose();
    }
}
