/*
 * Plays voice clips from a local path or a URL, with one MediaPlayer at a time. playUrl hands a
 * URL to SourceLoadTask, which finds or downloads a cached copy in the background and then calls
 * playPath on the main thread. createPlayer replaces any earlier player and attaches the prepared,
 * error and completion listeners. These share this object's player, listener and timer fields.
 * When trackProgress is set, a one-second progress Timer runs, and cancelTimers stops it on stop,
 * release, completion or error.
 */
package com.nd.moyubox.utils.voice;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Android音频播放类
 */
public class VoicePlayer{
	/**
	 * Buffer size for both streams used while copying a download into the cache file.
	 */
	private static final int BUFFER_SIZE = 8192;
	//网络超时时间
	private static final int TIMEOUT_MS = 6000;
	
	/**
	 * Subfolder under FileUtils' cache base dir where downloaded clips are stored.
	 */
	private String voiceDir = "/voice";
	/**
	 * Last URL given to playUrl. It starts empty, and empty URLs are rejected before the
	 * comparison, so the first real URL always counts as new.
	 */
	private String currentUrl = "";
	MediaPlayer player;
	PlayListener listener = null;
	boolean trackProgress = false;
	private Timer progressTimer;
	private TimerTask progressTask;
	Visualizer visualizer;

    public VoicePlayer() {
    }

    public VoicePlayer(boolean trackProgress) {
        this.trackProgress = trackProgress;
    }

    /**
	 * 播放状态监听器
	 *
	 */
	public interface PlayListener{
		boolean onPrepared(MediaPlayer player);
		void onStopped();
		boolean onError(int id, String message);
		void onCompletion(MediaPlayer mp);
		/**
		 * 播放进度
		 * @param currentPosition 当前位置
		 * @param duration 总长度
		 */
		boolean onProgress(int currentPosition, int duration);
	}

	/**
	 * 停止播放
	 */
	public void stop(){
		// Only a playing player is released; a paused or finished one stays allocated until
		// release or the next createPlayer.
		if(player != null){
            if(player.isPlaying()){
                release();
            }
            cancelTimers();
		}
	}

	/**
	 * 释放播放器
	 */
	public void release(){
		if(player != null){
			// The field is set to null afterwards, so the getters return 0 or false instead of
			// touching a released player.
			if(player.isPlaying())player.stop();
			player.release();
			player = null;
		}
        cancelTimers();
    }

	/**
	 * 是否正在播放
	 */
	public boolean isPlaying(){
		return player != null ? player.isPlaying() : false;
	}

	/**
	 * 获取播放总长度
	 */
	public int getDuration(){
		return player != null ? player.getDuration() : 0;
	}

	/**
	 * 获取当前播放位置
	 */
	public int getCurrentPosition(){
		return player != null ? player.getCurrentPosition() : 0;
	}

	/**
	 * 播放本地文件
	 */
	public void playPath(String path){
		// A new player is built even for an empty path, so any earlier player is released first in
		// every case.
		createPlayer();
		
		if(TextUtils.isEmpty(path)){
			if(listener != null)listener.onError(R.string.unreach_voice_file, "Local file Path is null");
		}else{
			try {
				// reset puts the new player in the idle state that setDataSource requires. prepare
				// blocks until the file is ready, then start begins playback.
				player.reset();
				player.setDataSource(path);
				player.prepare();
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
				if(listener != null)listener.onError(R.string.unreach_voice_file, getClass().getName() + e.getMessage());
				release();
			}
		}
	}

	private void createPlayer(){
		if(player != null){
			release();
		}
		player = new MediaPlayer();
		player.setOnPreparedListener(new PlayerPreparedListener(this));
		player.setOnErrorListener(new PlayerErrorListener(this));
		player.setOnCompletionListener(new PlayerCompletionListener(this));
	}

    /**
     * Runs the task at once and then every 1000 ms on the Timer's own thread. Both objects are
     * kept in fields so cancelTimers can stop them.
     */
    void startProgressTimer(final MediaPlayer mediaPlayer) {
        this.progressTimer = new Timer();
        this.progressTask = new ProgressTimerTask(this, mediaPlayer);
        this.progressTimer.schedule(this.progressTask, 0L, 1000L);
    }

	/**
	 * 播放请求地址音频
	 * @param url 播放地址
	 */
	public void playUrl(Context context, String url){
		Logger.log("now playing source is :" + url);
		if(TextUtils.isEmpty(url)){
			if(listener != null)
			    listener.onError(R.string.unreach_voice_file, "Url is null");
			return;
		}
		// The same URL toggles: a playing source is stopped, an idle or released one is loaded
		// again.
		if(currentUrl.equals(url)){
			if(player != null && player.isPlaying()){
				player.stop();
				if(listener != null)listener.onStopped();
			}else{
				new SourceLoadTask(context, url).execute(new String[0]);
			}
		}else{
			currentUrl = url;
			new SourceLoadTask(context, url).execute(new String[0]);
		}
		
	}
	
