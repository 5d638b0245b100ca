/*
 * On click, reads the selected report reason from the panel. If the reason is blank, a toast asks
 * the user to choose one. Otherwise it calls submitReport and shows the progress bar, which
 * ReportRequestCallback hides again.
 */
package com.nd.moyubox.ui.widget;

import android.view.View;

import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

class ReportSubmitClickListener implements View.OnClickListener {
	
	private final ReportView panel;

	ReportSubmitClickListener(ReportView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		String text = this.panel.getCheckText();
		if (StringUtils.isBlank(text)) {
			ToastUtils2.showToast(panel.context, "请选择举报原因!");
		} else {
			panel.submitReport(text);
			panel.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
