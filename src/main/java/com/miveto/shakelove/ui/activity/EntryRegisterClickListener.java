/*
 * Opens RegisterCreateAccountActivity on click; the entry activity is not finished, so going back
 * returns to it.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

class EntryRegisterClickListener implements View.OnClickListener {

    final EntryActivity activity;

    EntryRegisterClickListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterCreateAccountActivity.class);
        activity.startActivity(intent);
    }
}
