package com.miveto.shakelove.ui.activity;

import android.os.Bundle;

import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * Earns a delete magic by doing a task. Only the back button is wired yet.
 */
public class EarnPowerActivity extends BaseActivity {

	int taskId;
	int taskType;
	String taskData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_power);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new EarnPowerBackListener(this));
	}

	void submitTask(int state, int taskId, int taskType, String taskData) {
	}
}
