/*
 * Reuses the whole login screen and flow, changing only the endpoint it posts to and the submit
 * button's label.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import com.miveto.shakelove.R;

/**
 * Creates a new account: the login screen, sending to register.
 */
public class RegisterCreateAccountActivity extends LoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		endpoint = "register";
		((Button) findViewById(R.id.btn_submit)).setText("注册");
	}
}
