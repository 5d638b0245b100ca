/*
 * Text view that shows a price followed by a unit character and draws a horizontal bar whose
 * length grows with the price, plus two dashed vertical markers for a lower and an upper pay
 * value. Each constructor parses the view's initial text as an integer, falling back to 0, and
 * passes it to setPrice, which sets both the text and the bar colour. onDraw reads price,
 * bottomPay and topPay on every draw. setBottomPay and setTopPay don't invalidate, so the markers
 * move at the next redraw.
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
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

public class PriceProcessView  extends TextView {

	private int barLeft = 10;
	private String priceColorHex = "#fe5400";
	int barColor = Color.parseColor(priceColorHex);

	private int currentColor = barColor;
	private int price = 0;
	private int bottomPay = 400;
	private int topPay = 2000;
	private int barHeight = 10;
	public final static int MAX_PRICE = 2000;
	
	public PriceProcessView(Context context) {
		super(context);
		try {
			price = Integer.parseInt(this.getText().toString());
		} catch (Exception e) {
			price = 0;
		}
		setPrice(price);
	}
	
	public PriceProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			price = Integer.parseInt(this.getText().toString());
		} catch (Exception e) {
			price = 0;
		}
		setPrice(price);
	}
	
	public PriceProcessView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		try {
			price = Integer.parseInt(this.getText().toString());
		} catch (Exception e) {
			price = 0;
		}
		setPrice(price);
	}

	/**
	 * Prices above 400 draw the bar in gray and all others in the price colour. The 400 threshold
	 * is fixed and does not depend on bottomPay. The number itself is always written in the price
	 * colour.
	 */
	public void setPrice( int price ) {
		this.price = price;
		if (price > 400) {
			currentColor = Color.GRAY;
		} else {
			currentColor = barColor;
		}
		Spanned span = Html.fromHtml( "<font color='"+priceColorHex+"'>"+price+"</font>"+
				"<font color='#000000'>元</font>");
		this.setText(span);
	}

	/**
	 * Values above 2000 are clamped to 2000 so the marker stays on the scale. Negative values are
	 * kept as they are.
	 */
	public void setBottomPay(int bottomPay) {
		if (bottomPay > 2000) {
			this.bottomPay = 2000;
		} else {
			this.bottomPay = bottomPay;
		}
	}

	public void setTopPay(int topPay) {
		if (topPay > 2000) {
			this.topPay = 2000;
		} else {
			this.topPay = topPay;
		}
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setColor(currentColor);
		paint.setStyle(Paint.Style.FILL);

		// Centres the 10 px bar vertically within the view.
		int top = (getHeight() - barHeight) / 2;
		int left = barLeft;
		int bottom = top + barHeight;
		// The bar spans at most 70% of the width. With width 1000 and price 1000, right =
		// 1000/2000*1000*0.7 = 350, and any price at or above 2000 gives 700.
		int right = (int) (price >= MAX_PRICE ? getWidth() * 1.0f * 0.7 : price * 1.0f / MAX_PRICE * 1.0f * getWidth() * 1.0f * 0.7);
		canvas.drawRect(left, top, right, bottom, paint);

		Paint linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.GRAY);
		linePaint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 },
				3));
		linePaint.setStrokeWidth(2);

			Path pathBottomPay = new Path();
			// The markers scale by 75% of the width, not the bar's 70%. With width 1000, a
			// bottomPay of 400 gives x = 400/2000*1000*0.75 = 150.
			int x = (int) (bottomPay*1.0f / MAX_PRICE * 1.0f * (getWidth()*1) * 0.75);
			pathBottomPay.moveTo(x, 0);
			pathBottomPay.lineTo(x, getHeight());
			canvas.drawPath(pathBottomPay, linePaint);

			Path pathTopPay = new Path();
			int xk = (int) (((topPay*1.0f) / MAX_PRICE) * 1.0f * (getWidth()*1) * 0.75);
			pathTopPay.moveTo(xk, 0);
			pathTopPay.lineTo(xk, getHeight());
			canvas.drawPath(pathTopPay, linePaint);
	}
}
