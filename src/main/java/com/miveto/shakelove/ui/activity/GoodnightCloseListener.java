/*
 * On click, releases the activity's player when it is not null, then finishes the good-night
 * activity.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

class GoodnightCloseListener implements View.OnClickListener {

    final GoodnightActivity activity;

    GoodnightCloseListener(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player != null) {
            activity.player.release();
        }
        activity.finish();
    }
}
