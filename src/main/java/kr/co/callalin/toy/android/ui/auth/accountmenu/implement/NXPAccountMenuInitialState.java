/*
 * Builds the root screen of the account menu and routes its button clicks to the next state.
 * createView inflates the layout, hides the back button and gives the view the current login type
 * so it can set up its link buttons. Later clicks replace the dialog's state with the link or
 * change state, and a system back press closes the dialog.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.R;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuInitialView;

public class NXPAccountMenuInitialState implements NXPAccountMenuState {

	private NXPAccountMenuInitialView initalView;
	
	@Override
	public View createView(final NXPAccountMenuDialog dialog) {
		Activity ownerActivity = dialog.getActivity();
		
		Context applicationContext = 
				ownerActivity.getApplicationContext();
		
		LayoutInflater layoutInflater = 
				(LayoutInflater) applicationContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		
		//Initial view
		initalView = (NXPAccountMenuInitialView)layoutInflater.inflate(R.layout.nxp_account_menu_inital, null);
		
		// Only hidden, as this is the first screen and there is nothing to go back to; INVISIBLE
		// still keeps its space in the layout.
		View backView = initalView.findViewById(R.id.backBtn);
		backView.setVisibility(View.INVISIBLE);
		
		//로그인 정보를 가져와서 계정 연동 버튼이 바뀜
		NPAccount account = NPAccount.getInstance(ownerActivity);
		int loginType = account.getLoginType();
		initalView.setLoginType(loginType);
		
		initalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = view.getId();
				
				// Each branch hands the dialog a fresh state and returns, so at most one
				// transition happens per click; ids matched by neither test are ignored.
				if(id == R.id.account_menu_link_other_device_btn)
				{
					dialog.changeState(new NXPAccountMenuLinkState());
					return;
				}
				
				if(id == R.id.account_menu_gcid_link_account_btn
						|| id == R.id.account_menu_etc_link_account_btn)
				{
					dialog.changeState(new NXPAccountMenuChangeState());
					return;
				}
			}
		});
		
		return initalView;
	}
	
	/**
	 * initalView is assigned only in createView, so that must run before this is called.
	 */
	@Override
	public void setCloseButtonClickListener(View.OnClickListener listener)
	{
		initalView.setCloseButtonClickListener(listener);
	}
	
	@Override
	public void onBackPressed(NXPAccountMenuDialog dialog) {
		dialog.dismissDialog();
	}
}
