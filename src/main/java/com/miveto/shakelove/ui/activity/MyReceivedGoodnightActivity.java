/*
 * onCreate attaches an initially empty GoodnightAdapter. onResume, which runs after onCreate and
 * on every return to the screen, GETs get_received_goodnights with only the system params, and
 * ReceivedGoodnightCallback handles the reply. Tapping a row opens GoodnightActivity with that
 * row's Post.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.GoodnightAdapter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.BaseActivity;

import java.util.ArrayList;

/**
 * The goodnights this user received (target_page 11, the night notification). The list reloads
 * on every resume, so a goodnight read meanwhile loses its badge.
 */
public class MyReceivedGoodnightActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	GoodnightAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_received_goodnight);
		adapter = new GoodnightAdapter(this, new ArrayList<Post>());
		ListView listView = (ListView) findViewById(R.id.list_goodnight);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RequestParams params = new RequestParams();
		params.addSystemParams(context);
		// A request is sent on every resume, even if an earlier one has not replied yet.
		new HttpUtils().send(HttpMethod.GET, AppPreferences.getInstance(context).getApiUrl() + "get_received_goodnights", params,
				new ReceivedGoodnightCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, GoodnightActivity.class);
		// No header is added to this ListView, so the click position indexes the adapter directly.
		// putExtra accepts the Post only because Post is Serializable or Parcelable.
		intent.putExtra("goodnight", adapter.getItem(position));
		startActivity(intent);
	}
}
