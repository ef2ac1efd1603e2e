/*
 * Adapts a list of BalanceRecord items to a pinned-section list, where records flagged as header
 * become pinned section rows and the rest show a name and a signed amount. getItemViewType splits
 * items into type 0 and type 1, isItemViewTypePinned pins type 0, and getView inflates the
 * matching layout and caches its text views in a BalanceRecordViewHolder attached as the view tag.
 */
package com.miveto.shakelove.ui.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.halfbit.pinnedsection.PinnedSectionListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.BalanceRecord;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 余额变动记录的适配器
 *
 */
public class BalanceRecordAdapter extends BaseListAdapter<BalanceRecord>
        implements PinnedSectionListView.PinnedSectionListAdapter {

    public BalanceRecordAdapter(Context context, List<BalanceRecord> data) {
        super(context, data);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Returns true only for view type 0, which getItemViewType gives to header items.
        return viewType == 0;
    }

    @Override
    public int getItemViewType(int position) {
        BalanceRecord state = getItem(position);
        // Header items use type 0 and the section layout, and other items use type 1. Keep this in
        // step with getViewTypeCount.
        return state.header ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, header and record, so the list recycles views per type and a convertView
        // handed to getView comes from the same layout as the item.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BalanceRecordViewHolder holder;
        BalanceRecord state = getItem(position);
        if (convertView == null) {
            if (state.header) {
                convertView = inflater.inflate(R.layout.section_balance_record,
                        parent, false);
                holder = new BalanceRecordViewHolder(this);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.item_balance_record,
                        parent, false);
                holder = new BalanceRecordViewHolder(this);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.moneyView = (TextView) convertView
                        .findViewById(R.id.tv_money);
                convertView.setTag(holder);
            }
        } else {
            // A recycled view carries the holder set when it was inflated, so this cast holds only
            // while each layout branch above sets its tag.
            holder = (BalanceRecordViewHolder) convertView.getTag();
        }
        holder.contentView.setText(state.name);
        // Section rows have no moneyView, so the amount is set only for other rows.
        if (!state.header) {
            // One decimal place is shown: an amount of 12.5 shows as +12.5, 0 as 0.0 with no sign,
            // and -3 as -3.0.
            DecimalFormat format = new DecimalFormat("0.0");
            String money = format.format(state.amount);
            if (state.amount > 0) {
                money = "+" + money;
            }
            holder.moneyView.setText(money);
        }
        return convertView;
    }

}
