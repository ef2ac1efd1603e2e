/*
 * Supplies an endlessly scrolling ViewPager of discover cards. The constructor inflates one page
 * per card, with its image and click handler, and repeats cards until there are at least three
 * pages. getCount then reports Integer.MAX_VALUE, and instantiateItem maps any position onto that
 * fixed list by modulo. destroyItem removes nothing; a page is instead detached from its old
 * parent before being added again.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.model.CardItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiscoverViewpagerAdapter extends PagerAdapter {

	Context context;
	private List<View> views = new ArrayList<View>();
	private List<CardItem> items;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private String imageUrlPrefix;

	public DiscoverViewpagerAdapter(Context context, List<CardItem> list) {
		this.context = context;
		this.items = list;
		imageUrlPrefix = AppPreferences.getInstance(this.context).getImageUrl();
		inflater = LayoutInflater.from(this.context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_default)
				.showImageForEmptyUri(R.drawable.photo_default)
				.showImageOnFail(R.drawable.photo_default).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		buildViews();
	}

	private void buildViews() {
		// With no context or no cards, views stays empty, so getCount returns 0.
		if (context == null || items == null)
			return;

		// One or two cards are built again until there are three pages, so the pages around the
		// current position are never the same view.
		do for (Iterator<CardItem> iterator = items.iterator(); iterator.hasNext();) {
			// Each pass inflates a fresh view per card. For example, one card gives three passes
			// and three pages, two cards give two passes and four pages, and three or more cards
			// give one pass.
			View view = inflater.inflate(R.layout.layout_discover_viewpager, null);
			ImageView img = (ImageView) view.findViewById(R.id.img_viewpager);
			CardItem card = iterator.next();
			ImageLoader.getInstance().displayImage(imageUrlPrefix + card.img,
					img, displayOptions);
			view.setOnClickListener(new DiscoverClickListener(this, card));
			views.add(view);
		} while (views.size() > 0 && views.size() < 3);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Map the endless position onto one of the inflated pages
		int index = position % views.size();
		// Example: with 3 pages, position 7 gives index 1. The negative check matters only if a
		// negative position is passed.
		if (index < 0)
			index += views.size();
		View view = views.get(index);

		// A page may still be attached from an earlier position, and ViewGroup.addView throws for
		// a child that already has a parent, so the page is detached first.
		ViewParent vp = view.getParent();
		if (vp != null) {
			ViewPager parent = (ViewPager) vp;
			parent.removeView(view);
		}

		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Nothing is removed here because the same few views serve every position and instantiateItem
	 * moves them as needed.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// Effectively endless paging; no pages when there are no cards
	@Override
	public int getCount() {
		return views.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public void finishUpdate(View view) {
	}
}
