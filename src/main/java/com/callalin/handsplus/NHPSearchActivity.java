/*
 * Runs a search screen. The user types a keyword, and the search button (or the keyboard's search
 * key) calls NHPAPI request 11. When that call completes, showResult reads four shared lists on
 * NHPUserLocal (characters, items, skills, quests), which the screen clears before every search.
 * showResult flattens them into a single row list of headers, placeholders, entries and a footer,
 * drawn by NHPSearchResultListAdapter; tapping an entry opens the matching detail screen. Up to
 * five recent keywords live in recentKeywords, are mirrored into preference slots 1 to 5, and are
 * shown by a second adapter that shares the same list instance. A trimmed keyword saved in
 * onSaveInstanceState is searched again after recreation, with isRestore keeping the recent list
 * unchanged.
 */
package com.callalin.handsplus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.characterinfo.NHPItemInfoActivity;
import com.callalin.handsplus.characterinfo.NHPQuestInfoActivity;
import com.callalin.handsplus.characterinfo.NHPSkillInfoActivity;
import com.callalin.handsplus.custom.NHPClearEditText;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.util.NHPDeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 검색화면
 */
public class NHPSearchActivity extends NHPActivity {
	/**
	 * 최근 검색 키워드 목록
	 */
	private ArrayList recentKeywords = new ArrayList();
	/**
	 * 최근 검색 키워드 목록
	 */
	private ListView listRecentKeyword;
	/**
	 * 검색 결과 목록
	 */
	private ListView listResult;
	/**
	 * 검색버튼
	 */
	private View btnSearch;
	/**
	 * 검색 결과 Top버튼
	 */
	private ImageButton topButton;
	/**
	 * 검색 키워드 입력 Edit
	 */
	private NHPClearEditText et_search_keyword;
	/**
	 * 최근 검색 키워드 영역
	 */
	private View layout_rct_keyword;
	/**
	 * 최근 검색 키워드가 Empty일 경우 출력되는 영역.
	 */
	private View layout_rct_keyword_empty;
	/**
	 * 최근 검색 결과가 없을 경우 출력되는 영역.
	 */
	private View layout_result_empty;
	/**
	 * 최근 검색 결과 오류 메시지 영역.
	 */
	private View layout_result_error;
	/**
	 * 검색 결과 없음 메시지.
	 */
	private TextView txtEmpty;
	/**
	 * 검색 결과 오류 메시지.
	 */
	private TextView txtErrorMsg;
	/**
	 * 검색 결과 리스트.
	 */
	private List searchResultObectList;
	/**
	 * 액티비티 재생성으로 복원된 검색일 경우 최근 검색 키워드 갱신을 막기 위해 사용.
	 */
	private boolean isRestore;

