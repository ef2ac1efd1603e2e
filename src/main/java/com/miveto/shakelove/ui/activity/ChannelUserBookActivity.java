package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * The channels a user booked (extras key_user_id, key_title). Not written yet.
 */
public class ChannelUserBookActivity extends BaseActivity {
}
