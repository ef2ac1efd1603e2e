/*
 * Hosts the main screen as a three-tab ViewPager (mine, shake and messages), whose fragments
 * MyPagerAdapter creates on first request and keeps in this activity's fields. onCreate picks the
 * theme from the application's night-mode flag, builds the pager and tab strip, and opens on tab
 * 1. onNewIntent and switchTo, which fragments call through PageSwitcher, move to another tab. The
 * static resumed flag is true only between onResume and onPause.
 */
package com.miveto.shakelove.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.widget.astuetz.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

public class BaseMainActivity extends FragmentActivity implements PageSwitcher {
	public static boolean resumed = false;

	private PagerSlidingTabStrip tabStrip;

	private DisplayMetrics displayMetrics;

	protected ViewPager viewPager;

	FragmentMine mineFragment;
	FragmentSpeed speedFragment;
	FragmentMessage messageFragment;

	protected boolean nightMode;

	@Override
	public void switchTo(int page) {
		setCurrentPage(page);
	}

	protected void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
	}

	public static class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * 频道名称集合
		 */
		private final String[] titles = { "我的", "摇一摇", "消息" };

		final BaseMainActivity activity;

		public MyPagerAdapter(BaseMainActivity activity, FragmentManager fm) {
			super(fm);

			this.activity = activity;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		/**
		 * Returns null for a position other than 0, 1 or 2; getCount keeps the pager to those
		 * three.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			switch (position) {
			case 0:
				if ((activity.mineFragment == null)) {
					activity.mineFragment = new FragmentMine();
				}
				fragment = activity.mineFragment;

				break;
			case 1:
				if (activity.speedFragment == null) {
					activity.speedFragment = new FragmentSpeed();
				}
				fragment = activity.speedFragment;
				break;

			case 2:
				if (activity.messageFragment == null) {
					activity.messageFragment = new FragmentMessage();
				}
				fragment = activity.messageFragment;
				break;
			}

			return fragment;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (MfApplication.getInstance().isNightMode()) {
			// The theme has to be set before setContentView so the inflated views take its
			// attributes.
			setTheme(R.style.NightTheme);

			nightMode = true;
		} else {
			setTheme(R.style.DayTheme);

			nightMode = false;
		}

		setContentView(R.layout.activity_main);

		displayMetrics = getResources().getDisplayMetrics();

		// initUI
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		// A limit of 2 with three pages keeps every page's fragment alive while any page shows.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new MyPagerAdapter(BaseMainActivity.this, getSupportFragmentManager()));
		tabStrip.setViewPager(viewPager);

		setCurrentPage(1);
	}

	private void refreshTheme() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent != null && intent.hasExtra("show_item")) {
			// getInt gives 0 for a missing or non-int value, and ViewPager clamps an index outside
			// 0 to 2 to the nearest page.
			setCurrentPage(intent.getExtras().getInt("show_item"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		resumed = false;

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		resumed = true;

		MobclickAgent.onResume(this);

		if (nightMode != MfApplication.getInstance().isNightMode()) {
			refreshTheme();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
