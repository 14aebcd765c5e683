/*
 * Base activity for the app's screens. It slides screens in on open and out on close, and on
 * creation fetches remote config (except on the intro screen) to check for a forced update. On the
 * main screen it also caches the intro image URLs. Each instance listens for app-wide finish and
 * logout broadcasts, routes numeric error codes to logout, finish, maintenance or plain
 * alert/toast handling, and shows maintenance notices as a promotion banner with a native alert as
 * fallback. onCreate must run before the remote-config callback or the error handlers, because it
 * sets mPref and mClassName; onDestroy undoes the receiver registration made in onCreate.
 */
package com.callalin.handsplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.login.NHPLoginActivity;
import com.callalin.handsplus.network.NetworkManager;
import com.callalin.handsplus.util.NHPImageUtils;
import com.callalin.handsplus.util.NHPUtil;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.maintenance.NXPToyServiceMaintenanceData;

/**
 * Subclasses that also implement OnUpdateCheckCompleteListener are called back only when no forced
 * update is needed or the check throws; the edge-to-edge settings below are the defaults for every
 * subclass.
 */
public class NHPActivity extends AppCompatActivity implements NXOnEdgeToEdgeSetting {

	/**
	 * Assigned in onCreate, so it is null before then; the remote-config callback and the 2019
	 * error handler both write through it.
	 */
	public NHPPrefCtl mPref;

	/**
	 * Simple name of the concrete subclass, captured in onCreate and compared as a literal string,
	 * so renaming a subclass changes which branches run here.
	 */
	private String mClassName = "";

	/**
	 * Set in onCreate from the current theme: false in dark mode, true otherwise.
	 */
	protected boolean mIsStatusBarColorLight = true;

	@Override
	public void finish() {
		// overrideActivityTransition exists only from API 34, so older devices fall back to
		// overridePendingTransition; both slide the closing screen out to the right.
		if (Build.VERSION.SDK_INT >= 34) {
			overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.push_right_in, R.anim.push_right_out);
		} else {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Mirror of the close transition in finish: new screens slide in from the right.
		if (Build.VERSION.SDK_INT >= 34) {
			overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.push_left_in, R.anim.push_left_out);
		} else {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}

		mPref = NHPPrefCtl.getInstance(this);

		mClassName = this.getClass().getSimpleName();
		// The intro screen never fetches here; only the main screen passes true, so only it
		// refreshes the cached intro image URLs.
		if(!mClassName.equals("NHPIntroActivity")){
			if(mClassName.equals("NHPMainActivity")) {
				getRemoteConfigValue(true);
			}else{
				getRemoteConfigValue(false);
			}
		}

		// Every live instance registers for the same three actions, so one broadcast can close
		// many screens at once; see mReceiver for which screens ignore which action.
		final IntentFilter theFilter = new IntentFilter();
		theFilter.addAction("com.callalin.handsplus.action_finish");
		theFilter.addAction("com.callalin.handsplus.ACTION_LOGOUT");
		theFilter.addAction("com.callalin.handsplus.ACTION_FINISH_WITHOUT_MAIN");

		NHPUtil.registerBroadcast(this, mReceiver, theFilter);

