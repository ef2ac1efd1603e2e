/*
 * Click handler for the Dyd entry that opens no screen but shows a message dialog saying the
 * user's area has too few users for this zone.
 */
package com.miveto.shakelove.ui.task;

import android.view.View;

import com.miveto.shakelove.widget.MessageDialog;

class TaskSquareDydClickListener implements View.OnClickListener {
	
	final TaskSquareActivity activity;
	
	TaskSquareDydClickListener(TaskSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		new MessageDialog(
				activity, null, "你所在地区用户太少暂时不能做此区的任务，你可以邀请朋友来一起玩哦。"
				, null, new TaskSquareDialogCallback(this)).show();
	}
}
