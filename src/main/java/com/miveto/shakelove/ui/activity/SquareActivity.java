package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * All channels, opened from the recommend tab's footer. Its content comes with the Discover
 * issue.
 */
public class SquareActivity extends BaseActivity {
}
