/*
 * Shows the friend list or the guild member list of one character on a two-tab screen. The user
 * can re-sort either list by tapping column headers, and can tap a row to open that character's
 * info screen. onCreate reads the character id, world id, name and starting tab from the launching
 * intent, wires the click listeners, shows a loading dialog and starts a chain of three API
 * requests, each launched from the previous one's callback. When the last request finishes,
 * setupList reads the CharacterInfo held by AccountSession and draws the chosen tab through
 * showFriendList or showGuildMemberList. Those methods restyle the headers, sort the list with the
 * comparator picked by the current sort type and attach a fresh adapter. The click handlers set
 * the shared fields showingFriends, friendSortType and guildSortType before calling the show
 * methods.
 */
package com.callalin.handsplus.characterinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.callalin.handsplus.AccountSession;
import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPApplication;
import com.callalin.handsplus.R;
import com.callalin.handsplus.analytics.AnalyticsTracker;
import com.callalin.handsplus.data.CharacterCache;
import com.callalin.handsplus.custom.CustomAlertDialog;
import com.callalin.handsplus.custom.LoadingDialog;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.struct.GuildMember;
import com.callalin.handsplus.util.DensityUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class NHPFriendNGuildMemberListActivity extends NHPActivity {
	/**
	 * Identity of the character whose lists are shown, taken from the intent extras. The id and
	 * world id are sent with the first two requests, and the world id plus name are also used to
	 * recognize the character's own row in both lists.
	 */
	private int characterId = 0;
	private int gameWorldId = 0;
	private String characterName = "";
	/**
	 * True while the friend tab is active; the row click handler uses it to decide which list a
	 * tapped position indexes into.
	 */
	private boolean showingFriends = true;
	/**
	 * Starting tab from the intent: 0 opens the friend tab, and any other value opens the guild
	 * tab.
	 */
	private int friendOrGuildType;

	private LoadingDialog loadingDialog;

    private View backButtonLayout;
    private TextView characterNameText;
    private View friendTitleLayout;
    private TextView friendTitleText;
    private View friendTitleLine;
    private View guildMemberTitleLayout;
    private TextView guildMemberTitleText;
    private View guildMemberTitleLine;
    private View subTitleLayout;
	private View friendSubLayout;
	private TextView friendSubNameTitle;
	private TextView friendSubOnOffTitle;
	private TextView friendSubAccountTitle;
	private View guildMemberSubLayout;
	private TextView guildMemberSubNameTitle;
	private TextView guildMemberSubOnOffTitle;
	private TextView guildMemberSubLevelTitle;
	private TextView guildMemberPlusTitle;
    private ListView resultList;
    private View emptyContent;
    private TextView emptyMessage;
    
    private CharacterInfo characterInfo;
    /**
     * Friend sort key set by the sub headers: 0 by name, 1 online first, 2 account friends first.
     * Any other value falls back to name ordering in both switch statements that read it.
     */
    private int friendSortType;
    /**
     * Guild sort key: 0 by name, 1 online first then level, 2 by level, 3 by commitment. Any other
     * value falls back to name ordering.
     */
    private int guildSortType;
    /**
     * Filled by setupList. friendList is a new list copied from the friend map's values, so
     * sorting it leaves the map untouched. guildMemberList refers to the same list object held in
     * the CharacterInfo guild, so sorting it reorders that stored list in place.
     */
    private List<CharacterInfo._FriendInfo> friendList;
    private List<GuildMember> guildMemberList;
    /**
     * Set by the friend and guild request error callbacks. A friend failure does not stop the
     * request chain, so one tab can still show its list while the other reports an error.
     */
    private boolean friendError;
    private boolean guildError;
    /**
     * When true, onDestroy keeps this character's entry in the session cache.
     */
    private boolean isFromCharacterInfo;

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_friend_guildmember_list_activity);
		
		// After a restore from saved state, the activity finishes itself with the right-slide
		// transition.
		if(savedInstanceState != null){
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		
	    // Holds an empty list until setupList replaces it with the guild's member list.
	    guildMemberList = new ArrayList<GuildMember>();
	    
	    // title
	    backButtonLayout = findViewById(R.id.backBtn_layout);
	    characterNameText = (TextView) findViewById(R.id.txtCharacterName);
	    friendTitleLayout = findViewById(R.id.layout_frined_title);
	    friendTitleText = (TextView) findViewById(R.id.txt_friend_title);
	    friendTitleLine = findViewById(R.id.line_friend_title);
	    guildMemberTitleLayout = findViewById(R.id.layout_guildmember_title);
	    guildMemberTitleText = (TextView) findViewById(R.id.txt_guildmember_title);
	    guildMemberTitleLine = findViewById(R.id.line_guildmember_title);
	    
	    // sub title
	    subTitleLayout = findViewById(R.id.layout_sub_title);
	    friendSubLayout = findViewById(R.id.layout_sub_friend);
	    friendSubNameTitle = (TextView) findViewById(R.id.txt_friend_sub_name_title);
	    friendSubOnOffTitle = (TextView) findViewById(R.id.txt_friend_sub_onoff_title);
	    friendSubAccountTitle = (TextView) findViewById(R.id.txt_friend_sub_acccount_title);
	    guildMemberSubLayout = findViewById(R.id.layout_sub_guildmember);
	    guildMemberSubNameTitle = (TextView) findViewById(R.id.txt_guildmember_sub_name_title);
	    guildMemberSubOnOffTitle = (TextView) findViewById(R.id.txt_guildmember_sub_onoff_title);
	    guildMemberSubLevelTitle = (TextView) findViewById(R.id.txt_guildmember_sub_level_title);
	    guildMemberPlusTitle = (TextView) findViewById(R.id.txt_guildmember_sub_plus_title);
	    
	    // content
	    resultList = (ListView) findViewById(R.id.listResult);
	    emptyContent = findViewById(R.id.contentEmpty);
	    emptyMessage = (TextView) findViewById(R.id.txtEmptyLayoutMessage);
	    
	    // Each extra is read only when present, so a missing one leaves its field at the default:
	    // 0 for the ids and tab type, an empty name, and false for the origin flag.
	    Intent intent = getIntent();
	    if (intent.hasExtra("intent_extra_character_id")) {
	    	characterId = intent.getIntExtra("intent_extra_character_id", 0);
	    }
	    if (intent.hasExtra("intent_extra_gameworld_id")) {
	    	gameWorldId = intent.getIntExtra("intent_extra_gameworld_id", 0);
	    }
	    if (intent.hasExtra("intent_extra_character_name")) {
	    	characterName = intent.getStringExtra("intent_extra_character_name");
	    }
	    if (intent.hasExtra("intent_extra_is_friend_or_guild")) {
	    	friendOrGuildType = intent.getIntExtra("intent_extra_is_friend_or_guild", 0);
	    }
	    if (intent.hasExtra("intent_extra_isfrom_character_info")) {
	    	isFromCharacterInfo = intent.getBooleanExtra("intent_extra_isfrom_character_info", false);
	    }
	    
	    characterNameText.setText(characterName);
	    
	    // event
	    backButtonLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	    
	    // Tapping the friend tab acts only while the guild tab is showing, and it resets the
	    // friend sort to name each time the tab is entered.
	    friendTitleLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!showingFriends) {
					showingFriends = true;
					friendSortType = 0;
					showFriendList();
				}
			}
		});
	    // A sub header tap re-sorts only when the key actually changes, so a repeat tap on the
	    // highlighted header does nothing. It also sets showingFriends, because these headers
	    // belong to the friend sub layout.
	    friendSubNameTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (friendSortType != 0) {
					showingFriends = true;
					friendSortType = 0;
					showFriendList();
				}
			}
		});
	    friendSubOnOffTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (friendSortType != 1) {
					showingFriends = true;
					friendSortType = 1;
					showFriendList();
				}
			}
		});
	    friendSubAccountTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (friendSortType != 2) {
					showingFriends = true;
					friendSortType = 2;
					showFriendList();
				}
			}
		});
	    

	    // Mirrors the friend tab: entering the guild tab resets its sort to name.
	    guildMemberTitleLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (showingFriends) {
					showingFriends = false;
					guildSortType = 0;
					showGuildMemberList();
				}
			}
		});
	    guildMemberSubNameTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (guildSortType != 0) {
					showingFriends = false;
					guildSortType = 0;
					showGuildMemberList();
				}
			}
		});
	    guildMemberSubOnOffTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (guildSortType != 1) {
					showingFriends = false;
					guildSortType = 1;
					showGuildMemberList();
				}
			}
		});
	    guildMemberSubLevelTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (guildSortType != 2) {
					showingFriends = false;
					guildSortType = 2;
					showGuildMemberList();
				}
			}
		});
	    // The last guild header selects the commitment order.
	    guildMemberPlusTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (guildSortType != 3) {
					showingFriends = false;
					guildSortType = 3;
					showGuildMemberList();
				}
			}
		});

	    resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int clickCharacterId;
				int clickGameWorldId;
				String clickCharacterName;
				String clickAvataUrl;
				
				// Every tap sends an analytics event naming the tapped list before the row is
				// looked up.
				if (showingFriends){
					
					HashMap<String, String> hashMap=new HashMap<String, String>();
					hashMap.put( "Name", "FriendInfo");
					AnalyticsTracker tracker = new AnalyticsTracker(NHPFriendNGuildMemberListActivity.this);
					tracker.sendEvent( "NHPFriendNGuildMemberListActivity", "AMH_RELATION", hashMap);
					
					// Returns without navigating when the position is greater than the list size.
					if (position > friendList.size()) {
						return;
					}
					CharacterInfo._FriendInfo friend = friendList.get(position);
					clickCharacterId = friend.GetCID();
					clickGameWorldId = friend.nWorldID;
					clickCharacterName = friend.GetName();
					clickAvataUrl = friend.avatarURL;
				} else {
					
					HashMap<String, String> hashMap=new HashMap<String, String>();
					hashMap.put( "Name", "GuildMemberInfo");
					AnalyticsTracker tracker = new AnalyticsTracker(NHPFriendNGuildMemberListActivity.this);
					tracker.sendEvent( "NHPFriendNGuildMemberListActivity", "AMH_RELATION", hashMap);
					
					if (position > guildMemberList.size()) {
						return;
					}
					GuildMember member = guildMemberList.get(position);
					clickCharacterId = member.nCharacterID;
					clickGameWorldId = member.nGameWorldID;
					clickCharacterName = member.sCharacterName;
					clickAvataUrl = member.avatarUrl;
				}
				
				// the clicked entry is the character whose list is shown
				if (clickGameWorldId == gameWorldId && clickCharacterName.equals(characterName)) {
					// The match uses world id and name, not character id. Instead of opening its
					// own info screen, the tapped character gets a one-button dialog, and any
					// exception while building or showing that dialog is only logged.
					final CustomAlertDialog dialog;
				    try {
				    	dialog = new CustomAlertDialog(NHPFriendNGuildMemberListActivity.this);
				        dialog.setMessageText(getResources().getString(R.string.guildmember_mycharacter_click));
				        dialog.setConfirmButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int which) {
								dialog.dismiss();
							}
						});
				        dialog.show();
				    } catch (Exception e) {
				        e.printStackTrace();
				    }
				    return;
				}
				
				// Any other row opens the character info screen for the tapped character with the
				// left-slide transition, passing its avatar URL and the isFromSearchOrFriend flag.
				Intent intent = new Intent(NHPFriendNGuildMemberListActivity.this, NHPCharacterInfoActivity.class);
				intent.putExtra("intent_extra_character_id", clickCharacterId);
				intent.putExtra("intent_extra_gameworld_id", clickGameWorldId);
				intent.putExtra("intent_extra_character_name", clickCharacterName);
				intent.putExtra("isFromSearchOrFriend", true);
				intent.putExtra("intent_extra_avata_url", clickAvataUrl);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	    
	    // The dialog stays up through the whole request chain. It is dismissed only in the final
	    // guild callbacks or when the first request fails.
	    loadingDialog = new LoadingDialog(this);
	    try {
		    loadingDialog.show();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    requestCharacterInfo();
	}
    
    /**
     * Runs once, after the guild request ends either way. It reads the CharacterInfo that
     * AccountSession holds for this name and takes both lists from it before checking the error
     * flags, so both fields are assigned even when an error dialog follows.
     */
    private void setupList() {
    	characterInfo = AccountSession.getInstance().getCharacterInfo(characterName);
    	friendList = new ArrayList<CharacterInfo._FriendInfo>(characterInfo.mFriendInfo.values());
    	guildMemberList = characterInfo.guild.lGuildMember;
    	
    	// Only when both the friend and guild requests failed is a single error dialog shown and
    	// no tab drawn. With one failure the chosen tab still opens, and the failed tab shows its
    	// error when it is drawn.
    	if (friendError && guildError) {
    		showErrorDialog(-999999101, getString(R.string.friend_guild_member_list_error), true);
    		return;
    	}
    	    	
    	if (friendOrGuildType == 0) {
    		showFriendList();
    	} else {
    		// For a guild start, the tab flag and sort key are set before drawing so that the
    		// click handler and the header highlight agree.
    		showingFriends = false;
    		guildSortType = 0;
    		showGuildMemberList();
    	}
    }
    
    /**
     * Redraws the whole friend tab. It logs a screen view, styles the friend tab orange with its
     * underline and the guild tab gray, and highlights the active sort header. It then shows the
     * error dialog, the empty message or the sorted list in a new adapter. It is called from
     * setupList and from every friend header click.
     */
    private void showFriendList() {
    	
		HashMap<String, String> hashMap=new HashMap<String, String>();
		hashMap.put( "Name", "Friends");
		AnalyticsTracker tracker = new AnalyticsTracker(NHPFriendNGuildMemberListActivity.this);
		tracker.sendScreenView( "NHPFriendNGuildMemberListActivity", hashMap);
    	
    	guildMemberTitleText.setTextColor(Color.parseColor("#555555"));
        // With the custom font enabled, both tabs use the font manager's typeface, so only color
        // and underline mark the active tab. Otherwise the active tab is drawn bold.
        if( appSettings.isCustomFontEnabled() ) {
			guildMemberTitleText.setTypeface(NHPApplication.fontManager.getTypeface());
        } else {
        	guildMemberTitleText.setTypeface(Typeface.DEFAULT);
        }
        guildMemberTitleLine.setVisibility(View.GONE);
        friendTitleText.setTextColor(Color.parseColor("#FA8532"));
        if( appSettings.isCustomFontEnabled() ) {
			friendTitleText.setTypeface(NHPApplication.fontManager.getTypeface());
        } else {
        	friendTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        friendTitleLine.setVisibility(View.VISIBLE);
        
        guildMemberSubLayout.setVisibility(View.GONE);
        friendSubLayout.setVisibility(View.VISIBLE);
        // All sub headers are reset to gray first, then the one matching friendSortType is painted
        // orange. For example, friendSortType 1 leaves name and account gray and turns online
        // orange.
        friendSubNameTitle.setTextColor(Color.parseColor("#555555"));
	    friendSubOnOffTitle.setTextColor(Color.parseColor("#555555"));
	    friendSubAccountTitle.setTextColor(Color.parseColor("#555555"));
	    switch (friendSortType) {
		case 0:
			friendSubNameTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		case 1:
			friendSubOnOffTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		case 2:
			friendSubAccountTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		default:
			friendSubNameTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		}
	    
	    // The error check comes after the header styling, so the tab switches visually before the
	    // error dialog appears.
	    if (friendError) {
	    	showErrorDialog(-999999101, getString(R.string.friend_guild_member_list_error), true);
	    	return;
	    }
	    // A null or empty list shows the friend-empty message and hides both the list and the sort
	    // headers.
	    if (friendList == null || friendList.size() == 0) {
	    	emptyMessage.setText(getString(R.string.friend_empty));
	    	emptyContent.setVisibility(View.VISIBLE);
    		resultList.setVisibility(View.GONE);
    		subTitleLayout.setVisibility(View.GONE);
    		return;
    	}
	    
        subTitleLayout.setVisibility(View.VISIBLE);
    	resultList.setVisibility(View.VISIBLE);
    	emptyContent.setVisibility(View.GONE);
    	
    	// Sorting reorders friendList in place. An exception during the sort is only logged, and
    	// the list is then shown in whatever order it was left.
    	try {
    		sortFriendList();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	// A new adapter is built on every redraw, so the list view shows the order produced by the
    	// sort just above.
    	FriendAdapter adapter = new FriendAdapter(NHPFriendNGuildMemberListActivity.this, friendList);
    	resultList.setAdapter(adapter);
    }
    
    /**
     * Guild counterpart of showFriendList, with four sort headers and its own empty message. It
     * sorts the list shared with the stored guild data.
     */
    private void showGuildMemberList() {
    	
		HashMap<String, String> hashMap=new HashMap<String, String>();
		hashMap.put( "Name", "GuildMember");
		AnalyticsTracker tracker = new AnalyticsTracker(NHPFriendNGuildMemberListActivity.this);
		tracker.sendScreenView( "NHPFriendNGuildMemberListActivity", hashMap);
    	
        friendTitleText.setTextColor(Color.parseColor("#555555"));
        if( appSettings.isCustomFontEnabled() ) {
			friendTitleText.setTypeface(NHPApplication.fontManager.getTypeface());
        } else {
        	friendTitleText.setTypeface(Typeface.DEFAULT);
        }
        friendTitleLine.setVisibility(View.GONE);
        guildMemberTitleText.setTextColor(Color.parseColor("#FA8532"));
        if( appSettings.isCustomFontEnabled() ) {
			guildMemberTitleText.setTypeface(NHPApplication.fontManager.getTypeface());
        } else {
        	guildMemberTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        guildMemberTitleLine.setVisibility(View.VISIBLE);
        
        friendSubLayout.setVisibility(View.GONE);
        guildMemberSubLayout.setVisibility(View.VISIBLE);
	    guildMemberSubNameTitle.setTextColor(Color.parseColor("#555555"));
	    guildMemberSubOnOffTitle.setTextColor(Color.parseColor("#555555"));
	    guildMemberSubLevelTitle.setTextColor(Color.parseColor("#555555"));
	    guildMemberPlusTitle.setTextColor(Color.parseColor("#555555"));
	    switch (guildSortType) {
		case 0:
			guildMemberSubNameTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		case 1:
			guildMemberSubOnOffTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		case 2:
			guildMemberSubLevelTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		case 3:
			guildMemberPlusTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		default:
			guildMemberSubNameTitle.setTextColor(Color.parseColor("#FA8532"));
			break;
		}
	    
    	if (guildError) {
	    	showErrorDialog(-999999101, getString(R.string.friend_guild_member_list_error), true);
	    	return;
	    }
    	
	    if (guildMemberList == null || guildMemberList.size() == 0) {
	    	emptyMessage.setText(getString(R.string.guildmember_empty));
	    	emptyContent.setVisibility(View.VISIBLE);
    		resultList.setVisibility(View.GONE);
    		subTitleLayout.setVisibility(View.GONE);
    		return;
    	}
        subTitleLayout.setVisibility(View.VISIBLE);
    	resultList.setVisibility(View.VISIBLE);
    	emptyContent.setVisibility(View.GONE);
    	
    	try {
    		sortGuildMemberList();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	GuildMemberAdapter adapter = new GuildMemberAdapter(NHPFriendNGuildMemberListActivity.this, guildMemberList);
    	resultList.setAdapter(adapter);
    }
    
    private void sortFriendList() {
		switch (friendSortType) {
		case 0:
			Collections.sort(friendList, friendNameComparator);
			break;
		case 1:
			Collections.sort(friendList, friendOnlineComparator);
			break;
		case 2:
			Collections.sort(friendList, friendAccountComparator);
			break;
		default:
			Collections.sort(friendList, friendNameComparator);
			break;
		}
    }
    
    /**
     * Collections.sort is stable, so members that tie under the chosen comparator keep their order
     * from the previous arrangement. Two online members of the same level under sort type 1 are an
     * example.
     */
    private void sortGuildMemberList() {
		switch (guildSortType) {
		case 0:
			Collections.sort(guildMemberList, guildNameComparator);
			break;
		case 1:
			Collections.sort(guildMemberList, guildOnlineLevelComparator);
			break;
		case 2:
			Collections.sort(guildMemberList, guildLevelComparator);
			break;
		case 3:
			Collections.sort(guildMemberList, guildCommitmentComparator);
			break;
		default:
			Collections.sort(guildMemberList, guildNameComparator);
			break;
		}
    }
    
    /**
     * First step of the chain, request code 8, keyed by id, world id and name. Success moves on to
     * the friend request. Failure ends the chain: the loading dialog is closed and the error
     * dialog is shown, so setupList never runs.
     */
    private void requestCharacterInfo() {
    	HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("apiparam_character_id", characterId);
		param.put("apiparam_gameworld_id", gameWorldId);
		param.put("apiparam_character_name", characterName);
		NHPAPI api = new NHPAPI(NHPFriendNGuildMemberListActivity.this);
		api.request(8, param, new NHPAPI.NHPAPIListener() {
			
			public void onError(int errorCode, String errorMessage) {

				// drop the character from the stored own-character list when it can no longer be loaded
				if(AccountSession.getInstance().loginType == 6) {
					try {
						// The cached entry is removed only when the name is found in the stored
						// list. The loop stops at the first match, and then sends the
						// action_refresh_my_character_list broadcast.
						for (CharacterBasicData characterData : CharacterCache.getMyCharacters()) {
							if(characterData.sCharacterName.equals(characterName)) {
								
								CharacterCache.removeMyCharacter(characterName);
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
				
				try {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				showErrorDialog(errorCode, errorMessage, true);
			}
			
			public void onComplete() {
				requestFriendInfo();
			}
		});
    }
    
    /**
     * Second step, request code 18. A failure only sets friendError; both outcomes continue to the
     * guild request, so a failed friend list does not block the guild list.
     */
    private void requestFriendInfo() {
    	HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("apiparam_character_id", characterId);
		param.put("apiparam_gameworld_id", gameWorldId);
		param.put("apiparam_character_name", characterName);
		NHPAPI api = new NHPAPI(NHPFriendNGuildMemberListActivity.this);
		api.request(18, param, new NHPAPI.NHPAPIListener() {
			
			public void onError(int errorCode, String errorMessage) {
				friendError = true;
				requestGuildInfo();
			}
			
			public void onComplete() {
				requestGuildInfo();
			}
		});
    }
    
    /**
     * Last step, request code 17, keyed by name only. Both callbacks close the loading dialog and
     * call setupList; the error path sets guildError first.
     */
    private void requestGuildInfo() {
    	HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("apiparam_character_name", characterName);
		NHPAPI api = new NHPAPI(NHPFriendNGuildMemberListActivity.this);
		api.request(17, param, new NHPAPI.NHPAPIListener() {
			public void onError(int errorCode, String errorMessage) {
				
				try {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				guildError = true;
				setupList();
			}
			
			public void onComplete() {
				try {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setupList();
			}
		});
    }
    
    /**
     * Binds friends to rows with the view holder pattern. A row view is inflated only when none is
     * recycled, and its child views are looked up once and kept in the view's tag.
     */
    public class FriendAdapter extends BaseAdapter{
    	
    	private Context context;
        private LayoutInflater inflater;
    	private List<CharacterInfo._FriendInfo> friends;
    	
		public FriendAdapter(Context context, List<CharacterInfo._FriendInfo> friends) {
			super();
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			this.friends = friends;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows.
			return friends == null ? 0 : friends.size();
		}

		@Override
		public Object getItem(int position) {
			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change after each re-sort.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			FriendViewHolder holder;
			
			if (convertView == null) {
				holder = new FriendViewHolder();
				convertView = inflater.inflate(R.layout.listitem_friend_layout, parent, false);
				holder.imageCharacter = (ImageView) convertView.findViewById(R.id.imgCharacter);
				holder.accountFriendText = (TextView) convertView.findViewById(R.id.txtAccountFriend);
				holder.nameText = (TextView) convertView.findViewById(R.id.txtName);
			    convertView.setTag(holder);
			} else {
				holder = (FriendViewHolder) convertView.getTag();
			}
			
			CharacterInfo._FriendInfo friend = friends.get(position);
			d_2.a().a(friend.avatarURL, holder.imageCharacter);
			
			// An account friend gets its nickname in parentheses after the name and has the
			// account label shown. For example, name A with nick B reads "A (B)".
			String accountFriendName = "";
			if (friend.bAccountFriend) {
				accountFriendName = " (" + friend.sCharNick + ")";
			}
			if (friend.bAccountFriend) {
				holder.accountFriendText.setVisibility(View.VISIBLE);
			} else {
				holder.accountFriendText.setVisibility(View.GONE);
			}
			holder.nameText.setText(friend.GetName() + accountFriendName);
			holder.nameText.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 5.0));
			// Online state is drawn as an icon to the right of the name, spaced 5 dp from the
			// text.
			if (friend.bOnline) {
				holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.list_icon_on, null), null);
			} else {
				holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.list_icon_off, null), null);
			}
			
			return convertView;
		}
		
		class FriendViewHolder{
			ImageView imageCharacter;
			TextView accountFriendText;
			TextView nameText;
		}
    }
    
    /**
     * Uses the same holder pattern as the friend adapter, with rows showing level, name, job,
     * grade and commitment.
     */
    public class GuildMemberAdapter extends BaseAdapter{
    	
    	private Context context;
        private LayoutInflater inflater;
    	private List<GuildMember> members;
    	
		public GuildMemberAdapter(Context context, List<GuildMember> members) {
			super();
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			this.members = members;
		}

		@Override
		public int getCount() {
			return members == null ? 0 : members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			GuildMemberViewHolder holder;
			
			if (convertView == null) {
				holder = new GuildMemberViewHolder();
				convertView = inflater.inflate(R.layout.listitem_guildmember_layout, parent, false);
				holder.imageCharacter = (ImageView) convertView.findViewById(R.id.imgCharacter);
				holder.levelText = (TextView) convertView.findViewById(R.id.txtLevel);
				holder.nameText = (TextView) convertView.findViewById(R.id.txtName);
				holder.jobText = (TextView) convertView.findViewById(R.id.txtJob);
				holder.gradeText = (TextView) convertView.findViewById(R.id.txtGrade);
			    holder.commitmentText = (TextView) convertView.findViewById(R.id.txtCommitment);
			    convertView.setTag(holder);
			} else {
				holder = (GuildMemberViewHolder) convertView.getTag();
			}
			
			GuildMember member = members.get(position);
			
			// A level of 0 or below shows Lv.???. Other levels are formatted with locale grouping,
			// so 12345 becomes Lv.12,345 in a locale that groups with commas.
			String levelString = "Lv.???";
			if (member.nLevel > 0) {
				levelString = "Lv." + String.format("%,d", member.nLevel);
			}
			
			d_2.a().a(member.avatarUrl, holder.imageCharacter);
			holder.levelText.setText(levelString);
			// Name, job and grade pass through Html.fromHtml, so markup in those strings is
			// rendered rather than shown as text.
			holder.nameText.setText(Html.fromHtml(member.sCharacterName));
			holder.nameText.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 5.0));
			
			// The shown character's own row gets the "my" icon in place of the online or offline
			// icon, using the same world id and name match as the click handler.
			if (member.nGameWorldID == gameWorldId && member.sCharacterName.equals(characterName)) {
				holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.list_icon_my, null), null);
			} else {
				if (member.bOnline) {
					holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.list_icon_on, null), null);
				} else {
					holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.list_icon_off, null), null);
				}
			}
			
			holder.jobText.setText(Html.fromHtml(member.sJobName));
			// Grade and commitment carry fixed Korean label prefixes, and commitment uses the same
			// grouped number format as the level.
			holder.gradeText.setText(Html.fromHtml("직위 : " + member.sGrade));
			holder.commitmentText.setText(String.format("기여도 : %,d", member.nCommitment));
			
			return convertView;
		}
		
		class GuildMemberViewHolder{
			ImageView imageCharacter;
			TextView levelText;
			TextView nameText;
			TextView jobText;
			TextView gradeText;
			TextView commitmentText;
		}
    }
    
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    
    /**
     * Removes this name's entry from AccountSession's characterInfoCache unless the screen was
     * opened from the character info screen. A failure there is logged and destruction continues.
     */
    @Override
    protected void onDestroy() {
    	if (!isFromCharacterInfo) {
	    	try {
				AccountSession.getInstance().characterInfoCache.remove(characterName);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	
    	super.onDestroy();
    }
    
    /**
     * Sorts friends by name with a Collator for the default locale, so the order follows locale
     * collation rules rather than raw character codes.
     */
    private final Comparator friendNameComparator = new Comparator() {
        private final Collator collator = Collator.getInstance();
        
        public int compare(Object object, Object object1) {
        	return compareByName((CharacterInfo._FriendInfo)object, (CharacterInfo._FriendInfo)object1);
        }
        
		private int compareByName(CharacterInfo._FriendInfo friend1, CharacterInfo._FriendInfo friend2) {
			return collator.compare(friend1.GetName(), friend2.GetName());
		}
    };
    
    /**
     * Online friends come first, then friends are ordered by name within each group. For example,
     * offline Ann, online Zed and online Bob sort to Bob, Zed, Ann.
     */
    private final Comparator friendOnlineComparator = new Comparator() {
        private final Collator collator = Collator.getInstance();
        
        public int compare(Object object, Object object1) {
        	return compareByOnline((CharacterInfo._FriendInfo)object, (CharacterInfo._FriendInfo)object1);
        }
        
		private int compareByOnline(CharacterInfo._FriendInfo friend1, CharacterInfo._FriendInfo friend2) {
			if (friend1.bOnline == friend2.bOnline) {
				return collator.compare(friend1.GetName(), friend2.GetName());
			} else if (friend1.bOnline) {
				return -1;
			} else {
				return 1;
			}
		}
    };
    
    /**
     * Account friends come first, then friends are ordered by name within each group, in the same
     * shape as the online comparator.
     */
    private final Comparator friendAccountComparator = new Comparator() {
        private final Collator collator = Collator.getInstance();
        
        public int compare(Object object, Object object1) {
        	return compareByAccount((CharacterInfo._FriendInfo)object, (CharacterInfo._FriendInfo)object1);
        }
        
		private int compareByAccount(CharacterInfo._FriendInfo friend1, CharacterInfo._FriendInfo friend2) {
			if (friend1.bAccountFriend == friend2.bAccountFriend) {
				return collator.compare(friend1.GetName(), friend2.GetName());
			} else if (friend1.bAccountFriend) {
				return -1;
			} else {
				return 1;
			}
		}
    };
    
    /**
     * These are raw Comparator implementations assigned to typed fields. Each one casts its
     * arguments, so it must only be used on lists of the matching element type.
     */
    private final Comparator<GuildMember> guildNameComparator = new Comparator() {
        private final Collator collator = Collator.getInstance();
        
        public int compare(Object object, Object object1) {
        	return compareMembersByName((GuildMember)object, (GuildMember)object1);
        }
        
		private int compareMembersByName(GuildMember member1, GuildMember member2) {
			return collator.compare(member1.sCharacterName, member2.sCharacterName);
		}
    };
    
    /**
     * Online members come first, and within each group a higher level comes first while equal
     * levels tie. For example, online Lv 50, offline Lv 90 and online Lv 70 sort to online 70,
     * online 50, offline 90.
     */
    private final Comparator<GuildMember> guildOnlineLevelComparator = new Comparator() {
    	
        public int compare(Object object, Object object1) {
        	return compareMembersByOnlineAndLevel((GuildMember)object, (GuildMember)object1);
        }
        
		private int compareMembersByOnlineAndLevel(GuildMember member1, GuildMember member2) {
			if (member1.bOnline) {
				if (member2.bOnline) {
					if (member1.nLevel < member2.nLevel) {
						return 1;
					} else if (member1.nLevel > member2.nLevel){
						return -1;
					} else {
						return 0;
					}
				} else {
					return -1;
				}
			} else {
				if (member2.bOnline) {
					return 1;
				} else {
					if (member1.nLevel < member2.nLevel) {
						return 1;
					} else if (member1.nLevel > member2.nLevel){
						return -1;
					} else {
						return 0;
					}
				}
			}
		}
    };
    
    /**
     * Highest level first: returning 1 when the first level is smaller gives descending order.
     * Comparing with < and > avoids the overflow a subtraction of two ints could hit.
     */
    private final Comparator<GuildMember> guildLevelComparator = new Comparator() {
    	
        public int compare(Object object, Object object1) {
        	return compareMembersByLevel((GuildMember)object, (GuildMember)object1);
        }
        
		private int compareMembersByLevel(GuildMember member1, GuildMember member2) {
			if (member1.nLevel < member2.nLevel) {
				return 1;
			} else if (member1.nLevel > member2.nLevel){
				return -1;
			} else {
				return 0;
			}
		}
    };
    
    /**
     * Highest commitment first, in the same descending pattern as the level comparator. Equal
     * values tie and keep their prior order under the stable sort.
     */
    private final Comparator<GuildMember> guildCommitmentComparator = new Comparator() {
    	
        public int compare(Object object, Object object1) {
        	return compareMembersByCommitment((GuildMember)object, (GuildMember)object1);
        }
        
		private int compareMembersByCommitment(GuildMember member1, GuildMember member2) {
			if (member1.nCommitment < member2.nCommitment) {
				return 1;
			} else if (member1.nCommitment > member2.nCommitment){
				return -1;
			} else {
				return 0;
			}
		}
    };
}
