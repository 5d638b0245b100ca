/*
 * Records microphone audio into an AMR-NB cache file for up to durationMs. startRecording releases
 * any earlier recorder, builds a new one with its output path, starts a ProgressRunnable thread
 * and then starts recording. The thread posts amplitude and finish messages to RecordHandler,
 * which calls the RecordListener and releases the recorder on finish. stopRecording, release and
 * the error listener stop both the recorder and the thread.
 */
package com.nd.moyubox.utils.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.Logger;

import java.io.File;

/**
 * Android录音控制类
 * 使用方法：
 * <ol>
 * <li>使用{@link #setDurationMs}设置最大长度，默认10000ms
 * <li>使用{@link #setRecordListener}设置{@link RecordListener}
 * <li>调用{@link #startRecording}开始录音
 * <li>使用{@link #stopRecording}结束录音
 * </ol>
 * 
 */
public class VoiceRecorder {
	private MediaRecorder recorder = null;//录音器
	/**
	 * Weight of the newest reading in getSmoothedAmplitude; the previous smoothed value keeps the
	 * other 0.4.
	 */
	private static final double SMOOTHING_FACTOR = 0.6;//平滑因子
	private double smoothedAmplitude = 0;
	public static final int UPDATE_INTERVAL_MS = 250;//录音监听间隔
	private static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;//默认音频源
	private static final int DEFAULT_PROGRESS_DELAY_MS = 1000;//默认进度间隔
	
	private static final int MSG_NONE = 1;
	/**
	 * Match the literal codes 2 and 3 that ProgressRunnable posts and RecordHandler handles.
	 */
	private static final int MSG_AMPLITUDE = 2;
	private static final int MSG_FINISHED = 3;
	
	RecordListener listener;
	private Thread progressThread;
	private String FILE_PREFIX = "voice";
	private String voiceDir = "/voice";
	
	/**
	 * 录音监听器
	 *
	 */
	public interface RecordListener{
		/**
		 * 录音进度监听
		 * @param remaining 剩余多少毫秒
		 * @param amplitude 录音振幅
		 */
		void onProgress(int maxMs, int remaining, double amplitude);
		/**
		 * 录音结束
		 * @param outputPath 录音保存
		 */
		void onFinished(String outputPath, int durationMs);
		
		void onError(String message);
	}
	
	public class AmplitudeSample {
		public int remainingMs;
		public double amplitude;

		public AmplitudeSample(int aRemainingMs, double aAmplitude) {
			remainingMs = aRemainingMs;
			amplitude = aAmplitude;
		}
	}
	
	int remainingMs;
	int durationMs = 10 * 1000;
	boolean recording = false;
	String outputPath;

	/**
	 * 开始录音
	 */
	public void startRecording(Context context) {
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			if(listener != null){
				listener.onError("请插入sd卡");
			}
			return;
		}
		release();
		prepareOutput(context);
		try {
			recording = true;
			// The flag and countdown thread start before prepare. If prepare or start throws,
			// release clears the flag and interrupts the thread.
			startProgressThread();

			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			if(listener != null){
				listener.onError(e.getMessage());
			}
			release();
		}
	}
	
	public String stopRecording(){

		return release();
	}
	
	public String release(){
		try {
			recording = false;
			if (recorder != null) {
				// The error listener is removed before stop, so a failure while stopping does not
				// call back into release.
				recorder.setOnErrorListener(null);
				recorder.setPreviewDisplay(null);
				try {
					// stop throws if no audio was captured yet. The exception is dropped, and the
					// recorder is still released in finally.
					recorder.stop();
				} catch (Exception e) {
				} finally {
					recorder.release();
					recorder = null;
				}
			}
			if (progressThread != null) {
				progressThread.interrupt();
				progressThread = null;
			}
		} catch (Exception e) {}
		return outputPath;
	}
	
	private void prepareOutput(Context context) {
		// After release the recorder is null, so startRecording always gets a new one.
		// MediaRecorder requires source, format and encoder to be set in this order.
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(DEFAULT_AUDIO_SOURCE);
	        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
	        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	        recorder.setOnInfoListener(new RecordInfoListener(this));
	        recorder.setOnErrorListener(new RecordErrorListener(this));
	    }
		
		String fileName = voiceDir + File.separator + FileUtils.createTimestampFileName(FILE_PREFIX, FileUtils.amrExtension);
		FileUtils.createCacheFile(context, fileName);
		outputPath = FileUtils.getCacheBaseDir(context) + fileName;
		Logger.log("录音保存路径" + outputPath);
        recorder.setOutputFile(outputPath);
	}
	
	public void setDurationMs(int value){
		durationMs = value;
	}

	public double getAmplitude() {
		if(recorder != null){
			// getMaxAmplitude returns the peak since the previous call, so each 250 ms tick sees
			// only its own interval.
			return recorder.getMaxAmplitude() / 2700.0;
		}else {
            return 0;
        }
	}
	
	public double getSmoothedAmplitude() {
		double amplitude = getAmplitude();
		// Example: starting from 0, two readings of 1.0 give 0.6 and then 0.6 + 0.4 × 0.6 = 0.84.
		smoothedAmplitude = SMOOTHING_FACTOR * amplitude
				+ (1 - SMOOTHING_FACTOR) * smoothedAmplitude;
		return smoothedAmplitude;
	}

	private void startProgressThread() {
		remainingMs = durationMs;
		progressThread = new Thread(new ProgressRunnable(this));
		progressThread.start();
	}

	public boolean isRecording(){
		return recording;
	}
	
	public boolean isReleased(){
		return recorder == null || recorder == null;
	}

	/**
	 * A Handler built without a Looper takes the thread that creates this VoiceRecorder, so that
	 * thread must have a Looper, such as the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RecordHandler(this);
	public void setRecordListener(RecordListener listener){
		this.listener = listener;
	}

	/**
	 * 获取录音保存地址
	 */
	public String getOutputPath(){
		return outputPath;
	}
	
	/**
	 * 清空录音地址
	 */
	public void clearOutputPath(){
		outputPath = null;
	}
}
