/*
 * Declares three hooks an activity can run when it resumes, pauses or is destroyed.
 */
package com.nd.moyubox.ui.acticity;

public interface ActivityActionCallbacks {

	void onResumeAction();

	void onPauseAction();

	void onDestroyAction();
}