	/**
	 * Setup order matters here: recentKeywords is loaded before its adapter is attached, and every
	 * listener, including btnSearch's, is registered before the restore branch at the end calls
	 * btnSearch.performClick().
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_layout);

		sendA2SViewLog("NHPSearchActivity");
		// 최근 검색 키워드 중복 제거
		if(!mPref.getIsDeDuplication()){
			dedDuplication();
			mPref.setIsDeDuplication(true);
		}

		// The list is rebuilt from preference slots 1 to 5, skipping empty slots, so it is always
		// compact; for example, slots "a", "", "b" give [a, b]. Rebuilding here also picks up
		// anything dedDuplication just rewrote.
		recentKeywords.clear();
		for(int i = 0; i < 5; i++) {
			String keyword = mPref.getRecentSearchKeyword(i+1);
			if(!TextUtils.isEmpty(keyword)) recentKeywords.add(keyword);
		}

		layout_rct_keyword = findViewById(R.id.layout_rct_keyword);
		layout_rct_keyword_empty = findViewById(R.id.layout_rct_keyword_empty);
		layout_result_empty = findViewById(R.id.layout_result_empty);
		layout_result_error = findViewById(R.id.layout_result_error);
		txtEmpty = (TextView)findViewById(R.id.txtEmpty);
		txtErrorMsg = (TextView)findViewById(R.id.txtErrorMsg);

		topButton = (ImageButton)findViewById(R.id.topButton);
		topButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps the result list back to its first row.
				listResult.setSelection(0);
			}
		});
        et_search_keyword = (NHPClearEditText)findViewById(R.id.et_search_keyword);
		et_search_keyword.setClearImage(R.drawable.icon_line_12_close_x);
		et_search_keyword.setClearImageColor(ContextCompat.getColor(this, R.color.textColor_3D4148));
        et_search_keyword.addTextChangedListener(textWatcher);
        et_search_keyword.requestFocus();
        
        et_search_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// The keyboard's search action goes through btnSearch.performClick(), so both
				// entry points share one code path. btnSearch is assigned later in onCreate, but
				// it is only read when the action fires.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					btnSearch.performClick();
					return true;
				}
				return false;
			}
		});
        et_search_keyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	             // After a search both recent-keyword panels are hidden; tapping an empty field
	             // shows whichever one matches the current list size again.
	             String searchText = et_search_keyword.getText().toString().trim();
	 			 if(searchText.length() == 0){
					if(recentKeywords == null || recentKeywords.size() == 0){
						layout_rct_keyword_empty.setVisibility(View.VISIBLE);
					}else{
						layout_rct_keyword.setVisibility(View.VISIBLE);
					}
				 }
			}
		});


		btnSearch = findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is logged before any validation, so every press is logged, including
				// presses with a too-short keyword.
				HashMap logprops = new HashMap();
				logprops.put("Name", "Search");

				HandsLog handsLog = new HandsLog(NHPSearchActivity.this);

				handsLog.SendA2SClickLog("NHPSearchActivity", "AMH_SEARCH", logprops);

				NHPDeviceUtil.hideSoftInputWindow(et_search_keyword);

				// The keyword is trimmed here, but showResult measures the untrimmed field text
				// for its messages.
				final String keyword = et_search_keyword.getText().toString().trim();
				// All four shared result lists are cleared first. A too-short keyword or a failed
				// request then leaves them empty instead of showing the previous search's results.
				NHPUserLocal.getInstance().lSearchCharacter.clear();
				NHPUserLocal.getInstance().lItemName.clear();
				NHPUserLocal.getInstance().lSkillName.clear();
				NHPUserLocal.getInstance().lQuestName.clear();
				// Keywords shorter than two characters never reach the network. showResult then
				// finds the lists empty and shows the blank or "two characters" message.
				if(keyword.length() < 2) {
					layout_result_error.setVisibility(View.GONE);
					layout_rct_keyword.setVisibility(View.GONE);
					layout_rct_keyword_empty.setVisibility(View.GONE);
					showResult();
				} else {
					final NHPLoadingDialog progressDialog = new NHPLoadingDialog(NHPSearchActivity.this);
					try{
						// Showing and dismissing the dialog are each wrapped so that an exception
						// there is printed and the search flow continues.
						progressDialog.show();
					}catch (Exception e) {
						e.printStackTrace();
					}

					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("apiparam_keyword", keyword);
					new NHPAPI(NHPSearchActivity.this).request(11, data, new NHPAPI.NHPAPIListener() {
						@Override
						public void onError(int errorCode, String message) {
							// A network error shows the inline error panel and hides everything
							// else. Any other code is passed to showErrorAlertMessage. The dialog
							// is dismissed in both cases.
							if(errorCode == NHPAPI.ERROR_NETWORK) {
								layout_result_error.setVisibility(View.VISIBLE);
								layout_result_empty.setVisibility(View.GONE);
								listResult.setVisibility(View.GONE);
								layout_rct_keyword.setVisibility(View.GONE);
								layout_rct_keyword_empty.setVisibility(View.GONE);
								txtErrorMsg.setText(message);
							} else {
								showErrorAlertMessage(errorCode, message);
							}
							try{
								progressDialog.dismiss();
							}catch(Exception e){
								e.printStackTrace();
							}
						}

						@Override
						public void onComplete() {
							// On success the recent-keyword panels are hidden and showResult
							// builds the rows from the lists the request left on NHPUserLocal.
							layout_result_error.setVisibility(View.GONE);
							layout_rct_keyword.setVisibility(View.GONE);
							layout_rct_keyword_empty.setVisibility(View.GONE);
							showResult();
							  try{
			 						progressDialog.dismiss();
			 					}catch(Exception e){
			 						e.printStackTrace();
			 					}
						}
					});
				}
				// 복원된 검색이 아니고 유효한 검색어인 경우에만 최근 검색 키워드 갱신
				if(!isRestore && !TextUtils.isEmpty(keyword) && keyword.length() >= 2) {
					// 최근 검색 키워드 중복 제거
	 				boolean dup = false;
					// This recent-keyword update runs right after the request is sent, without
					// waiting for its outcome. The match is case-insensitive, and if more than one
					// entry matches, the last index found is kept.
					int dupIndex = -1;
					for(int i = 0; i < recentKeywords.size(); i++) {
						String tmpKeyword = (String)recentKeywords.get(i);
						if(keyword.equalsIgnoreCase(tmpKeyword)) {
							dup = true;
							dupIndex = i;
						}
					}
					if(dup) {
						// A repeat keyword is removed so that it moves to the front. Otherwise a
						// full list drops its fifth entry. For example, [a,b,c,d,e] plus "f"
						// becomes [f,a,b,c,d], and plus "C" it becomes [C,a,b,d,e].
						recentKeywords.remove(dupIndex);
					} else if(recentKeywords != null && recentKeywords.size() >= 5) {
						recentKeywords.remove(4);
					}
					recentKeywords.add(0, keyword);


					// 최근 검색 키워드 저장
					for(int i=0; i<5; i++) {
						// All five slots are blanked before the rewrite so that no entry lingers
						// past the new list length.
						mPref.setRecentSearchKeyword(i+1, "");
					}
					for(int i = 0; i < recentKeywords.size(); i++) {
						mPref.setRecentSearchKeyword(i+1, (String)recentKeywords.get(i));
					}
				}

				((BaseAdapter)listRecentKeyword.getAdapter()).notifyDataSetChanged();
				// The adapter is refreshed and whichever recent panel is showing is hidden;
				// isRestore is then reset so that later searches update the recent list again.
				if(layout_rct_keyword.getVisibility() == View.VISIBLE) {
					layout_rct_keyword.setVisibility(View.GONE);
				} else if(layout_rct_keyword_empty.getVisibility() == View.VISIBLE) {
					layout_rct_keyword_empty.setVisibility(View.GONE);
				}
				
				// isRestore 초기화
				isRestore = false;
			}
		});
		listResult = (ListView)findViewById(R.id.listResult);
		listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// position indexes searchResultObectList, the same list showResult passed to the
				// current adapter, so the two stay aligned.
				NHPSearchResultObject obj = (NHPSearchResultObject)searchResultObectList.get(position);
				// Only real entries (objectType 2) navigate. Headers (0), "no results"
				// placeholders (1) and the footer (3) do nothing and are not logged.
				if(obj.objectType == 2) {
					
					HashMap logprops = new HashMap();
					
					switch(obj.objectCategory) {
					case 0:			// 캐릭터
						logprops.put("Name", "Character");
						
						Intent intent = new Intent(NHPSearchActivity.this, NHPCharacterInfoActivity.class);
						intent.putExtra("intent_extra_character_id", obj.nID);
						intent.putExtra("intent_extra_gameworld_id", obj.nType);
						intent.putExtra("intent_extra_character_name", obj.sName);
						intent.putExtra("isFromSearchOrFriend", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						break;
					case 1:			// 아이템
						logprops.put("Name", "Item");
						
						// Integer division takes the id's leading part: 1234567 / 1000000 = 1
						// selects type 8, while 2500000 gives 2 and selects type 9.
						int tempID = obj.nID / 1000000;
						Intent iItemInfo = new Intent(NHPSearchActivity.this, NHPItemInfoActivity.class);
						iItemInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						iItemInfo.putExtra("intent_extra_is_finish", false);
						if(tempID == 1) {
							iItemInfo.putExtra("intent_extra_type", 8);
						} else {
							iItemInfo.putExtra("intent_extra_type", 9);
						}
						
						iItemInfo.putExtra("intent_extra_pos", 0);
						iItemInfo.putExtra("intent_extra_item_id", obj.nID);
						iItemInfo.putExtra("isFromSearchOrFriend", true);
						startActivity(iItemInfo);
						break;
					case 2:			// 스킬
						logprops.put("Name", "Skill");

						Intent iSkillInfo = new Intent(NHPSearchActivity.this, NHPSkillInfoActivity.class);
						iSkillInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						iSkillInfo.putExtra("intent_extra_is_finish", false);
						iSkillInfo.putExtra("intent_extra_skill_id", obj.nID);
						iSkillInfo.putExtra("intent_extra_level", obj.nMaxLevel); // 최대 레벨
						iSkillInfo.putExtra("intent_extra_skill_name", obj.sName); //스킬명
						iSkillInfo.putExtra("intent_extra_skill_desc", obj.sDescription); //설명
						iSkillInfo.putExtra("intent_extra_skill_data", obj.sData);
						
						startActivity(iSkillInfo);
						break;
					case 3:			// 퀘스트
						logprops.put("Name", "Quest");
						
						Intent iQuestInfo = new Intent(NHPSearchActivity.this, NHPQuestInfoActivity.class);
						iQuestInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						iQuestInfo.putExtra("intent_extra_quest_id", obj.nID);
						iQuestInfo.putExtra("intent_extra_quest_name", obj.sName);
						iQuestInfo.putExtra("intent_extra_character_name", "");
						
						startActivity(iQuestInfo);
						break;
					default:
						break;
					}
					
					// The click log is sent after the switch, so an unknown category still logs,
					// but with an empty property map.
					HandsLog handsLog = new HandsLog(NHPSearchActivity.this);

					handsLog.SendA2SClickLog("NHPSearchActivity", "AMH_SEARCH", logprops);
				}
			}
		});
		listResult.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The top button appears once the first visible row index reaches 10 and hides
				// again below that.
				if (firstVisibleItem >= 10) {
					topButton.setVisibility(View.VISIBLE);
				} else {
					topButton.setVisibility(View.GONE);
				}
			}
		});
		
		listRecentKeyword = (ListView)findViewById(R.id.listRecentKeyword);
		// The adapter holds the same recentKeywords instance, so edits from the search handler and
		// the delete button appear after notifyDataSetChanged.
		listRecentKeyword.setAdapter(new NHPRecentKeywordListAdapter(this, recentKeywords));
		listRecentKeyword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // setText triggers textWatcher, which hides the recent panels. performClick then
                // searches and moves this keyword to the front.
                et_search_keyword.setText((String)recentKeywords.get(position));
				btnSearch.performClick();
			}
		});

		findViewById(R.id.backBtn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The initial panel depends on whether any recent keyword was loaded.
		if(recentKeywords != null && recentKeywords.size() != 0){
			layout_rct_keyword.setVisibility(View.VISIBLE);
		}else{
			layout_rct_keyword_empty.setVisibility(View.VISIBLE);
		}
		
		// 액티비티가 재생성되는 경우 저장된 검색어로 다시 검색
		if(savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("searchKeyword", ""))) {
			// isRestore is set before the replayed click so that the handler skips the
			// recent-keyword reordering; the handler clears it afterwards.
			et_search_keyword.setText(savedInstanceState.getString("searchKeyword", ""));
			isRestore = true;
			btnSearch.performClick();
		}
	}
	
	/**
	 * Only a non-blank trimmed keyword is stored. If nothing is stored, onCreate does not replay a
	 * search after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		String keyword = et_search_keyword.getText().toString().trim();
		if(!TextUtils.isEmpty(keyword)) {
			outState.putString("searchKeyword", keyword);
		}
		
		super.onSaveInstanceState(outState);
	}
	
	// 검색어 입력 여부에 따라 최근 검색 키워드 영역을 전환
	private final TextWatcher textWatcher = new TextWatcher() {
		// Any non-blank text hides the recent panels, the results and the top button. Blank text,
		// for example after the clear icon is tapped, shows the matching recent panel and the soft
		// keyboard.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 검색어 지우기로 [x]을 눌렀을때 다시 최근 검색 키워드 목록 또는 빈값 화면을 보여준다.
			String keyword = et_search_keyword.getText().toString().trim();
			if (keyword.length() > 0) {
				layout_rct_keyword.setVisibility(View.GONE);
				layout_rct_keyword_empty.setVisibility(View.GONE);
				listResult.setVisibility(View.GONE);
				layout_result_empty.setVisibility(View.GONE);
				topButton.setVisibility(View.GONE);
			} else {
				if (recentKeywords == null || recentKeywords.size() == 0) {
					layout_rct_keyword_empty.setVisibility(View.VISIBLE);
				} else {
					layout_rct_keyword.setVisibility(View.VISIBLE);
				}
				NHPDeviceUtil.showSoftInputWindow(et_search_keyword);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	/**
	 * Renders whatever the four shared lists hold. Callers must clear or fill them before calling.
	 */
	private void showResult() {
	
		if( NHPUserLocal.getInstance().lSearchCharacter.size() == 0 && 
			NHPUserLocal.getInstance().lItemName.size() == 0 && 
			NHPUserLocal.getInstance().lSkillName.size() == 0 && 
			NHPUserLocal.getInstance().lQuestName.size() == 0) {

			listResult.setVisibility(View.GONE);
			layout_result_empty.setVisibility(View.VISIBLE);
			String keyword = et_search_keyword.getText().toString();
			String temp="";
			// The message depends on the raw field length. Length 0 formats the string resource
			// with a space, length 1 uses fixed text, and more than 50 characters shows the first
			// 50 plus "...". So a 60-character keyword shows 53 characters. Html.fromHtml renders
			// the resource's markup.
			if(keyword.length() ==0 ){
				temp =  String.format(getString(R.string.search_empty_keyword), " ");
				txtEmpty.setText(Html.fromHtml(temp));
			}else if(keyword.length() < 2){
				txtEmpty.setText("검색어는 두 글자 이상 입력해주세요.");
			}else if(keyword.length() > 50){
				keyword = keyword.substring(0, 50) + "...";
				temp =  String.format(getString(R.string.search_empty_keyword), keyword);
				txtEmpty.setText(Html.fromHtml(temp));
			}else{
				temp =  String.format(getString(R.string.search_empty_keyword), keyword);
				txtEmpty.setText(Html.fromHtml(temp));
			}
			txtEmpty.setVisibility(View.VISIBLE);
			listResult.setVisibility(View.GONE);
		}
		else {
			listResult.setVisibility(View.VISIBLE);
			txtEmpty.setVisibility(View.GONE);
			layout_result_empty.setVisibility(View.GONE);

			// Rows are built in a fixed category order: character, item, skill, quest. Each
			// category gets a header with its count, then one placeholder or one row per result,
			// and the list ends with a footer. For example, 2 characters, 0 items, 1 skill and 0
			// quests give 3+2+2+2+1 = 10 rows.
			searchResultObectList = new ArrayList();
			
			NHPSearchResultObject obj = new NHPSearchResultObject();			// 캐릭터
			obj.objectCategory = 0;
			obj.objectType = 0;
			obj.sName = String.format("캐릭터 (%d)", NHPUserLocal.getInstance().lSearchCharacter.size());
			searchResultObectList.add(obj);
			if(NHPUserLocal.getInstance().lSearchCharacter.size() == 0) {
				obj = new NHPSearchResultObject();
				obj.objectCategory = 0;
				obj.objectType = 1;
				obj.sName = getString(R.string.search_empty_list_item);
				searchResultObectList.add(obj);
			} else {
				for(int i = 0; i < NHPUserLocal.getInstance().lSearchCharacter.size(); i++) {
					// The shared lists are raw, so each element is cast to the struct type this
					// category expects.
					NHPUserLocal.CharacterNameStruct set = (NHPUserLocal.CharacterNameStruct)NHPUserLocal.getInstance().lSearchCharacter.get(i);
					obj = new NHPSearchResultObject();
					obj.objectCategory = 0;
					obj.objectType = 2;
					obj.nID = set.nID;
					obj.nType = set.nType;
					obj.sName = set.sName;
					obj.sGameWorld = set.sGameWorld;
					searchResultObectList.add(obj);
				}
			}
			
			obj = new NHPSearchResultObject();					// 아이템
			obj.objectCategory = 1;
			obj.objectType = 0;
			obj.sName = String.format("아이템 (%d)", NHPUserLocal.getInstance().lItemName.size());
			searchResultObectList.add(obj);
			if(NHPUserLocal.getInstance().lItemName.size() == 0) {
				obj = new NHPSearchResultObject();
				obj.objectCategory = 1;
				obj.objectType = 1;
				obj.sName = getString(R.string.search_empty_list_item);
				searchResultObectList.add(obj);
			} else {
				for(int i = 0; i < NHPUserLocal.getInstance().lItemName.size(); i++) {
					NHPUserLocal.CodeNameStruct set = (NHPUserLocal.CodeNameStruct)NHPUserLocal.getInstance().lItemName.get(i);
					obj = new NHPSearchResultObject();
					obj.objectCategory = 1;
					obj.objectType = 2;
					obj.nID = set.nID;
					obj.nType = set.nType;
					obj.sName = set.sName;
					
					searchResultObectList.add(obj);
				}
			}
			
			obj = new NHPSearchResultObject();					// 스킬
			obj.objectCategory = 2;
			obj.objectType = 0;
			obj.sName = String.format("스킬 (%d)", NHPUserLocal.getInstance().lSkillName.size());
			searchResultObectList.add(obj);
			if(NHPUserLocal.getInstance().lSkillName.size() == 0) {
				obj = new NHPSearchResultObject();
				obj.objectCategory = 2;
				obj.objectType = 1;
				obj.sName = getString(R.string.search_empty_list_item);
				searchResultObectList.add(obj);
			} else {
				for(int i = 0; i < NHPUserLocal.getInstance().lSkillName.size(); i++) {
					NHPUserLocal.SkillNameStruct set = (NHPUserLocal.SkillNameStruct)NHPUserLocal.getInstance().lSkillName.get(i);
					obj = new NHPSearchResultObject();
					obj.objectCategory = 2;
					obj.objectType = 2;
					obj.nID = set.nID;
					obj.sName = set.sName;
					obj.nMaxLevel = set.nMaxLevel;
					// Skill rows carry level, description and data so that the click handler can
					// pass them straight to the skill screen.
					obj.sDescription = set.sDescription;
					obj.sData = set.sData;
					
					searchResultObectList.add(obj);
				}
			}
			
			obj = new NHPSearchResultObject();					// 퀘스트
			obj.objectCategory = 3;
			obj.objectType = 0;
			obj.sName = String.format("퀘스트 (%d)", NHPUserLocal.getInstance().lQuestName.size());
			searchResultObectList.add(obj);
			if(NHPUserLocal.getInstance().lQuestName.size() == 0) {
				obj = new NHPSearchResultObject();
				obj.objectCategory = 3;
				obj.objectType = 1;
				obj.sName = getString(R.string.search_empty_list_item);
				searchResultObectList.add(obj);
			} else {
				for(int i = 0; i < NHPUserLocal.getInstance().lQuestName.size(); i++) {
					NHPUserLocal.QuestNameStruct set = (NHPUserLocal.QuestNameStruct)NHPUserLocal.getInstance().lQuestName.get(i);
					obj = new NHPSearchResultObject();
					obj.objectCategory = 3;
					obj.objectType = 2;
					obj.nID = set.nID;
					obj.sName = set.sName;
					// Quest rows copy more fields than the quest click handler passes on; only the
					// id and name are sent.
					obj.sLimitLevel = set.sLimitLevel;
					obj.sQuestSummary = set.sQuestSummary;
					obj.sDescription = set.sDescription;
					obj.nNpcID = set.nNpcID;

					searchResultObectList.add(obj);
				}
			}
			// The footer row has type 3, so the click handler ignores it and the adapter shows
			// only its last-row view.
			obj = new NHPSearchResultObject();					// 마지막 뷰
			obj.objectCategory = 3;
			obj.objectType = 3;
			obj.sName = "";
			searchResultObectList.add(obj);
		}

		// A new adapter is set on every call. In the empty branch the list is hidden and gets
		// whatever searchResultObectList already held; getCount treats null as zero.
		listResult.setAdapter(new NHPSearchResultListAdapter(this, searchResultObectList));
	}
	
