/*
 * Opens the discover pager activity on click; nothing here finishes the entry activity, so it
 * stays on the back stack.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.view.View;

class EntryGuestClickListener implements View.OnClickListener {

    final EntryActivity activity;

    EntryGuestClickListener(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DiscoverPagerActivity.class);
        activity.startActivity(intent);
    }
}
