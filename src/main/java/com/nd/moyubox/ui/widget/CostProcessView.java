/*
 * Shows a price as text, with the digits in one color and a black 元 suffix, and paints a bar under
 * it whose length grows with the price. It also draws two gray dashed vertical markers for a lower
 * and an upper pay bound. Each constructor parses the current text as an integer and passes it to
 * setPrice. setPrice sets the text and the bar color that onDraw reads later.
 */
package com.nd.moyubox.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class CostProcessView extends TextView {
	/**
	 * Full-scale price: the bar reaches its longest length at this value.
	 */
	public static final int DEFAULT_MAX = 2000;
	public final static int DEFAULT_LIMIT = 2000;
	private int startX = 10;// 起始点X坐标
	private String colorHex = "#fe5400";
	int primaryColor = Color.parseColor(colorHex);
	private String bottomColorHex = "#fe5400";
	int bottomColor = Color.parseColor(bottomColorHex);
	private String topColorHex = "#fe5400";
	int topColor = Color.parseColor(topColorHex);
	private int barColor = primaryColor; 
	private int barHeight = 10;// 进度条高度
	private int price = 0;
	private int bottomPay = 400;
	private int topPay = DEFAULT_LIMIT;

	public CostProcessView(Context context) {
		super(context);
		try {
			// Any parse failure, such as empty or non-numeric text, falls back to 0.
			price = Integer.parseInt(getText().toString());
		} catch (Exception e) {
			price = 0;
		}
		setPrice(price);
	}

	public CostProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			price = Integer.parseInt(getText().toString());
		} catch (Exception e) {
			price = 0;
		}
		setPrice(price);
	}

	public CostProcessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		try {
			price = Integer.parseInt(getText().toString());
		} catch (Exception e) {
			price = 0;
		}
		setPrice(price);
	}
	
	public void setPrice(int price) {
		this.price = price;
		// Prices above 400 turn the bar gray, and 400 or less keeps the primary color; this
		// threshold is fixed here and does not depend on bottomPay.
		if(price > 400) {
			barColor = Color.GRAY;
		}else {
			barColor = primaryColor;
		}
		this.setText(Html.fromHtml("<font color='"+colorHex+"'>"+price+"</font><font color='#000000'>元</font>"));
	}
	
	public void setBottomPay(int p) {
		// Values above DEFAULT_LIMIT are clamped to it, while smaller or negative values pass
		// through; the marker moves at the next onDraw.
		if(p > DEFAULT_LIMIT){
			bottomPay = DEFAULT_LIMIT;
		}else {
			bottomPay = p;
		}
	}
	
	public void setTopPay(int p) {
		if(p > DEFAULT_LIMIT){
			topPay = DEFAULT_LIMIT;
		}else {
			topPay = p;
		}
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制进度条
		Paint paint = new Paint();
		paint.setColor(barColor);// 设置进度条的颜色
		paint.setStyle(Paint.Style.FILL);
		//绘制上左下右的起始坐标
		int top = (getHeight() - barHeight)/2;
		int left = startX;
		// At full scale the bar spans 70% of the width: price 1000 on a 600px view gives
		// 1000/2000*600*0.7 = 210, and prices at or above DEFAULT_MAX are capped at that 70%.
		int right = (int) (price * 1f / DEFAULT_MAX * 1f * getWidth() * 1f * 0.7);
		if(price >= DEFAULT_MAX) {
			right = (int) (getWidth() * 1f * 0.7);
		}
		int bottom = top + barHeight;

		canvas.drawRect(left, top, right, bottom, paint);
		
		//画线
		Paint linePaint = new Paint(); //线
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.GRAY);
		// Dashes are 5px on and 5px off, with the pattern shifted by 3px.
		linePaint.setPathEffect(new DashPathEffect(new float[]{5,5,5,5},3));
		linePaint.setStrokeWidth(2);
		Path bpath = new Path(); // 路径 
		// Markers use a 0.75 width factor instead of the bar's 0.7: bottomPay 400 on a 600px view
		// sits at 400/2000*600*0.75 = 90, and topPay 2000 sits at 450.
		int bstartX = (int) (((bottomPay) * 1f / DEFAULT_MAX * 1f * (getWidth() )) * 1f * 0.75);
		bpath.moveTo(bstartX, 0);
		bpath.lineTo(bstartX, getHeight());
		canvas.drawPath(bpath, linePaint);
		
		Path tpath = new Path(); // 路径 
		int tstartX = (int) (((topPay) * 1f / DEFAULT_MAX * 1f * (getWidth() )) * 1f * 0.75);
		tpath.moveTo(tstartX, 0);
		tpath.lineTo(tstartX, getHeight());
		canvas.drawPath(tpath, linePaint);
	}
}
