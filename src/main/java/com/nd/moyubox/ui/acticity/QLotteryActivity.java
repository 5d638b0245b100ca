/*
 * Runs a shake-to-draw lottery screen. A ShakeDetector created in onCreate hands shakes to
 * LotteryStartListener. registerMoyuReceiver posts an empty JSON request whose reply goes to
 * LotteryResultCallback. showLotteryResult then builds a result panel from the model's stype and
 * puts it in lottery_result. The sound player, vibrator and animations are prepared once in
 * onCreate and shared by those steps. onDestroy unregisters the detector and stops the player.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.QlotteryModel;
import com.nd.moyubox.ui.adapter.ShakeDetector;
import com.nd.moyubox.utils.DensityUtils;
import mars.network.StringRequest;

/**
 * 摇奖页面
 */
public class QLotteryActivity extends BaseActivity implements View.OnClickListener {
	/** 摇奖图片 */
	private ImageView iv_lottery;
	/**
	 * Registered in onCreate. A null value here also makes onDestroy skip stopping localmp.
	 */
	ShakeDetector lotteryController = null;
	AnimationDrawable drawableLottery;
	Animation alphaAnim;
	Animation alphaGone;
	/**
	 * Slides the result icon up from 187 dp below its place to its final position over two
	 * seconds.
	 */
	TranslateAnimation iconAnim;
	/** 返回按钮 */
	private ImageView iv_back;
	/** 摇一摇 */
	RelativeLayout lottery_show;
	/** 摇奖结果 */
	RelativeLayout lottery_result;
	/** 网络请求 */
	StringRequest requestTask;
	/** 音乐播放器 */
	MediaPlayer localmp;
	/** 震动 */
	Vibrator vibrator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_lottery);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new FinishClickListener(this));
		iv_lottery = (ImageView) findViewById(R.id.iv_lottery);
		lottery_show = (RelativeLayout) findViewById(R.id.lottery_show);
		lottery_result = (RelativeLayout) findViewById(R.id.lottery_result);
		// Tapping the result panel goes to LotteryCloseClickListener.
		lottery_result
				.setOnClickListener(new LotteryCloseClickListener(this));
		// The ImageView's background must be an AnimationDrawable, or this cast throws.
		// setOneShot(false) makes its frames loop.
		drawableLottery = (AnimationDrawable) iv_lottery.getBackground();
		drawableLottery.setOneShot(false);
		iconAnim = new TranslateAnimation(0, 0, DensityUtils.dipToPx(this, 187f), 0);
		iconAnim.setDuration(2000);
		iconAnim.setRepeatCount(0);
		iconAnim.setRepeatMode(Animation.REVERSE);
		alphaAnim = AnimationUtils.loadAnimation(this, R.anim.lottery_show_alpha);
		alphaGone = AnimationUtils.loadAnimation(this, R.anim.lottery_gone_alpha);
		// Created with the application context and stopped only in onDestroy.
		localmp = MediaPlayer.create(getApplicationContext(), R.raw.shake_sound);

		vibrator = (Vibrator) getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		lotteryController = new ShakeDetector(this);
		lotteryController
				.setOnShakeListener(new LotteryStartListener(this));
	}

	public void vibrate() {

		// Android reads the pattern as: wait 200 ms, then vibrate 1800 ms. Repeat index -1 plays
		// it once.
		long[] pattern = { 200, 1800 };

		vibrator.vibrate(pattern, -1);
	}

	/**
	 * 清除回调
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// localmp is stopped only inside this check, so it is left playing if no detector was
		// created.
		if (lotteryController != null) {
			lotteryController.unregister();
			localmp.stop();
		}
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
			// Back always reports RESULT_OK, whether or not a draw happened.
			setResult(Activity.RESULT_OK, new Intent());
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Sends the draw request: an empty JSON body with type-312 headers, handled by
	 * LotteryResultCallback. Each call replaces requestTask.
	 */
	final void registerMoyuReceiver() {
		// 设置摇奖请求
		requestTask = new StringRequest(this);
		String postContent = ApiClient.buildEmptyJson();
		requestTask.setHeaders(ApiClient.sendRequestType312(postContent.getBytes()));
		requestTask.setResult(postContent);
		requestTask.send(new LotteryResultCallback(this));
	}
	
	void showLotteryResult(QlotteryModel lotteryBean) {
		// Inflates a new result view on each call. Nothing is reused from an earlier draw.
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View mainChild = layoutInflater.inflate(R.layout.q_lottery_result,
				null);
		RelativeLayout lottery_result_ico = (RelativeLayout) mainChild
				.findViewById(R.id.lottery_result_ico);
		// Gives the icon row a height of at least 60 dp, even when it holds no icons.
		lottery_result_ico
				.setMinimumHeight(DensityUtils.dipToPx(this, 60f));
		// stype 0：显示返回的标题
		if (lotteryBean.stype == 0) {
			// A plain title result hides the icon row but keeps its space, because INVISIBLE
			// (unlike GONE) still takes up layout.
			lottery_result_ico.setVisibility(View.INVISIBLE);
			((ImageView) mainChild.findViewById(R.id.lottery_result_img))
					.setBackgroundResource(R.drawable.lottery_txt2);
			((TextView) mainChild.findViewById(R.id.lottery_result_txt))
					.setText(lotteryBean.title);
		}
		// stype 1=5只羊
		if (lotteryBean.stype == 1) {
			// Icons are overlaid in a RelativeLayout and moved right by 30 dp per index. Five
			// sheep sit at 0, 30, 60, 90 and 120 dp.
			for (int i = 0; i < 5; i++) {
				ImageView iv_lottery = new ImageView(this);
				iv_lottery
						.setBackgroundResource(R.drawable.lottery_sheep_ico);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtils.dipToPx(
						this, 30f)
						* i;
				iv_lottery.setLayoutParams(params);
				lottery_result_ico.addView(iv_lottery);
			}
			((ImageView) mainChild.findViewById(R.id.lottery_result_img))
					.setBackgroundResource(R.drawable.lottery_txt1);
			((TextView) mainChild.findViewById(R.id.lottery_result_txt))
					.setText(Html
							.fromHtml("羊咩咩<font color='#F8D604'>5</font>只"));
		}
		// stype 2=2只羊
		if (lotteryBean.stype == 2) {
			for (int i = 0; i < 2; i++) {
				ImageView iv_lottery = new ImageView(this);
				iv_lottery
						.setBackgroundResource(R.drawable.lottery_sheep_ico);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtils.dipToPx(
						this, 30f)
						* i;
				iv_lottery.setLayoutParams(params);
				lottery_result_ico.addView(iv_lottery);
			}
			((ImageView) mainChild.findViewById(R.id.lottery_result_img))
					.setBackgroundResource(R.drawable.lottery_txt1);
			((TextView) mainChild.findViewById(R.id.lottery_result_txt))
					.setText(Html
							.fromHtml("羊咩咩<font color='#F8D604'>2</font>只"));
		}
		// stype 3=1只羊
		if (lotteryBean.stype == 3) {
			for (int i = 0; i < 1; i++) {
				ImageView iv_lottery = new ImageView(this);
				iv_lottery
						.setBackgroundResource(R.drawable.lottery_sheep_ico);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtils.dipToPx(
						this, 30f)
						* i;
				iv_lottery.setLayoutParams(params);
				lottery_result_ico.addView(iv_lottery);
			}
			((ImageView) mainChild.findViewById(R.id.lottery_result_img))
					.setBackgroundResource(R.drawable.lottery_txt1);
			((TextView) mainChild.findViewById(R.id.lottery_result_txt))
					.setText(Html
							.fromHtml("羊咩咩<font color='#F8D604'>1</font>只"));
		}
		// stype 4=5朵鲜花
		if (lotteryBean.stype == 4) {
			for (int i = 0; i < 5; i++) {
				ImageView iv_lottery = new ImageView(this);
				iv_lottery
						.setBackgroundResource(R.drawable.lottery_flower_ico);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Flowers step 40 dp apart and sit 80 dp from the top. Five flowers span 0 to 160
				// dp.
				params.leftMargin = DensityUtils.dipToPx(
						this, 40f)
						* i;
				params.topMargin = DensityUtils.dipToPx(
						this, 80f);
				iv_lottery.setLayoutParams(params);
				lottery_result_ico.addView(iv_lottery);
			}
			((ImageView) mainChild.findViewById(R.id.lottery_result_img))
					.setBackgroundResource(R.drawable.lottery_txt1);
			((TextView) mainChild.findViewById(R.id.lottery_result_txt))
					.setText(Html
							.fromHtml("鲜花<font color='#F8D604'>5</font>朵"));
		}
		// stype 5=1朵鲜花
		if (lotteryBean.stype == 5) {
			for (int i = 0; i < 1; i++) {
				ImageView iv_lottery = new ImageView(this);
				iv_lottery
						.setBackgroundResource(R.drawable.lottery_flower_ico);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtils.dipToPx(
						this, 40f)
						* i;
				params.topMargin = DensityUtils.dipToPx(
						this, 80f);
				iv_lottery.setLayoutParams(params);
				lottery_result_ico.addView(iv_lottery);
			}
			((ImageView) mainChild.findViewById(R.id.lottery_result_img))
					.setBackgroundResource(R.drawable.lottery_txt1);
			((TextView) mainChild.findViewById(R.id.lottery_result_txt))
					.setText(Html
							.fromHtml("鲜花<font color='#F8D604'>1</font>朵"));
		}
		((ImageView) mainChild.findViewById(R.id.lottery_sign_anim))
				.setAnimation(iconAnim);
		// An stype outside 0 to 5 matches no branch above. The inflated layout is then shown with
		// no icons or text set, but still animated.
		iconAnim.startNow();
		// Clearing first leaves only the latest result in the panel.
		lottery_result.removeAllViews();
		lottery_result.addView(mainChild);
	}
}
