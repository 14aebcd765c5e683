/*
 * Lets the user pick the platform of the other device when sending a link code. Choosing Android
 * only shows a message screen that comes back here. Choosing iOS asks the server for a migration
 * token and, once it arrives, moves the dialog to the screen that displays it. Both back paths
 * lead to the link state.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.implement;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.R;
import kr.co.callalin.npaccount.auth.request.NXToyCreateMGTokenForGcidRequest;
import kr.co.callalin.npaccount.auth.result.NXToyCreateMGTokenForGcidResult;
import kr.co.callalin.toy.android.ui.auth.accountmenu.NXPAccountMenuDialog;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuState;
import kr.co.callalin.toy.android.ui.auth.accountmenu.view.NXPAccountMenuSelectPlatformView;

public class NXPAccountMenuSelectPlatformState implements NXPAccountMenuState {

	private NXPAccountMenuSelectPlatformView selectPlatformView;
	
	@Override
	public View createView(final NXPAccountMenuDialog dialog) {
		// Final so that the click listener and the request callback can use the activity and its
		// application context.
		final Activity activity = dialog.getActivity();
		final Context applicationContext = activity.getApplicationContext();
		
		LayoutInflater layoutInflater = 
				(LayoutInflater) applicationContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		
		selectPlatformView = (NXPAccountMenuSelectPlatformView)layoutInflater.inflate(R.layout.nxp_account_menu_select_platform, null);
		
		selectPlatformView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = view.getId();
				
				if(id == R.id.backBtn)
				{
					onBackButtonPressed(dialog);	
					return;
				}
				
				if(id == R.id.account_menu_select_android_link_other_device_btn){
					NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(applicationContext);
					dialog.changeState(new NXPAccountMenuMessageState(NXPAccountMenuMessageState.RETURN_PLATFORM_SELECT_STATE, localeManager.getString(R.string.npres_account_menu_link_other_device_os_select_fail)));
					return;
				}
				
				// No return follows because this is the last test in the listener.
				if(id == R.id.account_menu_select_ios_link_other_device_btn){
					//iOS 기기연동 시작
					createMigrationCode(dialog,activity);
				}
			}
		});
		
		return selectPlatformView;
	}


	@Override
	public void setCloseButtonClickListener(View.OnClickListener listener)
	{
		selectPlatformView.setCloseButtonClickListener(listener);
	}
	
	@Override
	public void onBackPressed(NXPAccountMenuDialog dialog) {
		onBackButtonPressed(dialog);
	}

	private void onBackButtonPressed(NXPAccountMenuDialog dialog){
		dialog.changeState(new NXPAccountMenuLinkState());
	}

	//Send NXToyCreateMGTokenForGcidRequest and show the generated code
	private void createMigrationCode(final NXPAccountMenuDialog dialog, Activity activity) {

		// Built on the activity so it shows over it; the completion callback dismisses it before
		// looking at the result.
		final NXProgressDialog progressDialog = new NXProgressDialog(activity);
		final Activity currentActivity = activity;
		NXToyRequestListener listener = new NXToyRequestListener() {
			@Override
			public void onComplete(final NXToyResult nxToyResult) {

				// The reply is handled through runOnUiThread, so the dismissal and the state
				// change run on the UI thread even if onComplete is called on another thread.
				currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();

						// Any non-zero errorCode counts as failure and shows a message screen
						// whose back leads to platform selection again.
						if(nxToyResult.errorCode != 0){
							NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(currentActivity.getApplicationContext());
							dialog.changeState(new NXPAccountMenuMessageState(NXPAccountMenuMessageState.RETURN_PLATFORM_SELECT_STATE,localeManager.getString(R.string.npres_account_menu_receive_link_other_device_fail_already_add)));
							return;
						}
						// The cast relies on a successful reply to this request being an
						// NXToyCreateMGTokenForGcidResult; its mgToken goes to the screen that
						// shows the code.
						NXToyCreateMGTokenForGcidResult mgResult= (NXToyCreateMGTokenForGcidResult)nxToyResult;

						dialog.changeState(new NXPAccountMenuGenerateCodeState(mgResult.result.mgToken));
					}
				});
			}
		};

		// Shown before the request is posted, so it is up before any reply can dismiss it.
		progressDialog.show();
		NXToyCreateMGTokenForGcidRequest request = new NXToyCreateMGTokenForGcidRequest();
		NXToyRequestPostman.getInstance().postRequest(request, listener);
	}
}
