/*
 * Looks up a user by the id typed in the search box and, when the server finds one, opens
 * ChatActivity with that user as the other side. The request and its reply handling live in
 * search. A non-1 status shows the server's msg, while a network failure or a malformed reply
 * shows the generic failure text.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.ui.chat.ChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按用户 id 找人（search_user），找到就打开与他的聊天。
 */
public class SearchToChatActivity extends BaseActivity {

	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_to_chat);
		input = (EditText) findViewById(R.id.et_search);
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only surrounding spaces are trimmed; an empty box is still sent as an empty
				// user_id.
				search(input.getText().toString().trim());
			}
		});
	}

	void search(String userId) {
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, AppPreferences.getInstance(context).getApiUrl() + "search_user", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							JSONObject res = new JSONObject(response.result);
							if (res.getInt("status") != 1) {
								Toast.makeText(context, res.optString("msg"), Toast.LENGTH_SHORT).show();
								return;
							}
							// Only data.user_info is read; its uid, nickname and avatar become the
							// recv_id, name and avatar extras ChatActivity reads in onCreate.
							UserProfile user = UserProfile.parse(res.getJSONObject("data").getJSONObject("user_info"));
							Intent intent = new Intent(context, ChatActivity.class);
							// recv_id goes as an int because ChatActivity reads it with
							// getIntExtra; sent as a string it would fall back to 0 there.
							intent.putExtra("recv_id", Integer.parseInt(user.uid));
							intent.putExtra("name", user.nickname);
							intent.putExtra("avatar", user.avatar);
							startActivity(intent);
						} catch (JSONException e) {
							Toast.makeText(context, R.string.http_failure, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, R.string.http_failure, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
