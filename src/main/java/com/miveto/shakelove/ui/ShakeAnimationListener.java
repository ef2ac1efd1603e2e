/*
 * Animation listener that asks the speed fragment to request a shake once the shake animation
 * ends; start and repeat events are ignored.
 */
package com.miveto.shakelove.ui;

import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {

	final FragmentSpeed speed;

	ShakeAnimationListener(FragmentSpeed speed) {
		this.speed = speed;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		speed.requestShake();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
