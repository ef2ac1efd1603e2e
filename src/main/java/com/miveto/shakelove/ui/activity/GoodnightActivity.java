package com.miveto.shakelove.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AudioPlayer2;
import com.miveto.shakelove.model.Post;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.ActionSheetItemListener;

/**
 * One goodnight, opened with the Serializable extra "goodnight". The handlers are wired here; the
 * read, thanks and report requests and the sharing are not done yet.
 */
public class GoodnightActivity extends BaseActivity {

	Post goodnight;
	boolean isCard;
	AudioPlayer2 player;
	String baseUrl;
	CompoundButton playButton;
	View loadingView;
	PlayIndicator playIndicator;
	boolean earpieceMode;
	ImageView thanksButton;
	boolean thanksSending;
	View detailLayout;
	boolean detailHidden;
	ActionSheetItemListener reportItemListener = new GoodnightShareMenuListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodnight);
		goodnight = (Post) getIntent().getSerializableExtra("goodnight");
		AppPreferences prefs = AppPreferences.getInstance(context);
		baseUrl = prefs.getVoiceUrl();
		earpieceMode = prefs.getEarpieceModeSwitch() == 1;
		player = new AudioPlayer2();
		player.setListener(new GoodnightPlaybackListener(this));

		playButton = (CompoundButton) findViewById(R.id.btn_play);
		loadingView = findViewById(R.id.process_loading);
		playIndicator = (PlayIndicator) findViewById(R.id.img_play_indicator);
		thanksButton = (ImageView) findViewById(R.id.btn_thanks);
		detailLayout = findViewById(R.id.layout_detail);
		findViewById(R.id.img_close).setOnClickListener(new GoodnightCloseListener(this));
		playButton.setOnClickListener(new GoodnightPlayClickListener(this));
		findViewById(R.id.layout_goodnight).setOnClickListener(new GoodnightToggleClickListener(this));
		findViewById(R.id.btn_report).setOnClickListener(new GoodnightReportClickListener(this));
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	void onPlayFinished() {
	}

	void onThanksSent() {
	}

	void onDetailHidden() {
	}

	void onDetailShown() {
	}

	void report(int reason) {
	}

	void shareToWeibo() {
	}

	void shareToQQ(int type) {
	}

	void shareToWechat(int type) {
	}

	void shareBySms() {
	}

	/**
	 * Shown while the voice plays.
	 */
	public static class PlayIndicator extends ImageView {

		public PlayIndicator(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setPlaying(boolean playing) {
			setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
