/*
 * A full-screen ViewPager built in code with one ImageView per URL, each image loaded by the
 * shared ImageLoader with the app's display options.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows the pictures whose full URLs come in "key_itemList", one page each, swiped.
 */
public class TouchGalleryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new GalleryAdapter(getIntent().getStringArrayListExtra("key_itemList")));
		setContentView(pager);
	}

	/**
	 * Pages are created when the pager asks for them and removed when they leave its window, so
	 * only the pages near the current one hold image views.
	 */
	static class GalleryAdapter extends PagerAdapter {

		final List<String> urls;

		GalleryAdapter(List<String> urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the ImageView itself as the page key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(container.getContext());
			ImageLoader.getInstance().displayImage(urls.get(position), view, AppUtils.getDisplayOptions());
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
