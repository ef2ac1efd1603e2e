package com.miveto.shakelove.ui.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.BaseActivity;

/**
 * All channels of one topic (Serializable extra "recommend_cate"). The channels are not loaded yet.
 */
public class RecommendChannelActivity extends BaseActivity {

	String offset = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_channel);
		PullToRefreshListView refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		refreshList.setOnRefreshListener(new RecommendRefreshListener(this));
	}

	void loadChannels(boolean stopRefreshing) {
	}

	void loadMoreChannels() {
	}
}
