/*
 * Lists users compactly with just their avatar and nickname. Each row is inflated from
 * item_simple_user_small once, and its views are reused through a SimpleUserViewHolder stored as
 * the row tag. The image prefix and display options are read once when the adapter is built and
 * shared by every row.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.UserInfo;

import java.util.List;

public class SimpleUserAdapter extends BaseListAdapter<UserInfo> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = AppUtils
			.getDisplayOptions();
	/**
	 * Because the prefix is read once here, a later change to the stored image prefix reaches only
	 * adapters built afterwards.
	 */
	private String urlPrefix = AppPreferences.getInstance(this.context)
			.getImageUrl();

	public SimpleUserAdapter(Context ctx, List<UserInfo> users) {
		super(ctx, users);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserInfo item = getItem(position);
		SimpleUserViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_simple_user_small,
					parent, false);
			holder = new SimpleUserViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.img_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (SimpleUserViewHolder) convertView.getTag();
		}
		// Both the avatar and the name are rewritten on every bind, since a recycled row still
		// shows the user it held before.
		imageLoader.displayImage(urlPrefix + item.avatar, holder.avatar,
				displayOptions);
		holder.name.setText(item.nickname);
		return convertView;
	}
}
