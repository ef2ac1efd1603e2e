/*
 * Sends the typed keyword to the search_channel endpoint and lists the channels in the reply;
 * tapping a row passes its id and type to ActivityRouter.openChannel. The search button is the
 * only trigger. Each successful reply builds a fresh ChannelListAdapter, so the list only ever
 * shows the latest answer.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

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
 * Searches channels by a word in their title or intro; a row opens its channel.
 */
public class ChannelSearchActivity extends BaseActivity {

	EditText keywordEdit;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_search);
		keywordEdit = (EditText) findViewById(R.id.et_keyword);
		listView = (ListView) findViewById(R.id.listview_channel);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is sent as typed and is not trimmed; an empty field still sends a
				// request with an empty keyword.
				search(keywordEdit.getText().toString());
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The Channel comes from whatever adapter the list holds at tap time, which is the
				// one set by the last successful search.
				Channel channel = (Channel) parent.getItemAtPosition(position);
				ActivityRouter.openChannel(context, channel.id, channel.type);
			}
		});
	}

	void search(String keyword) {
		RequestParams params = new RequestParams();
		params.addQueryParam("keyword", keyword);
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, AppPreferences.getInstance(context).getApiUrl() + "search_channel",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						Toast.makeText(context, R.string.http_failure, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							JSONObject json = new JSONObject(response.result);
							// Any status other than 1 shows the server's msg and returns early,
							// which leaves the previous results on screen.
							if (json.getInt("status") != 1) {
								Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
								return;
							}
							JSONArray results = json.getJSONObject("data").getJSONArray("results");
							ArrayList<Channel> channels = Channel.parse(results);
							// An empty result still falls through to setAdapter below, so the
							// toast appears and the earlier results are also cleared.
							if (channels.isEmpty()) {
								Toast.makeText(context, "没有找到相关频道", Toast.LENGTH_SHORT).show();
							}
							listView.setAdapter(new ChannelListAdapter(context, channels));
						} catch (JSONException e) {
							// Malformed JSON is only logged; the user sees no message and the list
							// keeps its old content.
							e.printStackTrace();
						}
					}
				});
	}
}
