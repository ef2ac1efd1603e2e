/*
 * Adapter that shows users as item_simple_user rows with an avatar and nickname, reusing views
 * through a UserViewHolder kept in the row tag. Avatars load through the shared ImageLoader from a
 * base URL read once in the constructor. Tapping an avatar opens that user's profile through a
 * UserClickListener.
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

public class UserListAdapter extends BaseListAdapter<UserInfo> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Display options come from AppUtils and are shared by every row.
     */
    private DisplayImageOptions displayOptions = AppUtils.getDisplayOptions();
    private String avatarUrlPrefix;

    public UserListAdapter(Context context, List<UserInfo> users) {
        super(context, users);
        // The base URL is read once, so later preference changes do not reach an existing adapter.
        avatarUrlPrefix = AppPreferences.getInstance(this.context).getImageUrl();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo user = getItem(position);
        UserViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_user, parent, false);
            holder = new UserViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        // The avatar URL is the prefix followed by the user's avatar path. A null prefix becomes
        // the text "null" rather than throwing.
        imageLoader.displayImage(avatarUrlPrefix + user.avatar, holder.avatar, displayOptions);
        holder.name.setText(user.nickname);
        // A new listener is set on each getView, so a recycled row opens the profile of the user
        // it now shows.
        holder.avatar.setOnClickListener(new UserClickListener(this, user));
        return convertView;
    }
}
