/*
 * Lists channels with their title, intro and count of new items. Each row is inflated from
 * item_channel_simple once, and its views are kept in a ChannelSimpleViewHolder stored as the
 * row's tag.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.Channel;

import java.util.List;

public class ChannelSimpleAdapter extends BaseListAdapter<Channel> {

	public ChannelSimpleAdapter(Context ctx, List<Channel> channels) {
		super(ctx, channels);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Channel item = getItem(position);
		ChannelSimpleViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_channel_simple,
					parent, false);
			holder = new ChannelSimpleViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);
			holder.newCount = (TextView) convertView
					.findViewById(R.id.tv_new_count);
			// Storing the holder as the tag is what lets the else branch recover the views when
			// the list hands back a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ChannelSimpleViewHolder) convertView.getTag();
		}
		// Title and intro are set on every bind because a recycled row still carries the last
		// channel's values.
		holder.title.setText(item.title);
		holder.intro.setText(item.intro);
		// The count text shows only when it is positive; otherwise it is cleared for recycled rows.
		if(item.newCount>0){
			holder.newCount.setText(String.valueOf(item.newCount));
		}else{
			holder.newCount.setText("");
		}
		return convertView;
	}

}
