/*
 * Declares three click actions; onOther and onConfirm receive the clicked view, onCancel takes
 * none.
 */
package com.nd.moyubox.ui.acticity;

import android.view.View;

public interface ViewClickCallbacks {

	void onOther(View actionView);

	void onConfirm(View actionView);

	void onCancel();
}
