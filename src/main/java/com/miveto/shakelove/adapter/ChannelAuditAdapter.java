/*
 * Shows channels submitted for audit. Each row binds the title, the formatted submit time in the
 * intro slot, and a status label chosen from the channel's verify code. Rows are inflated from the
 * simple channel layout and reused through a ChannelAuditViewHolder kept as the view tag.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.Channel;

import java.util.List;

public class ChannelAuditAdapter extends BaseListAdapter<Channel> {

	public ChannelAuditAdapter(Context ctx, List<Channel> channels) {
		super(ctx, channels);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Channel item = getItem(position);
		ChannelAuditViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_channel_simple,
					parent, false);
			holder = new ChannelAuditViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);
			// The new-count view of the shared layout is reused here to show the audit status.
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_new_count);
			convertView.setTag(holder);
		} else {
			holder = (ChannelAuditViewHolder) convertView.getTag();
		}
		holder.title.setText(item.title);
		holder.intro.setText(AppUtils.formatTime(context, item.time));
		// Codes 0, 1 and 2 each set a fixed label, and any other code writes no text.
		switch (item.verify) {
		case 0:
			holder.statusView.setText("审核不通过");
			break;
		case 1:
			holder.statusView.setText("通过");
			break;
		case 2:
			holder.statusView.setText("等待审核");
			break;
		default:
			break;
		}

		return convertView;
	}

}
