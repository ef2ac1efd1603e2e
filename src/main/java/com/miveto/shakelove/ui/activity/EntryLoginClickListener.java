/*
 * Opens the login activity on click, leaving the entry activity on the back stack because nothing
 * here finishes it.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

class EntryLoginClickListener implements View.OnClickListener {

    final EntryActivity activity;

    EntryLoginClickListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
