/*
 * Adapts BalanceRecord items to withdrawal record rows showing name, signed amount, time and
 * review status. Every item, header or not, uses one row layout whose four text views are cached
 * in a DrawcashRecordViewHolder on the view tag, and no view type is pinned.
 */
package com.miveto.shakelove.ui.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.halfbit.pinnedsection.PinnedSectionListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.BalanceRecord;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 提现的记录适配器
 *
 */
public class DrawcashRecordAdapter extends BaseListAdapter<BalanceRecord>
        implements PinnedSectionListView.PinnedSectionListAdapter {

    public DrawcashRecordAdapter(Context context, List<BalanceRecord> data) {
        super(context, data);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No type is pinned, so header items scroll like ordinary rows in the pinned-section list.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        BalanceRecord state = getItem(position);
        // Two types are still reported, but both inflate the same layout, so a recycled view of
        // either type has the same holder.
        return state.header ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawcashRecordViewHolder holder;
        BalanceRecord state = getItem(position);
        if (convertView == null) {
            // Both view types inflate the same item layout, so header rows look like other records
            // here.
            convertView = inflater.inflate(R.layout.item_drawcash_record, parent,
                    false);
            holder = new DrawcashRecordViewHolder(this);
            holder.labelView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.valueView = (TextView) convertView
                    .findViewById(R.id.tv_money);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.stateView = (TextView) convertView
                    .findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (DrawcashRecordViewHolder) convertView.getTag();
        }
        holder.labelView.setText(state.name);
        DecimalFormat format = new DecimalFormat("0.0");
        String money = format.format(state.amount);
        // Same sign rule as the balance list: 30 shows as +30.0, -30 as -30.0, and zero as 0.0
        // with no sign.
        if (state.amount > 0) {
            money = "+" + money;
        }
        holder.valueView.setText(money);
        // 显示时间
        holder.timeView.setText(AppUtils.formatTime(context, state.time));

        // Status 0 is under review, 1 paid out and 2 rejected; other values set no text, so a
        // recycled row keeps its previous status text.
        if (state.status == 0) {
            holder.stateView.setText("审核中");
        } else if (state.status == 1) {
            holder.stateView.setText("已经打款");
        } else if (state.status == 2) {
            holder.stateView.setText("审核不通过");
        }
        return convertView;
    }

}
