/*
 * Opens the gallery screen on the current user's large avatar, passed as a one-item list of image
 * addresses.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.ui.activity.TouchGalleryActivity;

import java.util.ArrayList;

class MineGalleryClickListener implements View.OnClickListener {

	final FragmentMine mine;
	
	MineGalleryClickListener(FragmentMine mine) {
		this.mine = mine;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> list = new ArrayList<String>();
		// The full address is the image base URL joined directly to the avatarHd path, so one of
		// them must carry the separating slash.
		list.add(mine.imageBaseUrl + mine.userInfo.avatarHd);

		Intent intent = new Intent(mine.context, TouchGalleryActivity.class);
		intent.putExtra("key_type", 2);
		intent.putStringArrayListExtra("key_itemList", list);
		mine.launch(intent);
	}

}
