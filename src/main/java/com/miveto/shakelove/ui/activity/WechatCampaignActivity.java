package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * The WeChat entry (channel id 0) of the subscribed list. Its content comes with the Discover
 * issue.
 */
public class WechatCampaignActivity extends BaseActivity {
}
