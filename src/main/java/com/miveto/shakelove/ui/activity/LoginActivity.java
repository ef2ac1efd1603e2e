/*
 * onCreate binds the account and password fields and makes this activity the submit button's
 * listener. Each tap POSTs the system params plus both field values to the API base URL joined
 * with endpoint, and LoginCallback handles the reply.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * Logs in with account and password. RegisterCreateAccountActivity sends the same to register.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/** The endpoint that takes the account and password. */
	String endpoint = "login";

	EditText accountEdit;
	EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountEdit = (EditText) findViewById(R.id.et_account);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RequestParams params = new RequestParams();
		params.setSystemParams(context);
		// Values go out exactly as typed, without trimming. Empty fields are sent as empty
		// strings, and every tap sends a new request; endpoint is read at tap time.
		params.addBodyParam("account", accountEdit.getText().toString());
		params.addBodyParam("password", passwordEdit.getText().toString());
		new HttpUtils().send(HttpMethod.POST, AppPreferences.getInstance(context).getApiUrl() + endpoint,
				params, new LoginCallback(this));
	}
}
