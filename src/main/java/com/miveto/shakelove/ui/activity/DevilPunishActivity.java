/*
 * Shows the activity_shake_access layout and nothing else; onPause only calls through to the base
 * class.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;

public class DevilPunishActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_access);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
