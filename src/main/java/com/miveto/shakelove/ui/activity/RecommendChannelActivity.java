/*
 * Lists recommended channels in a pull-to-refresh list that pulls both ways. Both pull directions
 * go through RecommendRefreshListener into loadChannels or loadMoreChannels, which share request.
 * RecommendChannelCallback then stores the server's next offset back in the offset field and
 * either replaces the adapter or appends to it. offset is the only paging state: it starts empty
 * and each successful reply overwrites it.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelListAdapter;
import com.miveto.shakelove.common.ActivityRouter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.model.Topic;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * The channels of one topic (Serializable extra "recommend_cate"), or of all topics without it,
 * a page at a time: pull down reloads, pull up loads the next page.
 */
public class RecommendChannelActivity extends BaseActivity {

	String offset = "";
	Topic topic;
	PullToRefreshListView refreshList;
	ChannelListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_channel);
		topic = (Topic) getIntent().getSerializableExtra("recommend_cate");
		((TextView) findViewById(R.id.tvTopTitle)).setText(topic == null ? "全部频道" : topic.title);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables pull down and pull up, the two gestures the refresh listener maps to reload
		// and load more.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		refreshList.setOnRefreshListener(new RecommendRefreshListener(this));
		refreshList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getItemAtPosition goes through the list's own adapter, which accounts for
				// the pull-to-refresh header, so position needs no shifting.
				Channel channel = (Channel) parent.getItemAtPosition(position);
				ActivityRouter.openChannel(context, channel.id, channel.type);
			}
		});
		loadChannels(false);
	}

	/**
	 * Replaces the list with the page at offset ("" = the first); a pull down passes true.
	 */
	void loadChannels(boolean refresh) {
		request(false);
	}

	/**
	 * Appends the page at offset.
	 */
	void loadMoreChannels() {
		request(true);
	}

	private void request(boolean append) {
		RequestParams params = new RequestParams();
		// An empty cate_id asks for channels of all topics, matching the 全部频道 title set above.
		params.addQueryParam("cate_id", topic == null ? "" : String.valueOf(topic.id));
		// Sends whatever offset the last reply left; the first request sends the initial empty
		// string.
		params.addQueryParam("offset", offset);
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, AppPreferences.getInstance(context).getApiUrl() + "recommend_channel",
				params, new RecommendChannelCallback(this, append));
	}
}
