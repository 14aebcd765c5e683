/*
 * Shows one character's card: avatar, world icon, name, level, job and a favourite star, all read
 * from the fragment arguments in onCreate. Tapping the avatar logs an analytics event and opens
 * the character info screen with the same values passed as extras. Tapping the star asks for
 * confirmation, then sets or clears this character as the account's favourite and asks the host to
 * reload its character list. The host must be an NHPMainActivity, because the confirm handler
 * casts to it for the account id and the reload.
 */
package com.callalin.handsplus.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.b.d_2;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.analytics.AnalyticsTracker;
import com.callalin.handsplus.characterinfo.NHPCharacterInfoActivity;
import com.callalin.handsplus.custom.CustomAlertDialog;
import com.callalin.handsplus.custom.CustomToast;
import com.callalin.handsplus.custom.DynamicImageView;
import com.callalin.handsplus.custom.LoadingDialog;
import com.callalin.handsplus.util.ClipboardUtil;
import com.callalin.handsplus.util.DensityUtil;

import java.util.HashMap;

public class NHPCharacterFocusItemFragment extends Fragment {

	private int characterId;
	private int gameworldId;
	private String characterName;
	private String avatarUrl;
	private int characterLevel;
	private String jobName;
	private String worldName;

	/**
	 * Captured in onCreate and used later by the click handlers and dialogs, which run after the
	 * view is built.
	 */
	private Activity activity;

	/**
	 * Read once from the arguments. The star icon, the dialog message, and whether confirming sets
	 * or clears the favourite all follow this value.
	 */
	private boolean favorite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		activity = getActivity();

		// Without arguments, every field keeps its default: 0, null or false.
		if (bundle != null) {
			characterId = bundle.getInt("intent_extra_character_id");
			gameworldId = bundle.getInt("intent_extra_gameworld_id");
			characterName = bundle.getString("intent_extra_character_name");
			// This key must match, letter for letter, the one the caller used and the extra put on
			// the info intent below.
			avatarUrl = bundle.getString("intent_extra_avata_url");
			characterLevel = bundle.getInt("intent_extra_character_level");
			jobName = bundle.getString("intent_extra_character_job_name");
			worldName = bundle.getString("intent_extra_character_world_name");
			favorite = bundle.getBoolean("intent_extra_is_favorite");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;
		int density = DensityUtil.getDensityDpi(this.getActivity());
		// Only a 320 dpi screen at most 1024 px wide gets the _1024 layout. For example, 320 dpi
		// at 800 px picks it, while 320 dpi at 1080 px or 480 dpi at any width gets the standard
		// layout.
		if (density == 320 && DensityUtil.getPixelWidth( this.getActivity().getWindowManager() ) <= 1024)
			rootView = inflater.inflate(R.layout.listitem_character_focus_content_layout_1024, container, false);
		else
			rootView = inflater.inflate(R.layout.listitem_character_focus_content_layout, container, false);

		DynamicImageView imageCharacter = (DynamicImageView) rootView.findViewById(R.id.imageCharacter);
		ImageView imageServerIcon = (ImageView) rootView.findViewById(R.id.imageServerIcon);
		ImageView imageFavoriteIcon = (ImageView) rootView.findViewById(R.id.imageFavoriteIcon);
		TextView textCharacterName = (TextView) rootView.findViewById(R.id.textCharacterName);
		TextView textCharacterLevel = (TextView) rootView.findViewById(R.id.textCharacterLevel);
		TextView textCharacterJob = (TextView) rootView.findViewById(R.id.textCharacterJob);

		d_2.a().a(avatarUrl, imageCharacter);
		// The world icon resource is chosen from the game world id.
		imageServerIcon.setImageResource(ClipboardUtil.getWorldIconResource(gameworldId));

		textCharacterName.setText(characterName);
		// Converted to a String because setText(int) would treat the level as a string resource
		// id.
		textCharacterLevel.setText(Integer.toString(characterLevel));
		textCharacterJob.setText(jobName);

		if (favorite)
			imageFavoriteIcon.setImageResource(R.drawable.main_card_star_select);
		else
			imageFavoriteIcon.setImageResource(R.drawable.main_card_star_n);

		imageCharacter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Name", "MyInfo");
				new AnalyticsTracker(activity).sendEvent("NHPCharacterFocusItemFragment", "AMH_MAIN", params);


				Intent intent = new Intent(getActivity(), NHPCharacterInfoActivity.class);
				// If an info screen is already in the task, the activities above it are closed
				// instead of another copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("intent_extra_character_id", characterId);
				intent.putExtra("intent_extra_gameworld_id", gameworldId);
				intent.putExtra("intent_extra_character_name", characterName);
				intent.putExtra("isFromSearchOrFriend", false);
				intent.putExtra("intent_extra_avata_url", avatarUrl);
				intent.putExtra("intent_extra_character_level", characterLevel);
				intent.putExtra("intent_extra_character_job_name", jobName);
				intent.putExtra("intent_extra_character_world_name", worldName);
				startActivity(intent);

				// Called right after startActivity so that the slide animation applies to this
				// launch.
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		imageFavoriteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only exceptions raised while building or showing the dialog are caught here, and
				// they are just printed, so the tap then has no effect. The button handlers run
				// later, outside this try.
				try {

					final CustomAlertDialog alert = new CustomAlertDialog(activity);

					if (favorite) {
						alert.setMessage(R.string.alert_clear_favorite_card);
					} else {
						alert.setMessage(R.string.alert_setup_favorite_card);
					}

					alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							final LoadingDialog loadingDialog = new LoadingDialog(activity);
							loadingDialog.show();

							HashMap<String, String> params = new HashMap<String, String>();
							params.put("Name", "Maincard");

							if (favorite) {
								// The cast requires the host to be NHPMainActivity, whose
								// accountId selects the account whose favourite is cleared.
								ClipboardUtil.clearFavoriteCharacter(activity, ((NHPMainActivity)activity).accountId);

								CustomToast.makeText(activity, R.string.clear_favorite_card, Toast.LENGTH_SHORT).show();
								// A clear is logged as Name Maincard with Value 1, and a set as
								// Value 0.
								params.put("Value", "1");

							} else {
								ClipboardUtil.setFavoriteCharacter(activity, ((NHPMainActivity)activity).accountId, characterId);

								CustomToast.makeText(activity, R.string.setup_favorite_card, Toast.LENGTH_SHORT).show();
								params.put("Value", "0");
							}
							new AnalyticsTracker(activity).sendEvent("NHPCharacterFocusItemFragment", "AMH_MAIN", params);

							((NHPMainActivity)activity).reloadCharacterList(((NHPMainActivity)activity).accountId);
							loadingDialog.dismiss();
							alert.dismiss();
						}
					});

					alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.dismiss();
						}
					});

					alert.show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return rootView;
	}
}
