/*
 * Lets the user give flowers by dragging a one-flower or ten-flower slider onto the recipient's
 * image. Pressing a slider locks out the other one. Dragging moves the slider within the window
 * and switches the target to a yes or no image, depending on whether enough flowers remain. A
 * release over the target with enough flowers lowers surplus, raises sentCount, shows alert
 * images, vibrates and refreshes the labels. Otherwise the slider snaps back. The two counters are
 * fields shared by the touch handler and the exit paths, which hand sentCount and the user key
 * back to the caller, and every resume also fires a network request.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.request.EmptyRequest15;
import com.nd.moyubox.ui.widget.RoundImageView;
import com.nd.moyubox.utils.geometry.RectOverlapHelper;

import java.util.Random;

public class FlowerSendActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,NoticeListener {
	
	RoundImageView userHeadView;
	ImageView flowerAlert1;
	ImageView flowerAlert2;
	ImageView flowerAlert3;
	ImageView flowerAlert4;
	TextView messageView;
	TextView surplusView;
	TextView sendNumView;
	
	
	
	/**
	 * Flowers given during this screen's lifetime; returned as the num extra on exit.
	 */
	int sentCount = 0;
	/**
	 * Flowers still available: the one slider needs at least 1 and the ten slider at least 10, and
	 * each successful drop lowers it.
	 */
	int surplus = 0;
	/**
	 * Set as the two sliders' tags in onDestroyAction; onTouch compares v.getTag() against them to
	 * know which slider is moving.
	 */
	private final String oneTag = "one";
	private final String tenTag = "ten";
	String headUrl;
	/* 结束Activity Tag*/
	String userKey;
	/**
	 * These defaults are replaced in onResumeAction, where Bundle.getString gives null and getInt
	 * gives 0 for a missing key.
	 */
	String noticeId = "0";
	int noticePosition = -1;
	/* 屏幕变量 */
	int screenWidth;
	int screenHeight;

	/* 屏幕组件大小变量  */
	Rect bounds;

	/* one与ten开始位置变量  */
	int oneTop;
	/**
	 * Original layout bounds of the one slider, captured on ACTION_DOWN and used to snap it back
	 * on release.
	 */
	int oneLeft;
	int oneRight;
	int oneBottom;
	/**
	 * Same bounds for the ten slider.
	 */
	int tenTop;
	int tenLeft;
	int tenRight;
	int tenBottom;

	/* one、ten与接收目标距离变量  */
	int targetCenterX;
	/**
	 * The target centre is computed on ACTION_DOWN. The slider centre is updated on each
	 * ACTION_MOVE and reused on ACTION_UP for the drop test.
	 */
	int targetCenterY;
	int sliderCenterX;
	int sliderCenterY;

	/* 最后一个位置坐标 */
	int lastRawX;
	/**
	 * Raw screen coordinates of the previous pointer event, so each move applies only the delta
	 * since then.
	 */
	int lastRawY;

	ImageView toUserView;
	
	/* one与ten按下图片  */
	ImageView oneButton;
	ImageView tenButton;
	ProgressBar sendProgress;
	
	/* 其它按钮  */
	ImageView closeButton;
	
	/**
	 * Fade-in for the alert images, and fade-out played on a slider after a successful send.
	 */
	Animation showAnim;
	Animation goneAnim;
	private DisplayImageOptions imageOptions;
	

	@Override
	protected boolean isPageTracked() {
		// Returns false to BaseActivity's page-tracking check.
		return false;
	}

	@Override
	public void onCreate(Bundle saveInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Content is set only after the no-title feature is requested, because Android rejects
		// window features once content exists.
		setContentView(R.layout.activity_flower_send);

		// 继承父函数
		super.onCreate(saveInstanceState);
		
		//获得屏幕宽高
		Display display = getWindowManager().getDefaultDisplay();
		// Window size in pixels; ACTION_MOVE clamps slider positions to it.
		this.screenWidth = display.getWidth(); //获得窗口宽度
		this.screenHeight = display.getHeight(); //获得窗口高度
		
		//初始化头像显示选项
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
				.showImageForEmptyUri(R.drawable.pic_break).showImageOnFail(R.drawable.pic_break)
				.cacheInMemory().cacheOnDisk(true).build();

	}
	
	@Override
	public void onResumeAction(){
		// Needs extras on the launching intent, because getExtras returns null when there are
		// none.
		Bundle bd = getIntent().getExtras(); //得到传过来的Bundle
		
		userKey = bd.getString("ukey");
		// Joins a prefix from the app's loading data with the head extra; a missing extra appends
		// the text null.
		headUrl = CommonApplication.getInstance().getAppLoading().staticurl + bd.getString("head");
		noticeId = bd.getString("notice_id");
		noticePosition = bd.getInt("notice_position");
	}


	@Override
	public void onPauseAction(){
		
		//初始化控件变量
		toUserView = (ImageView)findViewById(R.id.flower_touser);
		// onDestroyAction dereferences every view looked up here, so this must run before it.
		userHeadView = (RoundImageView)findViewById(R.id.flower_user_head);
		sendProgress = (ProgressBar)findViewById(R.id.flower_send_anim);
		oneButton = (ImageView)findViewById(R.id.flower_send_one);
		tenButton = (ImageView)findViewById(R.id.flower_send_ten);
		closeButton = (ImageView)findViewById(R.id.flower_close);
		messageView = (TextView)findViewById(R.id.flower_msg);
		surplusView = (TextView)findViewById(R.id.flower_surplus);
		sendNumView = (TextView)findViewById(R.id.flower_sendnum);
		flowerAlert1 = (ImageView)findViewById(R.id.flower_alert1);
		flowerAlert2 = (ImageView)findViewById(R.id.flower_alert2);
		flowerAlert3 = (ImageView)findViewById(R.id.flower_alert3);
		flowerAlert4 = (ImageView)findViewById(R.id.flower_alert4);
		
	}
	
	@Override
	public void onDestroyAction(){
		
		//初始化目标对象
		toUserView.setBackgroundResource(R.drawable.flower_touser);
		// The normal/press tag records which target image is showing, so ACTION_MOVE swaps it only
		// when the state changes.
		toUserView.setTag("normal");
		
		//初始化回花按钮对象
		oneButton.setTag(oneTag);
		// Both sliders share this activity as touch listener; while one is dragged, onTouch
		// detaches the other.
		oneButton.setOnTouchListener(this);
		tenButton.setTag(tenTag);
		tenButton.setOnTouchListener(this);
		
		//初始化关闭按钮事件
		closeButton.setId(R.id.flower_close);
		// This id is what onClick matches to finish with a result.
		closeButton.setOnClickListener(this);
		
		//初始化界面数字
		surplusView.setText("剩余" + surplus + "朵");
		sendNumView.setText(Html.fromHtml("已成功赠送<font color=\"#cac706\">"+0+"</font>朵"));
		
		//初始化动画
		showAnim = AnimationUtils.loadAnimation(this, R.anim.flower_show_alpha);
		goneAnim = AnimationUtils.loadAnimation(this, R.anim.flower_gone_alpha);
		
		//初始化动画状态
		flowerAlert1.setVisibility(View.GONE);
		flowerAlert2.setVisibility(View.GONE);
		flowerAlert3.setVisibility(View.GONE);
		flowerAlert4.setVisibility(View.GONE);
		
		userHeadView.setBorderWidth(8);
		// Shows pic_default while loading and pic_break for an empty or failed URL, and caches the
		// image in memory and on disk.
		ImageLoader.getInstance().displayImage(headUrl, userHeadView, imageOptions);
	}

	/**
	 * 拖动花朵按钮的触摸处理
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN records the slider's start, MOVE drags it and previews the target, and UP decides
		// whether flowers are sent. Returning false leaves the event unreported as consumed.
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN: 
			{
				
				// The progress bar stays hidden during a drag and is shown again on ACTION_UP.
				if(sendProgress.getVisibility() == View.VISIBLE ){
					sendProgress.setVisibility(View.INVISIBLE);
				}
				if(v.getTag().equals(oneTag)){
					oneTop = v.getTop();
					oneRight = v.getRight();
					oneLeft = v.getLeft();
					oneBottom = v.getBottom();
					oneButton.setBackgroundResource(R.drawable.flower_slider_one_big);
					// Detaching the other slider keeps both from being dragged at once; ACTION_UP
					// reattaches both.
					tenButton.setOnTouchListener(null);
				}
				
				if(v.getTag().equals(tenTag)){
					tenTop = v.getTop();
					tenRight = v.getRight();
					tenLeft = v.getLeft();
					tenBottom = v.getBottom();
					tenButton.setBackgroundResource(R.drawable.flower_slider_ten_big);
					oneButton.setOnTouchListener(null);
				}
				
				
				// Start of the delta chain that ACTION_MOVE follows.
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY(); //获取初始位置的坐标
				
				//获取目标中心位置
				targetCenterX = (toUserView.getLeft() + toUserView.getRight()) / 2;
				// Centre from the target's current layout edges, e.g. left 100 and right 300 give
				// x 200.
				targetCenterY = (toUserView.getTop() + toUserView.getBottom()) / 2;
			
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				//停止动画
				flowerAlert1.setAnimation(null);
				flowerAlert2.setAnimation(null);
				flowerAlert3.setAnimation(null);
				flowerAlert4.setAnimation(null);
				oneButton.setAnimation(null);
				tenButton.setAnimation(null);
				
				//隐藏提示图片
				flowerAlert1.setVisibility(View.GONE);
				flowerAlert2.setVisibility(View.GONE);
				flowerAlert3.setVisibility(View.GONE);
				flowerAlert4.setVisibility(View.GONE);
				
				//重置刷花按钮的事件
				oneButton.setOnTouchListener(this);
				tenButton.setOnTouchListener(this);
				
				//恢复进度条
				if(sendProgress.getVisibility() == View.INVISIBLE){
					sendProgress.setVisibility(View.VISIBLE);
				}
				
				
				// Images are reset before the hit test, so they return to normal whether or not
				// the drop counts.
				toUserView.setBackgroundResource(R.drawable.flower_touser);
				toUserView.setTag("normal");
				oneButton.setBackgroundResource(R.drawable.flower_slider_one);
				tenButton.setBackgroundResource(R.drawable.flower_slider_ten);
				// Uses the slider centre from the last ACTION_MOVE. The threshold is half the
				// target height plus half the slider height, e.g. 300 and 100 px give 200.
				if(RectOverlapHelper.isWithinDistance(sliderCenterX, sliderCenterY,targetCenterX, targetCenterY,
						(toUserView.getHeight() / 2 + v.getHeight() / 2))){
					
					if (v.getTag().equals(oneTag)) {
						if(surplus >= 1){
		                    Random rand = new Random();
							// Picks one of four alert images, e.g. a nextInt of -7 gives -7 % 4 =
							// -3, abs 3, so flowerAlert4.
							switch(Math.abs(rand.nextInt() % 4)){
							case 0:
								flowerAlert1.setVisibility(View.VISIBLE);
								flowerAlert1.startAnimation(showAnim);
								break;
							case 1:
								flowerAlert2.setVisibility(View.VISIBLE);
								flowerAlert2.startAnimation(showAnim);
								break;
							case 2:
								flowerAlert3.setVisibility(View.VISIBLE);
								flowerAlert3.startAnimation(showAnim);
								break;
							case 3:
								flowerAlert4.setVisibility(View.VISIBLE);
								flowerAlert4.startAnimation(showAnim);
								break;
							}
							
							// Counts change only after the surplus check, so this branch cannot
							// take surplus below zero.
							sentCount++;
							surplus--;
							registerMoyuReceiver();
							// Snaps the slider back to its ACTION_DOWN bounds, then fades it out.
							oneButton.layout(oneLeft, oneTop, oneRight, oneBottom);
							oneButton.startAnimation(goneAnim);
						}else{
							// With too few flowers the slider only snaps back, with no count
							// change, alert or vibration.
							oneButton.layout(oneLeft, oneTop, oneRight, oneBottom);
						}
					}
					if (v.getTag().equals(tenTag)) {
						// Sending ten at once needs a surplus of at least 10 and lights all four
						// alerts.
						if(surplus >= 10){
							flowerAlert1.setVisibility(View.VISIBLE);
							flowerAlert2.setVisibility(View.VISIBLE);
							flowerAlert3.setVisibility(View.VISIBLE);
							flowerAlert4.setVisibility(View.VISIBLE);
							flowerAlert1.startAnimation(showAnim);
							flowerAlert2.startAnimation(showAnim);
							flowerAlert3.startAnimation(showAnim);
							flowerAlert4.startAnimation(showAnim);
							sentCount += 10;
							surplus -= 10;
							registerMoyuReceiver();
							tenButton.layout(tenLeft, tenTop, tenRight, tenBottom);
							tenButton.startAnimation(goneAnim);
						}else{
							tenButton.layout(tenLeft, tenTop, tenRight, tenBottom);
						}
					}
					
					//重置用户模拟状态
					toUserView.setBackgroundResource(R.drawable.flower_touser);
					toUserView.setTag("normal");
					
					// Labels refresh on every drop on the target, including drops rejected for too
					// few flowers.
					surplusView.setText("剩余" + surplus + "朵");
					sendNumView.setText(Html.fromHtml("已成功赠送<font color=\"#cac706\">"+sentCount+"</font>朵"));
					
				}else{
					//非接触引发条件，直接还原图标位置
					if(v.getTag().equals(oneTag)){
						oneButton.layout(oneLeft, oneTop, oneRight, oneBottom);
					}
					if(v.getTag().equals(tenTag)){
						tenButton.layout(tenLeft, tenTop, tenRight, tenBottom);
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				//获得偏移量；
				int dx = (int) event.getRawX() - lastRawX;
				int dy = (int) event.getRawY() - lastRawY;
				
				// Adds the pointer delta since the last event to the view's current edges.
				int top = dy + v.getTop();
				int left = dx + v.getLeft();

				// Clamps to the window, e.g. with screenWidth 1080 and a 200 px wide view, a left
				// of 950 becomes 880, and negatives become 0.
				if (top <= 0)
					top = 0;
				if (top >= screenHeight - v.getHeight())
					top = screenHeight - v.getHeight();

				if (left >= screenWidth - v.getWidth())
					left = screenWidth - v.getWidth();
				if (left <= 0)
					left = 0;
				int right = left + v.getWidth();
				int bottom = top + v.getHeight();

				v.layout(left, top, right, bottom);
				//设置相对于有效区域的中心位置
				sliderCenterX = left + v.getWidth()/2;
				// Kept in fields for the drop test on ACTION_UP.
				sliderCenterY = top + v.getHeight()/2;
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				if(RectOverlapHelper.isWithinDistance(sliderCenterX, sliderCenterY,targetCenterX, targetCenterY,
						(toUserView.getHeight() / 2 + v.getHeight() / 2))){
					// The tag check swaps the background only on entering the target, not on every
					// move event.
					if(!toUserView.getTag().toString().equals("press")){
						/* 设置用户为按下状态 */
						
						if (v.getTag().equals(oneTag)) {
							/* 设置one */
							if(surplus >= 1){
								// Shows the yes image when this slider can be afforded and the no
								// image otherwise; either way the tag becomes press.
								toUserView.setBackgroundResource(R.drawable.flower_touser_yes);
								toUserView.setTag("press");
							}else{
								toUserView.setBackgroundResource(R.drawable.flower_touser_no);
								toUserView.setTag("press");
							}
						}
						if (v.getTag().equals(tenTag)) {
							/* 设置ten */
							if(surplus >= 10){
								toUserView.setBackgroundResource(R.drawable.flower_touser_yes);
								toUserView.setTag("press");
							}else{
								toUserView.setBackgroundResource(R.drawable.flower_touser_no);
								toUserView.setTag("press");
							}
						}

					}
				}else{
					
					// Leaving the target restores the normal image once.
					if(!toUserView.getTag().toString().equals("normal")){
						toUserView.setBackgroundResource(R.drawable.flower_touser);
						toUserView.setTag("normal");
					}
				}
				break;
			}
		}
		return false;
	}
	
	
	/**
	 * Runs on every onResume, passing this activity for both callback constructor arguments with
	 * the progress display turned off.
	 */
	protected void onStopped() {
		// 联网更新数据
		EmptyRequest15 request = new EmptyRequest15(this);

		ResponseCallback2 callback = new FlowerSendDetailsCallback(this,this);
		callback.setShowProgress(false);
		request.execute(callback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onStopped();
	}


	/**
	 * 发送机震动
	 */
	private void registerMoyuReceiver() {

		// A 200 ms vibration marks each successful send; the string vibrator is
		// Context.VIBRATOR_SERVICE.
		Vibrator vibrator = (Vibrator) getSystemService("vibrator");
        vibrator.vibrate(200L);
	}

	@Override
	public void onClick(View v) {
		// Only the close button is handled. It returns num and ukey with RESULT_OK, without the
		// notice extras that the back key adds.
		switch(v.getId()){
			case R.id.flower_close:
			{
				Intent intent=new Intent();
                intent.putExtra("num", sentCount);
                intent.putExtra("ukey", userKey);
                this.setResult(RESULT_OK,intent);
                finish();
			}
			break;
		}
		
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back returns the close button's result plus notice_id and notice_position and consumes
    	// the key; other keys go to BaseActivity.
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		Intent intent=new Intent();
            intent.putExtra("num", sentCount);
            intent.putExtra("ukey", userKey);
            intent.putExtra("notice_id", noticeId);
            intent.putExtra("notice_position", noticePosition);
            this.setResult(RESULT_OK,intent);
            finish();
            return true;
    	}else{
    		return super.onKeyDown(keyCode, event);
    	}
    }

	
	
}
