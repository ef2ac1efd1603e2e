/*
 * Finishes the channel-intro editing activity whenever the view it listens to is clicked.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

class EditChannelIntroBackListener implements View.OnClickListener {

    final EditChannelIntroActivity activity;

    EditChannelIntroBackListener(EditChannelIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