	/**
	 * doInBackground does the cache lookup or download off the main thread, and onPostExecute
	 * plays the result on the main thread. An empty result reaches playPath, which reports it
	 * through onError.
	 */
	private class SourceLoadTask extends AsyncTask{
		private Context context;
		private String url;
		public SourceLoadTask(Context context, String url) {
			this.context = context;
			this.url = url;
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			return loadSource((String[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			playLoaded((String)result);
		}
		
		protected String loadSource(String...params){
			return TextUtils.isEmpty(url) ? "" : resolveLocalFile(context, url);
		}
		
		protected void playLoaded(String path){
			playPath(path);
		}
	}

    final void cancelTimers() {
        if (this.progressTimer != null) {
            // purge drops cancelled tasks and cancel ends the Timer thread. Both fields are set to
            // null so the next startProgressTimer starts fresh.
            this.progressTimer.purge();
            this.progressTimer.cancel();
            this.progressTimer = null;
        }

        if (this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }
    }
	
	/**
	 * Returns the path of the cached file for the URL, downloading it first if needed. Returns an
	 * empty string on any failure.
	 */
	private String resolveLocalFile(Context context, String url){
		BufferedInputStream bis = null;
		BufferedOutputStream bop = null;
		HttpURLConnection httpConnection = null;
		disableKeepAliveOnOldDevices();
		File audioFile = null;
		try {
			// The file name is everything from the last slash on, slash included. For a URL ending
			// in /a/b.amr it is /b.amr. A URL with no slash makes substring(-1) throw, which leads
			// to the empty result.
			File file = new File(FileUtils.getCacheBaseDir(context) + voiceDir + File.separator + url.substring(url.lastIndexOf("/")));
			if(file.exists())return file.getPath();

			//音频地址
			audioFile = FileUtils.createCacheFile(context, voiceDir + File.separator + url.substring(url.lastIndexOf("/")));
			//对地址中的中文等字符进行编码
			String source = URLEncoder.encode(url,"utf-8").replace("%3A", ":").replace("%2F", "/").replace("%3F", "?").replace("%3D", "=").replace("%26", "&").replace("+", "%20");
			// source is the whole URL percent-encoded, then with :, /, ?, = and & restored and +
			// turned into %20. Text such as non-ASCII characters and spaces stays encoded while
			// the URL's structure is kept.
			URL mUrl = new URL(source);
	        httpConnection = (HttpURLConnection) mUrl.openConnection();
	        httpConnection.setReadTimeout(TIMEOUT_MS);
	        httpConnection.setConnectTimeout(TIMEOUT_MS);
	        
			bis = new BufferedInputStream(httpConnection.getInputStream(), BUFFER_SIZE);
			FileOutputStream  da = new FileOutputStream(audioFile);
			bop = new BufferedOutputStream(da, BUFFER_SIZE);
	        byte[] buf = new byte[1024];
	        int size = 0;
			while ((size = bis.read(buf)) != -1){
				bop.write(buf, 0, size);   //写文件  
			}
			return audioFile.getPath();
		} catch (Exception e) {
			Logger.logError(getClass().getName() + e.getMessage(), null);
			// Deleting the partial file stops the exists check above from returning a broken
			// download next time.
			if(audioFile != null)audioFile.delete();
		}finally{
			if(httpConnection != null){
				httpConnection.disconnect();
			}
	        try {
				if(bop != null){
					bop.close();
				}
				if(bis != null){
					bis.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return "";
	}
	
	private static void disableKeepAliveOnOldDevices(){
		if(Build.VERSION.SDK_INT<8){
			System.setProperty("http.keepAlive", "false");
		}
	}
	
	private AudioManager audioManager;
	/**
	 * 设置使用听筒播放
	 */
	public void setSpeakerOn(Activity context, boolean isSpeakerOn){
		// The AudioManager is fetched once from the first Activity passed and reused afterwards.
		if(audioManager == null){
			audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
		}
	    // The true branch enables the speakerphone; the false branch disables it, routes to the earpiece
	    // and switches to in-call mode and voice-call volume.
	    if (isSpeakerOn){
	    	audioManager.setSpeakerphoneOn(true);//使用扬声器播放
	    	return;
    	}else{
	    	audioManager.setSpeakerphoneOn(false);
	    	audioManager.setRouting(audioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
	    }
        context.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
	}

	/**
	 * The listener may be null; every call site here checks for null before using it.
	 */
	public void setPlayListener(PlayListener listener){
		this.listener = listener;
	}

}
