/*
 * onCreate uses a bare ListView as the whole content view, creates one AudioPlayer and requests
 * my_respond. MyRespondCallback later sets the list's adapter and hands it this same player, so
 * all rows share one player.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AudioPlayer;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * The shows the signed-in user responded to.
 */
public class MyRespondActivity extends BaseActivity {

	ListView listView;
	AudioPlayer audioPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(context);
		setContentView(listView);
		audioPlayer = new AudioPlayer();

		RequestParams params = new RequestParams();
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, AppPreferences.getInstance(context).getApiUrl() + "my_respond",
				params, new MyRespondCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player lives as long as the activity and is released here.
		audioPlayer.release();
	}
}
