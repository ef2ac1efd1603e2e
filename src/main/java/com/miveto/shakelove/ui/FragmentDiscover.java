/*
 * Shows the discover screen as a nested ViewPager of three child fragments (followed, recommend
 * and discover), which MyPagerAdapter creates on first request and caches in this fragment's
 * fields. onCreate records the display metrics. onCreateView inflates the layout, attaches the
 * pager and a styled tab strip, opens on the recommend page when nobody is logged in, and hooks
 * the top-left and top-right buttons to the create and search listeners. Page time is reported to
 * MobclickAgent under TAG between onResume and onPause.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.ui.activity.DiscoverFragmentDiscover;
import com.miveto.shakelove.ui.activity.DiscoverFragmentMyChannel;
import com.miveto.shakelove.ui.activity.DiscoverFragmentRecommend;
import com.miveto.shakelove.widget.astuetz.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class FragmentDiscover extends Fragment {
	private static final String TAG = FragmentDiscover.class.getSimpleName();

	private PagerSlidingTabStrip tabStrip;

	private DisplayMetrics displayMetrics;

	private View rootView;

	DiscoverFragmentRecommend recommendFragment;
	DiscoverFragmentDiscover discoverFragment;
	DiscoverFragmentMyChannel myChannelFragment;

	public static class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * 频道名称集合
		 */
		private final String[] titles = { "关注", "推荐", "发现" };

		final FragmentDiscover discover;

		public MyPagerAdapter(FragmentDiscover discover, FragmentManager fm) {
			super(fm);
			this.discover = discover;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A position outside 0 to 2 returns null; getCount limits the pager to three.
			Fragment fragment = null;

			switch (position) {
			case 0:
				if (discover.myChannelFragment == null) {
					discover.myChannelFragment = new DiscoverFragmentMyChannel();
				}

				fragment = discover.myChannelFragment;
				break;

			case 1:
				if (discover.recommendFragment == null) {
					discover.recommendFragment = new DiscoverFragmentRecommend();
				}

				fragment = discover.recommendFragment;
				break;
			case 2:
				if (discover.discoverFragment == null) {
					discover.discoverFragment = new DiscoverFragmentDiscover();
				}

				fragment = discover.discoverFragment;
				break;
			}

			return fragment;
		}
	}

	/**
	 * Sizes are converted from dp or sp to pixels and truncated to int. At density 2.0 and font
	 * scale 1, the underline is 2 px, the indicator 4 px and the text 32 px.
	 */
	private void configureTabs() {
		tabStrip.setShouldExpand(true);
		// A color of 0 is fully transparent in ARGB, so no dividers show.
		tabStrip.setDividerColor(0);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		tabStrip.setTextColor(getResources().getColor(R.color.title_tinge));
		tabStrip.setSelectedTextColor(getResources().getColor(R.color.white));
		tabStrip.setTabBackground(0);
	}

	private void bindClickListeners() {
		rootView.findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new DiscoverCreateClickListener(FragmentDiscover.this));
		rootView.findViewById(R.id.btnTopRightBtn).setOnClickListener(
				new DiscoverSearchClickListener(FragmentDiscover.this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_discover, container,
				false);

		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);

		// With three pages, a limit of 2 keeps all of them created.
		viewPager.setOffscreenPageLimit(2);
		// The pages live inside this fragment, so they go through the child fragment manager
		// rather than the activity's.
		viewPager.setAdapter(new MyPagerAdapter(FragmentDiscover.this,
				getChildFragmentManager()));
		tabStrip.setViewPager(viewPager);

		// Runs after setViewPager, and needs displayMetrics, which only onCreate sets.
		configureTabs();

		// Logged-in users stay on page 0, where a freshly set adapter starts.
		if (!MfApplication.getInstance().isLoggedIn()) {
			viewPager.setCurrentItem(1);
		}

		bindClickListeners();

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		displayMetrics = getResources().getDisplayMetrics();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause() under the same TAG.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	void launch(Intent intent) {
		startActivity(intent);
	}
}
