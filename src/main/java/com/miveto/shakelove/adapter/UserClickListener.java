/*
 * Opens a user's ProfileActivity on click and then finishes the current activity, so
 * adapter.context must be an Activity or the cast throws after the profile has started.
 */
package com.miveto.shakelove.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.model.UserInfo;
import com.miveto.shakelove.ui.activity.ProfileActivity;

class UserClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    private final UserInfo user;

    UserClickListener(UserListAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        // A uid that is not a decimal integer throws NumberFormatException before any activity
        // starts.
        intent.putExtra("uid", Integer.parseInt(user.uid));
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
    }
};
