/*
 * Sensor listener that logs each reading's three axis values and, when any axis exceeds the shake
 * threshold, posts code 10 to the speed fragment's handler, which carries out the shake.
 */
package com.miveto.shakelove.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Message;

import com.miveto.shakelove.common.Logger;

class ShakeSensorListener implements SensorEventListener {

	final FragmentSpeed speed;

	ShakeSensorListener(FragmentSpeed speed) {
		this.speed = speed;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[SensorManager.DATA_X];
		float y = event.values[SensorManager.DATA_Y];
		float z = event.values[SensorManager.DATA_Z];

		Logger.logWarning(speed.TAG, "x轴方向的重力加速度" + x + "；y轴方向的重力加速度" + y
				+ "；z轴方向的重力加速度" + z);
		// Example: readings of 3, 18 and 9 trigger because 18 is above 17, while exactly 17 does
		// not; each qualifying event posts its own message, so one shake can send several.
		if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
			Message msg = new Message();
			msg.what = 10;
			speed.handler.sendMessage(msg);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
