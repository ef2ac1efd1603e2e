package com.miveto.shakelove.ui.setting;

import com.miveto.shakelove.ui.BaseActivity;

public class SettingActivity extends BaseActivity {
}
