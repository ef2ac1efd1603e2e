package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * Logs in with account and password. Not written yet.
 */
public class LoginActivity extends BaseActivity {
}
