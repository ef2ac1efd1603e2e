/*
 * Lists goodnight posts with avatar, nickname, relative time, a badge and a collected marker, and
 * removeItem drops a post by id. Each row's views, including a BadgeView attached to the row's
 * wrap layout, are created once on inflation and kept in a GoodnightViewHolder. Every bind then
 * sets the text, the visibility and the avatar's profile listener afresh.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.widget.BadgeView;

import java.util.List;

public class GoodnightAdapter extends BaseListAdapter<Post> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = AppUtils
			.getDisplayOptions();
	private String urlPrefix = AppPreferences.getInstance(this.context)
			.getImageUrl();

	public GoodnightAdapter(Context ctx, List<Post> goodnights) {
		super(ctx, goodnights);
	}


	/**
	 * Removes only the first post with a matching id. The break is needed because calling
	 * list.remove mid-iteration would make the next iterator call throw. notifyDataSetChanged
	 * runs even when nothing matched.
	 */
	public void removeItem(Post item) {
		for (Post post : list) {
			if (post.id == item.id) {
				list.remove(post);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Post item = getItem(position);
		GoodnightViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goodnight, parent,
					false);
			holder = new GoodnightViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.img_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.collectView = (TextView) convertView.findViewById(R.id.tv_collect);
			holder.wrapLayout = (RelativeLayout) convertView.findViewById(R.id.layout_wrap);
			// The badge is created and styled only when the row is inflated; recycled rows reuse
			// the holder's badge, and bind only shows or hides it.
			holder.badge = new BadgeView(context, holder.wrapLayout);
			holder.badge.setTextSize(12);
			holder.badge.setHeight(14);
			holder.badge.setBadgeMargin(8, 16);
			holder.badge.setBadgeBackgroundColor(Color.parseColor("#FFFF3600"));
			convertView.setTag(holder);
		} else {
			holder = (GoodnightViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(urlPrefix + item.avatar, holder.avatar,
				displayOptions);
		holder.name.setText(item.nickname);
		holder.time.setText(AppUtils.formatTimeAgo(context, item.time));

		// Posts with status below 2, such as 0 or 1, show the badge, while 2 and above hide it.
		// The else branch clears a badge left from a recycled row.
		if (item.status < 2) {
			holder.badge.show();
		} else {
			holder.badge.hide();
		}
		// Only collected == 1 shows the marker; any other value, such as 0 or 2, hides it with
		// GONE.
		if (item.collected == 1)
			holder.collectView.setVisibility(View.VISIBLE);
		else
			holder.collectView.setVisibility(View.GONE);
		// A new listener on each bind ties the avatar to this row's post, not the one a recycled
		// row last showed.
		holder.avatar.setOnClickListener(new GoodnightAvatarClickListener(this, item));
		return convertView;
	}

}
