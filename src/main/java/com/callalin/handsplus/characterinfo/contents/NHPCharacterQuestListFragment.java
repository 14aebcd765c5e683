/*
 * Shows a character's quests, either in progress or completed, in a RecyclerView that puts one
 * spacer header row before the quest rows and one footer row after them. setQuestData flattens the
 * grouped source pairs into lQuestInfo. It flags the first quest of each pair so its row shows a
 * category heading, and records a per-category count in hGroup. selectFragment and onSubTabClick
 * set reqNo, rebuild the data, and then call initSubTab, which reattaches the adapter and scrolls
 * the list to the parent activity's offset after layout. onViewCreated must run first, because it
 * loads info and creates the adapter that both paths use.
 */
package com.callalin.handsplus.characterinfo.contents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.characterinfo.NHPQuestInfoActivity;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.struct.QuestInfo;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NHPCharacterQuestListFragment extends NHPBaseContentFragment {

	private View inflatedView;

	private NHPCharacterInfoActivity parentActivity;
	private RecyclerView contentList;
	private UnityDataAdapter unityContentAdapter;

	/**
	 * 1 selects quests in progress and 2 selects completed quests; initSubTab multiplies it by
	 * CONTENT_TYPE_ING, giving adapter content type 10 or 20.
	 */
	private int						reqNo					= 1;
	private CharacterInfo 			info;

	/**
	 * Pixel heights of a quest row and of a group heading, used only to size the footer.
	 */
	private int itemHeight;
	private int itemGroupHeight;

	/**
	 * dataCount is the number of flattened quest rows; dataGroupCount is the number of distinct
	 * category keys in hGroup.
	 */
	private int dataCount;
	private int dataGroupCount;

	/**
	 * Running scroll offset passed to the parent and clamped at zero; while allowScrollEvent is
	 * true, the next onScrolled callback is not forwarded.
	 */
	private int computeY = 0;
	private boolean allowScrollEvent = false;

	private final int HEADER	= 0;
	private final int FOOTER	= 1;
	private final int CONTENT	= 2;
	private final int CONTENT_TYPE_ING	= 10;
	
	/**
	 * Flattened quests in display order; lOriginData is whichever source list of (key, quest list)
	 * pairs reqNo currently selects.
	 */
	private List 		lQuestInfo		= new ArrayList<QuestInfo>();
	private List 		lOriginData;
	
	/**
	 * Maps a category name to the number of quests in its group, shown in the group heading.
	 */
	private HashMap hGroup		= new HashMap();

	public static Fragment newInstance() {
        NHPCharacterQuestListFragment f = new NHPCharacterQuestListFragment();
		return f;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentActivity = (NHPCharacterInfoActivity) getActivity();
		
		inflatedView = inflater.inflate(R.layout.fragment_character_info_list_view_layout, container, false);

		contentList = inflatedView.findViewById(R.id.recyclerView) ;
		contentList.setLayoutManager(new LinearLayoutManager(getActivity()));

		return inflatedView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 상태값 복구가 되었을때는 여기를 타지 않는다.
		if (savedInstanceState != null) {
			return;
		}

		// Converts 51dp to pixels and rounds up, e.g. 51 × 2.625 = 133.875 gives 134.
		itemHeight		= (int) Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 51));
		itemGroupHeight	= (int) Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 51));

		// setQuestData dereferences this info, so it must be loaded before selectFragment runs.
		info = NHPUserLocal.getInstance().GetCharacterDetailInfo(parentActivity.getCharacterName());
		
		unityContentAdapter = new UnityDataAdapter(this.getContext());
		contentList.setAdapter(unityContentAdapter);
	}
	
	@Override
	public void selectFragment() {
		// Each selection starts again on the in-progress tab, whichever tab was shown before.
		reqNo = 1;
		
		setQuestData();
		
		initSubTab();
	}
	
	@Override
	public void onSubTabClick(String tag) {
		if (tag.equals("tab_sub_character_quest_ing")) { // 퀘스트 진행
			// Tapping the tab that is already active does nothing, so the list is not rebuilt or
			// scrolled.
			if (reqNo != 1) {
				reqNo = 1;
				
				setQuestData();
				
				initSubTab();
			}
		} 
		else if (tag.equals("tab_sub_character_quest_complete")) { // 퀘스트 완료
			if (reqNo != 2) {
				reqNo = 2;
				
				setQuestData();
				
				initSubTab();
			}
		}
	}

	private void setQuestData() {

		if (reqNo == 1) {
			lOriginData = info.lQuestPerformInfo;
		} 
		else {
			lOriginData = info.lQuestCompleteInfo;
		}
		
		// Both collections are cleared first so that a tab switch replaces the rows instead of
		// appending to them.
		lQuestInfo.clear();
		hGroup.clear();

		Iterator itGroup = lOriginData.iterator();
		while(itGroup.hasNext()) {
			// Reset for every pair; groupNo ends as the size of this pair's quest list.
			String		category	= "";
			int 		groupNo		= 0;

			Pair resultPair = (Pair) itGroup.next();
			for (int i = 0; i < ((List)resultPair.second).size(); i++) {
				QuestInfo questInfo = (QuestInfo) ((List)resultPair.second).get(i);

				// Only the pair's first quest gets the flag, so only that row shows the heading;
				// the flag is set on the shared QuestInfo object and is not cleared here.
				if (i==0) {
					questInfo.isGroup = true;
				}

				category = questInfo.sCategoryName;
				lQuestInfo.add(questInfo);
				groupNo++;
			}

			// Keyed by the category of the pair's last quest, and an empty list stores "" with 0.
			// Example: pairs of 3 and 2 quests in different categories give dataCount 5 and
			// dataGroupCount 2; if the categories match, the second put overwrites and the count
			// is 1.
			hGroup.put(category, groupNo);
		}

		dataCount		= lQuestInfo.size();
		dataGroupCount 	= hGroup.size();
	}

	public void initSubTab() {
		computeY = 0;
		// Set so that the scrollBy posted below is not reported to the parent as a user scroll.
		allowScrollEvent = true;
		final int parentTopScrollY = parentActivity.getParentTopScrollY();
		
		unityContentAdapter.setContentType(CONTENT_TYPE_ING * reqNo);
		// Hidden until the posted runnable has scrolled to the target, so the jump is not visible.
		contentList.setVisibility(View.INVISIBLE);
		contentList.setAdapter(unityContentAdapter);
		// Clearing first keeps repeated initSubTab calls from stacking duplicate listeners.
		contentList.clearOnScrollListeners();
		contentList.addOnScrollListener(onScrollListener);

		// Posting runs after the current layout pass, so scrollBy acts on rows that are already
		// laid out.
		inflatedView.post(new Runnable() {
			@Override
			public void run() {
				int smoothScrollY = parentTopScrollY;
				if(parentActivity.getParentPositionY() > parentTopScrollY)
					smoothScrollY = (int) parentActivity.getParentPositionY();
				
				// Target is the larger of the parent's top scroll and its position, plus the
				// hidden part of the main tab. Example: top 300, position 420, tab 150 with 100
				// visible gives 420 + 50 = 470.
				smoothScrollY += (parentActivity.getMainTabHeight() - parentActivity.getMainTabVisibleHeight());
				
				contentList.scrollBy(0, smoothScrollY);
				contentList.setVisibility(View.VISIBLE);
			}
		});
	}

	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			if (allowScrollEvent == false) {

				computeY += dy;
				computeY = Math.max(computeY, 0);

				parentActivity.setScrollEvent(computeY, dy);
			}
			// The flag is cleared after every callback, so only the first callback after
			// initSubTab is dropped.
			allowScrollEvent = false;
		}
	};

	private class UnityDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		
		private LayoutInflater mInflater;
		private int mContentType = CONTENT_TYPE_ING;

		public UnityDataAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setContentType(int contentType) {
			// Rebinds visible rows only when the type actually changes, e.g. from 10 to 20.
			if (mContentType != contentType) {
				mContentType = contentType;
				notifyItemRangeChanged(0, getItemCount());
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view;

			// Header and footer share the spacing layout; their heights are set at bind time.
			if (viewType == HEADER || viewType == FOOTER) {
				view = mInflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
				return new TempViewHolder(view);
			} 
			else {
				view = mInflater.inflate(R.layout.itemlist_character_info_item_quest_layout, parent, false);
				return new ContentViewHolder(view);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			if (holder instanceof ContentViewHolder) {
				final ContentViewHolder contHolder = (ContentViewHolder) holder;

				// Adapter positions 1 to size map to list index position - 1, because position 0
				// is the header.
				if (position <= lQuestInfo.size()) {

					final QuestInfo finalResult = (QuestInfo)lQuestInfo.get(position - 1);

					// Group 헤더 감추기
					contHolder.questGroupLayout.setVisibility(View.GONE);
					// Recycled rows may have shown a heading, so the row is reset before isGroup
					// is checked.
					contHolder.questContentLayout.setVisibility(View.VISIBLE);
					
					if (finalResult.isGroup) {
						contHolder.questGroupLayout.setVisibility(View.VISIBLE);
						// Produces e.g. "Main (1,234)", since %,d adds grouping separators.
						contHolder.questGroupName.setText(String.format("%s (%,d)", finalResult.sCategoryName, hGroup.get(finalResult.sCategoryName)));
					}

					contHolder.questNameText.setText(finalResult.sQuestName);
					contHolder.questNameText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(parentActivity, NHPQuestInfoActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("intent_extra_quest_id", finalResult.nQuestID);
							intent.putExtra("intent_extra_quest_name", finalResult.sQuestName);
							intent.putExtra("intent_extra_character_name", parentActivity.getCharacterName());

							String dtCompleteValue = "";
							// The date extra stays empty unless the quest is complete and has a
							// completion time.
							if (!finalResult.bComplete || finalResult.dtComplete == null) {
								
							} else {
								dtCompleteValue = NHPUtil.formattedDate("yyyy년 MM월 dd일 HH시", finalResult.dtComplete);
							}

							intent.putExtra("intent_extra_quest_dtComplete", dtCompleteValue);

							parentActivity.startActivity(intent);
						}
					});

				}
				
			} 
			else if (holder instanceof TempViewHolder) {
				final TempViewHolder tempHolder = (TempViewHolder) holder;

				if (getItemViewType(position) == HEADER) {
					ViewGroup.LayoutParams layoutParams = tempHolder.spacingLayout.getLayoutParams();
					layoutParams.height = parentActivity.getHeaderHeightMax();
					tempHolder.spacingLayout.setLayoutParams(layoutParams);
					tempHolder.spacingDividerLayout.setVisibility(View.GONE);
				} 
				else {
					ViewGroup.LayoutParams layoutParams = tempHolder.spacingLayout.getLayoutParams();
					// Footer height is derived from the content height: rows × itemHeight +
					// divider + groups × itemGroupHeight, e.g. 5 × 134 + divider + 2 × 134.
					layoutParams.height = parentActivity.getFooterHeight(itemHeight * (getItemCount() - 2) + parentActivity.getContentViewDividerHeight() + itemGroupHeight * dataGroupCount);
					tempHolder.spacingLayout.setLayoutParams(layoutParams);
					tempHolder.spacingDividerLayout.setVisibility(View.GONE);

					// With no quest rows, the footer shows the empty message for the current tab.
					if (getItemCount() - 2 == 0) {
						tempHolder.layout_empty_list.setVisibility(View.VISIBLE);
						if (reqNo == 1) {
							tempHolder.txtEmptyLayoutMessage.setText(R.string.cdetail_empty_quest_ing);
						} else {
							tempHolder.txtEmptyLayoutMessage.setText(R.string.cdetail_empty_quest_done);
						}
					} 
					else {
						tempHolder.layout_empty_list.setVisibility(View.GONE);
					}
				}

			}
		}

		@Override
		public int getItemCount() {
			// Two extra positions for the header and footer, so an empty list still has 2 items.
			return dataCount + 2;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return HEADER;
			} 
			else if (position == getItemCount() - 1) {
				return FOOTER;
			} 
			else {
				return CONTENT;
			}
		}

		/**
		 * Holds one quest row, whose group heading is shown or hidden per item.
		 */
		private class ContentViewHolder extends RecyclerView.ViewHolder {
			View questGroupLayout;
			TextView questGroupName;
			View questContentLayout;
			TextView questNameText;


			public ContentViewHolder(View itemView) {
				super(itemView);

				questGroupLayout	= itemView.findViewById(R.id.questGroupLayout);
				questGroupName 		= (TextView) itemView.findViewById(R.id.questGroupName);
				questContentLayout 	= itemView.findViewById(R.id.questContentLayout);
				questNameText		= (TextView) itemView.findViewById(R.id.questNameText);
			}
		}
		
		/**
		 * Holds the header or footer spacer, which also contains the empty-list message.
		 */
		private class TempViewHolder extends RecyclerView.ViewHolder {
			View 		spacingLayout;
			View		spacingDividerLayout;
			View       layout_empty_list;
			TextView   txtEmptyLayoutMessage;

			public TempViewHolder(View itemView) {
				super(itemView);

				spacingLayout 			= itemView.findViewById(R.id.spacingLayout);
				spacingDividerLayout 	= itemView.findViewById(R.id.spacingDividerLayout);
				
				layout_empty_list 		= itemView.findViewById(R.id.layout_empty_list);
				txtEmptyLayoutMessage 	= (TextView) itemView.findViewById(R.id.txtEmptyLayoutMessage);
			}
		}
	}
}
