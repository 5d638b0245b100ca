/*
 * Image view that paints its image as a scaled bitmap clipped to a rounded shape, with an optional
 * white border, centred in the view. The setters store either a drawable or a bitmap and
 * invalidate. They don't call ImageView's own setters, so all painting happens in onDraw. Each
 * draw converts the source to a bitmap, copies it, scales it with a matrix, and then masks it
 * through toRoundBitmap before drawing it.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
	private Drawable drawable;
	private Bitmap bitmap;
	/**
	 * Set from the first draw that has a nonzero size and kept afterwards, so later size changes
	 * don't update them.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;
	private boolean hasBorder;	// 边框
	/**
	 * Stroke width of the border in pixels, 2 by default.
	 */
	private int borderWidth = 2;
	private Context context;
	
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Background and image drawables both go into the same field, and only onDraw paints them. The
	 * drawable need not be a BitmapDrawable; onDraw renders any other drawable into a bitmap first.
	 */
	@Override
	public void setBackgroundDrawable(Drawable d) {
		this.drawable = d;
		invalidate();
	}
	
	@Override
	public void setImageDrawable(Drawable d) {
		setBackgroundDrawable(d);
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
		this.drawable = null;
		invalidate();
	}
	
	public void enableBorder(){
		this.hasBorder = true;
		invalidate();
	}
	
	/**
	 * Setting a width also turns the border on.
	 */
	public void setBorderWidth(int width){
		hasBorder = true;
		this.borderWidth = width;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		 // Nothing is painted before layout gives the view a size or while no image is set.
		 if ((drawable != null || bitmap != null) && getWidth() != 0 && getHeight() != 0) {
			this.measure(0,0);
			Bitmap b = drawable == null ? bitmap 
										: drawableToBitmap(drawable);
			
			// Later steps work on a mutable ARGB_8888 copy rather than on the source bitmap.
			b = b.copy(Bitmap.Config.ARGB_8888, true);
			
			if(viewWidth == 0)
				viewWidth = getWidth();
			
			if(viewHeight == 0)
				viewHeight = getHeight();
			
			float widthScale = 1;
			float heightScale = 1;
			
	        Matrix matrix = new Matrix();
            // Bitmaps wider than the view are scaled to fit it exactly, while others get 0.2 taken
            // off each factor. For example, a 200x200 view with a 100x100 bitmap gives 2 - 0.2 =
            // 1.8, which is a 180x180 result.
            if (viewWidth < b.getWidth()) {
            	widthScale = (float) viewWidth / b.getWidth();
    			heightScale = (float) viewHeight / b.getHeight();
    			 matrix.setScale(widthScale, heightScale);
            } else {
            	widthScale = (float) viewWidth / b.getWidth() - 0.2f;
    			heightScale = (float) viewHeight / b.getHeight() - 0.2f;
    			 matrix.setScale(widthScale, heightScale);
            }
           

			Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
			// radius is half the shorter side, and subtracting it from the view centre places the
			// result. A 180x180 bitmap in a 200x200 view is drawn at (10,10).
			int radius = Math.min(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
			
			
			

			canvas.drawBitmap(toRoundBitmap(bitmap, 2, borderWidth), 
								viewWidth / 2 - radius, 
								viewHeight / 2 - radius, null);
	     }
	}
	
	/**
	 * Draws an opaque rounded rect as a mask, then draws the bitmap with SRC_IN so only pixels
	 * inside the mask remain. The corner radii are width/radio and height/radio. With radio 2, as
	 * onDraw passes, the corners meet and the shape becomes an ellipse, or a circle for square
	 * input. The border width comes from the field.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap, float radio, int borderWidth) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = Color.GREEN;   

        Paint paint = new Paint();
        paint.setColor(color);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, bitmap.getWidth() / radio, bitmap.getHeight() / radio, paint);
 
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        if(hasBorder) {
        	Paint paintBorder = new Paint();
        	paintBorder.setAntiAlias(true);
        	paintBorder.setColor(Color.WHITE);
        	paintBorder.setStyle(Paint.Style.STROKE);
        	paintBorder.setStrokeWidth(this.borderWidth);
        	// Because the border paint also uses SRC_IN, the stroke lands only where pixels are
        	// already opaque.
        	paintBorder.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        	canvas.drawRoundRect(rectF, bitmap.getWidth() / radio, bitmap.getHeight() / radio, paintBorder);
        }
        
        return output;
    }

	/**
	 * A BitmapDrawable hands back its own bitmap. Other drawables are rendered at their intrinsic
	 * size, or at the view size when they report none, as a ColorDrawable does with -1.
	 */
	private Bitmap drawableToBitmap(Drawable d) {
		if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
		int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
		int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, w, h);
		d.draw(new Canvas(out));
		return out;
	}
}
