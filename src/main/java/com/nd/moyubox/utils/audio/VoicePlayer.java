/*
 * Plays voice clips through one shared MediaPlayer, from a local path or from a URL. playUrl hands
 * a URL to a background AsyncTask, which downloads it into the cache voice directory, or reuses a
 * file already there, and then calls playFile on the main thread. playFile stops any current clip,
 * resets the player, then prepares and starts it synchronously. Completion and prepared events
 * reach the listener through adapter classes, while load failures are reported from caught
 * exceptions.
 */
package com.nd.moyubox.utils.audio;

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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class VoicePlayer{
	/**
	 * The subdirectory under the cache base dir where downloads are stored; VoiceRecorder writes
	 * under the same "/voice" path.
	 */
	private String voiceDir = "/voice";
	/**
	 * Starts empty, and playUrl rejects empty URLs before comparing, so the first real URL always
	 * takes the download branch.
	 */
	private String currentUrl = "";
	private MediaPlayer player;
	
	/**
	 * Callers in these files ignore the boolean results of onPrepared and onError.
	 */
	public static interface PlayerListener {
		boolean onPrepared(MediaPlayer mediaPlayer);

		void onCompletion(MediaPlayer mediaPlayer);
		
		boolean onError(int errorReason, String msg);
		
		void onStopped();
	}
	
	/**
	 * It is package-private so the adapter listeners can read it; while it is null, every callback
	 * is skipped.
	 */
	PlayerListener listener = null;
	
	/**
	 * Only completion and prepared adapters are registered, so playback errors surface only as
	 * exceptions caught in playFile.
	 */
	public VoicePlayer() {
		player = new MediaPlayer();
		player.setOnCompletionListener(new CompletionListener(this));
		player.setOnPreparedListener(new PreparedListener(this));
	}
	
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	public boolean isPlaying(){
		return player != null ? player.isPlaying() : false;
	}
	

	/**
	 * Runs prepare on the calling thread; an empty path, such as a failed download's result,
	 * becomes onError with unreach_voice_file.
	 */
	public void playFile(String path){
		stop();
		if(TextUtils.isEmpty(path)){
			if (listener != null){
				listener.onError(R.string.unreach_voice_file, "Local file Path is null");
			}
		}else{
			if (player == null) {
				player = new MediaPlayer();
			}

			try {
				if (player.isPlaying()) {
					player.stop();
				}
	
				// reset returns the player to its idle state, which setDataSource requires after
				// any earlier clip.
				player.reset();
				player.setDataSource(path);
				player.prepare();
				player.start();
			} catch (Exception e) {
				// On this one prepare-failure message, it retries with the file descriptor of a
				// FileInputStream instead of the path string; any other exception goes straight to
				// onError.
				if ("Prepare failed.: status=0x1".equals(e.getMessage())) {
					try {
						if (player.isPlaying()) {
							player.stop();
						}
						
						player.reset();
						FileInputStream fileIs = new FileInputStream(new File(path));

						player.setDataSource(fileIs.getFD());
						player.prepare();
						player.start();
					} catch (Exception e2) {
						if (listener != null)
							listener.onError(R.string.unreach_voice_file , getClass().getName() + e2.getMessage());
						e2.printStackTrace();
					}
				} else {
					if (listener != null){
						listener.onError(R.string.unreach_voice_file , getClass().getName() + e.getMessage());
					}
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Toggles on a repeated URL. If the same URL is playing, it is stopped and onStopped fires. If
	 * it is idle, it is fetched again, and cacheVoice then returns the cached file. A different
	 * URL is remembered and downloaded.
	 */
	public void playUrl(Context context, String url) {
		// stop() runs first, so the toggle check uses whether a clip was playing before it.
		boolean wasPlaying = isPlaying();
		stop();
		Logger.log(url);
		if(TextUtils.isEmpty(url)){
			if (listener != null){
				listener.onError(R.string.unreach_voice_file, "Url is null");
			}
		}else if(currentUrl.equals(url)){
			if(player != null && wasPlaying){
				player.stop();
				if (listener != null)
					listener.onStopped();
			}else if(player != null && !player.isPlaying()){
				new DownloadTask(context, url).execute();
			}
		}else{
			currentUrl = url;
			new DownloadTask(context, url).execute();
		}
	}
	
	/**
	 * Exceptions from an invalid player state are logged and swallowed, so pausing never throws.
	 */
	public void pause(){
		if(player != null){
			try {
				if(player.isPlaying()){
					player.pause();
				}
			} catch (Exception e) {
				Logger.log(e.getMessage());
			}
		}
	}

	public void stop() {
		if (player != null) {
			try{
				if (player.isPlaying()) {
					player.stop();
				}
			}catch(Exception e){
				Logger.log(e.getMessage());
			}
		}
	}

	public void release(){
		if (player != null)
			player.release();;
	}
	
    /**
     * execute() passes no arguments, so the varargs are ignored and the url field drives the
     * download.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        private Context context;
        private String url;

        public DownloadTask(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        protected String doInBackground(String... urls) {
            return fetch(urls);
        }

        // Plays the downloaded file.
        @Override
        protected void onPostExecute(String result) {
        	playDownloaded(result);
        }
        
        protected String fetch(String... params){
			// Returns an empty string for an empty url, so playFile reports the error.
			return TextUtils.isEmpty(url) ? "" : cacheVoice(context, url);
		}
        
        protected void playDownloaded(String path){
        	playFile(path);
        }
    }


	/**
	 * This is the buffer size for both the network and file streams.
	 */
	private static final int bufferSize = 8192;
	/**
	 * Used as both the connect and the read timeout, in milliseconds.
	 */
	private static final int timeoutMs = 6000;
	Visualizer visualizer;
	/**
	 * Fetched lazily on the first setSpeakerphone call.
	 */
	AudioManager audioManager;


	// Downloads the voice file into the local voice directory unless it is already there;
	// returns its path, or an empty string on failure.
	private String cacheVoice(Context context, String url) {
		disableHttpKeepAlive();
		HttpURLConnection conn = null;
		BufferedInputStream inputStream = null;
		BufferedOutputStream outpuStream = null;
		File file = null; 
		try {
			file = new File(FileUtils.getCacheBaseDir(context) +  voiceDir + File.separator + url.substring(url.lastIndexOf("/")));
			// An existing file counts as cached and is returned without any network access.
			if(file.exists()){
				return file.getPath();
			}
			
			file = FileUtils.createCacheFile(context, voiceDir + File.separator + url.substring(url.lastIndexOf("/")));
			// Percent-encodes spaces and non-ASCII characters; all other characters are kept.
			url = encodeUrl(url);
			conn= (HttpURLConnection) new URL(url).openConnection();
			conn.setReadTimeout(timeoutMs);
			conn.setConnectTimeout(timeoutMs);

			inputStream= new BufferedInputStream(conn.getInputStream(), bufferSize);
			outpuStream = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
			byte temp[] = new byte[1024];
			int length = 0;
			while ((length = inputStream.read(temp)) != -1) {
				outpuStream.write(temp, 0, length);
			}
			return file.getPath();
		} catch (Exception e) {
			Logger.logError(getClass().getName() + e.getMessage(), null);
			// Deleting the partial file stops a later call from treating a broken download as
			// cached.
			if (file != null && file.exists()) {
				file.delete();
			}
		} finally {
			// The buffered output is flushed only when it is closed here, after the return value
			// is computed, so the file is complete only after finally runs.
			if (conn != null) {
				conn.disconnect();
			}
			try {
				if(outpuStream != null)
					outpuStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
			}
		}
		return "";
	}
	
	/**
	 * Walks by code point, so a surrogate pair is encoded as one character. Spaces become "%20"
	 * instead of URLEncoder's "+". For example, "a é" becomes "a%20%C3%A9", while '/' and ':' stay
	 * as they are.
	 */
	private static String encodeUrl(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); ) {
			int cp = url.codePointAt(i);
			String ch = new String(Character.toChars(cp));
			i += ch.length();
			sb.append(cp == ' ' ? "%20" : cp < 0x80 ? ch : URLEncoder.encode(ch, "utf-8"));
		}
		return sb.toString();
	}

	/**
	 * Sets the property only on API levels below Froyo; on later levels it does nothing.
	 */
	public static void disableHttpKeepAlive() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}
	
	/**
	 * The true branch changes only the speakerphone flag, and leaves the routing, volume stream
	 * and MODE_IN_CALL that a false call set.
	 */
	public void setSpeakerphone(Activity activity, boolean isSpeaker){
		if (audioManager == null){
			audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		}
		if (isSpeaker){
			audioManager.setSpeakerphoneOn(true);
		}else{
			audioManager.setSpeakerphoneOn(false);
			audioManager.setRouting(0, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
			activity.setVolumeControlStream(0);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
}
