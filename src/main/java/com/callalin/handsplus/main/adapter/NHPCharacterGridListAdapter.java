/*
 * Feeds a RecyclerView a grid of character cards topped by one summary header row: row 0 is always
 * the header, and row n shows element n-1 of the supplied list. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it either from a
 * CharacterBasicData or from the stored world name and list size. Clicks are forwarded through
 * listeners that callers install with the setters. Both holders read those listener fields at
 * click time, so the listeners can be set after the rows already exist.
 */
package com.callalin.handsplus.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.R;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.util.NHPImageUtils;
import com.callalin.handsplus.util.NHPUtil;
import com.callalin.handsplus.watchface.NHPImagePreset;

import java.util.List;

public class NHPCharacterGridListAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; the two
     * methods must agree on them.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_CONTENT = 1;

    /**
     * Kept by reference exactly as passed in, and every element is cast to CharacterBasicData on
     * bind, so an element of any other type fails there.
     */
    private List mCharacterData;

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private View.OnClickListener mSpinnerClickListener;

    private String mWorldName;

    private Context mContext;

    public NHPCharacterGridListAdapter(Context context, List data) {
        this.mInflater = LayoutInflater.from(context);
        this.mCharacterData = data;

        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.listitem_character_grid_header_layout, parent, false);
            return new VHHeader(view);
        } else {
            View view = mInflater.inflate(R.layout.listitem_character_grid_content_layout, parent, false);
            return new VHContent(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHContent) {
            VHContent viewHolder = (VHContent) holder;

            // Content positions run from 1 to size(); a larger position returns early and leaves
            // the holder showing whatever it last bound.
            if (mCharacterData == null || mCharacterData.size() < position) {
                return;
            }

            // One is subtracted for the header row: position 1 reads element 0 and position 5
            // reads element 4.
            CharacterBasicData basicData = (CharacterBasicData) mCharacterData.get(position - 1);

            if (basicData == null)
                return;

            NHPImageUtils.displayDotImageFromResource(mContext, NHPUtil.GetResourceIDFromWorldID(basicData.nGameWorldID), R.drawable.world_icon_none, viewHolder.imageServerIcon);

            if (basicData.isFavorite) {
                viewHolder.imageFavoriteIcon.setImageResource(R.drawable.main_card_star_select);
            }
            else {
                viewHolder.imageFavoriteIcon.setImageResource(R.drawable.main_card_star_n);
            }

            if (basicData.avatarUrl != null && basicData.avatarUrl.length() > 0) {
                // The placeholder is set first so a reused holder drops the previous character's
                // avatar before the URL image is displayed.
                viewHolder.imageCharacter.setImageResource(R.drawable.main_list_noimage);
                NHPImageUtils.displayDotImageFromUrl(mContext, basicData.avatarUrl, viewHolder.imageCharacter);
            }
            else {
                viewHolder.imageCharacter.setImageResource(R.drawable.main_list_noimage);
            }

            // An empty or null background clears the image, so a recycled card does not keep the
            // last card's background.
            if (basicData.avatarBackground != null && basicData.avatarBackground.length() > 0) {
                // A background value is either a key in the preset map, shown from a local
                // drawable, or otherwise treated as an image URL.
                if (NHPImagePreset.INSTANCE.getIMAGE_PRESET_MAP().containsKey(basicData.avatarBackground)) {
                    viewHolder.imageBackground.setImageResource(NHPImagePreset.INSTANCE.getIMAGE_PRESET_MAP().get(basicData.avatarBackground));
                }
                else {
                    NHPImageUtils.displayDotImageFromUrl(mContext, basicData.avatarBackground, viewHolder.imageBackground);
                }
            }
            else
                viewHolder.imageBackground.setImageBitmap(null);

            viewHolder.textCharacterName.setText(basicData.sCharacterName);
            viewHolder.textCharacterLevel.setText("Lv. " + Integer.toString(basicData.Level));
        }
        else if (holder instanceof VHHeader) {
            VHHeader viewHolder = (VHHeader) holder;
            // Counts characters only; the header row itself is not included in the total.
            viewHolder.textTotalNum.setText(Integer.toString(getDataSize()));
            viewHolder.worldSpinner.setText(mWorldName);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still yields a single header row.
        return mCharacterData.size() + 1;
    }

    public int getDataSize() {
        return mCharacterData.size();
    }

    // stores and recycles views as they are scrolled off screen
    class VHContent extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageServerIcon;
        ImageView imageFavoriteIcon;
        View layoutFavorite;
        ImageView imageCharacter;
        ImageView imageBackground;
        TextView textCharacterName;
        TextView textCharacterLevel;

        VHContent(View itemView) {
            super(itemView);
            imageServerIcon = (ImageView) itemView.findViewById(R.id.imageServerIcon);
            imageFavoriteIcon = (ImageView) itemView.findViewById(R.id.imageFavoriteIcon);
            layoutFavorite = itemView.findViewById(R.id.layoutFavorite);
            imageCharacter = (ImageView) itemView.findViewById(R.id.imageCharacter);
            imageBackground = (ImageView) itemView.findViewById(R.id.imageBackground);
            textCharacterName = (TextView) itemView.findViewById(R.id.textCharacterName);
            textCharacterLevel = (TextView) itemView.findViewById(R.id.textCharacterLevel);

            // The favorite area and the whole card both report to the same onClick, which passes
            // the clicked view on so the listener can tell them apart.
            layoutFavorite.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The adapter position counts the header, so the listener gets 1 for the first
            // character and must subtract one to index the list.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    class VHHeader extends RecyclerView.ViewHolder {
        TextView textTotalNum;
        TextView worldSpinner;

        VHHeader(View itemView) {
            super(itemView);
            textTotalNum = (TextView) itemView.findViewById(R.id.textTotalNum);
            worldSpinner = (TextView) itemView.findViewById(R.id.world_spinner);

            // The click is forwarded to whichever listener is installed at the moment it happens;
            // with none set, it is ignored.
            worldSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSpinnerClickListener != null)
                        mSpinnerClickListener.onClick(view);
                }
            });
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setSpinnerClickListener(View.OnClickListener listener) {
        this.mSpinnerClickListener = listener;
    }

    /**
     * Only stores the name; the header shows it the next time it is bound, so the header row must
     * be rebound for a change to appear.
     */
    public void setWorldName(String name) {
        mWorldName = name;
    }

    //header, contents
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    /**
     * Uses the same rule as getItemViewType, so it is true only for position 0.
     */
    public boolean isHeaderType(int position) {
        return position == 0;
    }

    // implemented by callers to respond to item click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
