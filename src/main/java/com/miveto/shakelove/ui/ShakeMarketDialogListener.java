/*
 * Positive-button handler that sets the shake access and rate-us states to 1 in the user manager,
 * then opens this app's store listing through a market URI.
 */
package com.miveto.shakelove.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class ShakeMarketDialogListener implements DialogInterface.OnClickListener {

	final FragmentSpeed speed;

	ShakeMarketDialogListener(FragmentSpeed speed) {
		this.speed = speed;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The states are saved before the launch attempt, so they stay set even when no market app
		// is found and only the toast appears.
		speed.userManager.setShakeAccessState(1);
		speed.userManager.setRateUsState(1);
		try {
			Uri uri = Uri.parse("market://details?id="
					+ speed.context.getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			speed.context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(speed.context, "error，未能启动应用市场", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
