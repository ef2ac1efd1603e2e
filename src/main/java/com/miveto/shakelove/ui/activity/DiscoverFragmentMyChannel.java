/*
 * Shows the signed-in user's subscribed channels in a pull-to-refresh list. onCreateView sets the
 * context, base address and static handler, then builds the list and its listeners. The first page
 * is requested only when logged in; otherwise the empty layout is shown. Requests go to my_channel
 * with pageOffset and are answered by separate callback classes. A tap opens a channel, or the
 * task square for id 0, and a long press changes the channel's subscription.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.ChannelSimpleAdapter;
import com.miveto.shakelove.model.Channel;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.ui.task.TaskSquareActivity;
import com.miveto.shakelove.widget.ActionSheet;
import com.miveto.shakelove.widget.ActionSheetItemListener;

public class DiscoverFragmentMyChannel extends Fragment {
	static final String TAG = DiscoverFragmentMyChannel.class.getSimpleName();
	
	/**
	 * Other code reaches uiHandler through this static; onCreateView replaces it with each new
	 * instance's handler.
	 */
	public static Handler handler;
	public static boolean isLoading = false;
	
	private MfApplication app;
	
	private View rootView;
	Context context;
	private String baseUrl;
	AppPreferences userManager;
	
	LinearLayout emptyLayout;
	PullToRefreshListView pullRefreshList;
	ListView listView;
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message with what 1 clears isLoading and puts the list into its refreshing state;
			// any other value marks loading.
			if (msg.what == 1) {
				isLoading = false;
				pullRefreshList.setRefreshing();
			} else {
				isLoading = true;
			}
		}
	};

	
	ChannelSimpleAdapter channelAdapter;
	/**
	 * Sent as the offset query parameter on every my_channel request.
	 */
	String pageOffset;
	
	private void initViews() {
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// The labels go on the end (pull-up) loading layout: false selects no start labels, true
		// selects end labels.
		pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("\u67e5\u770b\u66f4\u591a");
		pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("\u75af\u72c2\u52a0\u8f7d\u4e2d...");
		pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("\u677e\u5f00\u52a0\u8f7d");
		pullRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestChannels();
			}
		});
		
		listView = pullRefreshList.getRefreshableView();
		// Registered with the fragment for a context menu.
		registerForContextMenu(listView);
	}
	
	private void setListeners() {
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Like the long-click handler, the list's own adapter maps the position past any
				// header the pull-to-refresh list adds.
				final Channel channel = (Channel) parent.getItemAtPosition(position);
				// Channel id 0 is the WeChat entry and opens the task square. Every other
				// channel opens its detail screen.
				if (channel.id == 0) {
					Intent intent = new Intent(context, TaskSquareActivity.class);
					startActivity(intent);
					((DiscoverPagerActivity) context).overridePendingTransition(
							R.anim.activity_switch_expand_enter,
							R.anim.activity_switch_expand_exit);
				} else {
					Intent i = new Intent(getActivity(), ChannelDetailActivity.class);
					i.putExtra("channel", channel);
					startActivity(i);
					((DiscoverPagerActivity) context).overridePendingTransition(
							R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
				}
			}
		});
		
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Id 0 cannot be removed; returning false leaves the long press unhandled.
				final Channel channel = (Channel) parent.getAdapter().getItem(position);
				if (channel == null) {
					return false;
				}

				if (channel.id == 0) {
					return false; // 微信号不取消
				}
				
				// Square channels (type 10) ask for confirmation through a one-item sheet; other
				// channels change at once.
				if (channel.type == 10) { // 广场频道
					ActionSheet sheet = new ActionSheet(context);
					sheet.addMenuItem("\u53d6\u6d88\u5fae\u4fe1\u5e7f\u573a\u8ba2\u9605", new ActionSheetItemListener() {
						@Override
						public void onItemClick(int index) {
							if (index == 0) {
								toggleChannelBooking(channel);
							}
						}
					});
					sheet.show();
				} else {
					toggleChannelBooking(channel);
				}

				return true;
			}

			
		});
	}
	
	private void loadChannelsIfLoggedIn() {
		if (app.isLoggedIn()) {
			requestChannelsPage(false);
		} else {
			pullRefreshList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Run by pull-to-refresh; it sends the same request as requestChannelsPage but is answered by
	 * ChannelsRequestCallback.
	 */
	final void requestChannels() {
		String url = baseUrl + "my_channel";
		RequestParams params = new RequestParams();
		params.addQueryParam("offset", pageOffset);
		params.addSystemParams(context);
		
		new HttpUtils().send(HttpMethod.GET, url, params, new ChannelsRequestCallback(this));
	}
	
	private void toggleChannelBooking(final Channel channel) {
		if (channel == null) {
			return;
		}
		String url;
		RequestParams params = new RequestParams();
		params.addQueryParam("channel_id", channel.id + "");
		params.addSystemParams(context);
		
		// Square channels go to book_task_square with type=delete; the others go to book_channel
		// with only channel_id and the system parameters.
		if (channel.type == 10) { // delete book sq
			url = baseUrl + "book_task_square";
			params.addQueryParam("type", "delete");
		} else {
			url = baseUrl + "book_channel";
		}

		new HttpUtils().send(HttpMethod.GET, url, params, new ChannelBookingCallback(this, channel));
	}
	
	private void requestChannelsPage(final boolean isLoadMore) {
		String url = baseUrl + "my_channel";
		RequestParams params = new RequestParams();
		params.addQueryParam("offset", pageOffset);
		params.addSystemParams(context);
		
		// isLoadMore is passed only to the callback, which receives the response for this page.
		new HttpUtils().send(HttpMethod.GET, url, params, new ChannelsPageCallback(this, isLoadMore));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.discover_fragment_my_channel, container, false);
		
		context = getActivity();
		
		app = MfApplication.getInstance();
		userManager = AppPreferences.getInstance(context);
		baseUrl = userManager.getApiUrl();
		
		// Published before the first request so other code can trigger a refresh of this list.
		handler = uiHandler;
		initViews();
		setListeners();
		loadChannelsIfLoggedIn();
		
		return rootView;
	}
	
}
