/*
 * Builds the discover tab's ad block and two bar shortcuts. onCreateView publishes uiHandler
 * through the static handler and passes it to DiscoverAds.load. Each message carrying the five
 * required keys adds an image and a caption to adLayout, in arrival order. Tapping an ad image
 * opens CommonWebActivity with tracking parameters appended and reports the ad through logAdDone,
 * while the game bar opens the address from buildRequestUrl. onDestroyView drops queued messages
 * and the static handler.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.DiscoverAds;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.DeviceInfo;
import com.miveto.shakelove.common.RequestParams;

public class DiscoverFragmentDiscover extends Fragment {
	private static final String TAG = DiscoverFragmentDiscover.class.getSimpleName();
	
	/**
	 * Public and static so ad data can be posted without a fragment reference. Each onCreateView
	 * replaces it with the newest instance's uiHandler, and onDestroyView drops it.
	 */
	public static Handler handler = null;
	public static boolean adReady = false;
	
	private View rootView;
	private LinearLayout adLayout;
	
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle adDetail = msg.getData();
			
			// A message missing any of the five keys is ignored. img_width and img_height are not
			// checked and read as 0 when absent.
			if (adDetail != null && adDetail.containsKey("img_url")
					&& adDetail.containsKey("img_title")
					&& adDetail.containsKey("total")
					&& adDetail.containsKey("ad_index")
					&& adDetail.containsKey("ad_name")) { // 接收到广告信息
				final String imgUrl = adDetail.getString("img_url");
				String title = adDetail.getString("img_title");
				int imgWidth = adDetail.getInt("img_width");
				int imgHeight = adDetail.getInt("img_height");
				// Kept per ad, so each image's click reports its own ad.
				final String adName = adDetail.getString("ad_name");
				final int adIndex = adDetail.getInt("ad_index");

				// 广告区域图片
				ImageView image = new ImageView(context);
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The image fills the screen width and keeps the ad's aspect ratio: a 1080 px wide
				// screen and a 600x300 ad give 1080/600*300 = 540 px of height.
				int width = Resources.getSystem().getDisplayMetrics().widthPixels;
				int height = (int) ((width / (imgWidth * 1.0f)) * imgHeight);
				imageParams.height = height;
				image.setLayoutParams(imageParams);
				image.setImageResource(R.drawable.ic_logo_placeholder); // 占位图
				ImageLoader.getInstance().displayImage(imgUrl, image); // the placeholder stays until it loads
				
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = imgUrl;
						Intent i = new Intent(context, CommonWebActivity.class);
						// The tracking parameters are joined with & when the address already has a
						// query, otherwise with ?; a?x=1 with adIndex 2 becomes
						// a?x=1&shakelove_is_official=1&shakelove_enter_mode=rec2.
						if (url.contains("?")) {
							url += "&";
						} else {
							url += "?";
						}
						url += "shakelove_is_official=1&shakelove_enter_mode=rec" + adIndex;
						i.putExtra("key_url", url);
						startActivity(i);
						
						logAdDone(adName, adIndex, "click");
					}
				});

				// 看看规则文字
				TextView guide = new TextView(context);
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				guide.setLayoutParams(titleParams);
				// Ad index 4 gets its own background and text colours; every other index uses the
				// grey style.
				switch (adIndex) {
				case 4:
					guide.setDrawingCacheBackgroundColor(0xFFF4F4F6);
					guide.setBackgroundColor(0xFFF4F4F6);
					guide.setTextColor(0xFFFF8484);
					break;
				default:
					guide.setDrawingCacheBackgroundColor(0xFFEEEEEE);
					guide.setBackgroundColor(0xFFEEEEEE);
					guide.setTextColor(0xFFA5A5A5);
				}
				guide.setText(title);
				guide.setGravity(Gravity.CENTER_HORIZONTAL);
				// Padding and text size are given in dp and converted to pixels for this display.
				// The size is then set in px so it is not converted twice.
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
						context.getResources().getDisplayMetrics());
				guide.setPadding(0, padding, 0, padding);
				guide.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
						context.getResources().getDisplayMetrics()));

				// The image goes in before its caption, after any ads already added.
				adLayout.addView(image);
				adLayout.addView(guide);
			}
		}
	};
	
	private String baseUrl;
	Context context;
	
	private void setBarClickListeners() {
		rootView.findViewById(R.id.layout_read_bar).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The cast requires the host to be DiscoverPagerActivity.
						startActivity(new Intent(context, ReadsActivity.class));
						((DiscoverPagerActivity) context).overridePendingTransition(
								R.anim.activity_switch_expand_enter,
								R.anim.activity_switch_expand_exit);
					}
				});
		
		rootView.findViewById(R.id.layout_game_bar).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(), CommonWebActivity.class);
						i.putExtra("key_url", buildRequestUrl(1));
						startActivity(i);
					}
				});
	}
	
	private void initPlaceholder() {
	}
	
	private void initAdLayout() {
		adLayout = (LinearLayout) rootView.findViewById(R.id.layout_ads);
	}
	
	/**
	 * Sends a POST to log_ad_done with the system parameters and ad_name. The null callback
	 * ignores the reply, and an exception while building the request is printed.
	 */
	private void logAdDone(String adName, int adIndex, String action) {
		String url = baseUrl + "log_ad_done";
		try {
			RequestParams params = new RequestParams();
			params.setSystemParams(context);
			params.addBodyParam("ad_name", adName);
			new HttpUtils().send(HttpMethod.POST, url, params, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.discover_fragment_discover, container, false);
		
		context = getActivity();
		baseUrl = AppPreferences.getInstance(context).getApiUrl();
		
		// The handler is published before DiscoverAds.load so posted ad data has a target.
		handler = uiHandler;
		initAdLayout();
		DiscoverAds.load(handler); // the ad service fills the ad block through the handler
		setBarClickListeners();
		initPlaceholder();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Ads still queued for the old views are dropped with the handler.
		uiHandler.removeCallbacksAndMessages(null);
		// Clears the static only if it still points to this instance's handler, so a newer view's
		// handler is kept.
		if (handler == uiHandler) {
			handler = null;
		}
		super.onDestroyView();
	}

	// 构建请求url，不以?或&结尾
	// ai：广告样式index
	public String buildRequestUrl(int ai) {
		String path = "24D839B56AD0EB5E6432F592240668C8EDAE79882E072D551EAE9029D4FBBF7D228E2B7AA2FAA15F2DEC49AD665407947CE545199AB008BDDED07BEF46426EF6";
		try {
			path = DeviceInfo.decryptData("dkbaseurlkey", "24D839B56AD0EB5E6432F592240668C8EDAE79882E072D551EAE9029D4FBBF7D228E2B7AA2FAA15F2DEC49AD665407947CE545199AB008BDDED07BEF46426EF6");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The base string is replaced by DeviceInfo.decryptData's result, or kept as is if that
		// throws. The base is followed directly by param= and a comma-separated list: the fixed
		// token, ai, the subscriber id, device id, model and network type, then &ver=official01.
		return path +
				"param=" + "phpncoemjdflclag" +
				"," + ai +
				"," + DeviceInfo.getSubscriberId(context) +
				"," + DeviceInfo.getDeviceId(context) +
				"," + Build.MODEL +
				"," + DeviceInfo.getNetworkType(context) +
				"&ver=" + "official01";
	}
}
