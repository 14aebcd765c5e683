/*
 * Supplies the rows for NHPListAlertDialog: each row shows a world name, its icon, and a check
 * mark when the name equals the selected world. Rows are recycled through a ViewHolder stored as
 * the view tag. Icons are drawn through NHPImageUtils, with the all-worlds entry handled apart
 * from worlds looked up by name.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.util.NHPImageUtils;
import com.callalin.handsplus.util.NHPUtil;

import java.util.ArrayList;
import java.util.List;

public class NHPListAlertDialogAdapter extends BaseAdapter {
    private List arrData;
    private LayoutInflater Inflater;
    private Context mContext;
    private String selectedWorldName;

    public NHPListAlertDialogAdapter(Context context, List data, String worldName) {
        mContext = context;
        Inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list becomes an empty one, so getCount returns 0 and no rows are built.
        if (data == null) {
            arrData = new ArrayList();
        } else {
            arrData = data;
        }
        selectedWorldName = worldName;
    }

    @Override
    public int getCount() {
        return arrData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int currPos = position;

        // A new row is inflated and its views are cached in the tag; a recycled row reuses the
        // cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = Inflater.inflate(R.layout.list_item_alert_dialog_layout, parent, false);
            holder.itemTextView = convertView.findViewById(R.id.item_textview);
            holder.worldImage = convertView.findViewById(R.id.worldImage);
            holder.checkImage = convertView.findViewById(R.id.checkImage);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        String worldName = (String)arrData.get(currPos);

        holder.itemTextView.setText(worldName);

        // The all-worlds entry is matched against the localized string and gets its own icon; any
        // other name is mapped to a world id and then to a drawable, with world_icon_none passed
        // alongside in both cases.
        if (worldName.equals(mContext.getString(R.string.all_world))) {
            NHPImageUtils.displayDotImageFromResource(mContext, R.drawable.world_icon_all, R.drawable.world_icon_none, holder.worldImage);
        } else {
            int worldID = NHPUserLocal.GetWorldIDByWorldName(worldName);
            int resId = NHPUtil.GetResourceIDFromWorldID(worldID);

            NHPImageUtils.displayDotImageFromResource(mContext, resId, R.drawable.world_icon_none, holder.worldImage);
        }

        // Both branches set the visibility, because a recycled row may still show the check from
        // its last position; a null selectedWorldName checks no row.
        if (worldName.equals(selectedWorldName)) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView itemTextView;
        ImageView worldImage;
        ImageView checkImage;
    }
}
