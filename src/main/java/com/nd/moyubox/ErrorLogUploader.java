/*
 * Callback for one crash-log upload. A successful response deletes the uploaded file, while an
 * error only goes to the base handler. The file then stays on disk, so a later uploadLogs call
 * sends it again.
 */
package com.nd.moyubox;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;

import java.io.File;

class ErrorLogUploader extends ResponseCallback2 {
	final CrashHandler owner;
	private final File logFile;

	ErrorLogUploader(CrashHandler owner, Context context, File logfile) {
		super(context);
		this.owner = owner;
		this.logFile = logfile;
	}

	@Override
	public void onError(Exception error) {
		super.onError(error);
	}

	@Override
	public void onSuccess(ApiResponse data) {
		try {
			if (this.logFile != null) {
				if (this.logFile.exists()) {
					this.logFile.delete();
				}
			}
		} catch (Exception ignored) {
			;
		}
	}
}
