/*
 * Gives the sender's name the same action as the avatar. A tap opens ProfileActivity with the
 * sender's uid parsed to int, and a non-numeric uid throws NumberFormatException.
 */
package com.miveto.shakelove.adapter;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.model.Notice;
import com.miveto.shakelove.ui.activity.ProfileActivity;

class NoticeNameClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	private final Notice item;

	NoticeNameClickListener(NoticeAdapter adapter, Notice item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProfileActivity.class);
		intent.putExtra("uid", Integer.parseInt(item.user.uid));
		adapter.context.startActivity(intent);
	}
}
