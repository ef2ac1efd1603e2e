package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * An article page: extras "url" and "toHideBottomBar". Its content comes with the Discover
 * issue.
 */
public class ChannelArticleDetailActivity extends BaseActivity {
}
