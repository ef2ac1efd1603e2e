/*
 * Lists the channels of the user given by key_user_id, fetched once from get_user_channels in
 * onCreate. The adapter starts empty and is bound before the request, so the reply only appends to
 * its list and notifies. A tap opens the row's channel through ActivityRouter. Errors appear as
 * toasts, while parse failures are only logged.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelListAdapter;
import com.miveto.shakelove.common.ActivityRouter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.ui.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channels a user booked (extras key_user_id, key_title); a row opens its channel.
 */
public class ChannelUserBookActivity extends BaseActivity {

	/**
	 * Kept as a field so the click listener and the response callback work on the same list the
	 * ListView shows.
	 */
	ChannelListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_user_book);
		((TextView) findViewById(R.id.tvTopTitle)).setText(getIntent().getStringExtra("key_title") + "的频道");
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ChannelListAdapter(this, new ArrayList<Channel>());
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Channel channel = adapter.getItem(position);
				ActivityRouter.openChannel(context, channel.id, channel.type);
			}
		});

		RequestParams params = new RequestParams();
		// Sent as "0" when the extra is missing.
		params.put("target_uid", getIntent().getIntExtra("key_user_id", 0) + "");
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, AppPreferences.getInstance(context).getApiUrl() + "get_user_channels", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						Toast.makeText(context, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							JSONObject resJson = new JSONObject(response.result);
							if (resJson.getInt("status") == 1) {
								JSONArray results = resJson.getJSONObject("data").getJSONArray("results");
								// The reply is appended rather than replacing the list; with one
								// request per screen, the list holds exactly one reply's channels.
								adapter.list.addAll(Channel.parse(results));
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(context, resJson.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
