package com.miveto.shakelove.ui.task;

import android.os.Handler;
import android.os.Message;

import com.miveto.shakelove.common.Logger;

class KuguoDiyHandler extends Handler {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyHandler(TaskKuguoDiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what 1 (the offer wall's finished install) is handled. It closes the install's loading
		// dialog and reports the task done as type 1 with the activity's current
		// ad id, package and amount. Other codes are ignored.
		switch (msg.what) {
		
		case 1:
			Logger.logInfo(activity.TAG, "收到handler,提交服务器");
			activity.progressDialog.dismiss();
			activity.reportTaskDone(
					1, activity.adId,
					activity.lastPackage, activity.amount);
		}
	}
}
