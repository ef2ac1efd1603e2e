/*
 * When a first animation ends, plays a one-second follow-up on the given view. The view shrinks
 * from 1.8 times its size back to normal around its centre while fading in from 30% to full
 * opacity.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

class GoodnightAnimationListener implements Animation.AnimationListener {

    final GoodnightActivity activity;
    private final View animatedView;

    GoodnightAnimationListener(GoodnightActivity activity, View animatedView) {
        this.activity = activity;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passing true makes the set's interpolator apply to both child animations, so the
        // decelerate curve below affects the scale and the fade alike.
        AnimationSet set = new AnimationSet(true);
        Animation scaleAnimation = new ScaleAnimation(
                1.8f, 1.0f, 1.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        set.addAnimation(scaleAnimation);
        Animation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        set.addAnimation(alphaAnimation);
        set.setDuration(1000);
        set.setInterpolator(new DecelerateInterpolator());
        // With fill-after off, the view returns to its untransformed state when the set ends,
        // which matches the final frame of 1.0 scale and full opacity.
        set.setFillAfter(false);
        animatedView.startAnimation(set);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
