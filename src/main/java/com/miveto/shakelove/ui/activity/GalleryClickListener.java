/*
 * Opens TouchGalleryActivity with a single image: the profile user's high-resolution avatar, whose
 * address is built from the activity's image prefix.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class GalleryClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	GalleryClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a loaded profile there is no avatar path, so the click is ignored.
		if (activity.userProfile == null)
			return;
		ArrayList<String> itemList = new ArrayList<String>();
		// Opens a one-image gallery. imagePrefix is joined directly to avatarHd, with no
		// separator added.
		itemList.add(activity.imagePrefix + activity.userProfile.avatarHd);
		Intent intent = new Intent(activity.context, TouchGalleryActivity.class);
		// Type 2 and the one-item list are the only extras passed to the gallery.
		intent.putExtra("key_type", 2);
		intent.putStringArrayListExtra("key_itemList", itemList);
		activity.startActivity(intent);
	}
}
