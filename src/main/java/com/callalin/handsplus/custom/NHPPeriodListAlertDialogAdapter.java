/*
 * Adapts a list of items into rows for a list dialog. getCount reports the list size, and getView
 * builds or recycles a row holding one text view, then fills it from the item at that position.
 * The text comes from a string resource when the item is a ProbabilityFilter and from the item
 * itself when it is a String. The list passed in is kept by reference, so later changes to it show
 * on the next count or redraw.
 */
package com.callalin.handsplus.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.handsplus.R;
import com.callalin.handsplus.probability.ProbabilityFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * NHP ListAlertDialog Adapter
 *
 */
public class NHPPeriodListAlertDialogAdapter extends BaseAdapter {

    /**
     * Never null: a null list becomes an empty one, so getCount returns 0.
     */
    private final List arrData;
    private final LayoutInflater Inflater;

    public NHPPeriodListAlertDialogAdapter(Context context, List arrData) {
        this.Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(arrData == null) {
            this.arrData = new ArrayList();
        }else {
            this.arrData = arrData;
        }
    }

    @Override
    public int getCount() {
        return arrData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;//getItem return null
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The holder kept in the row's tag lets a recycled row skip the child lookup.
        if (view == null) {
            holder = new ViewHolder();
            view = this.Inflater.inflate(R.layout.listitem_period_alert_dialog_layout, parent, false);
            holder.itemTextView = view.findViewById(R.id.item_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        //LayoutInflater로 item을 생성하고 Tag로 지정
        view.setTag(R.id.item_data,arrData.get(position));
        Object object = arrData.get(position);

        // Any item that is neither type leaves the text a recycled row already had.
        if(object instanceof ProbabilityFilter) {
            holder.itemTextView.setText(((ProbabilityFilter) object).nameResId);
        }else if(object instanceof String) {
            holder.itemTextView.setText((String) object);
        }
        return view;
    }

    class ViewHolder {
        TextView itemTextView;
    }
}
