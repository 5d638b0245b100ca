/*
 * Plays voice clips either from local files or from URLs downloaded into a cache voice directory.
 * playUrl decides whether to stop the current clip or fetch one. DownloadTask downloads on a
 * background thread and passes the resulting path to playLocalFile on the UI thread, which builds
 * a fresh MediaPlayer, prepares it synchronously and starts it. The package-level listener classes
 * share the player, listener and reportProgress fields and call startProgressTimer and
 * cancelTimers. Results and failures go to the single PlayCallback given to setListener.
 */
package com.nd.moyubox.utils.voice2;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
 * 功能：语音播放器
 */
public class VoicePlayer {
	/**
	 * Current player. It is null before the first play and after release; the listener classes
	 * read and reset it directly.
	 */
	MediaPlayer player;
	//下载存放路径
    private String voiceDir = "/voice";

	public VoicePlayer() {
		super();
	}

	/**
	 * 构造函数
	 * @param reportProgress 播放时是否汇报进度
	 */
	public VoicePlayer(boolean reportProgress) {
		super();
		this.reportProgress = reportProgress;
	}

    /**
     * Last URL passed to playUrl. It starts empty, so the first non-empty URL always downloads,
     * and stop and release never clear it.
     */
    private String currentUrl = "";
    PlayCallback listener = null;
    /**
     * Read by PreparedListener to decide whether to start the progress timer.
     */
    boolean reportProgress = false;

	/**
	 * 停止播放音频
	 */
	public void stop() {
		// The timer is cancelled even when the player is not playing. The player itself is kept
		// and is released by the next createPlayer.
		if (null != player) {
			if (player.isPlaying()) {
				player.stop();
			}
			cancelTimers();
		}

	}
	/**
	 * 释放播放器
	 */
	public void release() {
		// The player is stopped only if playing, then released and set to null. Timers are
		// cancelled even when there was no player.
		if (null != player) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		cancelTimers();
	}
	/**
	 * 是否播放中
	 * @return true 播放中\ false 已停止
	 */
	public boolean isPlaying() {
		if (null != player) {
			return player.isPlaying();
		}
		return false;
	}
	
	

    public int getDuration() {
        return (player != null) ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return (player != null) ? player.getCurrentPosition() : 0;
    }
	    
