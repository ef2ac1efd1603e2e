/*
 * Pages through one channel's shows from get_channel_shows, keeping the server's cursor in offset
 * between calls. onCreate loads the first page. A pull down clears offset and reloads, and a pull
 * up asks for the page after the stored cursor. Each reply stores the new cursor, sets the title
 * from data.channel, then replaces or extends the adapter. The AudioPlayer is created here, shared
 * with the adapter and released in onDestroy.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelShowAdapter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AudioPlayer;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.ui.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One channel's shows (extras channel_id, channel_type, optional show_id), pulled down to reload and
 * up for the next page. With show_id the list starts at that show.
 */
public class ChannelShowActivity extends BaseActivity {

	int channelId;
	int showId;
	/**
	 * Holds the cursor from the last successful reply; the empty string makes the next request
	 * fetch the first page.
	 */
	String offset = "";
	PullToRefreshListView refreshLayout;
	ChannelShowAdapter adapter;
	AudioPlayer audioPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_show);
		channelId = getIntent().getIntExtra("channel_id", 0);
		// This is -1 when the extra is absent, so the first-page scan below normally finds no row
		// to jump to.
		showId = getIntent().getIntExtra("show_id", -1);
		audioPlayer = new AudioPlayer();
		adapter = new ChannelShowAdapter(this, new ArrayList<Show>(), audioPlayer, false);
		refreshLayout = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshLayout.setAdapter(adapter);
		refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				offset = "";
				loadShows();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadShows();
			}
		});
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadShows();
	}

	@Override
	protected void onDestroy() {
		audioPlayer.release();
		super.onDestroy();
	}

	/** The page after offset; the first page ("" offset) replaces the list. */
	void loadShows() {
		// This is captured before the request because the callback overwrites offset. For example,
		// after a pull down offset is "", so this call replaces the list even though offset holds
		// the server's next cursor once the reply arrives.
		final boolean firstPage = offset.isEmpty();
		RequestParams params = new RequestParams();
		params.put("channel_id", channelId + "");
		params.put("offset", offset);
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, AppPreferences.getInstance(context).getApiUrl() + "get_channel_shows", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						Toast.makeText(context, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
						refreshLayout.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							JSONObject resJson = new JSONObject(response.result);
							if (resJson.getInt("status") == 1) {
								JSONObject data = resJson.getJSONObject("data");
								// optString yields "" when the reply has no offset, so the next
								// pull up is treated as a first-page load and replaces the list.
								offset = data.optString("offset");
								((TextView) findViewById(R.id.tvTopTitle)).setText(data.getJSONObject("channel").optString("title"));
								JSONArray results = data.getJSONArray("results");
								ArrayList<Show> shows = new ArrayList<Show>();
								for (int i = 0; i < results.length(); i++) {
									shows.add(Show.parse(results.getJSONObject(i)));
								}
								if (firstPage) {
									adapter.setData(shows);
								} else {
									adapter.addItems(shows);
								}
								adapter.notifyDataSetChanged();
								// Only the first page is scanned for showId; the loop has no
								// break, so it keeps scanning after a match.
								for (int i = 0; firstPage && i < shows.size(); i++) {
									if (shows.get(i).id == showId) {
										refreshLayout.getRefreshableView().setSelection(i);
									}
								}
							} else {
								Toast.makeText(context, resJson.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This sits outside the try so the spinner stops after a success, an error
						// status or a parse failure alike.
						refreshLayout.onRefreshComplete();
					}
				});
	}
}
