package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

public class ChannelSearchActivity extends BaseActivity {
}
