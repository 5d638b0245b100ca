/*
 * Shows a number in a TextSwitcher that slides the new value in from the bottom and the old one
 * out at the top. setNumDirect sets the text at once. setNum starts a background thread that posts
 * each intermediate value to the handler as a message. setLock overlays a progress bar and blocks
 * clicks while a change is pending.
 */
package com.nd.moyubox.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import com.nd.moyubox.R;

/**
 * Description : 聊天bar修改鲜花数控件<br>
 */
public class ChatFlowerLayout extends LinearLayout {

	TextSwitcher textSwitcher;
	ProgressBar progressBar;
	/**
	 * This is the target value. setNum updates it at once, so getNum returns the target while the
	 * count is still running.
	 */
	int num = 0;
	private final int defaultNum = 1;

	@SuppressLint("HandlerLeak")
	private Handler handler = new FlowerCountHandler(this);

	private Thread numThread = null;

	public ChatFlowerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ChatFlowerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatFlowerLayout(Context context) {
		super(context);
		initView(context);
	}

	public void stopCounting() {
		try {
			// Only the thread from the latest setNum call is tracked here.
			if (numThread != null && numThread.isAlive()) {
				numThread.interrupt();
			}
		} catch (Exception e) {
		}
	}

	public void setNum(int num) {

		// The start value is the previous num, read before the assignment below overwrites it.
		numThread = new Thread(new CountRunnable(this.num, num));
		numThread.start();
		this.num = num;
	}

	public void setNumDirect(int num) {
		textSwitcher.setText(num + "");
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public void setLock(boolean isLock) {
		// Locking disables clicks on this layout and shows the progress bar; unlocking reverses
		// both.
		if (isLock) {
			setClickable(false);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			setClickable(true);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends every value from start to end to the handler, 50 ms apart.
	 */
	public class CountRunnable implements Runnable {

		int start, end;

		public CountRunnable(int start, int end) {
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {

			// For start 3 and end 5, step is 1 and the loop stops at 6, sending 3, 4 and 5. From 5
			// to 3 it sends 5, 4 and 3. Equal values send a single message.
			int step = start <= end ? 1 : -1;
			for (int i = start; i != end + step; i += step) {
				try {
					if (handler != null) {
						// Each value travels as arg1 of a message whose what is 1.
						handler.sendMessage(handler.obtainMessage(1, i, 0));
					}
					Thread.sleep(50);
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		}
	}

	public void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.part_chat_flower_tip, this);
		textSwitcher = (TextSwitcher) v.findViewById(R.id.ts);
		progressBar = (ProgressBar) v.findViewById(R.id.pb_loading);
		textSwitcher.setFactory(new FlowerCountViewFactory(this,context));

		textSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
		textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
	}

}
