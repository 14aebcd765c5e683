/*
 * Shows one game character's detail screen. onCreate reads the character id, world id, name and
 * flags from the launching intent, fills the header from whatever extras are present, then asks
 * the server for full details. On success it builds the content pager, whose page set depends on
 * whether the character is the user's own or was reached from search or a friend. Category chips
 * and rows of sub-tab labels choose the page and sub-list. Child fragments report scrolling
 * through setScrollEvent, which moves the header and tabs using sizes captured after the first
 * layout pass. Fetched details live in a shared dictionary keyed by character name, which
 * onDestroy clears.
 */
package com.callalin.handsplus.characterinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPQRFragmentDialog;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.characterinfo.contents.NHPBaseContentFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterBaseListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterCashListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterEquipListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterGuildListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterInventoryListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterMedalListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterPetListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterQuestListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterRidingListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterSkillListFragment;
import com.callalin.handsplus.characterinfo.contents.NHPCharacterTrunkListFragment;
import com.callalin.handsplus.characterinfo.social.NHPSocialActivity;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.custom.NHPTextView;
import com.callalin.handsplus.databinding.ActivityCharacterInfoMainActivityBinding;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.main.NHPCharacterShareActivity;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.network.kt.NHPCharacterQRInfo;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.util.NHPImageUtils;

import java.util.HashMap;
import java.util.List;

public class NHPCharacterInfoActivity extends NHPActivity {
    /**
     * Stays 0 if the intent carries no id, and nGameWorldID stays -1 if it carries no world. Both
     * are sent with the name in the details request and passed to the social and QR requests.
     */
    private int nCharacterID = 0;
	private int nGameWorldID = -1;
	private String sCharacterName = "";
	private NHPLoadingDialog mProgressDialog;
	private ActivityCharacterInfoMainActivityBinding mBinding;
	/**
	 * True when viewing someone else's character. It hides the friend and share buttons, shows the
	 * profile-detail icon, drops the trunk and guild pages, switches the click-log key to the
	 * other-info one and skips syncing the local character list.
	 */
	private boolean isFromSearchOrFriend;
	/**
	 * Filled from a dimension inside the post runnable of initData, so it reads 0 until the first
	 * layout pass has run.
	 */
	private int contentViewDividerHeight;// viewPager 영역 내부

	/**
	 * Stays null until the details request succeeds with a dictionary entry. The chip click
	 * handler and the sub-tab listener both check for null, so clicks before then do nothing
	 * beyond recolouring.
	 */
	private NHPCharacterInfoFragmentPagerAdapter infoPagerAdapter;

	/**
	 * Set to the measured header container height after layout. setScrollEvent caps
	 * mParentPositionY at this value, and setTabContainerY measures how far the tabs are from
	 * sticking against it.
	 */
	private float mTabPositionY;    // 헤더영역 아래에 tab 고정위치까지의 스크롤 길이.
	private float mParentPositionY;    // 스크롤 움직이면서 parent layout 의 현재 y 위치값.
	/**
	 * Kept between 0 and the main category row height by setTabContainerY. It is reset to the full
	 * row height whenever a new category is picked.
	 */
	private int mMainTabVisibleHeight = 0;   // 실제 메인 tab 이 보이는 영역의 높이
	private int mParentTopScrollY; // content 영역이 아닌 top layout 의 height 값 (height)
	private int mCharacterNamePositionY = 0; // NavigationBar이벤트를 위한  헤더영역의 캐릭터 이름 y축값

	/**
	 * True only when the intent asks for it and the screen was not opened from search or a friend.
	 * The && in onCreate enforces this, so another user's character never shows the QR row.
	 */
	private boolean mIsShowQRCode = false;// QR 코드 표시 여부

