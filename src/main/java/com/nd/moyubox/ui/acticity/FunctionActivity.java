/*
 * Shows a fixed function-description screen made of a layout, a back button and a set title.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;

/**
 * 功能描述
 */
public class FunctionActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	
	/**
	 * 顶端标题
	 */
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		//绑定布局文件
		setContentView(R.layout.activity_function);

		//继承父函数
		super.onCreate(saveInstanceState);
		
		//初始化返回按钮
		backButton = (ImageView)findViewById(R.id.iv_back);
		// Back taps are handled by a FunctionCloseClickListener built with this activity.
		backButton.setOnClickListener(new FunctionCloseClickListener(this));
		
		//初始化标题
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("功能描述");

	}
	
	/**
	 * Returns false to BaseActivity's page-tracking check.
	 */
	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
