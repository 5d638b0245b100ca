/*
 * Receives the result of a ReportView's report submission. On success it hides the progress bar
 * and fades the content in. In legacy mode it then dismisses, hides the content and confirms with
 * a toast. Both success and error clear panel.submitTask.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.utils.ToastUtils2;

import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;

class ReportRequestCallback implements Callback {
	final ReportView panel;

	ReportRequestCallback(ReportView panel) {
		this.panel = panel;
	}

	@Override
	public void onSuccess(Context paramContext, Request<?> request, Response<?> response) {
		panel.progressBar.setVisibility(View.GONE);
		panel.contentContainer.setVisibility(View.VISIBLE);
		panel.contentContainer.startAnimation(panel.fadeInAnimation);
		if (panel.legacyMode) {
			panel.sendDismiss();
			panel.contentContainer.setVisibility(View.GONE);
			ToastUtils2.showToast(paramContext, "您的举报信息已成功提交服务器!");					
		}
		panel.submitTask = null;
	}

	@Override
	public void onError(Context paramContext, Request<?> request, Exception exception) {
		try {
			ToastUtils2.showToast(paramContext, exception.getMessage());
			panel.progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Clearing the task in finally means it is reset even if showing the error toast
			// throws.
			panel.submitTask = null;
		}
	}
}
