/*
 * Opens ProfileActivity for a post's author when the avatar is tapped, passing the post's string
 * uid parsed to int as the uid extra. A non-numeric uid makes parseInt throw
 * NumberFormatException.
 */
package com.miveto.shakelove.adapter;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.activity.ProfileActivity;

class GoodnightAvatarClickListener implements View.OnClickListener {
	final GoodnightAdapter adapter;
	private final Post item;

	GoodnightAvatarClickListener(GoodnightAdapter adapter, Post item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProfileActivity.class);
		intent.putExtra("uid", Integer.parseInt(item.uid));
		adapter.context.startActivity(intent);
	}
}
