package com.nd.moyubox.ui.acticity;

import android.widget.SeekBar;

/**
 * 画笔粗细选取组件
 * 
 */
class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final DrawActivity activity;
	
	SizeSeekBarListener(DrawActivity activity)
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
		// The bar's progress is the stroke width for the pen and the eraser alike.
		activity.drawView.setCurrentSize(progress);
	}
}
