/*
 * Redraws the bar using its progress value as read when the task runs, not when it was posted.
 */
package com.nd.moyubox.ui.widget;

class ProcessBarUpdateTask implements Runnable {
	final CustomProcessBar bar;

	ProcessBarUpdateTask(CustomProcessBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		bar.drawProgress(bar.progress);
	}
}
