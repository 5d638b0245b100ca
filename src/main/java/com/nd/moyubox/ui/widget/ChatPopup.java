package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.R;

/**
 * 聊天录音时屏幕中间的提示框：录音中显示音量条和“上滑取消”，手指移出按钮后提示“松开取消”。
 */
public class ChatPopup extends PopupWindow {

	/** Finger on the record button: recording. */
	public static final int STATE_RECORDING = 0;
	/** Finger moved off the button: letting go cancels. */
	public static final int STATE_CANCEL = 1;

	private final ProgressBar levelBar;
	private final TextView hintText;

	public ChatPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.chat_pop_voice_record, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Transparent background, so only the layout's own box shows.
		setBackgroundDrawable(new ColorDrawable(0));
		levelBar = (ProgressBar) getContentView().findViewById(R.id.pb_voice_level);
		hintText = (TextView) getContentView().findViewById(R.id.tv_voice_hint);
		// A new popup always starts in the recording state.
		setState(STATE_RECORDING);
	}

	public void setState(int state) {
		if (state == STATE_CANCEL) {
			// INVISIBLE rather than GONE keeps the bar's space, so the popup does not change size
			// between states.
			levelBar.setVisibility(View.INVISIBLE);
			hintText.setText(R.string.widgets_voice_release_cancel);
		} else {
			levelBar.setVisibility(View.VISIBLE);
			hintText.setText(R.string.widgets_voice_slide_cancel);
		}
	}

	/**
	 * Shows the volume, 0 to 5 bars.
	 * 
	 * @param minLevel bars shown even in silence, so a running recording is always visible
	 */
	public void setLevel(int minLevel, int level) {
		// Clamped to the bar's maximum, then raised to minLevel; with a maximum of 5 and minLevel
		// 1, level 0 shows 1 bar and level 9 shows 5.
		levelBar.setProgress(Math.max(minLevel, Math.min(level, levelBar.getMax())));
	}
}
