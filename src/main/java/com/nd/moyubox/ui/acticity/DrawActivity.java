/*
 * Lets the user hand-write or doodle and returns the result as a saved image. onCreate runs
 * onResumeAction, onPauseAction and onDestroyAction in that order: they read the mode, find and
 * set up the views, then attach listeners. In handwriting mode appendBitmap adds each bitmap as
 * one image character in the input box, and redo deletes the last one; in doodle mode redo undoes
 * on the canvas. A tool panel switches between a brush-size bar (child 0) and a color bar (child
 * 1). Submit merges the background image with the drawing into one file.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.BitmapUtil;

import mars.talktools.paint.view.ADrawView;

public class DrawActivity extends BaseActivity implements View.OnClickListener,NoticeListener {
	
	
	public final static String EXTRA_DRAW_FLAG = "DRAW_FLAG";
	public static final String EXTRA_HANDCODE = "HANDCODE"; //模式
	public static final int MODE_HANDWRITE = 1; //手写模式
	public static final int MODE_DOODLE = 2; //涂鸦模式
	private static final int DEFAULT_MODE = 0;
	/**
	 * Handwriting is used when no extras arrive. With extras but no HANDCODE key, getInt yields 0,
	 * which matches neither mode.
	 */
	private int drawMode = MODE_HANDWRITE;
	
	TextView titleText; // 标题栏
	ADrawView drawView;//画布
	EditText inputEdit;//输入框
	private ImageView previewImage;
	private ViewSwitcher toolSwitcher;//工具切换栏
	private SeekBar colorSeekBar;// 选择颜色进度条
	private SeekBar sizeSeekBar;// 选择笔刷粗细进度条
	private ADrawView.DrawTouchListener touchListener; //输入监听
	int imageRows;
	int maxWidth;
	int maxHeight;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_draw);
		super.onCreate(savedInstanceState);
		this.onResumeAction();
		this.onPauseAction();
		this.onDestroyAction();
	}
	
	@Override
	public void onResumeAction() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			drawMode = extras.getInt(EXTRA_HANDCODE);
		}
	}
	
	
	@Override
	public void onPauseAction() {
		((TextView) this.findViewById(R.id.tv_action)).setText("提交");
		this.titleText = (TextView) this.findViewById(R.id.tv_title);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(getResources().getColor(
				R.color.blue_titlebar));
		this.drawView = (ADrawView) this.findViewById(R.id.aDrawView);
		this.inputEdit = (EditText)findViewById(R.id.et_input);
		this.previewImage = (ImageView)findViewById(R.id.iv0);
		this.toolSwitcher = (ViewSwitcher) findViewById(R.id.viewswitch);
		// Must run before onDestroyAction, which attaches a listener to the colorSeekBar found
		// here.
		registerMoyuReceiver();
		this.sizeSeekBar = (SeekBar) this.findViewById(R.id.sb_picksize);
		// Handwriting hides the eraser and hooks the touch listener; every other value, 0
		// included, is titled as doodle.
		if(drawMode==MODE_HANDWRITE){
			titleText.setText("手写");
			findViewById(R.id.iv_paint_erase).setVisibility(View.GONE);
			//检测输入动作
			this.touchListener = new DrawViewTouchListener(this);
			this.drawView.setxTouchListener(this.touchListener);
		}else{
			titleText.setText("涂鸦");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void registerMoyuReceiver(){
		this.colorSeekBar = (SeekBar) this.findViewById(R.id.sb_pickcolor);
		Drawable seekbarBackground = getResources().getDrawable(R.drawable.paint_color_pickup);
		ViewGroup.LayoutParams layoutParams = colorSeekBar.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Makes the bar exactly as wide as the color strip drawn as its progress background.
		layoutParams.width = seekbarBackground.getMinimumWidth()	;
		colorSeekBar.setLayoutParams(layoutParams);
		colorSeekBar.setProgressDrawable(seekbarBackground);
		colorSeekBar.setThumb(getResources().getDrawable(R.drawable.paint_seekbar_poing));
		colorSeekBar.setThumbOffset(1);
	}

	@Override
	public void onDestroyAction() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_action).setOnClickListener(this);
		findViewById(R.id.iv_paint_redo).setOnClickListener(this);
		findViewById(R.id.iv_paint_erase).setOnClickListener(this);
		findViewById(R.id.iv_paint_painsize).setOnClickListener(this);
		findViewById(R.id.iv_paint_paintcolor).setOnClickListener(this);
		this.colorSeekBar.setOnSeekBarChangeListener(colorChangeListener);
		this.sizeSeekBar.setOnSeekBarChangeListener(this.sizeChangeListener);
		this.inputEdit.addTextChangedListener(inputWatcher);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		case R.id.tv_action:
			this.submitDrawing();
			break;
		case R.id.iv_paint_redo:
			checkSocketConnection();
			if(drawMode==MODE_DOODLE){
				this.drawView.undo();
			}else if(drawMode==MODE_HANDWRITE){
				this.onStopped();
			}
			break;
		case R.id.iv_paint_erase:
			// startPageStatistics shows the panel if it is hidden, and checkSocketConnection then
			// hides it because it is now visible, so the panel always ends hidden and only the
			// action code changes.
			this.startPageStatistics();
			checkSocketConnection();
			setDrawAction(true);
			break;
		// Toggles: if the panel is open on the size bar, the tap closes it; otherwise the panel
		// opens on child 0. The color button below does the same with child 1.
		case R.id.iv_paint_painsize:
			setDrawAction(false);
				if (this.endPageStatistics() && getToolIndex() == 0) {
					checkSocketConnection();
				} else {
					this.startPageStatistics();
					this.toolSwitcher.setDisplayedChild(0);
				}
				break;
		case R.id.iv_paint_paintcolor:
			setDrawAction(true);
				if (this.endPageStatistics() && getToolIndex() == 1) {
					checkSocketConnection();
				} else {
					this.startPageStatistics();
					this.toolSwitcher.setDisplayedChild(1);
				}
				break;
		}
	}
	
	
	private void checkSocketConnection() {
		if (this.endPageStatistics()) {
			this.toolSwitcher.setVisibility(View.GONE);
		}
	}

	private void startPageStatistics() {
		if (!this.endPageStatistics()) {
			this.toolSwitcher.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * INVISIBLE and GONE both count as hidden.
	 */
	private boolean endPageStatistics() {
		switch (this.toolSwitcher.getVisibility()) {
		case View.VISIBLE:
			return true;
		}
		return false;
	}
	
	/**
	 * -1 only before the switcher is found, and it matches neither tool index.
	 */
	private int getToolIndex() {
		if (toolSwitcher != null) {
			return toolSwitcher.getDisplayedChild();
		}
		return -1;
	}
	
	/**
	 * Maps the flag to the canvas action code: true gives 1, false gives 2.
	 */
	void setDrawAction(boolean isEraserModel) {
		if (isEraserModel) {
			this.drawView.setActionCode(1);
		} else {
			this.drawView.setActionCode(2);
		}
	}

	/**
	 * Deletes the one character before the cursor. Each appended bitmap is a single "0" carrying
	 * an image span, so one press removes one image, and at position 0 nothing happens.
	 */
	public void onStopped() {
		Editable text = this.inputEdit.getText();
	    int endSelection = this.inputEdit.getSelectionEnd();
	    if (endSelection >= 1) {
	      text.delete(endSelection - 1, endSelection);
	      this.inputEdit.setSelection(endSelection - 1);
	    }
	}
	
	/**
	 * The background comes from the preview image's drawing cache. The overlay comes from the
	 * canvas bitmap in doodle mode or from the input box's cache in handwriting mode. Caches are
	 * disabled only after combining, so the cached bitmaps stay valid while they are in use.
	 */
	private void submitDrawing(){
		this.previewImage.setDrawingCacheEnabled(true);
		Bitmap drawImage = this.previewImage.getDrawingCache();
		Bitmap drawed = null ;
		if(drawMode==MODE_DOODLE){
			drawView.setDrawingCacheEnabled(true);
			drawed = drawView.getCurrentBitmap();
		}else if(drawMode==MODE_HANDWRITE){
			inputEdit.setDrawingCacheEnabled(true);
			drawed = inputEdit.getDrawingCache();
		}
		// With no overlay nothing is saved and the screen stays open.
		if(drawed!=null){
			Bitmap combined = BitmapUtil.combineBitmaps(drawImage, drawed);
			if(drawMode==MODE_DOODLE){
				drawView.setDrawingCacheEnabled(false);
			}else if(drawMode==MODE_HANDWRITE){
				inputEdit.setDrawingCacheEnabled(false);
			}
			this.previewImage.setDrawingCacheEnabled(false);
			Intent intent = new Intent();
			// The result extra holds whatever saveBitmapToFile returns for the combined image.
			intent.putExtra(EXTRA_DRAW_FLAG, BitmapUtil.saveBitmapToFile(this, combined));
			setResult(RESULT_OK, intent);
			this.finish();
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler bitmapRefreshHandler = new BitmapRefreshHandler(this);
	
	public void appendBitmap(Bitmap bitmap) {
		ImageSpan localImageSpan = new ImageSpan(bitmap, 0);
		this.placeholderSpan.setSpan(localImageSpan, 0, 1, 17);
		this.inputEdit.append(this.placeholderSpan);
		// Integer division: a maxWidth of 600 with an image 50 pixels high gives 12.
		this.imageRows = (this.maxWidth / localImageSpan.getDrawable()
				.getIntrinsicHeight());
	}
	
	private SpannableString placeholderSpan = new SpannableString("0");
	
	Runnable delayedTask = new DrawMessageRunnable(this);
	
	@Override
	protected boolean isPageTracked() {
		return false;
	}
	
	
	int defaultSize = 6;
	
	int maxSize = 1000;
	
	private TextWatcher inputWatcher = new LineLimitWatcher(this);
	
	SeekBar.OnSeekBarChangeListener colorChangeListener = new ColorSeekBarListener(this);
	
	private SeekBar.OnSeekBarChangeListener sizeChangeListener = new SizeSeekBarListener(this);

	
	
}