	/**
	 * Shows recent keywords, one row each, with a per-row delete control that edits the activity's
	 * shared list and preferences directly.
	 */
	public class NHPRecentKeywordListAdapter extends BaseAdapter {
		
		private Context mContext;
		private List list;
		private LayoutInflater inflater;
		
		public NHPRecentKeywordListAdapter(Context context, List l) {
			mContext = context;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			list = l;
		}

		@Override
		public int getCount() { return (list == null) ? 0 : list.size(); }

		@Override
		public Object getItem(int position) { return list.get(position); }

		@Override
		public long getItemId(int position) { return position; }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder;
			View v = convertView;
			
			if(v == null) {
				viewHolder = new ViewHolder();
				v = inflater.inflate(R.layout.listitem_recent_keyword_layout, parent, false);
				viewHolder.txtKeyword = (TextView) v.findViewById(R.id.txtKeyword);
				viewHolder.deleteKeyword = v.findViewById(R.id.deleteKeyword);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}
			
			viewHolder.txtKeyword.setText((String)list.get(position));
			// The listener captures this row's position. Rows are rebound with a fresh listener
			// after notifyDataSetChanged, so the position matches the current list.
			viewHolder.deleteKeyword.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Removes the keyword from the shared list, then persists the list with the
					// same blank-all-then-write pattern as the search handler.
					recentKeywords.remove(position);
					
