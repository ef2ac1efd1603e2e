/*
 * Runs the shake page. While ShakeSensorListener is registered it receives accelerometer events,
 * and package-visible members give feedback by sound or vibration, check access and send a
 * shake_goodnight request whose reply ShakeResponseCallback shows as a dialog or toast. The
 * listener is registered in onCreateView and whenever the page becomes visible, and unregistered
 * when the page becomes invisible or its view is destroyed. A badge on the top-right image shows
 * when unread chats plus unread notices exceed zero. The static speedHandler lets MainHandler
 * forward messages to this fragment's ShakeHandler, and the static isForeground flag records
 * whether the page is on screen.
 */
package com.miveto.shakelove.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.UserInfoStore;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.OnlineConfig;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.UserProfile;
import com.miveto.shakelove.ui.chat.MessageStore;
import com.miveto.shakelove.ui.chat.UnreadCounter;
import com.miveto.shakelove.widget.BadgeView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FragmentSpeed extends BaseFragment {
	/** 重力感应器 */
	private SensorManager sensorManager;
	/** 震動器 */
	private Vibrator vibrator;

	/** 音频控制器 */
	private AudioManager audioManager;
	private BadgeView badgeView;
	private MfApplication app;
	/**
	 * Package-visible. OpenGoodnightListener and ShakeResponseCallback read context, and the
	 * callback also toggles tipsText and loadingView.
	 */
	Context context;
	private ImageView topRightImage;
	private ImageView avatarImage;

	ImageView shakeImage;

	TextView tipsText;

	View loadingView;

	Animation shakeAnim;

	private SensorEventListener sensorListener = new ShakeSensorListener(this);

	AppPreferences userManager;
	private String apiBaseUrl;
	private String imageBaseUrl;
	private UserProfile userInfo;
	/**
	 * Overwritten in onCreateView from the online config key shake_ad_ratio, which falls back to
	 * 0.0 when the key has no value.
	 */
	private float shakeAdRatio = 0.1f;

	/**
	 * Static and shared by every instance. It is set true by onResume or when the fragment is
	 * shown, and false by onPause or when it is hidden.
	 */
	public static boolean isForeground = false;

	/**
	 * Both counters are built in onCreateView from the stored uid. refreshBadge counts a null
	 * store or counter as zero unread.
	 */
	private UnreadCounter unreadCounter = null;

	private MessageStore messageStore = null;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.activity_shake, container, false);

		context = getActivity();

		sensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);

		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

		audioManager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);

		app = MfApplication.getInstance();
		userManager = AppPreferences.getInstance(context);
		apiBaseUrl = userManager.getApiUrl();
		imageBaseUrl = userManager.getImageUrl();
		userInfo = UserInfoStore.load(context);

		shakeAdRatio = OnlineConfig.getInstance(context).getFloat(
				"shake_ad_ratio", 0.0f);

		// Publishes this instance's handler. onDestroyView clears it only if no newer instance has
		// replaced it.
		speedHandler = handler;

		// Integer.parseInt throws NumberFormatException when the stored uid is empty or not
		// numeric, so this page needs a numeric uid to be stored.
		messageStore = new MessageStore(context, Integer.parseInt(userManager
				.getUid()));

		unreadCounter = new UnreadCounter(context, Integer.parseInt(userManager
				.getUid()));

		initViews();
		bindClickListeners();
		initExtras();

		if (sensorManager != null) { // 注册监听器
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
			// 第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率
		}

		return rootView;

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			isForeground = false;
		} else {
			isForeground = true;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When the page is swiped away, unregistering stops accelerometer events from reaching
		// ShakeSensorListener until the page is visible again.
		if (isVisibleToUser) {
			if (sensorManager != null) { // 注册监听器
				sensorManager.registerListener(sensorListener,
						sensorManager
								.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
				// 第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率
			}
		} else {
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// The next onCreateView registers the listener and sets the handler again.
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		// Compared by identity, so a handler already published by a newer view is not wiped.
		if (speedHandler == handler) {
			speedHandler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
	}

	/**
	 * 弹出Dialog要求用户评价
	 */
	private void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog is not cancelable, so it only closes through its two buttons, handled by
		// ShakeMarketDialogListener and ShakeCancelListener.
		builder.setMessage("到应用市场给我们5星好评即可免费使用此功能(98.9%的用户在用)")
				.setCancelable(false)
				.setPositiveButton("现在去好评", new ShakeMarketDialogListener(this))
				.setNegativeButton("取消", new ShakeCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	// start of setup view
	private void initViews() {

		avatarImage = (ImageView) rootView.findViewById(R.id.iv_avatar);

		ImageLoader.getInstance().displayImage(imageBaseUrl + userInfo.avatar, avatarImage,
				AppUtils.getDisplayOptions());

		topRightImage = (ImageView) rootView.findViewById(R.id.iv_top_right);

		// The badge is attached to topRightImage and styled once here; refreshBadge only shows or
		// hides it.
		badgeView = new BadgeView(context, topRightImage);
		badgeView.setBadgePosition(2);
		badgeView.setTextSize(12.0f);
		badgeView.setHeight(14);
		badgeView.setBadgeMargin(10, 16);
		badgeView.setBadgeBackgroundColor(Color.parseColor("#FFFF3600"));

		// setup head
		((TextView) rootView.findViewById(R.id.tvTopTitle)).setText("摇一摇");

		// setup shake
		shakeImage = (ImageView) rootView.findViewById(R.id.img_shake);
		tipsText = (TextView) rootView.findViewById(R.id.tv_shake_tips);
		loadingView = rootView.findViewById(R.id.layout_loading);

		// setup animation
		shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
		// ShakeAnimationListener receives the start, repeat and end events of this animation for
		// the fragment.
		shakeAnim.setAnimationListener(new ShakeAnimationListener(this));

	}

	// set up click events
	private void bindClickListeners() {

		avatarImage.setOnClickListener(new SpeedAvatarClickListener(this));

		topRightImage.setOnClickListener(new SpeedMessagesClickListener(this));

	}

	final void refreshBadge() {
		int unreadChats = messageStore != null ? messageStore.getUnreadCount()
				: 0;
		int unreadNotices = unreadCounter != null ? unreadCounter.getUnreadCount(
				MessageStore.NOTICE_ID) : 0;
		// Example: 0 unread chats and 2 unread notices sum to 2, so the badge shows. When both are
		// 0 it hides.
		if (unreadNotices + unreadChats > 0) {
			badgeView.show();
		} else {
			badgeView.hide();
		}
	}

	final void shakeOrVibrate() {
		// 获取声音模式
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			playShakeSound();
		} else { // 震動
			vibrator.vibrate(300);// 震動時間為300毫秒
		}
	}

	SoundPool soundPool;

	private void playShakeSound() {
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM); // 获取最大音量值
		int current = audioManager
				.getStreamVolume(AudioManager.STREAM_SYSTEM); // 获取当前音量值
		// One pool for the fragment's life: the sound is loaded once, later shakes just play it.
		if (soundPool != null) {
			// Each channel plays at half the system stream's fraction of its maximum: current 6 of
			// max 12 gives 6/12 × 0.5 = 0.25. The float cast comes before the division; without
			// it, 6/12 would be integer 0.
			soundPool.play(1, (float) current / max * 0.5f,
					(float) current / max * 0.5f, 0, 0, 1);
			return;
		}
		// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		// Playback waits for the load to finish. ShakeSoundListener then plays at the volume
		// measured on this first call.
		soundPool.setOnLoadCompleteListener(new ShakeSoundListener(this, current,
				max));

		soundPool.load(context, R.raw.sensor_shake, 1); // 把你的声音素材放到res/raw里，第2个参数即为资源文件，第3个为音乐的优先级
	}

	private void initExtras() {
	}

	/**
	 * request a shake result from the server
	 */
	final void requestShake() {
		// Tips are hidden and loading is shown until ShakeResponseCallback swaps them back, on
		// success or on failure.
		tipsText.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		String url = apiBaseUrl + "shake_goodnight";
		RequestParams params = new RequestParams();
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, url, params,
				new ShakeResponseCallback(this));
	}

	// set up callback handler
	Handler handler = new ShakeHandler(this);
	/**
	 * Static and shared by every instance. MainHandler looks here to forward its message 1.
	 */
	public static Handler speedHandler = null;

	final boolean checkShakeAccess() {
		// Access is refused only when the stored state is not 1 and the online rate is non-zero; a
		// missing key reads as 0, which grants access. Example: state 0 with rate 1 shows the rate
		// dialog and returns false, while state 1 returns true whatever the rate.
		if (userManager.getShakeAccessState() != 1
				&& OnlineConfig.getInstance(context).getInt(
						"shakelove_shake_access_rate", 0) != 0) {
			showRateDialog();
			return false;
		}
		return true;
	}
}
