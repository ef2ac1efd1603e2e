/*
 * Shows the signed-in user's own profile page: nickname as the title, large avatar, publish and
 * channel counts and intro, with rows that open other screens through listener classes.
 * onCreateView reads the stored profile and base URLs, builds the views, sends a get_my_user_info
 * request answered by UserInfoCallback, then attaches the listeners. onResume reloads the profile
 * from UserInfoStore and redraws it, so each return to the page shows whatever profile is stored
 * at that moment. The fragment also publishes its MineHandler through the static sharedHandler.
 */
package com.miveto.shakelove.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.UserProfile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class FragmentMine extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_mine, container, false);

		context = getActivity();
		app = MfApplication.getInstance();
		userManager = AppPreferences.getInstance(app);
		userInfo = UserInfoStore.load(context);
		imageBaseUrl = userManager.getImageUrl();
		apiBaseUrl = userManager.getApiUrl();

		// The handler field is initialised when the fragment is constructed, before this method
		// runs, so sharedHandler receives a real handler here, not null.
		sharedHandler = handler;

		// initViews must come first, because refreshUserInfo and bindClickListeners both use the
		// view fields it fills.
		initViews();
		// The request is asynchronous and its reply goes to UserInfoCallback. The first drawing of
		// the profile comes from onResume, which runs after this method.
		requestUserInfo();
		bindClickListeners();
		initExtras();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The profile is read from the store again rather than reusing the copy from onCreateView,
		// so a profile saved in the meantime is the one drawn.
		userInfo = UserInfoStore.load(app); // 重新获取
		refreshUserInfo();
		// Paired with onPageEnd in onPause under the same TAG, so the analytics page start and end
		// match.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	// start of private methods

	/**
	 * init view components
	 */
	private void initViews() {
		// head line
		titleView = (TextView) rootView.findViewById(R.id.tvTopTitle);
		rightButton = (Button) rootView.findViewById(R.id.btnTopRightBtn);
		// The text is cleared and the home icon is drawn on the right edge, with 15 px of right
		// padding.
		rightButton.setText("");
		rightButton.setPadding(0, 0, 15, 0);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
				.getDrawable(R.drawable.nav_home), null);

		avatarView = (ImageView) rootView.findViewById(R.id.img_avatar);

		publishCountView = (TextView) rootView.findViewById(R.id.tv_publishs);
		channelCountView = (TextView) rootView.findViewById(R.id.tv_channels);

		introView = (TextView) rootView.findViewById(R.id.tv_intro);

		adBarWrap = (LinearLayout) rootView
				.findViewById(R.id.layout_ad_bar_wrap);

	}

	/**
	 * add click behavior for widgets or views
	 */
	private void bindClickListeners() {

		rightButton.setOnClickListener(new MineActionClickListener(this));
		avatarView.setOnClickListener(new MineGalleryClickListener(this));

		rootView.findViewById(R.id.layout_user_bar).setOnClickListener(
				new MineProfileClickListener(this));

		rootView.findViewById(R.id.layout_channel_bar).setOnClickListener(
				new MineChannelSearchListener(this));

		rootView.findViewById(R.id.layout_show_bar).setOnClickListener(
				new MineUserProfileListener(this));

		rootView.findViewById(R.id.layout_respond_bar).setOnClickListener(
				new MineRespondClickListener(this));

		rootView.findViewById(R.id.layout_setting_bar).setOnClickListener(
				new MineSettingClickListener(this));

	}

	/**
	 * set up callback handler
	 */
	private Handler handler = new MineHandler(this);

	/**
	 * refresh contents
	 */
	final void refreshUserInfo() {

		titleView.setText(userInfo.nickname);

		// The image URL is plain string concatenation, so avatarBig must be a path relative to
		// imageBaseUrl.
		ImageLoader.getInstance().displayImage(imageBaseUrl + userInfo.avatarBig, avatarView,
				AppUtils.getDisplayOptions());

		// The counts are ints and go through String.valueOf, because setText with an int would be
		// read as a string resource id.
		publishCountView.setText(String.valueOf(userInfo.publishCount));
		channelCountView.setText(String.valueOf(userInfo.channelCount));

		introView.setText(userInfo.intro);

	}

	/**
	 * request the current user's info
	 */
	private void requestUserInfo() {
		// The endpoint name is appended directly to the API base URL, so that base must already
		// end with its path separator.
		String url = apiBaseUrl + "get_my_user_info";
		RequestParams params = new RequestParams();
		params.addSystemParams(context);
		// A new HttpUtils is made for each request, and the reply goes to a UserInfoCallback that
		// holds this fragment.
		new HttpUtils().send(HttpMethod.GET, url, params,
				new UserInfoCallback(this));
	}

	private void initExtras() {
	}

	// start of widgets
	private TextView titleView;
	private Button rightButton;

	private ImageView avatarView;

	private TextView publishCountView, channelCountView;
	private TextView introView;
	private LinearLayout adBarWrap;

	// end of widgets

	// start of app scope variables
	Context context;
	MfApplication app;
	private AppPreferences userManager;
	/**
	 * Package-visible. refreshUserInfo draws whatever this field holds when it runs.
	 */
	UserProfile userInfo;
	String imageBaseUrl;
	private String apiBaseUrl;
	/**
	 * Static, so every instance shares it and it outlives this fragment's view. It holds the
	 * handler of the instance whose onCreateView ran most recently.
	 */
	public static Handler sharedHandler = null;
	private View rootView;

	// end of app scope variables

}
