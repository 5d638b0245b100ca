/*
 * Dialog fragment that lets the user pick a start number and an end number on two wheels running
 * from 0 to maxValue, which is 99 unless a constructor sets it. The constructors store the context
 * and optional starting positions. bindViews wires the wheels when the view is created.
 * FirstWheelListener and SecondWheelListener read the package-visible wheel fields and keep the
 * first value no greater than the second once scrolling stops. A button click passes both values
 * as strings to the registered OnNumberSelectListener and closes the dialog, unless confirm finds
 * them out of order.
 */
package com.nd.moyubox.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.wheel.NumericWheelAdapter;
import com.nd.moyubox.ui.widget.wheel.WheelView;
import com.nd.moyubox.utils.ToastUtils2;

@SuppressLint("ValidFragment")
public class NumberSelectDialog extends DialogFragment implements
		View.OnClickListener {

	public static final String STYLE_KEY = "STYLE";

	private Button confirmButton;
	private Button cancelButton;
	private OnNumberSelectListener listener;
	
	private Context context;

	private int initialFirst = 0;
	private int initialSecond = 0;
	private int maxValue = 99;
	
	/**
	 * isConfirm tells confirm apart from cancel. arg1 and arg2 are the current items of the first
	 * and second wheels as decimal strings, such as "3" and "10".
	 */
	public interface OnNumberSelectListener {
		public void onClick(boolean isConfirm, String arg1, String arg2);
	}

	WheelView firstWheel;
	WheelView secondWheel;

	public static final String ARG1_KEY = "ARGS1";
	public static final String ARG2_KEY = "ARGS2";

	public NumberSelectDialog() {
	}
	
	public NumberSelectDialog(Context context,View view) {
		this.context = context;
	}
	
	public NumberSelectDialog(Context context, View view, int initalFirst,
			int initalSecond) {
		this.context = context;
		this.initialFirst = initalFirst;
		this.initialSecond = initalSecond;
	}
	
	public NumberSelectDialog(Context context, View view, int maxValue,int initalFirst,
			int initalSecond) {
		this.context = context;
		this.initialFirst = initalFirst;
		this.initialSecond = initalSecond;
		this.maxValue=maxValue;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		setCancelable(true);// 是否点击边缘消失
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// ColorDrawable(0) is fully transparent, so the dialog window draws no background of its
		// own around the layout.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 通过xml定义视图
		 View view = inflater.inflate(R.layout.part_mb_number_select, container,
				 false);
		 bindViews(view);
		 return view;
	}

	/**
	 * 绑定视图和事件
	 */
	private void bindViews(View view) {
		firstWheel = (WheelView) view.findViewById(R.id.wheel_arg1);
		secondWheel = (WheelView) view.findViewById(R.id.wheel_arg2);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		cancelButton = (Button) view.findViewById(R.id.btn_cancle);
		firstWheel.setAdapter(new NumericWheelAdapter(0, maxValue));
		secondWheel.setAdapter(new NumericWheelAdapter(0, maxValue));
		// A start value of zero skips setCurrentItem and leaves the wheel at its initial position.
		if(initialFirst != 0) firstWheel.setCurrentItem(initialFirst);
		if(initialSecond != 0) secondWheel.setCurrentItem(initialSecond);
		// The listeners are added after the initial positions are set, so the starting values are
		// not reordered. Example: initialFirst 8 with initialSecond 2 stay as given until a wheel
		// is scrolled.
		firstWheel.addScrollingListener(new FirstWheelListener(this));
		secondWheel
				.addScrollingListener(new SecondWheelListener(this));
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 选择完成后回调.
	 */
	public void setOnNumberSelectListener(OnNumberSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (listener != null) {
				// A confirm with first greater than second shows a toast and returns before
				// dismiss(), so the dialog stays open for correction. With no listener set, the
				// dialog simply closes.
				if(firstWheel.getCurrentItem() <= secondWheel.getCurrentItem())
				{
				listener.onClick(true, firstWheel.getCurrentItem() + "",
						secondWheel.getCurrentItem() + "");
				}
				else
				{
					ToastUtils2.showToast(this.context, "初始值不得大于结束值");
					return;
				}
			}
			break;
		case R.id.btn_cancle:
			if (listener != null) {
				// Cancel passes the values on only when they are in order, but the dialog closes
				// either way.
				if(firstWheel.getCurrentItem() <= secondWheel.getCurrentItem())
				{
					listener.onClick(false, firstWheel.getCurrentItem() + "",
							secondWheel.getCurrentItem() + "");
				}
			}
			break;
		default:
			break;
		}
		// Reached by every click except an out-of-order confirm.
		dismiss();
	}
}
