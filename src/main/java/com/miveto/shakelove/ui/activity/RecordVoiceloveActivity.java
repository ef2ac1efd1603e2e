/*
 * Records a short voice clip and then offers playback, discard or confirmation. startRecording
 * starts the VoiceRecorder, which reports back through uiHandler, and a TimerRunnable thread.
 * finishRecording turns the accumulated progressSteps into a duration to decide whether the clip
 * is kept. Users who are not logged in, or whose mute state is 1, get a toast and the activity is
 * finished. onDestroy unregisters the custom-broadcast receiver and releases the VoicePlayer.
 */
package com.miveto.shakelove.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.VoicePlayer;
import com.miveto.shakelove.common.PlaybackListener;
import com.miveto.shakelove.common.VoiceRecorder;
import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.widget.waveview.WaveformView;

import java.io.File;

public class RecordVoiceloveActivity extends BaseActivity {

	private AppPreferences sessionManager;
	private VoiceloveEventReceiver eventReceiver;
	MfApplication app;

	private TextView titleText;

	WaveformView waveformView;
	ProgressBar progressBar;
	TextView reminderText;
	TextView discText;
	ImageButton startButton;
	ImageButton cancelButton;
	ImageButton okButton;
	ImageButton playButton;

	VoiceRecorder recorder;
	VoicePlayer player;
	protected boolean recording = false;
	/**
	 * maxSteps steps span 30000 ms of recording, so each step stands for 30 ms; finishRecording
	 * relies on this scale.
	 */
	int maxSteps = 1000;
	Handler uiHandler;
	int goodnightType;
	int toUid;
	int elapsedTicks;
	int progressSteps;

	PlaybackListener playbackListener = new RecordPlaybackListener(this);

	/**
	 * View.post runs the runnable on the UI thread, so this can be called from threads other than
	 * the UI thread.
	 */
	final void setWaveAmplitude(final float amplitude) {
		waveformView.post(new AmplitudeRunnable(this, amplitude));
	}

	private void initViews() {
		ImageView leftButton = (ImageView) findViewById(R.id.ivTopLeftImg);
		leftButton.setImageResource(R.drawable.icon_close_alpha);

		titleText = (TextView) findViewById(R.id.tvTopTitle);
		waveformView = (WaveformView) findViewById(R.id.waveform_view);
		progressBar = (ProgressBar) findViewById(R.id.record_progress);
		reminderText = (TextView) findViewById(R.id.tv_reminder);
		discText = (TextView) findViewById(R.id.tv_record_disc);
		startButton = (ImageButton) findViewById(R.id.btn_record_start);
		cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
		okButton = (ImageButton) findViewById(R.id.btn_ok);
		playButton = (ImageButton) findViewById(R.id.btn_record_play);

		// Type 3 is also the default when no type extra is given, so a plain launch gets this
		// title and reminder; other types keep the layout's text.
		if (goodnightType == 3) {
			this.titleText.setText("发布觅语");
			this.reminderText.setText("从语音开始，跟懂你的人谈一场轻恋爱");
		}
	}

	private void bindListeners() {
		startButton.setOnTouchListener(new RecordTouchListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		playButton.setOnClickListener(new PlayClickListener(this));

		View backBtn = findViewById(R.id.ivTopLeftImg);
		backBtn.setOnClickListener(new RecordBackListener(this));
	}

	/**
	 * progressSteps restarts at 1, not 0, for each recording. The recorder gets uiHandler for its
	 * callbacks, and the timer runs on its own thread.
	 */
	final void startRecording() {
		this.recorder.startRecording(context, uiHandler);
		this.recording = true;
		this.progressSteps = 1;
		this.progressBar.setVisibility(View.VISIBLE);
		this.waveformView.setVisibility(View.VISIBLE);
		this.reminderText.setVisibility(View.GONE);

		new Thread(new TimerRunnable(this)).start();
	}

	private void stopRecording() {
		this.recorder.stopRecording();
		this.recording = false;
		this.waveformView.setVisibility(View.INVISIBLE);
		this.setWaveAmplitude(0.f);
	}

	/**
	 * Does nothing unless a recording is in progress. The duration is progressSteps * 30000 /
	 * maxSteps ms. For example, 40 steps give 1200 ms, which is under 1500, so this branch only
	 * clears the flag and the waveform and leaves the rest to ResetRunnable after 1050 ms. 60
	 * steps give 1800 ms, so the recorder is stopped and the play, OK and cancel buttons replace
	 * the start button.
	 */
	final void finishRecording() {
		if (this.recording) {
			int duration = this.progressSteps * 30000 / this.maxSteps;

			if (duration < 1500) {
				this.recording = false;
				this.waveformView.setVisibility(View.INVISIBLE);
				this.setWaveAmplitude(0.0f);
				new Handler().postDelayed(new ResetRunnable(this), 1050);
			} else {
				stopRecording();
				File file = new File(recorder.getFilePath());
				// A zero-length file after a long enough recording triggers the permission
				// warning, but the buttons still switch to the review state.
				if (file.length() < 1) {
					Toast.makeText(
							context,
							"录音异常或录音权限被禁止，请到手机系统设置中开启录音权限",
							Toast.LENGTH_LONG).show();
				}
				this.cancelButton.setVisibility(View.VISIBLE);
				this.okButton.setVisibility(View.VISIBLE);
				this.startButton.setVisibility(View.INVISIBLE);
				this.playButton.setVisibility(View.VISIBLE);
				this.discText.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_record_voicelove);
		this.app = MfApplication.getInstance();
		sessionManager = AppPreferences.getInstance(context);
		this.player = new VoicePlayer();
		this.player.setListener(playbackListener);
		this.recorder = new VoiceRecorder();
		// Handler() binds to the main thread's looper here, so UiHandlerCallback handles the
		// recorder's messages on the UI thread.
		this.uiHandler = new Handler(new UiHandlerCallback(this));
		goodnightType = getIntent().getIntExtra("goodnight_type",
				3);
		toUid = getIntent().getIntExtra("to_uid", 0);
		elapsedTicks = 0;

		// finish() only schedules the close, so the rest of onCreate still runs, including the
		// receiver registration that onDestroy undoes.
		if (!app.isLoggedIn()) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			finish();
		}
		int banState = sessionManager.getMuteState();
		if (banState == 1) {
			Toast.makeText(
					context,
					"抱歉，你目前还被关在小黑屋，暂时不能发晚安，如有疑义，请前往“设置->意见反馈”解释",
					Toast.LENGTH_LONG).show();
			finish();
		}
		initViews();
		bindListeners();

		eventReceiver = new VoiceloveEventReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.MY_RECEIVER");
		registerReceiver(eventReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		if (eventReceiver != null) {
			unregisterReceiver(eventReceiver);
		}
		if (this.player != null) {
			this.player.release();
		}
		super.onDestroy();
	}
}
