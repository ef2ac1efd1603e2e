/*
 * Dialog button listener that holds the speed fragment but takes no action when clicked.
 */
package com.miveto.shakelove.ui;

import android.content.DialogInterface;

class ShakeCancelListener implements DialogInterface.OnClickListener {

	final FragmentSpeed speed;

	ShakeCancelListener(FragmentSpeed speed) {
		this.speed = speed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
