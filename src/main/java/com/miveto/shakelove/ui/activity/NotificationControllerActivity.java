/*
 * Has no layout of its own. putExtras(Intent) copies every extra of the launching intent, and
 * calling finish straight after startActivity keeps this activity off the back stack.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.ui.MainActivity;

/**
 * Opened from a notification: hands its extras (target_page and the page's own) to MainActivity,
 * which routes them, and finishes.
 */
public class NotificationControllerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
		finish();
	}
}
