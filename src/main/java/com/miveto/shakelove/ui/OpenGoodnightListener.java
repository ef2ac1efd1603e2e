/*
 * Handles the view button of the shake result dialog. It rechecks shake access; when access is
 * refused, that check shows the rate dialog and nothing opens. Otherwise it opens
 * GoodnightActivity with the post as the serializable extra goodnight.
 */
package com.miveto.shakelove.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.activity.GoodnightActivity;

class OpenGoodnightListener implements
		android.content.DialogInterface.OnClickListener {

	final ShakeResponseCallback parent;
	private final Post goodnight;

	OpenGoodnightListener(ShakeResponseCallback parent,
			Post goodnight) {
		this.parent = parent;
		this.goodnight = goodnight;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (!this.parent.speedFragment.checkShakeAccess()) {
			return;
		}

		Intent intent = new Intent(parent.speedFragment.context,
				GoodnightActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodnight", goodnight);
		intent.putExtras(bundle);
		parent.speedFragment.startActivity(intent);
	}

}