					// 최근 검색 키워드 저장
					for(int i = 0; i < 5; i++) {
						mPref.setRecentSearchKeyword(i+1, "");
					}
					for(int i = 0; i < recentKeywords.size(); i++) {
						mPref.setRecentSearchKeyword(i+1, (String)recentKeywords.get(i));
					}

					// When the last keyword is deleted, the empty panel is shown.
					if(recentKeywords != null && recentKeywords.size() != 0){
						layout_rct_keyword.setVisibility(View.VISIBLE);
					}else{
						layout_rct_keyword_empty.setVisibility(View.VISIBLE);
					}
					notifyDataSetChanged();
				}
			});
			
			return v;
		}
		
		class ViewHolder {
			TextView txtKeyword;
			View deleteKeyword;
		}
	}
	
	/**
	 * Draws the flat row list built by showResult, choosing the visible sub-views from each row's
	 * objectType.
	 */
	public class NHPSearchResultListAdapter extends BaseAdapter {
		
		private Context mContext;
		private List list;
		private LayoutInflater inflater;
		
		public NHPSearchResultListAdapter(Context context, List l) {
			mContext = context;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			list = l;
		}

		@Override
		public int getCount() { return (list == null) ? 0 : list.size(); }

		@Override
		public Object getItem(int position) { return list.get(position); }

		@Override
		public long getItemId(int position) { return position; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder;
			View v = convertView;
			
			if(v == null) {
				viewHolder = new ViewHolder();
				v = inflater.inflate(R.layout.listitem_search_result_layout, parent, false);
				// Sub-views are looked up once per inflated row and cached in the tag, so recycled
				// rows skip findViewById.
				viewHolder.searchResultListTopView = v.findViewById(R.id.searchResultListTopView);
				viewHolder.searchResultListItemTitle = (TextView) v.findViewById(R.id.searchResultListItemTitle);
				viewHolder.searchResultListItemName = (TextView) v.findViewById(R.id.searchResultListItemName);
				viewHolder.searchResultListItemLast = v.findViewById(R.id.searchResultListItemLast);
				viewHolder.txtCharacterWarning = (TextView) v.findViewById(R.id.txtCharacterWarning);
				
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}
			
			NHPSearchResultObject obj = (NHPSearchResultObject)list.get(position);
			
			// The warning text appears only on the character header row.
			if(obj.objectCategory == 0 && obj.objectType == 0) {
				viewHolder.txtCharacterWarning.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtCharacterWarning.setVisibility(View.GONE);
			}
			
			// Every case sets the visibility of each sub-view explicitly, because a recycled row
			// keeps the state left by the row type it last showed.
			switch(obj.objectType) {
			case 0:
				// The character header comes first, so it has no top spacer; the other headers
				// show one to separate them from the section above.
				if(obj.objectCategory == 0) viewHolder.searchResultListTopView.setVisibility(View.GONE);
				else viewHolder.searchResultListTopView.setVisibility(View.VISIBLE);
				viewHolder.searchResultListItemTitle.setText(obj.sName);
				viewHolder.searchResultListItemTitle.setVisibility(View.VISIBLE);
				viewHolder.searchResultListItemName.setVisibility(View.GONE);
				viewHolder.searchResultListItemLast.setVisibility(View.GONE);
				break;
			case 1:
				// Placeholder rows are centred and grey, while entry rows below are left-aligned
				// in a darker colour.
				viewHolder.searchResultListItemName.setTextColor(ContextCompat.getColor(mContext, R.color.textColor_B1B7C4));
				viewHolder.searchResultListItemName.setGravity(Gravity.CENTER);
				viewHolder.searchResultListItemName.setText(obj.sName);
				viewHolder.searchResultListTopView.setVisibility(View.GONE);
				viewHolder.searchResultListItemTitle.setVisibility(View.GONE);
				viewHolder.searchResultListItemName.setVisibility(View.VISIBLE);
				viewHolder.searchResultListItemLast.setVisibility(View.GONE);
				break;
			case 2:
				viewHolder.searchResultListItemName.setTextColor(ContextCompat.getColor(mContext, R.color.textColor_747A86));
				viewHolder.searchResultListItemName.setGravity(Gravity.CENTER_VERTICAL);
				
				// Character entries show "name / game world"; other categories show only the name.
				if(obj.objectCategory == 0) viewHolder.searchResultListItemName.setText(obj.sName + " / " + obj.sGameWorld);
				else viewHolder.searchResultListItemName.setText(obj.sName);
				
				viewHolder.searchResultListTopView.setVisibility(View.GONE);
				viewHolder.searchResultListItemTitle.setVisibility(View.GONE);
				viewHolder.searchResultListItemName.setVisibility(View.VISIBLE);
				viewHolder.searchResultListItemLast.setVisibility(View.GONE);
				break;
			case 3:
				viewHolder.searchResultListTopView.setVisibility(View.GONE);
				viewHolder.searchResultListItemTitle.setVisibility(View.GONE);
				viewHolder.searchResultListItemName.setVisibility(View.GONE);
				viewHolder.searchResultListItemLast.setVisibility(View.VISIBLE);
				break;
			}
			
			
			return v;
		}
		
		class ViewHolder {
			View searchResultListTopView;
			TextView searchResultListItemTitle;
			TextView searchResultListItemName;
			View searchResultListItemLast;
			TextView txtCharacterWarning;
		}
	}
	/**
	 * One row of the result list. objectCategory 0 to 3 marks character, item, skill or quest, and
	 * objectType 0 to 3 marks header, placeholder, entry or footer. Only the fields the category
	 * needs are filled.
	 */
	class NHPSearchResultObject {
		
		public int objectCategory;
		public int objectType;
		public int nID;
		public int nMaxLevel;
		public int nType;
		public String sName;
		public String sGameWorld;
		public String sLimitLevel;
		public String sQuestSummary;
		public String sDescription;
		public String sData;
		public int nNpcID;
	}
	// 최근 검색 키워드 중복 제거
	private void dedDuplication() {
		// Loads the non-empty slots, blanks all five, then writes back the distinct values from
		// slot 1 upward.
		recentKeywords.clear();
		for(int i = 0; i < 5; i++) {
			String keyword = mPref.getRecentSearchKeyword(i+1);
			if(!TextUtils.isEmpty(keyword)) recentKeywords.add(keyword);
		}
		for(int i=0; i<5; i++) {
			mPref.setRecentSearchKeyword(i+1, "");
		}
		// The HashSet removes exact, case-sensitive duplicates, unlike the search handler's
		// case-insensitive match. Its iteration order is unspecified, so [a,b,a] writes a and b to
		// slots 1 and 2 in no guaranteed order.
		Set set = new HashSet(recentKeywords);
		Iterator iter = set.iterator();
		int idx = 1;
		while(iter.hasNext() ) {
			String deDupKeyword = (String)iter.next();
			mPref.setRecentSearchKeyword(idx++, deDupKeyword);
		}
	}
}
