/*
 * Starts saving the channel intro on click, but only for a logged-in user; otherwise it shows a
 * login prompt and sends nothing.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;
import android.widget.Toast;

class EditChannelIntroSaveListener implements View.OnClickListener {

    final EditChannelIntroActivity activity;

    EditChannelIntroSaveListener(EditChannelIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.app.isLoggedIn()) {
            Toast.makeText(activity.context, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            activity.saveIntro();
        }
    }
}
