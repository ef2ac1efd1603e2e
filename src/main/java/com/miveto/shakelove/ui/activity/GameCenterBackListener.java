/*
 * Finishes the game-center activity whenever the view this listener is attached to is clicked.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

class GameCenterBackListener implements View.OnClickListener {

    final GameCenterActivity activity;

    GameCenterBackListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