	/**
	 * Order matters here: the extras must be read before initViews, because makeMainCategoryLayout
	 * picks its category array from isFromSearchOrFriend and the QR block reads mIsShowQRCode.
	 * initData then shows the intent's values in the header while getCharacterInfo loads the full
	 * details.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBinding = ActivityCharacterInfoMainActivityBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());

		// Fields of this activity are private and not put into any bundle, so a restored instance
		// would start with defaults. Finishing and relaunching with the original intent repeats
		// the whole load instead.
		if (savedInstanceState != null) {
			// 복원된 경우 현재 액티비티를 종료하고 같은 인텐트로 다시 시작한다.
			finish();
			startActivity(getIntent());
			return;
		}

		// Must exist before getCharacterInfo, which calls showLoadingDialog straight away.
		mProgressDialog = new NHPLoadingDialog(this);
		Intent intent = getIntent();
		if (intent.hasExtra("intent_extra_character_id")) {
			nCharacterID = intent.getIntExtra("intent_extra_character_id", 0);
		}
		if (intent.hasExtra("intent_extra_gameworld_id")) {
			nGameWorldID = intent.getIntExtra("intent_extra_gameworld_id", -1);
		}
		if (intent.hasExtra("intent_extra_character_name")) {
			sCharacterName = intent.getStringExtra("intent_extra_character_name");
		}
		if (intent.hasExtra("isFromSearchOrFriend")) {
			isFromSearchOrFriend = intent.getBooleanExtra("isFromSearchOrFriend", false);
		}
		// This block reads isFromSearchOrFriend, so it has to stay after the block that sets it.
		// Otherwise the && would always see false.
		if (intent.hasExtra("intent_extra_is_show_qr_code")) {
			mIsShowQRCode =
					intent.getBooleanExtra("intent_extra_is_show_qr_code", false) && !isFromSearchOrFriend;
		}

		initViews();
		initData(intent);

		getCharacterInfo();

		// The view log separates the two entry modes by the Name value alone.
		HashMap<String, String> param = new HashMap<>();
		if(isFromSearchOrFriend) {
			param.put("Name","OtherInfo");
		}else {
			param.put("Name","MyInfo");
		}
		new HandsLog(this).SendA2SViewLog("NHPCharacterInfoActivity",param);
	}

	/**
	 * Builds the category chips first, then wires the header buttons, every sub-tab label and,
	 * when enabled, the QR row.
	 */
	private void initViews() {
		makeMainCategoryLayout();

		mBinding.navigationBackButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Opens the social screen for the character shown, using the same id, world and name this
		// screen was started with.
		mBinding.headerFriendGuild.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				HashMap<String, String> param = new HashMap<>();
				param.put("Name","Relation");
				new HandsLog(NHPCharacterInfoActivity.this).SendA2SClickLog("NHPCharacterInfoActivity", "AMH_MYINFO",param);

				Intent intent = NHPSocialActivity.Companion.getIntent(NHPCharacterInfoActivity.this, nCharacterID, nGameWorldID, sCharacterName, 0, true);
				startActivity(intent);
			}
		});

		// Works only after the details have arrived; while the dictionary entry is missing the
		// click is logged and nothing opens. The avatar background is read from the local database
		// by the id that onComplete copied into the entry.
		mBinding.headerShareSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> param = new HashMap<>();
				param.put("Name","Share");
				new HandsLog(NHPCharacterInfoActivity.this).SendA2SClickLog("NHPCharacterInfoActivity", "AMH_MYINFO",param);

				CharacterBasicData charInfo =
						NHPUserLocal.getInstance().dicCharacterDetailInfo.get(sCharacterName);
				if (charInfo != null) {
					charInfo.avatarBackground =
							NHPDBUtil.queryWorldCharacterAvatarBackground(charInfo.nCharacterID);
					NHPCharacterShareActivity.startActivity(NHPCharacterInfoActivity.this, charInfo, isFromSearchOrFriend);
				}
			}
		});
		// Acts only for other users' characters. The profile click is still logged even when the
		// details are not loaded yet and nothing opens.
		mBinding.headerCharacterImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isFromSearchOrFriend) {
					return;
				}
				CharacterInfo charInfo =
						NHPUserLocal.getInstance().dicCharacterDetailInfo.get(sCharacterName);
				if (charInfo != null) {
					NHPCharacterShareActivity.startActivity(NHPCharacterInfoActivity.this, charInfo, isFromSearchOrFriend);
				}
				new HandsLog(NHPCharacterInfoActivity.this)
						.SendA2SClickLog("NHPCharacterInfoActivity", "AMH_OTHERINFO", "Profile");
			}
		});

		// Swiping is off, so the page changes only through the category chips. This keeps the
		// selected chip and the visible page in step.
		mBinding.mainContentViewPager.setSwipe(false);

		// 메인 아래 서브 탭 클릭 리스너 등록
		mBinding.tabSubCharacterBaseInfoStat.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterBaseInfoTendency.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterBaseInfoEtc.setOnClickListener(subTabOnClickListener);

		mBinding.tabSubCharacterEquipPreset1.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterEquipPreset2.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterEquipPreset3.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterEquipSymbol.setOnClickListener(subTabOnClickListener);

		mBinding.tabSubCharacterEquipCash.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterEquipCashPreset1.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterEquipCashPreset2.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterEquipCashPreset3.setOnClickListener(subTabOnClickListener);

		mBinding.tabSubCharacterInventoryEquip.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterInventoryConsume.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterInventoryEtc.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterInventoryIns.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterInventoryCash.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterInventoryEquipCash.setOnClickListener(subTabOnClickListener);

		mBinding.tabSubCharacterGuildInfo.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterGuildSkill.setOnClickListener(subTabOnClickListener);

		mBinding.tabSubCharacterPetInfo.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterPetEquip.setOnClickListener(subTabOnClickListener);

		mBinding.tabSubCharacterQuestIng.setOnClickListener(subTabOnClickListener);
		mBinding.tabSubCharacterQuestComplete.setOnClickListener(subTabOnClickListener);

		// The QR row is wired only in the own-character mode enabled in onCreate; otherwise it
		// keeps its layout visibility and has no click handler.
		if (mIsShowQRCode) {
			mBinding.clQRCodeLayout.setVisibility(View.VISIBLE);
			mBinding.tvQRNickname.setText(
					NHPCharacterInfoActivity.this.getString(R.string.main_character_focus_qr_nickname, sCharacterName));

			mBinding.clQRCodeLayout.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					// The loading dialog is shown before the request and dismissed in both
					// callbacks, so it never stays up after a response.
					NHPCharacterInfoActivity.this.showLoadingDialog();

					// The request and its result both go through the NHPCharacterQRInfo singleton.
					// onComplete reads the QR string from that shared result rather than from the
					// callback.
					HashMap<String, Object> param =
							NHPCharacterQRInfo.INSTANCE.makeRequest(nGameWorldID, nCharacterID, sCharacterName);
					NHPAPI api = new NHPAPI(NHPCharacterInfoActivity.this);
					api.request(NHPCharacterQRInfo.INSTANCE.getCHP(), param, new NHPAPI.NHPAPIListener() {
						@Override public void onError(int apiType, final String errorMessage) {
							NHPCharacterInfoActivity.this.dismissLoadingDialog();
							NHPCharacterInfoActivity.this.showErrorAlertMessage(apiType, errorMessage);
						}

						@Override public void onComplete() {
							NHPCharacterInfoActivity.this.dismissLoadingDialog();

							// A non-empty QR string opens the QR dialog. A null or empty one shows
							// the default API error message with a confirm button that only closes
							// the alert.
							if (!TextUtils.isEmpty(NHPCharacterQRInfo.INSTANCE.getResult().getQrString())) {
								showQRCodeDialog(NHPCharacterQRInfo.INSTANCE.getResult().getQrString());
							} else {
								// Any exception while building or showing the alert is printed,
								// and the click then ends without further feedback.
								try {
									final NHPAlertDialog alertDlg = new NHPAlertDialog(NHPCharacterInfoActivity.this);
									alertDlg.setMessage(R.string.api_error_message_default);
									alertDlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
										@Override public void onClick(DialogInterface dialog, int which) {
											alertDlg.dismiss();
										}
									});
									alertDlg.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});

					// Logged on every click, as soon as the request is sent, whatever the response
					// turns out to be.
					new HandsLog(NHPCharacterInfoActivity.this)
							.SendA2SClickLog("NHPCharacterInfoActivity", "AMH_MYINFO", "QRcode");
				}
			});
		}
	}

	/**
	 * Needs the cached details entry for the name and returns without showing anything if it is
	 * missing. Any exception from the cast or from showing the fragment is swallowed, so a failure
	 * is silent.
	 */
	private void showQRCodeDialog(String qrString) {
		try {
			CharacterBasicData charInfo =
					(CharacterBasicData) NHPUserLocal.getInstance().dicCharacterDetailInfo.get(sCharacterName);
			if (charInfo == null) {
				return;
			}

			NHPQRFragmentDialog.newInstance(charInfo, qrString)
					.show(getSupportFragmentManager(), NHPQRFragmentDialog.class.getSimpleName());
		} catch (Exception e) {}
	}

	/**
	 * Fills the header from optional intent extras and schedules the capture of the layout sizes
	 * that the scroll math depends on.
	 */
	private void initData(Intent intent) {
		// Posting defers the reads until after the first layout pass; read directly in onCreate,
		// every getHeight would return 0. For example, a header measured at 412.6 px gives
		// mTabPositionY 412.6 and mParentTopScrollY 413.
		mBinding.getRoot().post(new Runnable() {
			@Override public void run() {
				mMainTabVisibleHeight = getMainTabHeight();// 레이아웃이 그려진 후에 초기 탭 위치를 설정한다.
				mTabPositionY = getHeaderContentHeight();
				mParentTopScrollY = Math.round(mTabPositionY);//탭 영역 상단으로 스크롤 되는 위치값
				contentViewDividerHeight =
						getResources().getDimensionPixelSize(R.dimen.character_info_viewpager_padding_top);//viewpager 상단 dp와 동일

				// This is the bottom edge of the name label. For example, y 120 and height 40 give
				// 160, and setHeaderNavigationEvent shows the name as the title once the capped
				// scroll position reaches 160.
				mCharacterNamePositionY = (int) (mBinding.headerCharacterName.getY() + mBinding.headerCharacterName.getHeight());
			}
		});

		mBinding.headerCharacterName.setText(sCharacterName);

		// Each header field changes only when its extra is present. Otherwise the layout default
		// stays until onComplete overwrites it with server data.
		if (intent.hasExtra("intent_extra_avata_url")) {
			// 기본 이미지를 먼저 설정한 후 URL 이미지를 불러온다.
			mBinding.headerCharacterImage.setImageResource(R.drawable.no_character);
			NHPImageUtils.displayDotImageFromUrl(this, intent.getStringExtra("intent_extra_avata_url"),
					mBinding.headerCharacterImage);
		}

		if (intent.hasExtra("intent_extra_character_level")) {
			mBinding.headerCharacterLevel.setText("Lv. " + intent.getIntExtra("intent_extra_character_level", 0));
		}

		if (intent.hasExtra("intent_extra_character_world_name")) {
			mBinding.headerCharacterWorld.setText(
					intent.getStringExtra("intent_extra_character_world_name"));
		}

		if (intent.hasExtra("intent_extra_character_job_name")) {
			mBinding.headerCharacterJob.setText(intent.getStringExtra("intent_extra_character_job_name"));
		}

		// Same visibility rule as in onComplete, applied early so the buttons match the mode while
		// details load.
		if(isFromSearchOrFriend) {
			mBinding.headerFriendGuild.setVisibility(View.GONE);
			mBinding.headerShareSave.setVisibility(View.GONE);
			mBinding.ivProfileDetail.setVisibility(View.VISIBLE);
		}else{
			mBinding.headerFriendGuild.setVisibility(View.VISIBLE);
			mBinding.headerShareSave.setVisibility(View.VISIBLE);
			mBinding.ivProfileDetail.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sends request type 8 with the id, world and name. The listener expects the response to be
	 * stored in the shared details dictionary under sCharacterName.
	 */
	private void getCharacterInfo() {
		showLoadingDialog();
		HashMap<String, Object> param = new HashMap<>();
		param.put("apiparam_character_id", nCharacterID);
		param.put("apiparam_gameworld_id", nGameWorldID);
		param.put("apiparam_character_name", sCharacterName);
		NHPAPI api = new NHPAPI(this);
		api.request(8, param, new NHPAPI.NHPAPIListener() {
			@Override public void onError(int errorCode, final String errorMessage) {
				// The deletion decision uses the result code stored in NHPUserLocal, not the
				// errorCode passed to this callback. Only code 6 on an own character removes it
				// from the saved list.
				int errCode = NHPUserLocal.getInstance().nCharacterInfoResultCode;
				if(errCode == 6 && !isFromSearchOrFriend) {
					// 저장된 내 캐릭터 목록에서 해당 캐릭터를 삭제하고 목록 갱신을 알린다.
					try {
						List<CharacterBasicData> list = NHPDBUtil.queryCharacterList();
						// Stops at the first name match, so at most one row is deleted and one
						// refresh broadcast is sent.
						for (CharacterBasicData charBasicData : list) {
							if (charBasicData.sCharacterName.equals(sCharacterName)) {
								NHPDBUtil.deleteCharacterInfo(sCharacterName);
								Intent intent = new Intent();
								intent.setAction("action_refresh_my_character_list");
								sendBroadcast(intent);
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				dismissLoadingDialog();
				// The loading dialog is dismissed before the alert, on every error path.
				showErrorAlertMessage(errorCode, errorMessage, true);
			}

			@Override public void onComplete() {
				// The tab container and header are made visible even when no dictionary entry is
				// found. In that case the pager gets no adapter.
				mBinding.tabContainerLayout.setVisibility(View.VISIBLE);
				mBinding.headerCharacterLayout.setVisibility(View.VISIBLE);

				CharacterInfo charInfo =
						NHPUserLocal.getInstance().dicCharacterDetailInfo.get(sCharacterName);
				if (charInfo != null) {
					// Copies the intent's id into the cached entry; the share button later reads
					// it to look up the avatar background.
					charInfo.nCharacterID = nCharacterID;

					// 기본 이미지를 먼저 설정한 후 URL 이미지를 불러온다.
					mBinding.headerCharacterImage.setImageResource(R.drawable.no_character);
					NHPImageUtils.displayDotImageFromUrl(NHPCharacterInfoActivity.this,
							charInfo.avatarUrl, mBinding.headerCharacterImage);
					mBinding.headerCharacterName.setText(charInfo.sCharacterName);
					mBinding.headerCharacterLevel.setText("Lv. " + charInfo.Level);
					mBinding.headerCharacterWorld.setText(charInfo.sWorldName);
					mBinding.headerCharacterJob.setText(charInfo.sJobName);

					if (isFromSearchOrFriend) {
						mBinding.headerFriendGuild.setVisibility(View.GONE);
						mBinding.headerShareSave.setVisibility(View.GONE);
						mBinding.ivProfileDetail.setVisibility(View.VISIBLE);
					} else {
						mBinding.headerFriendGuild.setVisibility(View.VISIBLE);
						mBinding.headerShareSave.setVisibility(View.VISIBLE);
						mBinding.ivProfileDetail.setVisibility(View.INVISIBLE);
					}

					// Pages are matched to chips by their title string through getItemPosition, so
					// each title here must equal a chip label from the category arrays. The own
					// mode builds 11 pages; the other mode builds 9, without trunk and guild.
					infoPagerAdapter =
							new NHPCharacterInfoFragmentPagerAdapter(getSupportFragmentManager());
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_base_info),
							NHPCharacterBaseListFragment.newInstance());
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_equip),
							NHPCharacterEquipListFragment.newInstance());
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_cash),
							NHPCharacterCashListFragment.newInstance());
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_inventory),
							NHPCharacterInventoryListFragment.newInstance());
					if (!isFromSearchOrFriend) {
						infoPagerAdapter.addFragment(
								getResources().getString(R.string.tab_main_character_trunk),
								NHPCharacterTrunkListFragment.newInstance());
					}
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_medal),
							NHPCharacterMedalListFragment.newInstance());
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_skill),
							NHPCharacterSkillListFragment.newInstance());
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_riding),
							NHPCharacterRidingListFragment.newInstance());
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_quest),
							NHPCharacterQuestListFragment.newInstance());
					infoPagerAdapter.addFragment(
							getResources().getString(R.string.tab_main_character_pet),
							NHPCharacterPetListFragment.newInstance());
					if (!isFromSearchOrFriend) {
						infoPagerAdapter.addFragment(
								getResources().getString(R.string.tab_main_character_guild),
								NHPCharacterGuildListFragment.newInstance());
					}

					mBinding.mainContentViewPager.setAdapter(infoPagerAdapter);
					// Sets the offscreen limit to count minus 1, for example 10 for 11 pages, so
					// every page stays attached while the pager jumps between categories.
					mBinding.mainContentViewPager.setOffscreenPageLimit(
							mBinding.mainContentViewPager.getAdapter().getCount() - 1);

					HashMap<String, String> param = new HashMap<>();
					param.put("Name","Info");
					if (isFromSearchOrFriend) {
						new HandsLog(NHPCharacterInfoActivity.this)
								.SendA2SClickLog("NHPCharacterInfoActivity", "AMH_OTHERINFO", param);
					} else {
						new HandsLog(NHPCharacterInfoActivity.this)
								.SendA2SClickLog("NHPCharacterInfoActivity", "AMH_MYINFO", param);
					}

					// Posted so the first base-info sub-tab is highlighted after the pager has
					// laid out its new adapter.
					mBinding.mainContentViewPager.post(new Runnable() {
						@Override public void run() {
							selectSubTabFirstItem(mBinding.tabMainCharacterBaseInfo);
						}
					});

					// 저장된 캐릭터 정보와 달라진 항목이 있으면 갱신한다.
					if (!isFromSearchOrFriend) {
						try {
							List<CharacterBasicData> list = NHPDBUtil.queryCharacterList();
							for (CharacterBasicData basicData : list) {
								if (basicData.sCharacterName.equals(charInfo.sCharacterName)) {
									if (basicData.Level != charInfo.Level
											|| basicData.nPop != charInfo.nPop
											|| !basicData.sGuildName.equals(charInfo.sGuildName)
											|| !basicData.sWorldName.equals(charInfo.sWorldName)
											|| !basicData.sJobName.equals(charInfo.sJobName)
											|| !basicData.avatarUrl.equals(charInfo.avatarUrl)) {
										basicData.Level = charInfo.Level;
										basicData.nPop = charInfo.nPop;
										basicData.sGuildName = charInfo.sGuildName;
										basicData.sWorldName = charInfo.sWorldName;
										basicData.sJobName = charInfo.sJobName;
										basicData.avatarUrl = charInfo.avatarUrl;
										NHPDBUtil.updateCharacterInfo(basicData);

										Intent intent = new Intent();
										intent.setAction("action_refresh_my_character_list");
										sendBroadcast(intent);
										break;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// Dismissed whether or not a dictionary entry was found.
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Height accessors return measured sizes, so they give 0 if called before the first layout
	 * pass.
	 */
	public int getViewPagerHeight() {
		return mBinding.mainContentViewPager.getHeight();
	}

	public int getHeaderContentHeight() {
		return mBinding.headerContainerLayout.getHeight();
	}

	public int getMainTabHeight() {
		return mBinding.llMainCategoryLayout.getHeight();
	}

	/**
	 * Returns 0 while the sub-tab row is GONE, as it is for the categories without sub-tabs, so
	 * callers then get the full pager area.
	 */
	public int getSubTabHeight() {
		int height = 0;
		if (mBinding.tabSubLayout.getVisibility() == View.VISIBLE) {
			height = mBinding.tabSubLayout.getHeight();
		}

		return height;
	}

	/**
	 * viewPager 영역 내부
	 */
	public int getContentViewDividerHeight() {
		return contentViewDividerHeight;
	}

	/**
	 * 나머지 fragment 에서 scroller container(recyclerview 나 scrollview 등) 의 height 를 구하기 위해서는 전체 viewPager 의 height 에
	 * subTab 영역의 height 와 viewHolder 의 height(fragment-->recyclerview-->viewHolder) 를 뺀다.
	 */
	public int getFooterHeight(int viewHolderHeight) {
		return getViewPagerHeight() - getSubTabHeight() - viewHolderHeight;
	}

	/**
	 * 스크롤 시에 tab 영역이 최상단까지 움직였을 때, content 영역이 안보일때까지 커져야 하는 header 경역의 height값
	 */
	public int getHeaderHeightMax() {
		return getHeaderContentHeight() + getSubTabHeight() + getMainTabHeight();
	}

	public float getParentPositionY() {
		return mParentPositionY;
	}

	public int getMainTabVisibleHeight() {
		return mMainTabVisibleHeight;
	}

	public int getParentTopScrollY() {
		return mParentTopScrollY;
	}

	/**
	 * ScrollView 에서 스크롤 되는 값을 각 child fragment 에서 레이아웃이 구성될 때 구하므로 그 현재 높이 값을 기록해 둔다.
	 */
	public void setScrollEvent(int parentPositionY, int scrollY) {
		mParentPositionY = parentPositionY > mTabPositionY ? mTabPositionY : parentPositionY;

		setHeaderNavigationEvent();
		setTopContentLayoutY(parentPositionY); // top content layout
		setTabContainerY(parentPositionY, scrollY); // tap container layout
	}

	// Header 영역에 캐릭터 이름의 y축 위치가 Navigation Header에 있을때, Navigation Title을 대체한다.
	private void setHeaderNavigationEvent() {
		// Compares the capped parent position against the bottom edge of the name label captured
		// after layout. Until the scroll passes that edge the fixed title shows, and after it the
		// character name shows.
		if (mParentPositionY < mCharacterNamePositionY) {
			mBinding.navigationTitle.setText(R.string.character_info_navigation_title);
		} else {
			mBinding.navigationTitle.setText(sCharacterName);
		}
	}

	/**
	 * @param positionY 스크롤 값이 parent layout 의 ScrollEvent 를 통해서 각 child fragment 의 spacer 에 리스너로 전달될
	 *                  때 현재 y 위치값
	 */
	private void setTopContentLayoutY(int positionY) {
		// Moves the header up by the full, uncapped scroll, so it keeps sliding out of view after
		// the tabs stick.
		ViewCompat.setY(mBinding.headerContainerLayout, -positionY);
	}

	/**
	 * Positions the tab container and the main category row from the scroll. Take mTabPositionY
	 * 413 and a main row 90 high: at position 300, UpTabY is 113, so the container goes to 203 and
	 * the row to 113. At position 450 with y 20, the visible height drops from 90 to 70, the
	 * container goes to 70 and the row to -20.
	 */
	private void setTabContainerY(int positionY, int y) {
		float UpTabY = mTabPositionY - positionY;
		int mainTabHeight = getMainTabHeight();

		if (UpTabY <= 0) {
			// 스크롤에서 tab 영역이 최상단에 도달했을 때, content 영역의 height 을 계산해야하므로
			if (y > 0 && y == positionY) {
				// 이 경우에는 현재 보이는 tab 영역(mMainTabVisibleHeight)을 변경하지 않는다.
			} else {
				// A positive y shrinks the visible height and a negative y grows it. The clamps
				// keep it within 0 to the main row height.
				mMainTabVisibleHeight = mMainTabVisibleHeight - y;
				if (mMainTabVisibleHeight > mainTabHeight) {
					mMainTabVisibleHeight = mainTabHeight;
				} else if(mMainTabVisibleHeight < 0) {
					mMainTabVisibleHeight = 0;
				}
			}

			// tab 영역이 스크롤 될 때 tap container layout y 에 보이는 tab 영역의 height 값을 적용한다.
			ViewCompat.setY(mBinding.tabContainerLayout, mMainTabVisibleHeight);

			// main tab 영역은 tap container layout 에 포함되어 있지만 스크롤 시에 항상 보여야 하므로 아래와 같이 처리한다.
			// (mMainTabVisibleHeight - mainTabHeight 값의 역할은 main tab 을 제외한 일부가 먼저 보이면서 main tab 이 따라 위로 올라오는 것을 보여줌)
			ViewCompat.setY(mBinding.llMainCategoryLayout, (mMainTabVisibleHeight - mainTabHeight));
		} else {
			// Until the tabs reach the top, the main row counts as fully visible. This gives the
			// shrinking logic above a full starting value.
			mMainTabVisibleHeight = mainTabHeight;

			// 아직 스크롤이 최상단에 도달하기 전에는 tap container layout 의 허용 height 값을 전체로 적용한다.
			ViewCompat.setY(mBinding.tabContainerLayout, (mainTabHeight + UpTabY));

			// main tab 영역은 tap container layout 에 포함되어 있지만 스크롤 시에 항상 보여야 하므로 아래와 같이 처리한다.
			ViewCompat.setY(mBinding.llMainCategoryLayout, UpTabY);
		}
	}

	/**
	 * Highlights the first label of a sub-tab row and greys the rest. Views that are not
	 * LinearLayouts are ignored, and only TextView children are recoloured, so the highlight lands
	 * only if the child at index 0 is a TextView.
	 */
	private void selectSubTabFirstItem(View view) {
		if (view instanceof LinearLayout) {
			LinearLayout linearLayout = (LinearLayout) view;
			for (int i = 0; i < linearLayout.getChildCount(); i++) {
				View childView = linearLayout.getChildAt(i);
				if (childView instanceof TextView) {
					if (i == 0) {
						((TextView)childView).setTextColor(Color.parseColor("#FA8532"));
					} else {
						((TextView)childView).setTextColor(
								ContextCompat.getColor(NHPCharacterInfoActivity.this, R.color.textColor_A1A7B5));
					}
				}
			}
		}
	}

	/**
	 * 서브 탭을 누르면 같은 줄의 탭 색상을 갱신하고,
	 * 현재 fragment 에 선택된 탭의 tag 를 전달한다.
	 */
	private View.OnClickListener subTabOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Untagged views are ignored. A label already in the highlight colour returns early,
			// so re-tapping never resends the tag to the fragment.
			if (view.getTag() == null) { return; }
			TextView textView = (TextView)view;
			if(textView.getCurrentTextColor() == Color.parseColor("#FA8532")) return;

			// Greys every label in the tapped label's own row only; the rows of other categories
			// keep their colours.
			LinearLayout linearLayout = (LinearLayout)view.getParent();
			if (linearLayout != null && linearLayout.getChildCount() > 0) {
				for (int i = 0; i < linearLayout.getChildCount(); i++) {
					View childView = linearLayout.getChildAt(i);
					if (childView instanceof TextView) {
						((TextView)childView).setTextColor(
								ContextCompat.getColor(NHPCharacterInfoActivity.this, R.color.textColor_A1A7B5));
					}
				}
			}
			textView.setTextColor(Color.parseColor("#FA8532"));

			// Before the details load, the adapter is null and only the colours change. After
			// that, the tag string goes to the fragment on the current page.
			if (infoPagerAdapter != null) {
				int currentItem = mBinding.mainContentViewPager.getCurrentItem();
				NHPBaseContentFragment fragment = (NHPBaseContentFragment)infoPagerAdapter.getItem(currentItem);
				fragment.onSubTabClick(String.valueOf(view.getTag()));
			}
		}
	};

	/**
	 * Identity accessors return the values read from the launching intent, or their defaults when
	 * an extra was missing.
	 */
	public int getCharacterID() {
		return nCharacterID;
	}

	public int getGameWorldID() {
		return nGameWorldID;
	}

	public String getCharacterName() {
		return sCharacterName;
	}

	@Override protected void onDestroy() {
		try {
			// Drops the cached details for this name. Because the dictionary is keyed by name,
			// closing this screen also clears the entry for any other open screen showing the same
			// name.
			NHPUserLocal.getInstance().dicCharacterDetailInfo.remove(sCharacterName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Creates one chip per string in the chosen category array. The chip text is the key that
	 * onCategorySelected and the pager adapter later match against.
	 */
	private void makeMainCategoryLayout() {
		int arrayId;
		if (isFromSearchOrFriend) {
			arrayId = R.array.character_info_main_category_from_friends;
		} else {
			arrayId = R.array.character_info_main_category;
		}

		String[] mainCategoryStringArray = getResources().getStringArray(arrayId);
		boolean isFirstItem = true;
		int paddingHorizontal =
				getResources().getDimensionPixelSize(R.dimen.character_info_main_category_item_padding_horizontal);
		int paddingVertical =
				getResources().getDimensionPixelSize(R.dimen.character_info_main_category_item_padding_vertical);

		int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.character_info_main_category_item_margin_horizontal);
		int marginVertical = getResources().getDimensionPixelSize(R.dimen.character_info_main_category_item_margin_vertical);
		for (String category : mainCategoryStringArray) {
			NHPTextView textView = new NHPTextView(this);
			FlexboxLayout.LayoutParams layoutParams =
					new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

			layoutParams.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
			textView.setPadding(paddingHorizontal, paddingVertical,
					paddingHorizontal, paddingVertical);
			textView.setLayoutParams(layoutParams);
			textView.setBackgroundResource(R.drawable.selector_character_info_main_category_bg);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
			textView.setText(category);
			textView.setTextColor(
					getResources().getColorStateList(R.color.selector_character_info_category_text_color));

			// The first chip starts selected while the pager starts on its first page.
			if (isFirstItem) {
				textView.setSelected(true);
				isFirstItem = false;
			}

			mBinding.flMainCategoryLayout.addView(textView);

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clicking the already selected chip, or any chip before the details arrive,
					// does nothing. Otherwise every chip is deselected before the clicked one is
					// selected, so exactly one stays selected.
					if (view.isSelected() || infoPagerAdapter == null) return;

					// 현재 선택된 항목의 탭 아이콘이 선택된 상태 갱신
					final int count = mBinding.flMainCategoryLayout.getChildCount();
					for (int idx = 0; idx < count; idx++) {
						mBinding.flMainCategoryLayout.getChildAt(idx).setSelected(false);
					}

					view.setSelected(true);

					// 현재 선택된 항목에 따라서 컨텐츠 영역을 변경하고 하위 탭 영역을 변경
					onCategorySelected(category);
				}
			});
		}
	}

	/**
	 * Picks the category by comparing its label with the tab strings. Seven categories show the
	 * sub-tab layout with only their own row and highlight its first label; the rest hide the
	 * whole layout. Then it logs, switches the page without animation and resets the tab height.
	 */
	private void onCategorySelected(String category) {
		HashMap<String, String> param = new HashMap<>();
		if(category.equals(getResources().getString(R.string.tab_main_character_base_info))) {
			mBinding.tabSubLayout.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterBaseInfo.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterEquip.setVisibility(View.GONE);
			mBinding.tabMainCharacterCash.setVisibility(View.GONE);
			mBinding.tabMainCharacterInventory.setVisibility(View.GONE);
			mBinding.tabMainCharacterQuest.setVisibility(View.GONE);
			mBinding.tabMainCharacterGuild.setVisibility(View.GONE);
			mBinding.tabMainCharacterPet.setVisibility(View.GONE);

			selectSubTabFirstItem(mBinding.tabMainCharacterBaseInfo);

			param.put("Name","Info");

		} else if(category.equals(getResources().getString(R.string.tab_main_character_equip))) {
			mBinding.tabSubLayout.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterBaseInfo.setVisibility(View.GONE);
			mBinding.tabMainCharacterEquip.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterCash.setVisibility(View.GONE);
			mBinding.tabMainCharacterInventory.setVisibility(View.GONE);
			mBinding.tabMainCharacterQuest.setVisibility(View.GONE);
			mBinding.tabMainCharacterGuild.setVisibility(View.GONE);
			mBinding.tabMainCharacterPet.setVisibility(View.GONE);

			selectSubTabFirstItem(mBinding.tabMainCharacterEquip);

			param.put("Name","Equipment");

		} else if(category.equals(getResources().getString(R.string.tab_main_character_cash))) {
			mBinding.tabSubLayout.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterBaseInfo.setVisibility(View.GONE);
			mBinding.tabMainCharacterEquip.setVisibility(View.GONE);
			mBinding.tabMainCharacterCash.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterInventory.setVisibility(View.GONE);
			mBinding.tabMainCharacterQuest.setVisibility(View.GONE);
			mBinding.tabMainCharacterPet.setVisibility(View.GONE);
			mBinding.tabMainCharacterGuild.setVisibility(View.GONE);

			selectSubTabFirstItem(mBinding.tabMainCharacterCash);

			param.put("Name","Cash");

		} else if(category.equals(getResources().getString(R.string.tab_main_character_inventory))) {
			mBinding.tabSubLayout.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterBaseInfo.setVisibility(View.GONE);
			mBinding.tabMainCharacterEquip.setVisibility(View.GONE);
			mBinding.tabMainCharacterCash.setVisibility(View.GONE);
			mBinding.tabMainCharacterInventory.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterQuest.setVisibility(View.GONE);
			mBinding.tabMainCharacterPet.setVisibility(View.GONE);
			mBinding.tabMainCharacterGuild.setVisibility(View.GONE);

			selectSubTabFirstItem(mBinding.tabMainCharacterInventory);

			param.put("Name","Inventory");

		} else if(category.equals(getResources().getString(R.string.tab_main_character_quest))) {
			mBinding.tabSubLayout.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterBaseInfo.setVisibility(View.GONE);
			mBinding.tabMainCharacterEquip.setVisibility(View.GONE);
			mBinding.tabMainCharacterCash.setVisibility(View.GONE);
			mBinding.tabMainCharacterInventory.setVisibility(View.GONE);
			mBinding.tabMainCharacterQuest.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterPet.setVisibility(View.GONE);
			mBinding.tabMainCharacterGuild.setVisibility(View.GONE);

			selectSubTabFirstItem(mBinding.tabMainCharacterQuest);

			param.put("Name","Quest");

		} else if(category.equals(getResources().getString(R.string.tab_main_character_pet))) {
			mBinding.tabSubLayout.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterBaseInfo.setVisibility(View.GONE);
			mBinding.tabMainCharacterEquip.setVisibility(View.GONE);
			mBinding.tabMainCharacterCash.setVisibility(View.GONE);
			mBinding.tabMainCharacterInventory.setVisibility(View.GONE);
			mBinding.tabMainCharacterQuest.setVisibility(View.GONE);
			mBinding.tabMainCharacterPet.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterGuild.setVisibility(View.GONE);

			selectSubTabFirstItem(mBinding.tabMainCharacterPet);

			param.put("Name","Pet");

		} else if(category.equals(getResources().getString(R.string.tab_main_character_guild))) {
			mBinding.tabSubLayout.setVisibility(View.VISIBLE);
			mBinding.tabMainCharacterBaseInfo.setVisibility(View.GONE);
			mBinding.tabMainCharacterEquip.setVisibility(View.GONE);
			mBinding.tabMainCharacterCash.setVisibility(View.GONE);
			mBinding.tabMainCharacterInventory.setVisibility(View.GONE);
			mBinding.tabMainCharacterQuest.setVisibility(View.GONE);
			mBinding.tabMainCharacterPet.setVisibility(View.GONE);
			mBinding.tabMainCharacterGuild.setVisibility(View.VISIBLE);

			selectSubTabFirstItem(mBinding.tabMainCharacterGuild);

			param.put("Name","Guild");
		} else {
			if(category.equals(getString(R.string.tab_main_character_trunk))){
				param.put("Name","Bank");
			} else if(category.equals(getString(R.string.tab_main_character_medal))) {
				param.put("Name","Collection");
			} else if(category.equals(getString(R.string.tab_main_character_skill))){
				param.put("Name","Skill");
			} else if(category.equals(getString(R.string.tab_main_character_riding))) {
				param.put("Name","Riding");
			}

			mBinding.tabSubLayout.setVisibility(View.GONE);
			mBinding.tabMainCharacterBaseInfo.setVisibility(View.GONE);
			mBinding.tabMainCharacterEquip.setVisibility(View.GONE);
			mBinding.tabMainCharacterCash.setVisibility(View.GONE);
			mBinding.tabMainCharacterInventory.setVisibility(View.GONE);
			mBinding.tabMainCharacterQuest.setVisibility(View.GONE);
			mBinding.tabMainCharacterPet.setVisibility(View.GONE);
			mBinding.tabMainCharacterGuild.setVisibility(View.GONE);
		}

		if (isFromSearchOrFriend) {
			new HandsLog(NHPCharacterInfoActivity.this).SendA2SClickLog("NHPCharacterInfoActivity", "AMH_OTHERINFO", param);
		}else{
			new HandsLog(NHPCharacterInfoActivity.this).SendA2SClickLog("NHPCharacterInfoActivity", "AMH_MYINFO", param);
		}

		// Looks up the page whose title equals the chip label. The runnable repeats the lookup and
		// calls selectFragment after the page switch has been processed.
		final int fragmentPosition = infoPagerAdapter.getItemPosition(category);
		mBinding.mainContentViewPager.setCurrentItem(fragmentPosition, false);
		mBinding.mainContentViewPager.post(new Runnable() {
			@Override public void run() {
				int fragmentPosition = infoPagerAdapter.getItemPosition(category);
				NHPBaseContentFragment fragment =
						(NHPBaseContentFragment)infoPagerAdapter.getItem(fragmentPosition);
				fragment.selectFragment();
			}
		});

		// 탭을 새로 선택시 설정하는 기본값
		mMainTabVisibleHeight = getMainTabHeight();
	}

	/**
	 * Exceptions from showing or dismissing are swallowed, so these calls can be made at any point
	 * in the lifecycle without crashing.
	 */
	private void showLoadingDialog() {
		try {
			mProgressDialog.show();
		} catch (Exception e) {}
	}

	private void dismissLoadingDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (Exception e) {}
	}
}
