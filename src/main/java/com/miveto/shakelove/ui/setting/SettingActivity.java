/*
 * Binds four CheckBoxes to AppPreferences values at creation and writes each toggle straight back
 * as 1 or 0, with no separate save step. The logout button is the only view that gets this
 * activity as its click listener, so onClick needs no id check. Logout clears the stored login
 * data, drops the chat connection and the application's user id and token, and then restarts at
 * the entry screen.
 */
package com.miveto.shakelove.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.ui.activity.EntryActivity;
import com.miveto.shakelove.ui.chat.ChatManager;

/**
 * Notification sound and vibration, night mode and earpiece playback (each stored as 1 on, 0 off),
 * and logging out.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	private AppPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		prefs = AppPreferences.getInstance(context);
		bindSwitch(R.id.cb_sound, prefs.getSoundState());
		bindSwitch(R.id.cb_vibrate, prefs.getVibrateState());
		bindSwitch(R.id.cb_night, prefs.getNightModeSwitch());
		bindSwitch(R.id.cb_earpiece, prefs.getEarpieceModeSwitch());
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	private void bindSwitch(int id, int state) {
		CheckBox box = (CheckBox) findViewById(id);
		// The box is checked before its listener is attached, so setting the first state does not
		// write the same value back to the preferences.
		box.setChecked(state == 1);
		box.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean checked) {
		int state = checked ? 1 : 0;
		switch (box.getId()) {
		case R.id.cb_sound:
			prefs.setSoundState(state);
			break;
		case R.id.cb_vibrate:
			prefs.setVibrateState(state);
			break;
		case R.id.cb_night:
			prefs.setNightModeSwitch(state);
			break;
		// Any id other than the first three is treated as the earpiece switch, so another box
		// bound through bindSwitch would write to earpiece mode.
		default:
			prefs.setEarpieceModeSwitch(state);
		}
	}

	/**
	 * Logs out: the login data goes, chat disconnects, and the entry screen replaces every open screen.
	 */
	@Override
	public void onClick(View v) {
		prefs.clearLoginData();
		ChatManager.getInstance().disconnect();
		MfApplication.getInstance().userId = null;
		MfApplication.getInstance().token = null;
		Intent intent = new Intent(context, EntryActivity.class);
		// With the task cleared, Back from the entry screen finds no logged-in screen to return
		// to.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
