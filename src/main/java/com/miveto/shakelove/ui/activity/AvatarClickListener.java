/*
 * One object serves as both the tap handler and the sheet's item listener. Each tap builds a fresh
 * sheet, and the index of the chosen row is passed on to the screen unchanged.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

import com.miveto.shakelove.widget.ActionSheet;
import com.miveto.shakelove.widget.ActionSheetItemListener;

/**
 * Offers camera or gallery for a new avatar; the choice goes to the screen's photoDialogListener.
 */
class AvatarClickListener implements View.OnClickListener, ActionSheetItemListener {

	final MineActivity activity;

	AvatarClickListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionSheet sheet = new ActionSheet(activity);
		sheet.addItems("拍照上传", "图库选择");
		sheet.setItemListener(this);
		sheet.show();
	}

	@Override
	public void onItemClick(int index) {
		activity.photoDialogListener.onChoice(index);
	}
}