		if (NHPUtil.isDarkMode(this)) {
			mIsStatusBarColorLight = false;
		} else {
			mIsStatusBarColorLight = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; the receiver is held per instance, so each
		// screen removes only its own.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * The completion listener runs whether the fetch succeeds or fails, so the forced-update check
	 * and the URL caching use whatever values are active, either freshly fetched or previously
	 * cached.
	 */
	public void getRemoteConfigValue(boolean isMainActivity) {
		FirebaseRemoteConfig mFirebaseRemoteConfig = NHPApplication.mInstance.mFirebaseRemoteConfig;

		mFirebaseRemoteConfig.fetchAndActivate()
				.addOnCompleteListener(new OnCompleteListener() {
					@Override
					public void onComplete(Task task) {
						// Errors from the update check are swallowed so that the intro URL caching
						// below still runs.
						try {
							checkForceUpdate();
						} catch (Exception e) {
						}

						if (isMainActivity) {
							FirebaseRemoteConfig mFirebaseRemoteConfig = NHPApplication.mInstance.mFirebaseRemoteConfig;
							String IntroBgUrl = mFirebaseRemoteConfig.getString("intro_bg_url");
							String IntroLogoUrl = mFirebaseRemoteConfig.getString("intro_logo_url");
							String IntroCopyUrl = mFirebaseRemoteConfig.getString("intro_copy_url");

							// An empty value stores "" instead of keeping an older URL, so
							// removing a key in remote config clears the cached value; a non-empty
							// URL is also preloaded so the image is ready for the next intro.
							if (!IntroBgUrl.isEmpty()) {
								mPref.setIntroBgUrl(IntroBgUrl);
								NHPImageUtils.preloadImageFromUrl(NHPActivity.this, IntroBgUrl);
							}else{
								mPref.setIntroBgUrl("");
							}

							if (!IntroLogoUrl.isEmpty()) {
								mPref.setIntroLogoUrl(IntroLogoUrl);
								NHPImageUtils.preloadImageFromUrl(NHPActivity.this, IntroLogoUrl);
							}else{
								mPref.setIntroLogoUrl("");
							}

							if (!IntroCopyUrl.isEmpty()) {
								mPref.setIntroCopyUrl(IntroCopyUrl);
								NHPImageUtils.preloadImageFromUrl(NHPActivity.this, IntroCopyUrl);
							}else{
								mPref.setIntroCopyUrl("");
							}
						}
					}
				});
	}

	/**
	 * All of these overloads funnel into the six-argument showErrorMessage, defaulting to no
	 * title, no finish, a dialog rather than a toast, and no dismiss listener.
	 */
	public void showErrorAlertMessage(int error, String msg) {
		showErrorMessage(error, msg, false, false);
	}

	public void showErrorAlertMessage(int error, String title, String msg) {
		showErrorMessage(error, title, msg, false, false, null);
	}

	public void showErrorAlertMessage(int error, String msg, boolean isFinishActivity) {
		showErrorMessage(error, msg, isFinishActivity, false);
	}

	public void showErrorAlertMessage(int error, String title, String msg, boolean isFinishActivity) {
		showErrorMessage(error, title, msg, isFinishActivity, false, null);
	}

	public void showErrorAlertMessage(int error, String title, String msg, DialogInterface.OnDismissListener listener) {
		showErrorMessage(error, title, msg, false, false, listener);
	}

	public void showErrorToastMessage(int error, String msg) {
		showErrorMessage(error, msg, false, true);
	}

	public void showErrorMessage(int error, String msg, boolean isFinishActivity, boolean bToast) {
		showErrorMessage(error, null, msg, isFinishActivity, bToast, null);
	}

	/**
	 * Cases that handle a specific code return before bToast, title or listener are read; only the
	 * default branch uses all of them, and isFinishActivity matters only for 68 and the default
	 * branch.
	 */
	public void showErrorMessage(int error, String title, String msg, boolean isFinishActivity, boolean bToast, DialogInterface.OnDismissListener listener) {

		switch (error) {
			// -9 opens the maintenance screen with msg as its text and shows nothing else.
			case -9:
				NXAlertActivity.startActivityForMaintenance(this, msg);
				return;

			// 로그아웃 처리 대상 에러
			case -15:
			case -14:
			case -13:
			case -12:
			case -8:
			case -7:
			case -5:
			case -4:
			case -3:
			case 2:
			case 3:
			case 4:
			case 5:
			case 12:
			case 87:
			case 89:
			case 1101:
			case 1102:
			case 1201:
			case 1202:
			case 1204:
			case 1301:
			case 1302:
			case 1410:
			case 1411:
			case 2002:
			case 2003:
			case 2004:
			case 2005:
			case 2006:
			case 2007:
			case 2008:
			case 2009:
			case 2010:
			case 2011:
			case 2012:
			case 2013:
			case 2016:
			case 2101:
			case 2106:
			case 2400:
			case 2401:
			case 2402:
			case 2403:
			case 2404:
			case 5001:
			case 5002:
			case 5003:
			case 7100:
			case 10011:
			case 30000:
			case 32000:
			case 32001:
			case 32002:
			case 32003:
			case 32004:
			case 40012:
			case 90022:
			case 90701:
			case 90702:
			case 90703:
			case 90705:
			case 90706:
			case 90707:
			case 205001:
				// A failure to start the logout screen is only printed, and the method still
				// returns without showing any dialog.
				try {
					NXAlertActivity.startActivityForLogout(NHPActivity.this, msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;

			// Code 30 opens the finish screen with false as its flag, instead of showing a dialog
			// in this activity.
			case 30:
				try {
					NXAlertActivity.startActivityForFinish(NHPActivity.this, msg, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;

			case 68:
					try {
						// Fixed offsets style the message: characters 70–94 are bold, and 172 to
						// the end are 13dp grey. If msg is shorter than 172 characters or null,
						// setSpan or the constructor throws, the catch prints it, and no dialog
						// appears.
						SpannableStringBuilder spannableString = new SpannableStringBuilder(msg);
						spannableString.setSpan(new StyleSpan(Typeface.BOLD), 70, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(new AbsoluteSizeSpan(13, true), 172, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 172, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						final NHPAlertDialog alert = new NHPAlertDialog(this);
						alert.setMessage(spannableString);
						alert.setCancelable(false);
						// Confirming closes the network socket, then finishes the activity only if
						// requested, then dismisses the dialog.
						alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								NetworkManager.getInstance().socketClose();
								if (isFinishActivity) {
									finish();
								}
								alert.dismiss();
							}
						});
						alert.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				return;

			// 2019 clears the whole local login state when confirmed: the saved token, the local
			// user with its result code reset to -1, the account SDK session and the cached
			// character list. It neither closes the socket nor finishes the screen.
			case 2019:
				try {
					final NHPAlertDialog alert = new NHPAlertDialog(this);
					alert.setMessage(getString(R.string.toy_tpa_error_msg));
					alert.setCancelable(false);
					alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mPref.SaveLoginToken(""); // 저장된 로그인 정보를 삭제합니다.
							NHPUserLocal.getInstance().Logout();
							NHPUserLocal.getInstance().nLoginResultCode = -1;
							NPAccount.getInstance(NHPActivity.this).signOut(NHPActivity.this, null);
							NHPDBUtil.deleteCharacterList();
							alert.dismiss();
						}
					});
					alert.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			default:
				try {
					if (bToast) {
						// A non-empty title goes on its own line above the message, because a
						// toast has no separate title area.
						String tmp = !TextUtils.isEmpty(title) ? title + "\n" : "";
						Toast.makeText(this, tmp + msg, Toast.LENGTH_SHORT).show();
					} else {
						final NHPAlertDialog alert = new NHPAlertDialog(this);
						if(!TextUtils.isEmpty(title)){
							alert.setTitle(title);
						}
						alert.setMessage(msg);
						alert.setCancelable(false);
						// The dialog cannot be cancelled, so the back key cannot dismiss it and
						// the positive button drives the close path.
						alert.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								NetworkManager.getInstance().socketClose();
								if (isFinishActivity) {
									finish();
								}
								alert.dismiss();
							}
						});
						// The dismiss listener fires after the socket close and optional finish in
						// the click handler, because alert.dismiss is called last there.
						if(listener != null){
							alert.setOnDismissListener(listener);
						}
						alert.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Reads the trimmed force_update_version value and lets NHPUtil.isMustUpdate decide. When an
	 * update is required it shows a non-cancellable dialog and does not notify
	 * OnUpdateCheckCompleteListener; otherwise, or on any exception, the listener is told the
	 * check is complete.
	 */
	private void checkForceUpdate() {
		try {
			String FirebaseStoreVersion = NHPApplication.mInstance.mFirebaseRemoteConfig.getString("force_update_version");
			FirebaseStoreVersion = FirebaseStoreVersion.trim();

			if(NHPUtil.isMustUpdate(FirebaseStoreVersion)) {
				final NHPAlertDialog alert = new NHPAlertDialog(NHPActivity.this);
				alert.setCancelable(false);
				alert.setMessage(R.string.update_desc);
				alert.setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// After opening the store, the main screen is relaunched with CLEAR_TOP
						// and extra_force_finish, clearing the screens above it, and this screen
						// finishes.
						NHPUtil.launchGooglePlayStore(NHPActivity.this, "market://details?id=com.callalin.handsplus");
						NHPActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						alert.dismiss();
						//모든 액티비티 종료를 위해 메인액티비티 새로 오픈 처리
						Intent intent = new Intent(NHPActivity.this, NHPMainActivity.class);
						intent.putExtra("extra_force_finish", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

						finish();
					}
				});
				alert.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
						// Declining on the account-selection screen just closes that screen;
						// everywhere else it takes the same relaunch-main path as accepting, just
						// without opening the store.
						if (mClassName.equals("NHPSelectAccountActivity")) {
							finish();
						} else {
							Intent intent = new Intent(NHPActivity.this, NHPMainActivity.class);
							intent.putExtra("extra_force_finish", true);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);

							finish();
						}
					}
				});
				alert.show();
			}else{
				if(this instanceof OnUpdateCheckCompleteListener) {
					((OnUpdateCheckCompleteListener)this).onUpdateCheckComplete();
				}
			}

		} catch (Exception e) {
			if(this instanceof OnUpdateCheckCompleteListener) {
				((OnUpdateCheckCompleteListener)this).onUpdateCheckComplete();
			}

		}
	}

	/**
	 * action_finish closes every instance, ACTION_LOGOUT closes all but the login screen, and
	 * ACTION_FINISH_WITHOUT_MAIN closes all but the main screen; other actions are ignored.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "com.callalin.handsplus.action_finish":
					finish();
					break;

				case "com.callalin.handsplus.ACTION_LOGOUT":
					if (!(NHPActivity.this instanceof NHPLoginActivity)) {
						finish();
					}
					break;

				case "com.callalin.handsplus.ACTION_FINISH_WITHOUT_MAIN":
					if (!(NHPActivity.this instanceof NHPMainActivity)) {
						finish();
					}
					break;
			}
		}
	};

	/**
	 * Each broadcast sent through an activity is limited to this app's package by setting it on
	 * the caller's Intent itself before sending.
	 */
	@Override
	public void sendBroadcast(Intent intent) {
		intent.setPackage("com.callalin.handsplus");
		super.sendBroadcast(intent);
	}

	/**
	 * A service-wide outage always tries the all_maintenance_aos banner with an empty server code,
	 * so any native fallback opens the generic maintenance screen.
	 */
	public void showServiceMaintenanceErrorMessage(NXPToyServiceMaintenanceData maintenanceData) {
		String promotionCode = "all_maintenance_aos";
		showMaintenanceUsePromotionBanner(promotionCode, "", maintenanceData);
	}

	/**
	 * An empty promotion code skips the SDK banner lookup and goes straight to the native alert.
	 */
	public void showMaintenanceErrorMessage(String promotionCode, String gameServerCode, NXPToyServiceMaintenanceData maintenanceData) {
		if (TextUtils.isEmpty(promotionCode)) {
			showMaintenanceNativeErrorMessage(gameServerCode, maintenanceData);
		} else {
			showMaintenanceUsePromotionBanner(promotionCode, gameServerCode, maintenanceData);
		}
	}

	/**
	 * Two SDK calls are chained: getPromotion, then showPromotion on the UI thread if the first
	 * returns 0. Any non-zero code or exception at either step falls back to the native alert, and
	 * the isFinishing checks stop anything from showing on a closing screen.
	 */
	private void showMaintenanceUsePromotionBanner(String promotionCode, String gameServerCode, NXPToyServiceMaintenanceData maintenanceData) {
		NPAccount.getInstance(this).getPromotion(this, promotionCode, nxpResult -> {
			try {
				if (isFinishing()) {

					return;

				}

				if (nxpResult.errorCode == 0) {

					runOnUiThread(() -> {
						try {

							NPAccount.getInstance(this).showPromotion(NHPActivity.this, promotionCode, false, nxpPromotionResult -> {

								if (isFinishing()) {

									return;

								}

								if (nxpPromotionResult.errorCode == 0) {

									// After the banner is shown, the promotion code picks the
									// broadcast: auction kicks the user out of the auction, prob
									// closes the main menu, and anything else sends action_finish,
									// which closes every screen of this type.
									if (promotionCode.equalsIgnoreCase("auction_maintenance_aos")) {
										NHPUtil.sendBroadcast(this, "com.callalin.handsplus.ACTION_AUCTION_KICK_OUT");
									} else if (promotionCode.equalsIgnoreCase("prob_maintenance_aos")) {
										NHPUtil.sendBroadcast(this, "com.callalin.handsplus.close_main_menu");
									} else {
										NHPUtil.sendBroadcast(this, "com.callalin.handsplus.action_finish");
									}

								} else {
									showMaintenanceNativeErrorMessage(gameServerCode, maintenanceData);
								}

							});

						} catch (Exception e) {
							showMaintenanceNativeErrorMessage(gameServerCode, maintenanceData);
						}

					});

				} else {

					showMaintenanceNativeErrorMessage(gameServerCode, maintenanceData);

				}

			} catch (Exception e) {
				showMaintenanceNativeErrorMessage(gameServerCode, maintenanceData);
			}
		});
	}

	/**
	 * The message is built from the maintenance data first; gameServerCode then decides which
	 * alert screen opens.
	 */
	private void showMaintenanceNativeErrorMessage(String gameServerCode, NXPToyServiceMaintenanceData maintenanceData) {
		String msg = "";
		boolean hasValidEndTime = false;
		if (maintenanceData == null) {
			msg = getString(R.string.game_scale_maintenance_msg_without_time);
		} else {
			try {
				// Both times must be positive. The gap is counted in calendar days in the device's
				// zone, and under 360 days counts as a real end time. For example, a start on the
				// 1st and a finish on the 3rd gives 2, so the finish time is shown as "MM.dd
				// HH:mm"; a gap of 400 days is treated as having no end time.
				if (maintenanceData.startTime > 0 && maintenanceData.finishTime > 0) {
					Calendar finishTime = Calendar.getInstance();
					finishTime.setTimeInMillis(maintenanceData.finishTime);

					Calendar startTime = Calendar.getInstance();
					startTime.setTimeInMillis(maintenanceData.startTime);

					LocalDate start = LocalDate.ofInstant(startTime.toInstant(), startTime.getTimeZone().toZoneId());
					LocalDate end = LocalDate.ofInstant(finishTime.toInstant(), finishTime.getTimeZone().toZoneId());
					long diff = ChronoUnit.DAYS.between(start, end);

					if (diff < 360) {
						hasValidEndTime = true;
					}
				}
			} catch (Exception ignored) {
			}

			// Matching is by enum constant, so placing default before the country cases does not
			// change which branch runs.
			switch (maintenanceData.detailType) {
				case GameService:
					if (hasValidEndTime) {
						msg = getString(R.string.game_scale_maintenance_msg, NHPUtil.formattedDate("MM.dd HH:mm", maintenanceData.finishTime));
					} else {
						msg = getString(R.string.game_scale_maintenance_msg_without_time);
					}
					// Clearing the code sends a service-wide outage to the generic maintenance
					// screen even when it was reported for a single server.
					gameServerCode = null;
					break;
				case GameServer:
					if ("auction".equals(gameServerCode)) {
						if (hasValidEndTime) {
							msg = getString(R.string.game_scale_maintenance_auction_msg, NHPUtil.formattedDate("MM.dd HH:mm", maintenanceData.finishTime));
						} else {
							msg = getString(R.string.game_scale_maintenance_auction_without_endtime_msg);
						}
						break;
					} else if ("probability".equals(gameServerCode)) {
						if (hasValidEndTime) {
							msg = getString(R.string.game_scale_maintenance_probability_msg, NHPUtil.formattedDate("MM.dd HH:mm", maintenanceData.finishTime));
						} else {
							msg = getString(R.string.game_scale_maintenance_probability_without_endtime_msg);
						}
						break;
					}
					// Any server code other than auction or probability gets the generic wording
					// but keeps its code for the screen choice below.
					if (hasValidEndTime) {
						msg = getString(R.string.game_scale_maintenance_msg, NHPUtil.formattedDate("MM.dd HH:mm", maintenanceData.finishTime));
					} else {
						msg = getString(R.string.game_scale_maintenance_msg_without_time);
					}
					break;
				default:
					msg = "";
					break;
				// Both kinds of country block share one message, with no end time shown.
				case CountryBlock:
				case ArenaCountryBlock:
					msg = getString(R.string.game_scale_maintenance_blocked_country_msg);
					break;
			}
		}

		// Checked after the switch, so a GameService outage, whose code was nulled above, always
		// reaches the generic maintenance screen.
		if ("auction".equals(gameServerCode)) {
			NXAlertActivity.startActivityForAuctionKickOut(this, msg, "");
		} else if ("probability".equals(gameServerCode)) {
			NXAlertActivity.startActivityForMaintenanceProbability(this, msg);
		} else {
			NXAlertActivity.startActivityForMaintenance(this, msg);
		}
	}

	/**
	 * Both success and an invalid server code count as no maintenance. Console maintenance shows a
	 * notice and reports failure, and any other code shows an error, finishing the screen when
	 * isCheckMaintenance is true. listener must be non-null, since every branch calls it.
	 */
	public void checkGameScaleMaintenance(final String serverCode, boolean isCheckMaintenance, final OnMaintenanceCheckCompleteListener listener) {
		NPAccount.getInstance(this).checkMaintenance(serverCode, nxpCheckMaintenaceResult -> {
			if (nxpCheckMaintenaceResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
				listener.onGameScaleMaintenanceComplete();
			} else if (nxpCheckMaintenaceResult.errorCode == NXToyErrorCode.CHECK_MAINTENANCE_INVALID_GAME_SERVER_CODE.getCode()) {
				listener.onGameScaleMaintenanceComplete();
			} else if (nxpCheckMaintenaceResult.errorCode == NXToyErrorCode.TOYSERVER_CONSOLE_MAINTENANCE.getCode()) {
				NXPToyServiceMaintenanceData maintenanceData = null;
				if (nxpCheckMaintenaceResult.result != null && nxpCheckMaintenaceResult.result.maintenanceData != null) {
					maintenanceData = nxpCheckMaintenaceResult.result.maintenanceData;
				}

				showMaintenanceErrorMessage(getPromotionCodeForMaintenance(serverCode, maintenanceData), serverCode, maintenanceData);

				listener.onGameScaleMaintenanceFail(nxpCheckMaintenaceResult.errorCode);
			} else {
				if (TextUtils.isEmpty(nxpCheckMaintenaceResult.errorText)) {
					// An empty error text is replaced with the default API message so the dialog
					// is never blank.
					nxpCheckMaintenaceResult.errorText = getString(R.string.api_error_message_default_toast);
				}

				showErrorMessage(nxpCheckMaintenaceResult.errorCode, nxpCheckMaintenaceResult.errorText, isCheckMaintenance, false);

				listener.onGameScaleMaintenanceFail(nxpCheckMaintenaceResult.errorCode);
			}
		});
	}

	/**
	 * 파라미터에 따라 적절한 프로모션 코드를 반환합니다.
	 *
	 * @param gameServerCode 메인점검은 빈 값, 서브점검은 구분값이 들어 갑니다.
	 * @param maintenanceData 메인점검과 기타의 분기점입니다. 점검 타입이 GameService(메인점검)일 경우 메인점검 프로모션 코드를 반환합니다.
	 * @return 	인자에 따라 적절한 프로모션 코드 값을 Return.
	 */
	private String getPromotionCodeForMaintenance(String gameServerCode, NXPToyServiceMaintenanceData maintenanceData) {

		// Worked cases: ("auction", a GameServer outage) gives auction_maintenance_aos;
		// ("auction", GameService) gives all_maintenance_aos; ("", null) gives "", which makes
		// showMaintenanceErrorMessage skip the banner.
		String promotionCode = "";

		if ("auction".equals(gameServerCode)) {
			promotionCode = "auction_maintenance_aos";
		} else if ("probability".equals(gameServerCode)) {
			promotionCode = "prob_maintenance_aos";
		}

		if (maintenanceData == null) {
			return promotionCode;
		} else if (maintenanceData.detailType == NXPToyServiceMaintenanceData.DetailType.GameService) {
			promotionCode = "all_maintenance_aos";
		}

		return promotionCode;
	}

	/**
	 * A new HandsLog is created for each call, with the second argument passed as null.
	 */
	protected void sendA2SViewLog(String param) {
		HandsLog log = new HandsLog(this);
		log.SendA2SViewLog(param, null);
	}

	/**
	 * Both system bars use AUTO styling for every subclass.
	 */
	@Override
	public NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
		return NXEdgeToEdgeLifecycleCallback.SystemBarMode.AUTO;
	}

	@Override
	public NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
		return NXEdgeToEdgeLifecycleCallback.SystemBarMode.AUTO;
	}

	/**
	 * Returns false for every call without using the inset values it receives.
	 */
	@Override
	public boolean onUpdateEdgeToEdgeInsets(int statusBarHeight, int navigationBarLeftPadding, int navigationBarBottomPadding, int navigationBarRightPadding, boolean isImeVisible) {
		return false;
	}

}
