/*
 * Fills blacklist rows with a user's avatar and nickname, and lets the row's button take that user
 * off the blacklist on the server. Each getView call binds one UserInfo to a fresh or recycled row
 * and attaches click listeners that hold that item, plus its position for the button.
 * removeFromBlacklist sends the delete request, and its callback gets this adapter and the user.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.UserInfo;

import java.util.List;

public class BlacklistAdapter extends BaseListAdapter<UserInfo> {

	/**
	 * These initializers run in textual order after super(ctx, users) returns, so prefs must stay
	 * above urlPrefix, which reads from it.
	 */
	AppPreferences prefs = AppPreferences.getInstance(this.context);
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = AppUtils
			.getDisplayOptions();
	private String urlPrefix = prefs.getImageUrl();

	public BlacklistAdapter(Context ctx, List<UserInfo> users) {
		super(ctx, users);
	}

	/**
	 * The GET to the del_from_blacklist endpoint carries the user, so the callback can remove that
	 * user's row.
	 */
	final void removeFromBlacklist(UserInfo user, int position) {
		// The endpoint name is appended to the API base read from preferences on each call.
		String api = prefs.getApiUrl() + "del_from_blacklist";
		RequestParams params = new RequestParams();
		params.put("black_uid", user.uid);
		params.addSystemParams(context);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, api, params,
				new DeleteBlacklistCallback(this, user));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserInfo item = getItem(position);
		ActionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_blacklist, parent,
					false);
			holder = new ActionViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.img_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.button = (Button) convertView.findViewById(R.id.btn_del);
			convertView.setTag(holder);
		} else {
			holder = (ActionViewHolder) convertView.getTag();
		}
		// The avatar path is appended to the image prefix read once when the adapter was built, so
		// a prefix changed later in preferences is not seen by this adapter.
		imageLoader.displayImage(urlPrefix + item.avatar, holder.avatar,
				displayOptions);
		holder.name.setText(item.nickname);
		// Listeners are replaced on every bind so a recycled row never acts on the user it showed
		// before.
		holder.button.setOnClickListener(new UserPositionClickListener(this,
				item, position));
		holder.avatar.setOnClickListener(new UserProfileClickListener(this,
				item));
		return convertView;
	}
}
