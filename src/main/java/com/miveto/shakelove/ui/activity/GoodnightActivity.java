/*
 * Shows one goodnight post and the actions on it: voice playback through VoicePlayer, thanks,
 * report and share. onCreate reads the base URLs and wires the player. With a goodnight in the
 * intent it goes straight to showGoodnight; otherwise it requests the post and leaves the rest to
 * GoodnightLoadCallback. showGoodnight binds the action buttons only at that point, because every
 * action reads goodnight. Requests go out as GETs against the API base URL, and the player is
 * released in onDestroy.
 */
package com.miveto.shakelove.ui.activity;

import com.lidroid.xutils.http.callback.RequestCallBack;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.VoicePlayer;
import com.miveto.shakelove.common.QqShare;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.common.WeChatShare;
import com.miveto.shakelove.common.WeiboShare;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.ActionSheetItemListener;
import com.miveto.shakelove.widget.ShareSheet;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One goodnight: the Serializable extra "goodnight", or (target_page 10) the one whose id is the
 * int extra "goodnight_id", fetched first. Opening it sends the read request.
 */
public class GoodnightActivity extends BaseActivity implements View.OnClickListener {

	Post goodnight;
	/**
	 * True when the post has no audio; shareText uses it to pick the placeholder text.
	 */
	boolean isCard;
	VoicePlayer player;
	String voiceBaseUrl;
	CompoundButton playButton;
	View loadingView;
	PlayIndicator playIndicator;
	/**
	 * Read once here; only a stored switch value of 1 turns it on.
	 */
	boolean earpieceMode;
	ImageView thanksButton;
	boolean thanksSending;
	View detailLayout;
	boolean detailHidden;
	/**
	 * Created with the activity, so the report menu's handler exists before the report button can
	 * be tapped.
	 */
	ActionSheetItemListener reportItemListener = new GoodnightReportMenuListener(this);
	private String apiBaseUrl;
	private String imageBaseUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodnight);
		AppPreferences prefs = AppPreferences.getInstance(context);
		voiceBaseUrl = prefs.getVoiceUrl();
		apiBaseUrl = prefs.getApiUrl();
		imageBaseUrl = prefs.getImageUrl();
		earpieceMode = prefs.getEarpieceModeSwitch() == 1;
		player = new VoicePlayer();
		player.setListener(new GoodnightPlaybackListener(this));

		playButton = (CompoundButton) findViewById(R.id.btn_play);
		loadingView = findViewById(R.id.process_loading);
		playIndicator = (PlayIndicator) findViewById(R.id.img_play_indicator);
		thanksButton = (ImageView) findViewById(R.id.btn_thanks);
		detailLayout = findViewById(R.id.layout_detail);
		findViewById(R.id.img_close).setOnClickListener(new GoodnightCloseListener(this));

		goodnight = (Post) getIntent().getSerializableExtra("goodnight");
		if (goodnight != null) {
			showGoodnight();
		} else {
			// A missing goodnight_id extra sends id 0.
			send("get_goodnight", getIntent().getIntExtra("goodnight_id", 0), new GoodnightLoadCallback(this));
		}
	}

	/**
	 * Shows the goodnight, wires the buttons that act on it and sends the read request.
	 */
	void showGoodnight() {
		// A null or empty audio value marks the post as a card.
		isCard = TextUtils.isEmpty(goodnight.audio);
		ImageView avatar = (ImageView) findViewById(R.id.img_avatar);
		ImageLoader.getInstance().displayImage(imageBaseUrl + goodnight.avatar, avatar, AppUtils.getDisplayOptions());
		if (!TextUtils.isEmpty(goodnight.img)) {
			ImageLoader.getInstance().displayImage(imageBaseUrl + goodnight.img,
					(ImageView) findViewById(R.id.img_card), AppUtils.getDisplayOptions());
		}
		((TextView) findViewById(R.id.tv_name)).setText(goodnight.nickname);
		((TextView) findViewById(R.id.tv_content)).setText(goodnight.content);

		playButton.setOnClickListener(new GoodnightPlayClickListener(this));
		findViewById(R.id.layout_goodnight).setOnClickListener(new GoodnightToggleClickListener(this));
		findViewById(R.id.btn_report).setOnClickListener(new GoodnightReportClickListener(this));
		// Both buttons share this activity's onClick, which tells them apart by comparing the view
		// with thanksButton.
		findViewById(R.id.btn_share).setOnClickListener(this);
		thanksButton.setOnClickListener(this);

		// The avatar grows in; GoodnightAnimationListener then settles it back to its size.
		Animation popIn = new ScaleAnimation(0f, 1.8f, 0f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Scales from nothing to 1.8 times the avatar's size around its centre, over 500 ms.
		popIn.setDuration(500);
		popIn.setAnimationListener(new GoodnightAnimationListener(this, avatar));
		avatar.startAnimation(popIn);

		// The read request goes out every time this runs, whether the post came from the intent or
		// from the fetch.
		send("read_goodnight", goodnight.id, new GoodnightReadCallback(this));
	}

	/** GET {api}endpoint with goodnight_id and the system params. */
	private void send(String endpoint, int goodnightId, RequestCallBack<String> callback) {
		RequestParams params = new RequestParams();
		params.put("goodnight_id", "" + goodnightId);
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, apiBaseUrl + endpoint, params, callback);
	}

	@Override
	public void onClick(View v) {
		// Any view other than thanksButton, which here is the share button, opens the share sheet.
		if (v == thanksButton) {
			// One request at a time; after a success thanksSending stays set.
			if (!thanksSending) {
				thanksSending = true;
				// The sync icon is shown while the request is pending.
				thanksButton.setImageResource(android.R.drawable.ic_popup_sync);
				send("thank_goodnight", goodnight.id, new GoodnightThanksCallback(this));
			}
		} else {
			ShareSheet sheet = new ShareSheet(this);
			sheet.setCancelTitle("取消");
			sheet.setShareListener(new GoodnightShareListener(this));
			sheet.setCancelable(true);
			sheet.show();
		}
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	/** Nothing more to do once the voice has played: the listener has reset the controls. */
	void onPlayFinished() {
	}

	void onThanksSent() {
		// Replaces the sync icon set while sending with the filled heart.
		thanksButton.setImageResource(R.drawable.icon_love_selected);
	}

	/** The listener has already toggled detailLayout; nothing else changes with it. */
	void onDetailHidden() {
	}

	void onDetailShown() {
	}

	/**
	 * reason indexes reasons, so it must be 0, 1 or 2; any other value throws
	 * ArrayIndexOutOfBoundsException before any request is made.
	 */
	void report(int reason) {
		String[] reasons = { "广告、色情内容", "骚扰谩骂诽谤", "恶作剧" };
		RequestParams params = new RequestParams();
		params.put("type", "3"); // 晚安的类型
		params.put("target_id", "" + goodnight.id);
		// The reason text is joined into a one-field JSON object by hand, e.g. {"reason":"恶作剧"}
		// for reason 2.
		params.put("data", "{\"reason\":\"" + reasons[reason] + "\"}");
		params.addSystemParams(context);
		new HttpUtils().send(HttpMethod.GET, apiBaseUrl + "report", params, new GoodnightReportCallback(this));
	}

	private String shareUrl() {
		return "http://m.share-host.example/goodnight?mf_s=share&goodnight_id=" + goodnight.id;
	}

	private String shareTitle() {
		return goodnight.nickname + "的晚安";
	}

	private String shareText() {
		// For a post with empty content, this gives "[卡片]" when it is a card and "[语音]" when it
		// has audio.
		return TextUtils.isEmpty(goodnight.content) ? (isCard ? "[卡片]" : "[语音]") : goodnight.content;
	}

	private String shareImage() {
		// Uses the card image when there is one and falls back to the avatar, both under the image
		// base URL.
		return imageBaseUrl + (TextUtils.isEmpty(goodnight.img) ? goodnight.avatar : goodnight.img);
	}

	void shareToWeibo() {
		WeiboShare.openWeiboShare(this, shareTitle() + "： " + shareText(), shareUrl(), shareImage());
	}

	/** @param type 0 a QQ friend, 1 Qzone */
	void shareToQQ(int type) {
		if (type == 0) {
			QqShare.shareLinkToQq(this, shareUrl(), shareTitle(), shareText(), shareImage());
		} else {
			ArrayList<String> images = new ArrayList<String>();
			images.add(shareImage());
			QqShare.shareToQzone(this, shareUrl(), shareTitle(), shareText(), images);
		}
	}

	/** @param type 0 a WeChat friend, 1 the timeline */
	void shareToWechat(int type) {
		// WeChat gets the app logo decoded from resources as its picture, not the post's image;
		// type is passed through unchanged.
		WeChatShare.shareToWeChat(this, shareUrl(), shareTitle(), shareText(),
				BitmapFactory.decodeResource(getResources(), R.drawable.logo), type);
	}

	void shareBySms() {
		// smsto: with no number opens a messaging app with the body filled in and the recipient
		// left to the user.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", shareTitle() + "： " + shareText() + shareUrl());
		startActivity(intent);
	}

	/**
	 * Shown while the voice plays.
	 */
	public static class PlayIndicator extends ImageView {

		public PlayIndicator(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setPlaying(boolean playing) {
			// INVISIBLE rather than GONE keeps the view's space in the layout, so showing it does
			// not shift other views.
			setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
