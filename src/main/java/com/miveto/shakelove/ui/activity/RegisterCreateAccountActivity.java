package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * Creates a new account. Not written yet.
 */
public class RegisterCreateAccountActivity extends BaseActivity {
}
