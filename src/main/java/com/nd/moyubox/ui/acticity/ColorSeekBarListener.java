/*
 * Maps the seek bar position onto a palette colour and makes it the drawing colour, turning off
 * the activity's draw action first.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.SeekBar;

import com.nd.moyubox.utils.config.AppConstants;

/**
 * 画笔颜色选取组件
 * 
 */
class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final DrawActivity activity;
	
	ColorSeekBarListener(DrawActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.setDrawAction(false);
		// Progress is divided by 12.6 and truncated to get the palette index: progress 50 gives
		// 3.97, which is index 3.
		activity.drawView.setCurrentColor(AppConstants.COLOR_PALETTE[(int) (progress / 12.6)]);
	}
}
