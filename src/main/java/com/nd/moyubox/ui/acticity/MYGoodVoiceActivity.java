/*
 * Records a song through the microphone view, lists recordings in a VoiceListAdapter that shares
 * this screen's player and recorder, and uploads the chosen one under a name typed into a dialog.
 * onCreate reads the allowed recording length from the loaded music string, prepares the
 * name-input view and animations, and wires the list. A microphone tap toggles recording, the
 * bottom button opens the name dialog only when an item is selected and nothing records or plays,
 * and back asks for confirmation when recordings exist. onPause stops playback and recording.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.model.GoodVioceModel;
import com.nd.moyubox.request.VoiceUploadRequest;
import com.nd.moyubox.ui.adapter.VoiceListAdapter;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.IMicroPhoneView;
import com.nd.moyubox.utils.ToastUtils;
import com.nd.moyubox.utils.voice2.VoicePlayer;
import com.nd.moyubox.utils.voice2.VoiceRecorder;

import java.util.ArrayList;

public class MYGoodVoiceActivity extends BaseActivity implements View.OnClickListener {

	private static final int FIRST_STATE = 1;
	private static final int SECOND_STATE = 2;
	private static final int THIRD_STATE = 3;
	
	ListView songListView;
	VoiceListAdapter songAdapter;
	ArrayList<GoodVioceModel> songList;
	private Button btn_bottom;
	private Button btn_back;
	TextView tvoice;
	IMicroPhoneView ivoice;
	CustomDialog talkDialog;
	private CustomDialog backDialog;
	/**
	 * Player and recorder are handed to the adapter; voiceRecorder is replaced in onCreate before
	 * the adapter is built, so both use the same instance.
	 */
	private VoicePlayer audioPlayer = new VoicePlayer(true);
	VoiceRecorder voiceRecorder = new VoiceRecorder();
	Handler goodVoiceHandler = new GoodVoiceHandler(this);
	private View view;
	int minDuration;
	private int maxDuration;
	private RelativeLayout viewtop;
	private Animation up2down;
	private Animation down2up;
	LinearLayout llout_press;
	Dialog dialog;
	@Override
	protected boolean isPageTracked() {
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		up2down = AnimationUtils.loadAnimation(this,
				R.anim.up2down_translate);
		down2up = AnimationUtils.loadAnimation(this,
				R.anim.down2up_translate);

		// Android requires the window feature request before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_good_voice);
		super.onCreate(savedInstanceState);
		AppLoading appLoading = CommonApplication.getInstance().getAppLoading();
		// The loaded AppLoading must be non-null here; its music string supplies both duration
		// limits.
		parseDurations(appLoading.music);
		// Inflated once and reused as the name dialog's body, so the EditText keeps its text
		// between showings.
		view = LayoutInflater.from(this).inflate(R.layout.dialog_style, null);
		image = (EditText) view.findViewById(R.id.image);
		image.setTextColor(getResources().getColor(R.color.black));

		viewtop = (RelativeLayout) findViewById(R.id.lvoice_top);
		viewtop.startAnimation(up2down);
		btn_bottom = (Button) findViewById(R.id.lout_bottom);
		btn_bottom.setOnClickListener(this);
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(this);
		tvoice = (TextView) findViewById(R.id.tvoice);
		ivoice = (IMicroPhoneView) findViewById(R.id.ivoice);
		ivoice.startAnimation(down2up);
		ivoice.setOnClickListener(this);
		songList = new ArrayList<GoodVioceModel>();
		llout_press = (LinearLayout) findViewById(R.id.lin_pro);
		songListView = (ListView) findViewById(R.id.lin_list);
		voiceRecorder = new VoiceRecorder();
		songAdapter = new VoiceListAdapter(this.getApplicationContext(),
				songList, audioPlayer, maxDuration,voiceRecorder);
		songListView.setAdapter(songAdapter);
		songListView.setOnItemClickListener(new GoodVoiceItemClickListener(this));
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stopping player and recorder here means neither keeps running once the screen leaves the
		// foreground; the microphone view is reset to match.
		goodVoiceHandler.sendEmptyMessage(THIRD_STATE);
		ivoice.reset();
		audioPlayer.release();
		voiceRecorder.stopRecording();
	}




	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Refreshes the list whenever focus changes, for example after a dialog closes.
		songAdapter.notifyDataSetChanged();
	}

	EditText image;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivoice:
			// Recording is refused during playback, and a tap while the timer runs finishes the
			// recording instead of starting one.
			if (audioPlayer.isPlaying()) {
				ToastUtils.showToast(getApplicationContext(), "请停止播放后在尝试录音!");
				return;
			}
			// Tapping again while recording ends the recording
			if (voiceRecorder.isTimerRunning()) {
				voiceRecorder.finishRecording();
				return;
			}
			// Limit and listener are set again before every start, so a changed maxDuration takes
			// effect on the next recording.
			voiceRecorder.setMaxDuration(maxDuration);
			voiceRecorder.setListener(new RecordProgressCallback(this));
			voiceRecorder.startRecording(this);
			ivoice.setPlayState(true);
			tvoice.setText("录音中...");
			break;
		case R.id.lout_bottom:
			// -1 from the adapter means no recording is selected yet.
			if (songAdapter.getSelectedPosition() == -1) {
				ToastUtils.showToast(getApplicationContext(), "请先选中您最满意的歌曲");
				return;
			} else {
				if (voiceRecorder.isTimerRunning()) {
					ToastUtils.showToast(getApplicationContext(), "请停止录音后重试");
					return;
				}
				if (audioPlayer.isPlaying()) {
					ToastUtils.showToast(getApplicationContext(), "请停止播放后重试");
					return;
				}
			}
			onStopped();
			break;
		case R.id.back:
			if (voiceRecorder.isTimerRunning()) {
				ToastUtils.showToast(getApplicationContext(), "请停止录音后在退出");
				return;
			}
			// With no recordings the screen closes at once; otherwise the exit confirmation dialog
			// decides.
			if (songList.size()==0) {
				onBackPressed();
				return;
			}
			registerMoyuReceiver();
			break;
		default:
			break;
		}
	}
	
	public void onStopped() {
		// Created lazily and kept, so its listener and custom view are attached only once.
		if (talkDialog == null) {
			talkDialog = new CustomDialog(this, R.string.input_song_name);
			talkDialog.setCustomView(view);
			talkDialog.setListener(new NameInputClickListener(this));
		}
		talkDialog.show();
	}

	private void registerMoyuReceiver() {
		if (backDialog == null) {
			backDialog = new CustomDialog(this,R.string.goodvoice_exit);
			backDialog.setListener(new BackPressClickListener(this));
		}
		backDialog.show();
	}
	
	public void uploadSong(String uid, String sName, String filePath2,int length) {
		VoiceUploadRequest request = new VoiceUploadRequest(
				getApplicationContext(), uid, sName, filePath2, length);
		// The loading indicator is shown while the upload is in flight; the callback gets the
		// application context, not the activity.
		ResponseCallback2 callback = new UploadCallback(this, getApplicationContext());
		callback.setShowLoading(true);
		request.send(callback);
	}
	
	// Parses "min-max" in seconds into milliseconds, falling back to 5s/20s
	private void parseDurations(String music){
		if(TextUtils.isEmpty(music)){
			minDuration = 5000;
			maxDuration = 20000;
		}else{
			// Example: "8-30" gives 8000 and 30000; "10" has no second part, so the caught index
			// error keeps max at 20000; "a-15" gives 5000 and 15000.
			String[] ds = music.split("-");
			try {
				minDuration = Integer.parseInt(ds[0])*1000;
			} catch (Exception e) {
				e.printStackTrace();
				minDuration = 5000;
			}
			try {
				maxDuration = Integer.parseInt(ds[1])*1000;
			} catch (Exception e) {
				e.printStackTrace();
				maxDuration = 20000;
			}
		}
	}

}
