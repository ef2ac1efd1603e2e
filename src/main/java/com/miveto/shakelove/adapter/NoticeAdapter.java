/*
 * Shows notices stored as chat messages. Each row parses the message content into a Notice, copies
 * the message id onto it, and binds the sender's avatar and nickname, the time, the text and at
 * most one extra, either a picture or a text. Avatar and name taps open the sender's profile, and
 * rows of notice type 2 also open the channel at the show.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.miveto.shakelove.model.Notice;
import com.miveto.shakelove.ui.chat.ChatMessage;

import java.util.List;

public class NoticeAdapter extends BaseListAdapter<ChatMessage> {

	private AppPreferences prefs = AppPreferences.getInstance(this.context);
	private String urlPrefix = prefs.getImageUrl();
	/**
	 * These options show the default photo while loading, for an empty uri and on failure, and
	 * cache in memory and on disk. Only the extra picture uses them; the avatar uses
	 * AppUtils.getDisplayOptions().
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.photo_default)
	.showImageForEmptyUri(R.drawable.photo_default)
	.showImageOnFail(R.drawable.photo_default)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	public NoticeAdapter(Context ctx, List<ChatMessage> notices) {
		super(ctx, notices);
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatMessage msg = getItem(position);
		// The notice is parsed again on every getView call, including each time a row scrolls back
		// into view.
		Notice item = Notice.parse(msg.getContent());
		// The id comes from the chat message, not from the parsed content.
		item.id = msg.getId(); 
		NoticeViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notice,
					parent, false);
			holder = new NoticeViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.extraText = (TextView) convertView.findViewById(R.id.tv_extra_text);
			holder.extraPicture = (ImageView) convertView.findViewById(R.id.img_extra_picture);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(urlPrefix + item.user.avatar, holder.avatar , AppUtils.getDisplayOptions());
		holder.name.setText(item.user.nickname);
		holder.time.setText(AppUtils.formatTime(context, item.time));
		holder.content.setText(item.content);
		// A picture takes precedence over text: when both are set only the picture shows. When
		// neither is set both views are hidden, so a recycled row shows no leftover extra.
		if(!AppUtils.isEmpty(item.extraPicture)){
			ImageLoader.getInstance().displayImage(urlPrefix + item.extraPicture, holder.extraPicture , displayOptions);
			holder.extraPicture.setVisibility(View.VISIBLE);
			holder.extraText.setVisibility(View.GONE);
		}else if(!AppUtils.isEmpty(item.extraText)){
			holder.extraText.setText(item.extraText);
			holder.extraText.setVisibility(View.VISIBLE);
			holder.extraPicture.setVisibility(View.GONE);
		}else{
			holder.extraText.setVisibility(View.GONE);
			holder.extraPicture.setVisibility(View.GONE);
		}
		holder.avatar.setOnClickListener(new NoticeAvatarClickListener(this, item));
		holder.name.setOnClickListener(new NoticeNameClickListener(this, item));
		// Only type 2 notices get a row click that opens the channel at the show; other rows drop
		// a click left from a recycled type 2 row.
		if(item.type==2){
			convertView.setOnClickListener(new NoticeItemClickListener(this, item));
		}else{
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}
}
