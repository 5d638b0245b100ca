/*
 * Handler for the "update" button. It replaces the prompt with a non-cancelable horizontal
 * progress dialog stored on the manager, where UpdateHandler advances and closes it, then calls
 * onDownloadStart.
 */
package com.nd.moyubox.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.WindowManager.LayoutParams;

import com.nd.moyubox.R;

class UpdateClickListener implements android.content.DialogInterface.OnClickListener {
	final UpdateManager manager;
	
	UpdateClickListener(UpdateManager updatemanager) {
		super();
		manager = updatemanager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.progressDialog = new ProgressDialog(manager.context);
		manager.progressDialog.setCancelable(false);
		// Back is swallowed by ProgressKeyListener, so the positive "cancel" button with
		// CancelDownloadListener is the only way out.
		manager.progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		manager.progressDialog.setTitle("正在下载");
		manager.progressDialog.setIcon(0);
		manager.progressDialog.setMessage(manager.context.getString(R.string.please_wait));
		manager.progressDialog.setProgressStyle(1);
		manager.progressDialog.setButton(-1, "取消", new CancelDownloadListener(this));
			// The system-alert window type lets the dialog appear from a non-activity context,
			// which needs the overlay permission.
			manager.progressDialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
		manager.progressDialog.show();
		if (manager.listener != null) {
			manager.listener.onDownloadStart();
		}
	}
	
}