	/**
	 * 播放本地音频文件
	 * @param videoPath 文件路径（绝对路径）
	 */
	public void playLocalFile(String videoPath) {
		// The player is created before the path check, so an empty path still releases any
		// previous player and leaves a new idle one.
		createPlayer();
		
		if (TextUtils.isEmpty(videoPath)) {
			if (null != listener) {
				listener.onError(R.string.unreach_voice_file, "Local file Path is null");
			}
		}else {
			try {
				player.reset();
				player.setDataSource(videoPath);
				// Synchronous prepare blocks the calling thread; when reached through
				// DownloadTask, that is the UI thread in onPostExecute.
				player.prepare();
				
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null)
					listener.onError(R.string.unreach_voice_file, getClass().getName() + e.getMessage());
				// On failure the player is released and nulled, so getDuration and
				// getCurrentPosition then return 0.
				release();
			}
		}
	}

	private void createPlayer() {
		// Releasing first frees the old native player and cancels its timers, so the new player
		// starts with no timer running.
		if (player != null) {
			release();
		}
		player = new MediaPlayer();
		player.setOnPreparedListener(new PreparedListener(this));
		player.setOnErrorListener(new PlayerErrorListener(this));
		player.setOnCompletionListener(new PlayerCompletionListener(this));

	}
	
	/**
	 * 播放下载缓存的语音文件
	 * 异步操作
	 * @param context 上下文
	 * @param urlStr 音频文件网址
	 */
	public void playUrl(Context context, String urlStr) {
        Logger.log("now playing source is :" + urlStr);
        if (TextUtils.isEmpty(urlStr)) {
            if (null != listener) {
                listener.onError(R.string.unreach_voice_file, "Url is null");
            }
        }
        else if (currentUrl.equals(urlStr)) {
            // Same URL again: a playing clip is stopped and onStop fires. Otherwise the clip is
            // fetched again, and the cached file is reused if it exists.
            if (null != player && player.isPlaying()) {
                player.stop();
                //重复点同一条语音关闭播放
                if (listener != null)
                    listener.onStop();
            }else {
    			//下载到cach
            	new DownloadTask(context, urlStr).execute();
            }
        }
        else {
            currentUrl = urlStr;
            //下载到cach
        	new DownloadTask(context, urlStr).execute();
        }
    }
	/**
	 * The URL comes from the constructor. execute() is called with no arguments, so params is
	 * empty.
	 */
	private class DownloadTask extends AsyncTask<String, Object, String> {
		private Context context = null;
		private String url = "";
		public DownloadTask(Context context, String url) {
			super();
			this.context = context;
			this.url = url;
		}
		@Override
		protected String doInBackground(String... params) {
			return download(params);
		}
		
		@Override
		protected void onPostExecute(String path) {
			// On failure the path is the empty string, so playLocalFile reports unreach_voice_file
			// through its empty-path check.
			playDownloaded(path);
		}
		
		protected String download(String... params) {
			if (TextUtils.isEmpty(url)) {
                return "";
            }
            return downloadToCache(context, url);
		}
		protected void playDownloaded(String path) {
			playLocalFile(path);
		}
	}

    final void cancelTimers() {
        if (null != progressTimer) {
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;
        }

        if (null != progressTask) {
            progressTask.cancel();
            progressTask = null;
        }
    }

	private Timer progressTimer;
	private TimerTask progressTask;

    /**
     * Overwrites progressTimer and progressTask without cancelling them; createPlayer's release
     * cancels the previous ones before each new player. The first tick runs immediately, then once
     * every 1000 ms on the timer's own thread.
     */
    void startProgressTimer(MediaPlayer player) {
        progressTimer = new Timer();
        progressTask = new PlayerProgressTask(this, player);
        progressTimer.schedule(progressTask, 0, 1000);
    }

	private String downloadToCache(Context context, String urlStr) {
		Exception ex = null;
		File voice = null;
		BufferedOutputStream output = null;
		BufferedInputStream bis = null;
		HttpURLConnection connection = null;
		File voiceFile =null;
		String filePath = null;
		try {
			disableHttpKeepAlive();

			// The cache name is only the URL's last path segment including its slash, so two URLs
			// ending in the same file name share one cache file. A URL with no slash makes
			// substring(-1) throw, which ends in an empty result.
			String voicePath = new StringBuilder(String.valueOf(FileUtils.getCacheBaseDir(context))).append(voiceDir).append(File.separator).append(urlStr.substring(urlStr.lastIndexOf("/"))).toString();
			voiceFile = new File(voicePath);
			// An existing file is returned without checking its size; a failed download removes
			// its partial file.
			if (voiceFile.exists()) {
				filePath = voiceFile.getPath();
				return filePath;
			}else {			
				voice = FileUtils.createCacheFile(context, new StringBuilder(voiceDir).append(File.separator).append(urlStr.substring(urlStr.lastIndexOf("/"))).toString());
				// Encodes the whole URL, escapes spaces as %20 and then restores : / ? = & and
				// existing percent escapes, so only other characters stay escaped.
				String encodeUrl = URLEncoder.encode(urlStr, "utf-8").replace("+", "%20").replace("%3A", ":").replace("%2F", "/").replace("%3F", "?").replace("%3D", "=").replace("%26", "&").replace("%25", "%");
				URL url = new URL(encodeUrl);

				connection = (HttpURLConnection) url.openConnection();
				// Both connecting and each read give up after 6000 ms, ending in the catch block.
				connection.setReadTimeout(TIMEOUT_MS);
	            connection.setConnectTimeout(TIMEOUT_MS);
	            bis = new BufferedInputStream(connection.getInputStream(), BUFFER_SIZE);
	            output = new BufferedOutputStream(new FileOutputStream(voice), BUFFER_SIZE);
	            byte[] buffer = new byte[1024];

	            int length = 0;
	            while ((length = bis.read(buffer)) != -1) {
	                output.write(buffer, 0, length);
	            }
    			// The finally block closes output, flushing its buffer, before the caller receives
    			// this path.
    			filePath = voice.getPath();
	            return filePath;

			}

		} catch (Exception e) {
			ex = e;
			// The partial file is removed so a later call does not treat it as a cached clip.
			if (voice != null) {
				voice.delete();
			}
		}finally{
			if (connection!=null) {
				connection.disconnect();
			}
			try {
				if (output != null) {
					output.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Reached only after an exception; the failure is logged and an empty path is returned.
		if (ex != null) {
			Logger.logError(getClass().getName() + ex.getMessage(), null);
		}
		return "";
	}
	
	private static final int TIMEOUT_MS = 6000;
	private static final int BUFFER_SIZE = 8 * 1024;
	private static void disableHttpKeepAlive() {
        // Keep-alive is turned off only on platform versions older than FROYO.
        if ((Build.VERSION.SDK_INT) < (Build.VERSION_CODES.FROYO)) { 
            System.setProperty("http.keepAlive", "false");
        }
    }
	
	private AudioManager audioManager;
	public void setSpeakerOn(Activity activity, boolean speakerOn){
		// The AudioManager from the first Activity passed in is cached and reused for later calls.
		if (null == audioManager) {
			audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		}
		// Turning the speaker on does not undo the routing and in-call mode set by the off branch.
		if (speakerOn) {
			audioManager.setSpeakerphoneOn(true);
		}else{
			// Speakerphone is switched off here; the earpiece routing below comes from
			// setRouting and the in-call mode.
			audioManager.setSpeakerphoneOn(false);
			audioManager.setRouting(AudioManager.MODE_NORMAL,AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);

			//选择哪个音量流就控制哪个音量
			activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}	
	
	public void setListener(PlayCallback listener) {
		this.listener = listener;
	}
	
    
    /**
     * The return values of onPrepared, onError and onProgress are not read by any caller in this
     * package.
     */
    public interface PlayCallback {
    	/**播放准备完成事件*/
    	boolean onPrepared(MediaPlayer mp);
    	/**@return 如果已处理异常则返回true，未处理异常则返回false*/
		boolean onError(int messageResId, String message);
		/**
		 * 播放完成事件
		 * @param mp
		 */
		void onCompletion(MediaPlayer mp);
		/**
		 * 播放进度汇报
		 * @param position 当前播放的时间
		 * @param total 音频总时间
		 */
		boolean onProgress(int position, int total);
		/**单次播放已停止事件*/
		void onStop();
    }
    

}
