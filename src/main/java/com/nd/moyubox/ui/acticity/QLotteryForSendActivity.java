/*
 * Confirmation screen after a red packet is sent: it fades in a fixed message, and the back button
 * or back key closes it with RESULT_OK.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;

public class QLotteryForSendActivity extends BaseActivity implements View.OnClickListener {
	Animation alphaAnim;
	/** 返回按钮 */
	private ImageView iv_back;
	RelativeLayout lottery_show;
	private TextView tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_loottery_success);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new SendLotteryFinishListener(this));
		lottery_show = (RelativeLayout) findViewById(R.id.lottery_show);
		alphaAnim = AnimationUtils.loadAnimation(this,
				R.anim.lottery_show_alpha);
		// lottery_show_alpha is the same fade-in resource the lottery screen loads.
		lottery_show.startAnimation(alphaAnim);
		tv = (TextView) findViewById(R.id.tv0);
		// Only the count "1" is styled, in grey, through Html.fromHtml.
		tv.setText(Html
				.fromHtml("您的红包已经寄出，对方登录盒子活动页即可领取！且您已获得系统回礼红包<font color='#C4C4C4'>1</font>个（内含一只Q羊）。"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always reports RESULT_OK to the caller.
			setResult(Activity.RESULT_OK, new Intent());
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
