/*
 * Lists the character's riding skills in a RecyclerView, with one spacer header before the skill
 * rows and one footer after them. The list is loaded once in onViewCreated from the character's
 * detail info. selectFragment only calls initSubTab, which reattaches the adapter and scrolls to
 * the parent activity's offset after layout, as the quest list does. Scroll deltas are accumulated
 * and passed to the parent activity, skipping the first callback after initSubTab. Tapping a skill
 * opens the skill info screen with that skill's data as extras.
 */
package com.callalin.handsplus.characterinfo.contents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.characterinfo.NHPSkillInfoActivity;
import com.callalin.handsplus.struct.CharacterInfo;
import com.callalin.handsplus.struct.SkillInfo;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPImageUtils;

import java.util.ArrayList;
import java.util.List;

public class NHPCharacterRidingListFragment extends NHPBaseContentFragment {
	
	/**
	 * Captured in onCreate and used as the context for icon loading.
	 */
	private Activity mActivity;

	private View inflatedView;
	
	private NHPCharacterInfoActivity parentActivity;
	private RecyclerView contentList;
	private UnityDataAdapter unityContentAdapter;
	
	private int itemHeight;
	private int dataCount;
	
	private int computeY = 0;
	private boolean allowScrollEvent = false;
	
	private final int HEADER	= 0;
	private final int FOOTER	= 1;
	private final int CONTENT	= 2;

	/**
	 * Replaced by info.lRiding in onViewCreated; dataCount holds its size then, so later changes
	 * to the list do not change the item count.
	 */
	private List lRidingSkillInfo		= new ArrayList<SkillInfo>();
	
	public static Fragment newInstance() {
        NHPCharacterRidingListFragment f = new NHPCharacterRidingListFragment();
		return f;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = getActivity();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentActivity = (NHPCharacterInfoActivity) getActivity();
		
		inflatedView = inflater.inflate(R.layout.fragment_character_info_list_view_layout, container, false);

		contentList = inflatedView.findViewById(R.id.recyclerView) ;
		contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
		contentList.setHasFixedSize(true);
		
		return inflatedView;
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// 상태값 복구가 되었을때는 여기를 타지 않는다.
		if (savedInstanceState != null) {
			return;
		}
		
		// 86dp in pixels rounded up, e.g. 172 at density 2.
		itemHeight 			= (int) Math.ceil(NHPDeviceUtil.dipToPix(parentActivity, 86));
		CharacterInfo info = NHPUserLocal.getInstance().GetCharacterDetailInfo(parentActivity.getCharacterName());
		// Data is read only here, so selectFragment shows the same list without reloading it.
		lRidingSkillInfo 	= info.lRiding;	
		dataCount			= lRidingSkillInfo.size();
		
		unityContentAdapter = new UnityDataAdapter(this.getContext());
		contentList.setAdapter(unityContentAdapter);
	}
	
	public void selectFragment() {
		initSubTab();
	}
	
	@Override
	public void onSubTabClick(String tag) {}
	
