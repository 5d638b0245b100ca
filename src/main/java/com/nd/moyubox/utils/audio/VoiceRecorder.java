/*
 * Records microphone audio as AMR files in the cache voice directory and reports progress once per
 * tick through RecordTimerTask. The same package's InfoListener and ErrorListener forward recorder
 * events. Those helpers read listener, maxDurationMs and remainingMs directly. startRecording
 * first calls stopRecording, which releases and nulls the recorder, so each recording is
 * configured on a new MediaRecorder.
 */
package com.nd.moyubox.utils.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.Logger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {
	public interface RecorderListener {
		void onInfo(android.media.MediaRecorder mr, int what, int extra);

		void onError(int errorReason, String msg);

		void onProgress(int maxDuration, int currentProgress, double amplitude);
	}

	/**
	 * Passed to setAudioSource for each new recorder.
	 */
	public static final int SOURCE_MIC = 1;
	/**
	 * The weight of the newest reading; the previous smoothed value keeps 0.4.
	 */
	private static final double SMOOTHING_FACTOR = 0.6;

	/**
	 * Sets the tick period of 1000 ms, which is also the unit of the progress count and of the
	 * default maximum.
	 */
	static int TICK_INTERVAL_MS = 1 * 1000;
	private String voiceDir = "/voice";// 录音保存路径

	
	private Timer timer;
	private TimerTask tickTask;
	private MediaRecorder recorder = null;
	private double amplitude = 0;
	private String outputPath;
	private String fileNamePrefix = "voice";
	RecorderListener listener;
	/**
	 * Defaults to 60 ticks, or 60000 ms. The recorder reads it only when it is created, so
	 * setMaxDurationMs must come before startRecording.
	 */
	int maxDurationMs = TICK_INTERVAL_MS * 60;
	int remainingMs = maxDurationMs;

	boolean enabled = true;

	public void setListener(RecorderListener listener) {
		this.listener = listener;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void clearOutputPath() {
		outputPath = null;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void startRecording(Context context) {
		// Only the MEDIA_MOUNTED state passes, so read-only or missing storage ends here before
		// any recorder is touched.
		if (!isSdCardMounted()) {
			if (listener != null) {
				listener.onError(R.string.error_sd, "请插入sd卡");
			}
			return;
		}
		stopRecording();
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(SOURCE_MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setMaxDuration(maxDurationMs);
			recorder.setOnInfoListener(new InfoListener(this));
			recorder.setOnErrorListener(new ErrorListener(this));
		}

		// The path is relative to the cache base dir; the empty file is created first, and the
		// absolute path is kept in outputPath.
		String path = voiceDir + File.separator + FileUtils.createTimestampFileName(fileNamePrefix, FileUtils.amrExtension);
		FileUtils.createCacheFile(context, path);
		outputPath = FileUtils.getCacheBaseDir(context) + path;
		Logger.log("录音保存路径"+ outputPath);
		recorder.setOutputFile(outputPath);

		try {
			// The timer starts before prepare. On failure, the catch stops both the timer and the
			// recorder and clears outputPath, so getOutputPath returns null.
			startTimer();
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			if (listener != null) {
				listener.onError(R.string.error_record, null);
			}
			stopRecording();
			clearOutputPath();
		}
	}

	public void setMaxDurationMs(int maxDurationMs) {
		this.maxDurationMs = maxDurationMs;
	}

	public int getMaxDurationMs() {
		return maxDurationMs;
	}

	public double readAmplitude() {
		// Returns 0 when no recorder exists, for example after stopRecording.
		return recorder != null ? recorder.getMaxAmplitude() / 2700.0 : 0;
	}

	public double getSmoothedAmplitude() {
		// Applies exponential smoothing: with a previous value of 1.0 and a reading of 2.0, the
		// result is 0.6*2.0 + 0.4*1.0 = 1.6. The value carries over between recordings.
		amplitude = SMOOTHING_FACTOR * readAmplitude() + (1 - SMOOTHING_FACTOR) * amplitude;
		return amplitude;
	}

	private void startTimer() {
		remainingMs = maxDurationMs;
		timer = new Timer();
		tickTask = new RecordTimerTask(this);
		// With a zero delay the first tick runs at once, so with the defaults the first report is
		// 59.
		timer.schedule(tickTask, 0, TICK_INTERVAL_MS);
	}

	public void stopRecording() {
		try {
			// The timer is cancelled first so that no tick runs against the recorder being
			// released.
			if (timer != null) {
				timer.purge();
				timer.cancel();
				timer = null;
			}
			if (recorder != null) {
				// Clearing the error listener keeps teardown errors away from the caller; the
				// outer catch lets this run while idle without throwing.
				recorder.setOnErrorListener(null);
				recorder.setPreviewDisplay(null);
				// stop() throws if no data was recorded; release still runs and the recorder is
				// cleared.
				try {
					recorder.stop();
				} catch (Exception e) {
				}
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
		}
	}

	public boolean isIdle() {
		return recorder == null || recorder == null;
	}
	
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
