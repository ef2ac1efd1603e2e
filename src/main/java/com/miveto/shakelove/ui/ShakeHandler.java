/*
 * Handler for the speed fragment: code 1 refreshes its badge, and code 10, which
 * ShakeSensorListener sends on a strong shake, runs the shake-or-vibrate step and then starts the
 * shake animation.
 */
package com.miveto.shakelove.ui;

import android.os.Handler;
import android.os.Message;

import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.Logger;

class ShakeHandler extends Handler {

	final FragmentSpeed speed;

	ShakeHandler(FragmentSpeed speed) {
		this.speed = speed;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			speed.refreshBadge();
			break;
			
		case 10:
			Logger.logWarning(speed.TAG, "检测到摇晃，执行操作！");

			// Skipped once the context is no longer alive, so a late shake message does not drive
			// a dead screen.
			if (AppUtils.isAlive(speed.context)) {
				speed.shakeOrVibrate();

				speed.shakeImage.startAnimation(speed.shakeAnim);
			}
			break;
		}

		super.handleMessage(msg);
	}
}
