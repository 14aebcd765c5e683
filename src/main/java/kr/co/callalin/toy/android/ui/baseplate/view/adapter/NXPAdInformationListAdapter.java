/*
 * Binds switch rows for a list of NXPAdInformationItem. Each bind copies the item's checked and
 * enabled flags onto the row's switch, so the items, not the views, hold the state. Clicks go to
 * one ItemClickListener. After the caller changes an item, toggleSwitch or notifyDataSetChanged
 * redraws the rows from the items.
 */
package kr.co.callalin.toy.android.ui.baseplate.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.callalin.a.R;

import java.util.List;

import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;

/**
 * The rows of the push and ad settings: a title and a switch. A tap on a switch goes to the
 * listener with the row's item, which still holds the state from before the tap.
 */
public class NXPAdInformationListAdapter<T extends NXPAdInformationItem> extends ArrayAdapter<T> {

    public interface ItemClickListener {
        void onClickItem(CompoundButton checkBox, NXPAdInformationItem item);
    }

    /**
     * Read at click time, so a listener set after the rows are bound still works; when it is null,
     * clicks are ignored.
     */
    private ItemClickListener itemClickListener;

    public NXPAdInformationListAdapter(Context context, List<T> items) {
        super(context, R.layout.nxp_simple_list_view_switch_item, items);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Puts the item's switch back, after a change the server refused. */
    public void toggleSwitch(NXPAdInformationItem item) {
        // Flips the stored flag, then the redraw sets every visible switch again from its item.
        item.setChecked(!item.isChecked());
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView, so the setters below must overwrite everything the previous item
        // left on the row.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.nxp_simple_list_view_switch_item, parent, false);
        final T item = getItem(position);
        ((TextView) row.findViewById(R.id.simple_list_item_title)).setText(item.getTitle());
        final CompoundButton switchButton = (CompoundButton) row.findViewById(R.id.simple_list_item_switch);
        // Safe to set in code because the switch reports through an OnClickListener, not a change
        // listener, so no callback fires here.
        switchButton.setChecked(item.isChecked());
        switchButton.setEnabled(item.isEnabled());
        // A new listener on every bind captures this row's item, so a recycled switch reports the
        // item it shows now.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickItem(switchButton, item);
                }
            }
        });
        return row;
    }
}
