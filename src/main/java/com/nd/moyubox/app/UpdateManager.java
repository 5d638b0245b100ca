/*
 * Drives one update round. The constructor accepts VersionInfo only with a non-blank download URL;
 * it then shows a prompt to install a cached package or to download, and creates an UpdateHandler.
 * downloadApk streams the package into a temp file and posts size, progress, completion or failure
 * codes to that handler. The dialog listeners and the handler share this object's package-private
 * fields.
 */
package com.nd.moyubox.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.WindowManager.LayoutParams;

import com.nd.moyubox.model.VersionInfo;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

	private VersionInfo versionInfo;
	Context context;
	ProgressDialog progressDialog;
	Handler handler;
	/**
	 * Set when downloadApk begins and cleared by cancel(); the loop stops after the chunk it is
	 * handling.
	 */
	boolean downloading;
	/**
	 * True when IsUpdate is 1; this hides the "later" button and makes UpdateHandler exit the app
	 * after install, stop or failure.
	 */
	boolean forceUpdate;
	UpdateListener listener;
	public UpdateManager(Context context, Looper looper, VersionInfo versionInfo) {
		this.context = context;
		// With no usable URL, nothing is shown and handler stays null.
		if (acceptVersion(versionInfo)) {
			showUpdateDialog();
			if (handler == null) {
				handler = new UpdateHandler(this, looper);
			}
		}
	}
	
	public void cancel() {
		downloading = false;
	}
	
	private boolean acceptVersion(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
		return this.versionInfo != null && (this.versionInfo.DownLoadUrl != null) && (this.versionInfo.DownLoadUrl.trim().length() > 0);
	}
	
	private void showUpdateDialog() {
		AlertDialog.Builder dialogBuilder;
		forceUpdate = (versionInfo.IsUpdate == 1);
		String remark = (versionInfo.Remark == null) ? "" : versionInfo.Remark;
		// A non-null cached file for this VerCode switches the prompt to installing it instead of
		// downloading.
		File f = AppLoadingLoader.getCacheFile(context, "ND_MOYU_BOX_" +
				versionInfo.VerCode + ".apk");
		if (f != null) {
			dialogBuilder = new AlertDialog.Builder(context)
					.setCancelable(false)
					.setIcon(0)
					.setTitle("软件更新")
					.setMessage("最新安装包已经准备好，是否立即安装？")
					.setPositiveButton("确定", new InstallClickListener(this, f));
		} else {
			dialogBuilder = new AlertDialog.Builder(context)
					.setCancelable(false)
					.setTitle("软件更新")
					.setOnCancelListener(new CancelListener(this))
					.setOnKeyListener(new KeyDismissListener(this))
					.setMessage(Html.fromHtml(new StringBuilder("发现新版本")
						.append(versionInfo.VerCode)
						.append(" ")
						.append(remark)
						.toString()))
					.setPositiveButton("更新", new UpdateClickListener(this));
		}
		if (!forceUpdate) {
			dialogBuilder.setNegativeButton("稍候再说", new LaterClickListener(this));
		} 
		Dialog dialog = dialogBuilder.create();
			dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
	
	/**
	 * Does blocking network and file I/O, so it belongs on a background thread; handler must
	 * already exist, which the constructor ensures only for accepted versions.
	 */
	public void downloadApk() {
		downloading = true;
		BufferedInputStream bis = null;
		InputStream inputstream = null;
		FileOutputStream fos = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection)(new URL(versionInfo.DownLoadUrl).openConnection());
			connection.setConnectTimeout(5000);
			if (connection.getResponseCode() == 200) {
				int apkSize = connection.getContentLength();
				Message message = handler.obtainMessage();
				message.what = 5;
				message.arg1 = apkSize;
				inputstream = connection.getInputStream();
				handler.sendMessage(message);
				if (inputstream != null) {
					int downloadedSize = 0;
					File dir = FileUtils.getCacheFolder(context, "/Download");
					if (!dir.exists()) {
						dir.mkdir();
					}
					File apkFile = new File(dir, "ND_MOYU_BOX_" +
							versionInfo.VerCode +
							".tmp");
					if (apkFile.isFile()) {
						apkFile.delete();
						apkFile.createNewFile();
					}
					fos = new FileOutputStream(apkFile);
					bis = new BufferedInputStream(inputstream);
					// Reads 1024-byte chunks; every fifth chunk posts the byte count so far as
					// message 2.
					byte[] byteArray = new byte[1024];
					int progressCount = 0;
					while (true) {
						int byteLength = bis.read(byteArray);
						// End of stream with a known length means fewer bytes arrived than
						// announced, so it fails with 4. With an unknown length (-1), the count
						// becomes the size and zero bytes are written, so the check below
						// completes: 3000 bytes then end of stream sets apkSize to 3000 and
						// finishes.
						if (byteLength == -1) {
							if (apkSize >= 0) {
								handler.sendEmptyMessage(4);
								break;
							}
							apkSize = downloadedSize;
							byteLength = 0;
						}
						fos.write(byteArray, 0, byteLength);
						downloadedSize = downloadedSize + byteLength;
						// Only when the count matches is the .tmp file renamed to .apk, replacing
						// any older one, and message 3 carries its path.
						if (downloadedSize == apkSize) {
							File destApkFile = new File(dir, "ND_MOYU_BOX_" + versionInfo.VerCode
									+ ".apk");
							if (destApkFile.exists() && destApkFile.isFile()) {
								destApkFile.delete();
								destApkFile.createNewFile();
							}
							apkFile.renameTo(destApkFile);
							message = handler.obtainMessage();
							message.what = 3;
							message.obj = destApkFile.getPath();
							handler.sendMessage(message);
							break;
						}
						progressCount = progressCount + 1;
						if (progressCount % 5 == 0) {
							message = handler.obtainMessage();
							message.what = 2;
							message.arg1 = downloadedSize;
							handler.sendMessage(message);
							progressCount = 0;
						}
						// Cancellation is checked after completion, so a cancel during the final
						// chunk still installs.
						if (!downloading) {
							handler.sendEmptyMessage(1);
							break;
						}
					}
				}
			} else {
				handler.sendEmptyMessage(4);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			handler.sendEmptyMessage(4);
			try {
				if (fos != null) {
					fos.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (inputstream != null) {
					inputstream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (inputstream != null) {
					inputstream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stops the download loop, closes any progress dialog and drops the listener so no further
	 * callbacks reach it.
	 */
	public void release() {
		cancel();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		listener = null;
	}
	
	public void setListener(UpdateListener updatelistener) {
		listener = updatelistener;
	}
	
	/**
	 * UI callbacks: onDownloadCancel from the cancel button or Back on the prompt, onDownloadStart
	 * once the progress dialog shows, and onLater from the later button.
	 */
	public static interface UpdateListener {
		
		public void onDownloadCancel();
		
		public void onDownloadStart();
		
		public void onLater();
		
	}
}
