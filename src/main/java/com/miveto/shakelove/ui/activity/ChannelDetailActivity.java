package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * One channel, from the Serializable "channel" extra. Its content comes with the Discover issue.
 */
public class ChannelDetailActivity extends BaseActivity {
}
