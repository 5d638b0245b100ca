// Stand-in for the JPush client SDK's downloader (cn.jpush.android.util.FileUtils).
package cn.jpush.android.util;

import cn.jpush.android.PushCore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {
	/** The body at url, trying up to attempts times retryDelay apart; null when every try failed. */
	public static byte[] downloadBytes(String url, int timeoutSeconds, long retryDelay, int attempts) {
		for (int i = 0; i < attempts; i++) {
			if (i > 0) {
				try {
					Thread.sleep(retryDelay);
				} catch (InterruptedException e) {
					return null;
				}
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(timeoutSeconds * 1000);
				conn.setReadTimeout(timeoutSeconds * 1000);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					in.close();
					return out.toByteArray();
				}
				conn.disconnect();
			} catch (Exception e) {
				Logger.warnException();
			}
		}
		return null;
	}

	/** Downloads url into path on a thread of its own and reports the path, or the failure. */
	public static void downloadToFile(final String url, final String path, final ResultListener listener) {
		new Thread(new Runnable() {
			public void run() {
				byte[] data = downloadBytes(url, 5, 5000L, 4);
				if (data != null && FileSaver.save(path, data, PushCore.appContext)) {
					listener.onResult(true, path);
				} else {
					listener.onResult(false, "download failed: " + url);
				}
			}
		}).start();
	}
}
