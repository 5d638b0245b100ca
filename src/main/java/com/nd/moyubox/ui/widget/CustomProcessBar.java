/*
 * Draws a progress bar as a child ImageView whose width is the view's width scaled by
 * progress/max. setProgress stores the value and posts updateThread to a Handler on the main
 * looper. drawProgress replaces any earlier image with a new one sized from the current progress.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.moyubox.R;

public class CustomProcessBar extends RelativeLayout {
	private int max=100;
	int progress=0;
	private Handler handler;
	private ImageView progressImage=null;
	private Thread updateThread;
	private LayoutParams layoutParams;
	
	public CustomProcessBar(Context context) {
		super(context);
		// The Thread serves only as a Runnable wrapping ProcessBarUpdateTask; handler.post calls
		// its run method on the UI thread and never starts it.
		updateThread=new Thread(new ProcessBarUpdateTask(this));
		initView();
	}

	public CustomProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateThread=new Thread(new ProcessBarUpdateTask(this));
		initView();
	}
	
	private void initView(){
		this.setBackgroundResource(R.drawable.processbar_bg);
		handler = new Handler(getContext().getMainLooper());
		layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	}

	public void setMax(int ax) {
		this.max = ax;
	}

	public int getMax() {
		return max;
	}

	public void setProgress(int progress) {
		// Values above max are ignored and nothing is posted; negative values are accepted.
		if(progress<=max){
			this.progress=progress;
			handler.post(updateThread);
		}
	}

	public int getProgress() {
		return progress;
	}
	
	private int getCountLength(){
		// Integer math multiplies before it divides: width 300, progress 40 and max 100 give 120;
		// a max of 0 throws ArithmeticException.
		return this.getWidth()*this.progress/max;
	}
	
	final void drawProgress(int progress){
		if(progressImage!=null){
			// Removing the old image keeps a single bar child; layoutParams is shared, so its
			// width is rewritten on each call.
			this.removeView(progressImage);
		}
		progressImage=null;
		progressImage=new ImageView(this.getContext());
		progressImage.setAdjustViewBounds(true);
		progressImage.setScaleType(ImageView.ScaleType.FIT_XY);
		progressImage.setImageResource(R.drawable.processbar);
		layoutParams.width=getCountLength();
		this.addView(progressImage,layoutParams);
	}

}
