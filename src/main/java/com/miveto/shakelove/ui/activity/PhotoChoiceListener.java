/*
 * Routes a choice index to MineActivity's openCamera or openGallery; any index other than 0 or 1
 * has no effect.
 */
package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.widget.ChoiceListener;

/**
 * 0 takes a photo, 1 picks one from the gallery.
 */
class PhotoChoiceListener implements ChoiceListener {

	final MineActivity activity;

	PhotoChoiceListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChoice(int index) {
		if (index == 0) {
			activity.openCamera();
		} else if (index == 1) {
			activity.openGallery();
		}
	}
}
