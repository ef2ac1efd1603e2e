/*
 * Reads goodnightType, toUid and the recorder's file path from RecordVoiceloveActivity at tap time
 * and passes them as extras to PostVoiceloveActivity. It then finishes the record screen, so back
 * skips it.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Hands the take to the post screen with the goodnight type and target uid.
 */
class OkClickListener implements View.OnClickListener {

	final RecordVoiceloveActivity activity;

	OkClickListener(RecordVoiceloveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, PostVoiceloveActivity.class);
		i.putExtra("key_goodnight_type", activity.goodnightType);
		i.putExtra("key_to_uid", activity.toUid);
		i.putExtra("key_audio", activity.recorder.getFilePath());
		activity.startActivity(i);
		activity.finish();
	}
}
