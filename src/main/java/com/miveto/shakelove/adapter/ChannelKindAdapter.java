/*
 * List adapter that shows each ChannelBrief as an item_channel_kind row. A new row inflates the
 * layout and caches its views in a ChannelKindViewHolder stored as the view's tag. A recycled row
 * reads that holder back, and only the title text is rebound.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.ChannelBrief;

import java.util.List;

public class ChannelKindAdapter extends BaseListAdapter<ChannelBrief> {

    public ChannelKindAdapter(Context ctx, List<ChannelBrief> briefs) {
        super(ctx, briefs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelBrief channel = getItem(position);
        ChannelKindViewHolder holder;
        // The list passes null when it has no recycled row to offer, so inflation and view lookups
        // happen once per created row, not once per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_channel_kind, parent, false);
            holder = new ChannelKindViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ChannelKindViewHolder) convertView.getTag();
        }
        holder.title.setText(channel.title);
        return convertView;
    }

}
