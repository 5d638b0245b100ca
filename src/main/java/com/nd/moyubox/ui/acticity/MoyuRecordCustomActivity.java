/*
 * Runs a voice-recording screen. It records up to a maximum length, lets the user replay or delete
 * the take, and asks for confirmation before uploading it. onResumeAction reads the time limits
 * and creates the recorder and player. onPauseAction binds the views and plays the entry
 * animation. After that, the record button drives VoiceRecorder, whose progress and finish
 * callbacks update the countdown, volume icon and switcher. The recorded length is rebuilt from
 * the two progress values kept in fields. uploadRecording runs at most once per instance, because
 * the uploader field doubles as a started flag.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.voice.VoicePlayer;
import com.nd.moyubox.utils.voice.VoiceRecorder;

import java.io.File;
import java.lang.reflect.Field;

import mars.network.FileRequest;

public class MoyuRecordCustomActivity extends BaseActivity implements View.OnClickListener, VoicePlayer.PlayListener,
		VoiceRecorder.RecordListener {
	/**
	 * Each progress callback swaps this icon among six drawables according to the amplitude band.
	 */
	private ImageView volumeIcon;// 录音那个范围icon
	private TextView tipText;
	private ImageView recordButton;
	private ImageView deleteButton;
	private ImageView playButton;
	private ImageView confirmButton;
	ViewSwitcher switcher;
	VoiceRecorder recorder;
	VoicePlayer player;
	private String countdownFormat;
	/**
	 * Both limits are in milliseconds, converted from the whole-second intent extras.
	 */
	private int maxDurationMs, minDurationMs;
	String callbackName;
	CustomDialog confirmDialog;
	RelativeLayout topLayout, bottomLayout;

	TextView timeText;
	/**
	 * These are the last two values passed to onProgress; their difference is the recorded length
	 * checked against minDurationMs when recording stops.
	 */
	int totalDurationMs, elapsedTime;
	private final int initialState = 0;
	/**
	 * Hex strings for Color.parseColor. The warning colour is used during the last ten seconds,
	 * the highlight colour otherwise.
	 */
	private String highlightColor = "#CCFF00";
	private String warningColor = "#FF3900";
	private int tipTextSize = 14;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_record_custom);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();

		if (this.getIntent().hasExtra("maxTime")) {
			// The extras are in seconds, so maxTime 20 gives 20000 ms; without the extra the limit
			// is 30 s.
			maxDurationMs = getIntent().getIntExtra("maxTime", 30) * 1000;
		} else {
			maxDurationMs = 30 * 1000;
		}

		if (this.getIntent().hasExtra("minTime")) {
			minDurationMs = getIntent().getIntExtra("minTime", 3) * 1000;
		} else {
			minDurationMs = 3 * 1000;
		}

		if (this.getIntent().hasExtra("callback")) {
			callbackName = getIntent().getStringExtra("callback");
		}

		recorder = new VoiceRecorder();
		// The recorder is built before registerMoyuReceiver runs, because that method sets its
		// duration.
		player = new VoicePlayer(true);
		player.setPlayListener(this);
		registerMoyuReceiver();
	}

	private void registerMoyuReceiver() {
		// Hands the maximum length to the recorder, so recording stops on its own at that point
		// and onFinished is called.
		recorder.setDurationMs(maxDurationMs);

		countdownFormat = this.getResources().getString(R.string.record_tip_countdown);
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
		// Usable height below the status bar. For example, a 1920 px screen with a 60 px bar gives
		// 1860.
		int deleteValue = CommonUtil.getInstance().getScreenHeight(MoyuRecordCustomActivity.this) - getStatusBarHeight(this);
		topLayout = (RelativeLayout) findViewById(R.id.layout1);
		bottomLayout = (RelativeLayout) findViewById(R.id.layout2);
		timeText = (TextView) findViewById(R.id.tv_record_time);
		volumeIcon = (ImageView) findViewById(R.id.record_range);
		tipText = (TextView) findViewById(R.id.tv_record_tip);
		recordButton = (ImageView) findViewById(R.id.iv_record_opt);
		deleteButton = (ImageView) findViewById(R.id.iv_record_delete);
		playButton = (ImageView) findViewById(R.id.iv_record_play);
		confirmButton = (ImageView) findViewById(R.id.iv_record_confirm);
		switcher = (ViewSwitcher) findViewById(R.id.vs_record);
		recordButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		// 从中间开始动画效果
		Animation translateAnimationForTopAnimation = new TranslateAnimation(0, 0, -deleteValue / 2, 0);
		translateAnimationForTopAnimation.setDuration(1000);
		int startYForBottomLayout=CommonUtil.getInstance().getScreenHeight(MoyuRecordCustomActivity.this);
		int toYForBottomLayout=deleteValue/2+getStatusBarHeight(this);
		Animation translateAnimationForBottomAnimation = new TranslateAnimation(0, 0, startYForBottomLayout, toYForBottomLayout);
		translateAnimationForBottomAnimation.setDuration(1000);
		topLayout.startAnimation(translateAnimationForTopAnimation);
		bottomLayout.startAnimation(translateAnimationForBottomAnimation);
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
	}

	@Override
	public void onError(String message) {
	}

	@Override
	public void onProgress(int currentMs, int percent, double amplitude) {
		// The code treats the second argument as the remaining milliseconds, so elapsed = current
		// - remaining.
		totalDurationMs = currentMs;
		elapsedTime = percent;

		// Amplitude bands: up to 1 → icon 1, (1,3] → 2, (3,5] → 3, (5,7] → 4, (7,9] → 5, above 9 →
		// 6. For example, 4.2 selects icon 3.
		if (amplitude <= 1.0) {
			volumeIcon.setImageResource(R.drawable.record_icon_voice_1);
		} else if (amplitude > 1.0 && amplitude <= 3.0) {
			volumeIcon.setImageResource(R.drawable.record_icon_voice_2);
		} else if (amplitude > 3.0 && amplitude <= 5.0) {
			volumeIcon.setImageResource(R.drawable.record_icon_voice_3);
		} else if (amplitude > 5.0 && amplitude <= 7.0) {
			volumeIcon.setImageResource(R.drawable.record_icon_voice_4);
		} else if (amplitude > 7.0 && amplitude <= 9.0) {
			volumeIcon.setImageResource(R.drawable.record_icon_voice_5);
		} else if (amplitude > 9.0) {
			volumeIcon.setImageResource(R.drawable.record_icon_voice_6);
		}
		// Within the last 10 s the tip switches to an enlarged warning countdown in whole seconds.
		// For example, 8000 ms remaining shows the countdown format with 8.
		if (percent <= 10000) {
			timeText.setTextColor(Color.parseColor(warningColor));

			tipText.setTextSize(tipTextSize * 1.5f);
			tipText.setTextColor(Color.parseColor(warningColor));
			tipText.setText(String.format(countdownFormat, percent / 1000));
		} else {
			timeText.setTextColor(Color.parseColor(highlightColor));

			tipText.setTextSize(tipTextSize);
			tipText.setTextColor(Color.GRAY);
			tipText.setText(R.string.record_tip_ing);
		}
		int recordedMs = currentMs - percent;
		// Recorded seconds are shown rounded up by adding one. For example, current 30000 and
		// remaining 8000 give 22000 ms, displayed as "23".
		timeText.setText(recordedMs / 1000 + 1 + "");
	}

	@Override
	public void onFinished(String outputPath, int finalMs) {
		tipText.setTextSize(tipTextSize);
		tipText.setTextColor(Color.GRAY);
		tipText.setText(R.string.record_tip_prepare);
		volumeIcon.setImageResource(R.drawable.record_icon_voice_1);
		recordButton.setImageResource(R.drawable.record_icon_record_prepare);
		timeText.setTextColor(Color.parseColor(highlightColor));
		switcher.setDisplayedChild(1);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		playButton.setImageResource(R.drawable.record_icon_play);
	}

	@Override
	public void onStopped() {
		playButton.setImageResource(R.drawable.record_icon_play);
	}

	@Override
	public boolean onPrepared(MediaPlayer mp) {
		// The icon switches to pause once the player is prepared; returning false leaves the
		// listener's default handling in place.
		playButton.setImageResource(R.drawable.record_icon_pause);
		return false;
	}

	@Override
	public boolean onError(int error, String description) {
		playButton.setImageResource(R.drawable.record_icon_play);
		return false;
	}

	@Override
	public boolean onProgress(int currentTime, int totalTime) {
		// Converts player progress into whole seconds rounded up (2500 ms → 3) and posts it as
		// arg1 of message 0 to RecordActivityHandler.
		Message msg = handler.obtainMessage(0, currentTime / 1000 + 1, 0);
		handler.sendMessage(msg);
		return false;
	}

	Handler handler = new RecordActivityHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_record_opt:// 开始或停止录音
			// This one button toggles between starting and stopping.
			if (recorder.isRecording()) {
				recorder.stopRecording();

				tipText.setTextSize(tipTextSize);
				tipText.setTextColor(Color.GRAY);
				tipText.setText(R.string.record_tip_prepare);
				volumeIcon.setImageResource(R.drawable.record_icon_voice_1);
				recordButton.setImageResource(R.drawable.record_icon_record_prepare);
				// A take shorter than minDurationMs resets the timer to "0" and stays on the
				// record page. Otherwise the switcher shows the playback page.
				int recordedMs = totalDurationMs - elapsedTime;
				if (recordedMs < minDurationMs) {
					timeText.setTextColor(Color.WHITE);
					timeText.setText("0");
					ToastUtils2.showToastRes(MoyuRecordCustomActivity.this, R.string.record_is_too_shore);
				} else {
					switcher.setDisplayedChild(1);
				}
			} else {
				tipText.setTextSize(tipTextSize);
				tipText.setTextColor(Color.GRAY);
				tipText.setText(R.string.record_tip_prepare);
				recordButton.setImageResource(R.drawable.record_icon_record_doing);
				// The listener is reattached before each start, so progress and finish callbacks
				// reach this activity.
				recorder.setRecordListener(this);
				recorder.startRecording(this);
			}
			break;
		case R.id.iv_record_delete:// 弹出一个确认框，让用户删除录音
			confirmDialog = new CustomDialog(MoyuRecordCustomActivity.this, R.string.record_upload_delete, 1);
			confirmDialog.setListener(new RecordResetListener(MoyuRecordCustomActivity.this));
			confirmDialog.show();
			break;
		case R.id.iv_record_play:// 播放录音
			// Playback is possible only after a recording has produced an output path. Pressing
			// again while playing releases the player instead of pausing it.
			if (recorder.getOutputPath() != null) {
				if (player.isPlaying()) {
					playButton.setImageResource(R.drawable.record_icon_play);
					player.release();
				} else {
					player.setPlayListener(this);
					player.playPath(recorder.getOutputPath());
				}
			}
			break;
		case R.id.iv_record_confirm:// 确认上传录音
			// Playback stops before the upload confirmation dialog appears.
			player.stop();
			confirmDialog = new CustomDialog(MoyuRecordCustomActivity.this, R.string.record_upload_confirm, 1);
			confirmDialog.setListener(new UploadConfirmListener(MoyuRecordCustomActivity.this));
			confirmDialog.show();
			break;
		default:
			break;
		}
	}

	FileRequest uploader = null;
	ProgressDialog progressDialog = null;

	/**
	 * The uploader field is non-null once the first call starts, so later calls do nothing. The
	 * file read is always the recorder's current output. UploadCallback2 receives the result.
	 */
	void uploadRecording(final String path) {
		if (uploader == null) {
			progressDialog = ProgressDialog.show(this, "上传语音", "请等待...", true, false);
			uploader = new FileRequest(this);
			File file = new File(recorder.getOutputPath());
			byte[] bytes = ApiClient.readFileBytes(file);
			uploader.setHeaders(ApiClient.uploadImage(bytes));
			uploader.setResult(file);
			uploader.send(new UploadCallback2(MoyuRecordCustomActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recorder and player are stopped after the base class handles destruction.
		recorder.stopRecording();
		player.stop();
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	// 获取状态栏的高度
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

}
