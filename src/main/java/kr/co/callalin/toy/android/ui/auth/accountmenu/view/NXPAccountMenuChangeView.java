/*
 * Custom linear layout for the change or link account screen: a title and a description chosen by
 * login type, and one button per membership type. setMembershipList rebuilds the buttons by
 * removing the ones already added, creating a styled button for each type that has a selector
 * resource, sorting them by display priority and adding them to the icon container. Clicks on
 * these buttons, back and close all go through one listener, which sends close to the close
 * listener and everything else to the listener given to setOnClickListener.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.core.log.NXLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.R;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;
import kr.co.callalin.toy.android.ui.common.NPScrollView;

public class NXPAccountMenuChangeView extends NXPLinearLayout
									  implements NXPAccountMenuOnClickListener
{
	/**
	 * Buttons currently in the icon container, kept so the next setMembershipList call removes
	 * exactly these before adding new ones.
	 */
	private List<Button> accountButtonList = new ArrayList<Button>();
	private TextView accountMenuLinkAccountDesc;
	
	private View.OnClickListener closeButtonClickListener;
	private View.OnClickListener buttonClickListener;
	
	/**
	 * Both listeners are called without a null check, so they must be set before any click
	 * arrives; membership buttons reach buttonClickListener with their type in the tag.
	 */
	private NXClickListener onSwallowClickListener = new NXClickListener() {
		@Override
		protected void onSwallowClick(View view) {
			
			int id = view.getId();
			
			if(id == R.id.closeBtn)
			{
				closeButtonClickListener.onClick(view);
			}else{
				buttonClickListener.onClick(view);	
			}
		}
	};
	
	public NXPAccountMenuChangeView(Context context) {
		super(context);

	}

	public NXPAccountMenuChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		accountMenuLinkAccountDesc = (TextView)findViewById(R.id.account_menu_link_account_desc);
		
		View backView = findViewById(R.id.backBtn);
		if(backView != null)
			backView.setOnClickListener(onSwallowClickListener);
		
		View closeView = findViewById(R.id.closeBtn);
		if(closeView != null)
			closeView.setOnClickListener(onSwallowClickListener);
	}
	
	/**
	 * Stores the listener instead of attaching it to this layout, so it receives the child clicks
	 * forwarded above.
	 */
	@Override
	public void setOnClickListener(OnClickListener buttonClickListener)
	{
		this.buttonClickListener = buttonClickListener;
	}

	@Override
	public void setCloseButtonClickListener(OnClickListener closeButtonClickListener) {
		this.closeButtonClickListener = closeButtonClickListener;	
	}
	
	public void setLoginType(int loginType)
	{
		NXToyLocaleManager nxToyStringManager = NXToyLocaleManager.getInstance(getContext());
		
		TextView textView = (TextView) findViewById(R.id.title);
		
		if(loginType == NPAccount.LoginTypeGuest)
		{
			textView.setText(nxToyStringManager
					.getString(R.string.npres_account_menu_link_account_btn));
		}else{
			textView.setText(nxToyStringManager
					.getString(R.string.npres_account_menu_change_account_btn));
		}
		
		String centerText;
		
		// Game Center and every type other than guest get the common description; only guest gets
		// its own text.
		if (loginType == NPAccount.LoginTypeGameCenter) {
            centerText = nxToyStringManager
                    .getString(R.string.npres_account_menu_link_account_common);
		}else if(loginType == NPAccount.LoginTypeGuest) {
            centerText = nxToyStringManager
                    .getString(R.string.npres_account_menu_link_account_guest);
		}else{
            centerText = nxToyStringManager
                    .getString(R.string.npres_account_menu_link_account_common);
        }
		accountMenuLinkAccountDesc.setText(centerText);
	}
	
	public void setMembershipList(List<Integer> membershipList)
	{
        NXLog.debug("setMembershipList :" + membershipList);
        // A null list is only logged and leaves the current buttons in place; an empty list
        // removes them and adds none.
        if(membershipList == null){
            NXLog.debug("membershipList is null");
        }else{
            LinearLayout llLinear = (LinearLayout)findViewById(R.id.account_menu_login_icon);
            for (Button oldButton : accountButtonList) {
                llLinear.removeView(oldButton);
            }
            accountButtonList.clear();

            for (int i = 0; i < membershipList.size(); i++) {
                int membershipType = membershipList.get(i);
                Button membershipButton = createAccountButton(membershipType);
                // Types without a selector resource come back as null and are skipped, so the list
                // can be shorter than membershipList.
                if (membershipButton != null) {
                    accountButtonList.add(membershipButton);
                }
            }

            if (accountButtonList.size() >= 2) {
                // Ascending display priority from NPLoginUIUtil, read through each button's
                // Integer tag; priorities 3, 1, 2 come out as 1, 2, 3, and equal priorities keep
                // their insertion order because Collections.sort is stable.
                Collections.sort(accountButtonList, new Comparator<Button>() {
                    @Override
                    public int compare(Button lhs, Button rhs) {
                        int lhsDisplayPriority = NPLoginUIUtil.getDisplayPriorityForIntegrationAccount((Integer) lhs.getTag());
                        int rhsDisplayPriority = NPLoginUIUtil.getDisplayPriorityForIntegrationAccount((Integer) rhs.getTag());
                        if (lhsDisplayPriority == rhsDisplayPriority) {
                            return 0;
                        } else {
                            return (lhsDisplayPriority < rhsDisplayPriority) ? -1 : 1;
                        }
                    }
                });
            }

            drawLinear();
        }
	}
	
	private Button createAccountButton(int membershipType)
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		Button membershipButton = (Button)inflater.inflate(R.layout.nxp_login_select_view_button, null);
		 
		int loginSelectorResourceId = NPLoginUIUtil.getLoginSelectorResourceId(membershipType);
		
		// A selector id of -1 yields no button at all.
		if(loginSelectorResourceId == -1)
		{
			membershipButton = null;
		}else{
			membershipButton.setBackgroundResource(loginSelectorResourceId);
			membershipButton.setPadding(0, 0, 0, 0);
			
			String displayText = NPLoginUIUtil
					.getLoginButtonDisplayText(membershipType);
			
			membershipButton.setText(displayText);
			// The tag holds the membership type as an Integer, which the sort in setMembershipList
			// casts back.
			membershipButton.setTag(membershipType);
			membershipButton.setOnClickListener(onSwallowClickListener);
		}
		return membershipButton;
	}
	 
	//버튼 목록을 레이아웃에 직접 삽입
	private void drawLinear()
	{
		// Scrolling is switched on at four or more buttons and is not turned off here for a later,
		// shorter list.
		if(accountButtonList.size() >= 4){
			((NPScrollView)findViewById(R.id.login_select_scrollview)).setScrollEnabled(true);
		}
		
		LinearLayout llLinear = (LinearLayout)findViewById(R.id.account_menu_login_icon);
		
		// Buttons go in in sorted order, so priority decides their position in the container.
		for (int i = 0; i < accountButtonList.size(); i++) {
			Button b = accountButtonList.get(i);
			llLinear.addView(b);
		}
	}
}
