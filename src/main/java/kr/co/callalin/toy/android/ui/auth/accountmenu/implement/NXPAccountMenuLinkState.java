/*
 * Second screen of the account menu, offering to send a device-link code or to receive one. Its
 * back button and the system back press both go to a new initial state. The send button opens
 * platform selection, and the receive button first checks the current session's agcId.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.R;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuLinkView;

public class NXPAccountMenuLinkState implements NXPAccountMenuState {

	private NXPAccountMenuLinkView linkView;
	
	@Override
	public View createView(final NXPAccountMenuDialog dialog) {
		Context applicationContext = dialog.getActivity().getApplicationContext();
		
		LayoutInflater layoutInflater = 
				(LayoutInflater) applicationContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		
		linkView = (NXPAccountMenuLinkView)layoutInflater.inflate(R.layout.nxp_account_menu_link, null);
		
		linkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = view.getId();
				
				if(id == R.id.backBtn)
				{
					onBackButtonPressed(dialog);
					return;
				}
				
				if(id == R.id.account_menu_select_link_other_device_code_btn){
					dialog.changeState(new NXPAccountMenuSelectPlatformState());
					return;
				}
				
				// When the session already carries an agcId, as judged by NXStringUtil.isNotNull,
				// the flow stops at a message screen whose back action returns here; otherwise it
				// moves on to code entry.
				if(id == R.id.account_menu_select_receive_code_link_other_device_btn){
					
					String agcId = NXToySessionManager.getInstance().getSession().getAgcId();
					if(NXStringUtil.isNotNull(agcId)){
					    NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
					    dialog.changeState(new NXPAccountMenuMessageState(NXPAccountMenuMessageState.RETURN_LINK_STATE, localeManager.getString(R.string.npres_account_menu_receive_link_other_device_fail_already_add)));
                        return;
                    }

					dialog.changeState(new NXPAccountMenuConfirmCodeState());
					return;
				}
			}
		});
		
		return linkView;
	}
	
	/**
	 * linkView exists only after createView, so the dialog must call that first.
	 */
	@Override
	public void setCloseButtonClickListener(View.OnClickListener listener)
	{
		linkView.setCloseButtonClickListener(listener);
	}

	@Override
	public void onBackPressed(NXPAccountMenuDialog dialog) {
	    onBackButtonPressed(dialog);
	}

	/**
	 * Shared by the in-view back button and the system back press, so both lead to the same
	 * screen.
	 */
	private void onBackButtonPressed(NXPAccountMenuDialog dialog ){
		dialog.changeState(new NXPAccountMenuInitialState());
	}
}
