/*
 * Opens ProfileActivity for one user from the BlacklistAdapter's context, passing the uid as an
 * int extra named "uid"; the current screen stays open.
 */
package com.miveto.shakelove.adapter;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.model.UserInfo;
import com.miveto.shakelove.ui.activity.ProfileActivity;

class UserProfileClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    private final UserInfo user;

    UserProfileClickListener(BlacklistAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        // A uid that is not a decimal integer throws NumberFormatException here, and no activity
        // starts.
        intent.putExtra("uid", Integer.parseInt(user.uid));
        adapter.context.startActivity(intent);
    }
};
