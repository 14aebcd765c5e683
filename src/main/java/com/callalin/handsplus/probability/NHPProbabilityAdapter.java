/*
 * Displays a day-grouped history of probability records as RecyclerView rows. Each row shows the
 * consumed item, the target equipment, the time, an optional event name and grade-up markers, plus
 * a detail section with the character, world, before and after grades, and up to three option
 * lines on each side. Tapping a row flips its entry in selectedItems, sends a click log and calls
 * notifyItemChanged. The rebind then passes the stored state to expandDetailLayout, which shows or
 * hides the detail section. Expansion state is the only per-row state kept outside the list
 * itself.
 */
package com.callalin.handsplus.probability;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.characterinfo.contents.IconRequest;
import com.callalin.handsplus.struct.ProbabilityItemInfo;
import com.callalin.handsplus.util.NHPImageUtils;
import com.callalin.handsplus.util.NHPUtil;

import java.util.HashMap;
import java.util.List;

public class NHPProbabilityAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * Stored as given. Every element is cast to ProbabilityItemInfo when bound, so any other
     * element type throws ClassCastException. Null is tolerated only because getItemCount then
     * reports zero rows.
     */
    private final List items;

    /**
     * Holds the adapter positions whose detail section is expanded. Keys are positions, not items,
     * so the state stays with the slot. Only expanded positions are stored, and get returns false
     * for any absent key.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    private int prePosition = -1;

    public NHPProbabilityAdapter(Context context, List items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params resolve against it.
        return new itemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_probability_layout, parent, false));
    }


    // The animated value is not applied; each update only sets the detail layout's visibility.
    private void expandDetailLayout(final boolean isExpanded, final View detailLayout, final int position) {
        // Runs from 0 to 600 when expanding and from 600 to 0 when collapsing, over 500 ms. Each
        // frame sets the same visibility, so the end result is VISIBLE when isExpanded is true and
        // GONE otherwise.
        ValueAnimator animation;
        if (isExpanded)
            animation = ValueAnimator.ofInt(0, 600);
        else
            animation = ValueAnimator.ofInt(600, 0);

        animation.setDuration(500);

        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                detailLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            }
        });

        animation.start();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read before the type check, so a wrong element type fails here for any holder.
        final ProbabilityItemInfo Item = (ProbabilityItemInfo) items.get(position);

        if(holder instanceof itemViewHolder) {
            itemViewHolder tempHolder = (itemViewHolder) holder;
            // A new listener replaces the old one on every bind. It captures this bind's position
            // and Item.
            tempHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the key instead of storing false keeps the array limited to
                    // expanded rows. For example, tapping position 3 twice leaves the array
                    // without that key.
                    if (selectedItems.get(position))
                        selectedItems.delete(position);
                    else
                        selectedItems.put(position, true);

                    // Triggers onBindViewHolder for this position, which applies the new state
                    // through expandDetailLayout.
                    notifyItemChanged(position);

                    // The log always uses Name=Info and puts the tapped entry's consumed item name
                    // under Value.
                    HashMap<String, String> dimension = new HashMap<>();
                    dimension.put("Name", "Info");
                    dimension.put("Value", Item.cubeItemName);
                    HandsLog a2s = new HandsLog(mContext);
                    // The activity's simple class name is sent as the screen identifier, together
                    // with a fixed event key.
                    a2s.SendA2SClickLog(NHPProbabilityHistoryActivity.class.getSimpleName(), "AMH_PROBABILITY_LIST", dimension);
                }
            });

            // Applied on every bind so a recycled holder never keeps another row's expanded state.
            expandDetailLayout(selectedItems.get(position), tempHolder.detailLayout, position);

            // The date header is shown only for the first entry of each day.
            if(position > 0) {
                ProbabilityItemInfo PrevItem = (ProbabilityItemInfo) items.get(position - 1);
                // Compares only the first ten characters (year-month-day) with the previous entry.
                // A header therefore appears once per day only when same-day entries are adjacent
                // in the list. Any logDate shorter than 16 characters throws
                // StringIndexOutOfBoundsException in this method.
                if(PrevItem.logDate.substring(0, 10).equals(Item.logDate.substring(0, 10)))
                {
                    tempHolder.topLine.setVisibility(View.GONE);
                    tempHolder.usageDate.setVisibility(View.GONE);
                }
                else {
                    // A day-change separator uses the E6E6E6 line color, while the first row
                    // (below) uses EFEFEF.
                    tempHolder.topLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lineColor_E6E6E6));
                    tempHolder.topLine.setVisibility(View.VISIBLE);
                    tempHolder.usageDate.setVisibility(View.VISIBLE);
                }
            }
            else {
                tempHolder.topLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lineColor_EFEFEF));
                tempHolder.topLine.setVisibility(View.VISIBLE);
                tempHolder.usageDate.setVisibility(View.VISIBLE);
            }

            // Characters 5 to 9 are month and day. With the dash turned into a dot, "MM-DD"
            // becomes "MM.DD". The text is set even when the header is hidden.
            tempHolder.usageDate.setText(Item.logDate.substring(5, 10).replace("-","."));

            // Ids -1 and -2 use local drawables instead of a remote icon. Every other id builds an
            // IconRequest URL.
            if(Item.cubeItemID == -1)
            {
                NHPImageUtils.displayDotImageFromResource(mContext, R.drawable.icon_option_reset_meso, R.drawable.list_thum_noimage, tempHolder.probabilityItemImage);
            }
            else if(Item.cubeItemID == -2)
            {
                NHPImageUtils.displayDotImageFromResource(mContext, R.drawable.icon_option_reset_additional_meso, R.drawable.list_thum_noimage, tempHolder.probabilityItemImage);
            }
            else
            {
                IconRequest request  = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
                request.nItemID  = Item.cubeItemID;
                NHPImageUtils.displayDotImageFromUrl(mContext, request.EncryptUrl(), tempHolder.probabilityItemImage);
            }

            tempHolder.probabilityItemName.setText(Item.cubeItemName);
            // Reused later for the detail image, so both equipment images load from the same URL.
            IconRequest request2  = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
            request2.nItemID  = Item.EquipmentItem;
            NHPImageUtils.displayDotImageFromUrl(mContext, request2.EncryptUrl(), tempHolder.itemImage);

            tempHolder.itemName.setText(Item.EquipmentName);
            // Characters 11 to 15 give hour and minute, for example "HH:mm".
            tempHolder.usageTime.setText(Item.logDate.substring(11, 16));

            // The event label is hidden for a null or empty name, and both visibility states are
            // set so recycled rows are reset.
            if(TextUtils.isEmpty(Item.eventName)) {
                tempHolder.eventName.setVisibility(View.GONE);
            } else {
                tempHolder.eventName.setVisibility(View.VISIBLE);
                tempHolder.eventName.setText(Item.eventName);
            }

            // A ceiling upgrade uses the "confirm" marker pair, and any other entry uses the plain
            // pair. Either pair shows only when afterGrade is greater than prevGrade. The unused
            // pair is always hidden, so at most one pair is visible.
            if(Item.isCeilingUpgrade == 1)
            {
                tempHolder.gradeUpImage1.setVisibility(View.GONE);
                tempHolder.gradeUpImage2.setVisibility(View.GONE);

                if(Item.afterGrade > Item.prevGrade)
                {
                    tempHolder.gradeConfirmUpImage1.setVisibility(View.VISIBLE);
                    tempHolder.gradeConfirmUpImage2.setVisibility(View.VISIBLE);
                }
                else
                {
                    tempHolder.gradeConfirmUpImage1.setVisibility(View.GONE);
                    tempHolder.gradeConfirmUpImage2.setVisibility(View.GONE);
                }
            }
            else
            {
                tempHolder.gradeConfirmUpImage1.setVisibility(View.GONE);
                tempHolder.gradeConfirmUpImage2.setVisibility(View.GONE);

                if(Item.afterGrade > Item.prevGrade)
                {
                    tempHolder.gradeUpImage1.setVisibility(View.VISIBLE);
                    tempHolder.gradeUpImage2.setVisibility(View.VISIBLE);
                }
                else
                {
                    tempHolder.gradeUpImage1.setVisibility(View.GONE);
                    tempHolder.gradeUpImage2.setVisibility(View.GONE);
                }
            }

            tempHolder.characterName.setText(Item.characterName);
            // The icon resource is looked up from worldID, with world_icon_none also supplied to
            // the loader.
            NHPImageUtils.displayDotImageFromResource(mContext, NHPUtil.GetResourceIDFromWorldID(Item.worldID), R.drawable.world_icon_none, tempHolder.worldImage);

            tempHolder.detailItemName.setText(Item.EquipmentName);
            // Clears the previous row's image from the view before the URL load is requested.
            tempHolder.detailItemImage.setImageResource(R.drawable.list_thum_noimage);
            NHPImageUtils.displayDotImageFromUrl(mContext, request2.EncryptUrl(), tempHolder.detailItemImage);

            tempHolder.prevGradeImage.setImageResource(NHPUtil.GetResourceIDFromGrade(Item.prevGrade));

            // Only the value 1 selects the additional-potential label. It is applied to both the
            // before and after headings.
            if(Item.isAdditional == 1)
            {
                tempHolder.prevOptionName.setText(mContext.getResources().getString(R.string.additional_potential_option));
                tempHolder.afterOptionName.setText(mContext.getResources().getString(R.string.additional_potential_option));
            }
            else
            {
                tempHolder.prevOptionName.setText(mContext.getResources().getString(R.string.potential_option));
                tempHolder.afterOptionName.setText(mContext.getResources().getString(R.string.potential_option));
            }

            // Each of the six option lines repeats one rule. A null or empty name hides the line.
            // Otherwise the line shows the name in the color for its grade from
            // getOptionGradeColor.
            if(TextUtils.isEmpty(Item.prevFirstOptionName)) {
                tempHolder.prevFirstOptionName.setVisibility(View.GONE);
            } else {
                tempHolder.prevFirstOptionName.setVisibility(View.VISIBLE);
                tempHolder.prevFirstOptionName.setText(Item.prevFirstOptionName);
                tempHolder.prevFirstOptionName.setTextColor(getOptionGradeColor(Item.prevFirstOptionGrade));
            }

            if(TextUtils.isEmpty(Item.prevSecondOptionName)) {
                tempHolder.prevSecondOptionName.setVisibility(View.GONE);
            } else {
                tempHolder.prevSecondOptionName.setVisibility(View.VISIBLE);
                tempHolder.prevSecondOptionName.setText(Item.prevSecondOptionName);
                tempHolder.prevSecondOptionName.setTextColor(getOptionGradeColor(Item.prevSecondOptionGrade));
            }

            if(TextUtils.isEmpty(Item.prevThirdOptionName)) {
                tempHolder.prevThirdOptionName.setVisibility(View.GONE);
            } else {
                tempHolder.prevThirdOptionName.setVisibility(View.VISIBLE);
                tempHolder.prevThirdOptionName.setText(Item.prevThirdOptionName);
                tempHolder.prevThirdOptionName.setTextColor(getOptionGradeColor(Item.prevThirdOptionGrade));
            }

            tempHolder.afterGradeImage.setImageResource(NHPUtil.GetResourceIDFromGrade(Item.afterGrade));

            if(TextUtils.isEmpty(Item.afterFirstOptionName)) {
                tempHolder.afterFirstOptionName.setVisibility(View.GONE);
            } else {
                tempHolder.afterFirstOptionName.setVisibility(View.VISIBLE);
                tempHolder.afterFirstOptionName.setText(Item.afterFirstOptionName);
                tempHolder.afterFirstOptionName.setTextColor(getOptionGradeColor(Item.afterFirstOptionGrade));
            }

            if(TextUtils.isEmpty(Item.afterSecondOptionName)) {
                tempHolder.afterSecondOptionName.setVisibility(View.GONE);
            } else {
                tempHolder.afterSecondOptionName.setVisibility(View.VISIBLE);
                tempHolder.afterSecondOptionName.setText(Item.afterSecondOptionName);
                tempHolder.afterSecondOptionName.setTextColor(getOptionGradeColor(Item.afterSecondOptionGrade));
            }

            if(TextUtils.isEmpty(Item.afterThirdOptionName)) {
                tempHolder.afterThirdOptionName.setVisibility(View.GONE);
            } else {
                tempHolder.afterThirdOptionName.setVisibility(View.VISIBLE);
                tempHolder.afterThirdOptionName.setText(Item.afterThirdOptionName);
                tempHolder.afterThirdOptionName.setTextColor(getOptionGradeColor(Item.afterThirdOptionGrade));
            }
        }
    }

    /**
     * Grades 1 to 4 map to their own color resources. Any other value, including 0, negatives and
     * values above 4, falls back to option_grade_0.
     */
    private int getOptionGradeColor(int grade) {
        switch (grade) {
            case 1:
                return mContext.getResources().getColor(R.color.option_grade_1);
            case 2:
                return mContext.getResources().getColor(R.color.option_grade_2);
            case 3:
                return mContext.getResources().getColor(R.color.option_grade_3);
            case 4:
                return mContext.getResources().getColor(R.color.option_grade_4);
            default:
                return mContext.getResources().getColor(R.color.option_grade_0);
        }
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so onBindViewHolder is never called for it.
        if(items == null)
            return 0;

        return  items.size();
    }

    /**
     * Looks up every child view of one inflated row once, so binding does not repeat the lookups.
     * It is an inner class, so each holder keeps a reference to the adapter.
     */
    public class itemViewHolder extends RecyclerView.ViewHolder{

        public View topLine;
        public TextView usageDate;
        public View itemLayout;
        public TextView probabilityItemName;
        public ImageView probabilityItemImage;
        public TextView itemName;
        public ImageView itemImage;
        public TextView usageTime;
        public TextView eventName;
        public ImageView gradeUpImage1;
        public ImageView gradeConfirmUpImage1;
        public View detailLayout;
        public TextView characterName;
        public ImageView worldImage;
        public TextView detailItemName;
        public ImageView detailItemImage;
        public ImageView gradeUpImage2;
        public ImageView gradeConfirmUpImage2;
        public ImageView prevGradeImage;
        public TextView prevOptionName;
        public TextView prevFirstOptionName;
        public TextView prevSecondOptionName;
        public TextView prevThirdOptionName;
        public ImageView afterGradeImage;
        public TextView afterOptionName;
        public TextView afterFirstOptionName;
        public TextView afterSecondOptionName;
        public TextView afterThirdOptionName;

        /**
         * All ids belong to listitem_probability_layout. An id missing from that layout leaves its
         * field null, which fails later during binding.
         */
        public itemViewHolder(View itemView) {
            super(itemView);

            topLine = itemView.findViewById(R.id.topLine);
            usageDate = itemView.findViewById(R.id.usageDate);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            probabilityItemName = itemView.findViewById(R.id.probabilityItemName);
            probabilityItemImage = itemView.findViewById(R.id.probabilityItemImage);
            itemName = itemView.findViewById(R.id.itemName);
            itemImage = itemView.findViewById(R.id.itemImage);
            usageTime = itemView.findViewById(R.id.usageTime);
            eventName = itemView.findViewById(R.id.eventName);
            gradeUpImage1 = itemView.findViewById(R.id.gradeUpImage1);
            gradeConfirmUpImage1 = itemView.findViewById(R.id.gradeConfirmUpImage1);
            detailLayout = itemView.findViewById(R.id.detailLayout);
            characterName = itemView.findViewById(R.id.characterName);
            worldImage = itemView.findViewById(R.id.worldImage);
            detailItemName = itemView.findViewById(R.id.detailItemName);
            detailItemImage = itemView.findViewById(R.id.detailItemImage);
            gradeUpImage2 = itemView.findViewById(R.id.gradeUpImage2);
            gradeConfirmUpImage2 = itemView.findViewById(R.id.gradeConfirmUpImage2);
            prevGradeImage = itemView.findViewById(R.id.prevGradeImage);
            prevOptionName = itemView.findViewById(R.id.prevOptionName);
            prevFirstOptionName = itemView.findViewById(R.id.prevFirstOptionName);
            prevSecondOptionName = itemView.findViewById(R.id.prevSecondOptionName);
            prevThirdOptionName = itemView.findViewById(R.id.prevThirdOptionName);
            afterGradeImage = itemView.findViewById(R.id.afterGradeImage);
            afterOptionName = itemView.findViewById(R.id.afterOptionName);
            afterFirstOptionName = itemView.findViewById(R.id.afterFirstOptionName);
            afterSecondOptionName = itemView.findViewById(R.id.afterSecondOptionName);
            afterThirdOptionName = itemView.findViewById(R.id.afterThirdOptionName);
        }
    }
}
