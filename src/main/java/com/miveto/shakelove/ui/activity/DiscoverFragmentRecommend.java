/*
 * Loads the banners from discover_viewpager and the recommended topics from discover_recommend;
 * each response goes to a callback class that gets this fragment. autoScrollHandler acts as the
 * timer. Each page change sets a scroll to the next page 8 seconds later and a banner reload an
 * hour later, so auto-scrolling starts only once a page is selected. onDestroyView drops both
 * pending messages.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.DiscoverAdapter;
import com.miveto.shakelove.adapter.DiscoverViewpagerAdapter;
import com.miveto.shakelove.model.CardItem;
import com.miveto.shakelove.model.TopicEntry;
import com.miveto.shakelove.common.ActivityRouter;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;

import java.util.List;

/**
 * Recommend tab: a banner pager as the list header, recommended topics and their channels as rows,
 * and a footer that opens the list of all channels.
 */
public class DiscoverFragmentRecommend extends Fragment {

    static final String TAG = DiscoverFragmentRecommend.class.getSimpleName();
    public static boolean isLoaded = false;

    private View rootView;
    private AppPreferences userManager;
    Context context;
    private String baseUrl;
    ListView listView;
    List<CardItem> bannerItems;
    DiscoverAdapter recommendAdapter;

    // 导航条
    DiscoverViewpagerAdapter bannerAdapter;
    ViewPager bannerPager;
    private TextView moreText;

    // 导航条自动滚动
    final int msgAutoScroll = 1;
    private final int msgRefresh = 2;
    /**
     * One handler serves both timers, and the message kind picks the action.
     */
    final Handler autoScrollHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case msgAutoScroll:
                    scrollToNextPage();
                    break;
                case msgRefresh:
                    loadBanners();
                    break;
            }
        }
        ;
    };

    // ListView头部导航条和底部更多
    private void initListViews() {
        listView = (ListView) rootView.findViewById(R.id.listview_channel);
        LinearLayout header = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.layout_discover_recommend_header, null);
        bannerPager = (ViewPager) header.findViewById(R.id.viewpager_recommend);
        // The header and footer are added as not selectable, so taps on them are ignored.
        listView.addHeaderView(header, null, false);

        LinearLayout footer = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.layout_discover_recommend_footer, null);
        moreText = (TextView) footer.findViewById(R.id.tv_foot_explore_more);
        listView.addFooterView(footer, null, false);
    }

    private void setListeners() {
        bannerPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Removing before sending keeps at most one pending message of each kind. The
                // 8-second timer therefore restarts on every page change, manual or automatic.
                autoScrollHandler.removeMessages(msgAutoScroll);
                autoScrollHandler.sendEmptyMessageDelayed(msgAutoScroll, 8000);
                autoScrollHandler.removeMessages(msgRefresh);
                autoScrollHandler.sendEmptyMessageDelayed(msgRefresh, DateUtils.HOUR_IN_MILLIS);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Channel rows open their channel; topic rows (isTopic) open nothing.
                TopicEntry entry = (TopicEntry) parent.getAdapter().getItem(position);
                // parent.getAdapter() is the list's header-aware wrapping adapter, so position
                // counts the header row and maps to the right entry.
                if (!entry.isTopic) {
                    ActivityRouter.openChannel(context, entry.channel.id, entry.channel.type);
                }
            }
        });

        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a topic the channel list shows all channels.
                Intent intent = new Intent(context, RecommendChannelActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Also run by the hourly refresh message, not only on creation.
     */
    private void loadBanners() { // 请求广告条目
        String url = baseUrl + "discover_viewpager";
        RequestParams params = new RequestParams();
        params.addSystemParams(context);

        new HttpUtils().send(HttpMethod.GET, url, params, new RecommendViewpagerCallback(this));
    }

    /**
     * Moves one page forward with smooth scrolling; what happens on the last page depends on the
     * adapter's count.
     */
    final void scrollToNextPage() {
        int index = bannerPager.getCurrentItem();

        bannerPager.setCurrentItem(index + 1, true);
    }

    private void loadRecommend() { // 请求推荐文章
        String url = baseUrl + "discover_recommend";
        RequestParams params = new RequestParams();
        params.addSystemParams(context);

        new HttpUtils().send(HttpMethod.GET, url, params, new RecommendListCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.discover_fragment_recommend,
                container, false);

        context = getActivity();
        userManager = AppPreferences.getInstance(context);

        baseUrl = userManager.getApiUrl();

        initListViews();
        setListeners();
        // Both requests start together, and their callbacks fill the pager and the list
        // separately.
        loadBanners();
        loadRecommend();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the banner's auto-scroll and refresh; the next onCreateView loads the banner again.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
