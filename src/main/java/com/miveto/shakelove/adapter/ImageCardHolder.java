/*
 * A show card holder that adds a picture area to what ShowViewHolder binds. The picture views are
 * found once in the constructor. bind runs the base binding first, then either loads the show's
 * image into the picture or hides the whole picture wrap when the show has no image url.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.model.Show;

public class ImageCardHolder extends ShowViewHolder {
	protected ImageView picture;
	protected RelativeLayout pictureWrap;

	ImageCardHolder(View itemView) {
		super(itemView);
		picture = (ImageView) itemView.findViewById(R.id.img_pic);
		pictureWrap = (RelativeLayout) itemView
				.findViewById(R.id.layout_pic_wrap);
	}

	protected void bind(final Context context, final Show item,
			String imageUrlPrefix, String apiBaseUrl,
			ChannelShowAdapter adapter, boolean showChannelTitle,
			DisplayImageOptions displayOptions) {
		super.bind(context, item, imageUrlPrefix, apiBaseUrl, adapter, showChannelTitle);
		if (!AppUtils.isEmpty(item.imageUrl)) {
			ImageLoader.getInstance().displayImage(
					imageUrlPrefix + item.imageUrl, picture, displayOptions);
			pictureWrap.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE gives up the wrap's space, so cards without a picture
			// take less height.
			pictureWrap.setVisibility(View.GONE);
		}

	}

}