	public void initSubTab() {
		computeY = 0;
		// Suppresses forwarding of the scrollBy posted below, like the quest list.
		allowScrollEvent = true;
		final int parentTopScrollY = parentActivity.getParentTopScrollY();

		contentList.setVisibility(View.INVISIBLE);
		contentList.setAdapter(unityContentAdapter);
		// Clearing first keeps repeated calls from stacking duplicate listeners.
		contentList.clearOnScrollListeners();
		contentList.addOnScrollListener(onScrollListener);

		// Runs after layout; the target is the larger of the parent's top scroll and position,
		// plus the hidden part of the main tab.
		inflatedView.post(new Runnable() {
			@Override
			public void run() {
				int smoothScrollY = parentTopScrollY;
				if(parentActivity.getParentPositionY() > parentTopScrollY)
					smoothScrollY = (int) parentActivity.getParentPositionY();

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
				// Clamped so scrolling up past the top reports 0, e.g. 10 + (-25) gives 0.
				computeY = Math.max(computeY, 0);
				
				parentActivity.setScrollEvent(computeY, dy);
			}
			// Cleared after every callback, so only the first callback after initSubTab is
			// skipped.
			allowScrollEvent = false;
		}
	};
	
	private class UnityDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		
		private LayoutInflater mInflater;
		
		public UnityDataAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
			View view;

			if (viewType == HEADER || viewType == FOOTER) {
				view = mInflater.inflate(R.layout.itemlist_character_info_item_spacing_layout, parent, false);
				return new ViewHolderTempItem(view);
			} 
			else {
				view = mInflater.inflate(R.layout.itemlist_character_info_item_complex_layout, parent, false);
				return new ViewHolderContentItem(view);
			}
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			
			if (holder instanceof ViewHolderContentItem) {
				final ViewHolderContentItem contHolder = (ViewHolderContentItem) holder;
				
				// The complex layout has two variants; riding rows use only the second.
				contHolder.type1Container.setVisibility(View.GONE);
				contHolder.type2Container.setVisibility(View.VISIBLE);

				// Position 0 is the header, so rows 1 to size map to list index position - 1.
				if (position <= lRidingSkillInfo.size()) {

					final SkillInfo skill = (SkillInfo)lRidingSkillInfo.get(position - 1);

					IconRequest iconRequest = new IconRequest(IconRequest.IMGTYPE.SKILLICON);
					iconRequest.nItemID = skill.nSkillID;

					// The placeholder is set before the async load so a recycled row does not keep
					// showing the previous skill's icon.
					contHolder.type2Image.setImageResource(R.drawable.list_thum_noimage);
					NHPImageUtils.displayDotImageFromUrl(mActivity, iconRequest.EncryptUrl(), contHolder.type2Image);

					contHolder.type2NameText.setText(skill.sSkillName);
					// Level is formatted with grouping separators, e.g. 1234 becomes "1,234".
					contHolder.type2ExtraText.setText(String.format("현재레벨 : %,d", skill.nLevel));
					contHolder.type2Container.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(getContext(), NHPSkillInfoActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							intent.putExtra("intent_extra_is_finish", true);
							intent.putExtra("intent_extra_skill_id", skill.nSkillID);
							intent.putExtra("intent_extra_level", skill.nLevel);
							intent.putExtra("intent_extra_skill_name", skill.sSkillName);
							intent.putExtra("intent_extra_skill_desc", skill.sSkillDesc);
							intent.putExtra("intent_extra_skill_data", skill.sSkillData);
							// Marks the skill screen as opened for a riding skill.
							intent.putExtra("intent_extra_isRiding", true);

							startActivity(intent);
						}
					});
				}
			} 
			else if (holder instanceof ViewHolderTempItem) {
				final ViewHolderTempItem tempHolder = (ViewHolderTempItem) holder;

				if (getItemViewType(position) == HEADER) {
					ViewGroup.LayoutParams layoutParams = tempHolder.spacingLayout.getLayoutParams();
					layoutParams.height = parentActivity.getHeaderHeightMax();
					tempHolder.spacingLayout.setLayoutParams(layoutParams);
					// Unlike the quest list, the header's divider is shown here.
					tempHolder.spacingDividerLayout.setVisibility(View.VISIBLE);
				} 
				else {
					ViewGroup.LayoutParams layoutParams = tempHolder.spacingLayout.getLayoutParams();
					// Footer height is derived from the row count × itemHeight plus the divider;
					// there is no group heading term.
					layoutParams.height = parentActivity.getFooterHeight(itemHeight * (getItemCount() - 2) + parentActivity.getContentViewDividerHeight());
					tempHolder.spacingLayout.setLayoutParams(layoutParams);
					tempHolder.spacingDividerLayout.setVisibility(View.GONE);

					// With no riding skills, the footer shows the empty message.
					if (getItemCount() - 2 == 0) {
						tempHolder.layout_empty_list.setVisibility(View.VISIBLE);
						tempHolder.txtEmptyLayoutMessage.setText(R.string.cdetail_empty_riding);
					} 
					else {
						tempHolder.layout_empty_list.setVisibility(View.GONE);
					}
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Two extra positions for the header and footer rows.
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
	}
}
