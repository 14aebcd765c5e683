/*
 * Shows one text message inside the account menu and, on back, returns to whichever screen the
 * caller chose. The return target and the message are fixed at construction and read when the view
 * is built and when back is pressed.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import kr.co.callalin.npaccount.R;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuMessageView;

public class NXPAccountMenuMessageState implements NXPAccountMenuState {

	private NXPAccountMenuMessageView messageView;

	/**
	 * Holds RETURN_LINK_STATE or RETURN_PLATFORM_SELECT_STATE; with any other value, back does
	 * nothing and this screen stays shown.
	 */
	private int resultDialogType;
	public static final int RETURN_LINK_STATE = 0;
	public static final int RETURN_PLATFORM_SELECT_STATE = 1;

	private String message;

	public NXPAccountMenuMessageState(int resultDialogType , String message){
		this.resultDialogType = resultDialogType;
		this.message = message;
	}

	@Override
	public View createView(final NXPAccountMenuDialog dialog) {
		LayoutInflater layoutInflater = (LayoutInflater) dialog.getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		messageView = (NXPAccountMenuMessageView)layoutInflater.inflate(R.layout.nxp_account_menu_message, null);
		
		messageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the back button is acted on; other ids that reach this listener are
				// ignored.
				if(view.getId() == R.id.backBtn)
				{
					onBackButtonPressed(dialog);						
				}				
			}
		});
		
		//Message
		messageView.setMessage(message);
		return messageView;
	}

	
	@Override
	public void setCloseButtonClickListener(View.OnClickListener listener)
	{
		messageView.setCloseButtonClickListener(listener);
	}

	@Override
	public void onBackPressed(NXPAccountMenuDialog dialog) {
		onBackButtonPressed(dialog);
	}

	/**
	 * For example, a state built with RETURN_PLATFORM_SELECT_STATE (1) goes back to a new platform
	 * selection state.
	 */
	private void onBackButtonPressed(NXPAccountMenuDialog dialog){
		if(resultDialogType == RETURN_LINK_STATE){
			dialog.changeState(new NXPAccountMenuLinkState());
		}else if(resultDialogType == RETURN_PLATFORM_SELECT_STATE){
			dialog.changeState(new NXPAccountMenuSelectPlatformState());
		}
	}
}
