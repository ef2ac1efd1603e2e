/*
 * Click handler that passes its user and the row position it was created with to
 * BlacklistAdapter.removeFromBlacklist.
 */
package com.miveto.shakelove.adapter;

import android.view.View;

import com.miveto.shakelove.model.UserInfo;

class UserPositionClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    private final UserInfo user;
    private final int position;

    UserPositionClickListener(BlacklistAdapter adapter, UserInfo user, int position) {
        this.adapter = adapter;
        this.user = user;
        // The position is fixed when the listener is made, so it is the row index at bind time.
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.removeFromBlacklist(this.user, this.position);
    }
};
