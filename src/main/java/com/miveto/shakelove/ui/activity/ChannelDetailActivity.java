/*
 * Displays one channel passed whole in the Intent, so no request is made. Every view is filled
 * once in onCreate from that object, and the final local is captured by the enter handler.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.ActivityRouter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One channel, from the Serializable "channel" extra: icon, title, intro and owner; 进入频道 opens
 * its screen by type.
 */
public class ChannelDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_detail);
		// The channel extra must be present, since its fields are read straight away.
		final Channel channel = (Channel) getIntent().getSerializableExtra("channel");
		((TextView) findViewById(R.id.tvTopTitle)).setText(channel.title);
		((TextView) findViewById(R.id.tv_intro)).setText(channel.intro);
		// Without ownerInfo, the owner line keeps whatever text the layout gives it.
		if (channel.ownerInfo != null) {
			((TextView) findViewById(R.id.tv_owner)).setText("频道主：" + channel.ownerInfo.nickname);
		}
		if (!AppUtils.isEmpty(channel.icon)) {
			// icon holds only the part after the image base URL, and the two are joined here; an
			// empty icon leaves the layout's image in place.
			ImageLoader.getInstance().displayImage(AppPreferences.getInstance(this).getImageUrl() + channel.icon,
					(ImageView) findViewById(R.id.img_icon), AppUtils.getDisplayOptions());
		}
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_enter_channel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityRouter.openChannel(context, channel.id, channel.type);
			}
		});
	}
}
