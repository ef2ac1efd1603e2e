/*
 * Opens the notice's channel, by its id and type, at the notice's show. NoticeAdapter sets this
 * listener only on rows of notice type 2.
 */
package com.miveto.shakelove.adapter;

import android.view.View;

import com.miveto.shakelove.common.ActivityRouter;
import com.miveto.shakelove.model.Notice;

class NoticeItemClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	private final Notice item;

	NoticeItemClickListener(NoticeAdapter adapter, Notice item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ActivityRouter.openChannelWithShow(adapter.context, item.channel.id, item.channel.type, item.showId);
	}
}
