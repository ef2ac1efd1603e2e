package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

public class MyReceivedGoodnightActivity extends BaseActivity {
}
