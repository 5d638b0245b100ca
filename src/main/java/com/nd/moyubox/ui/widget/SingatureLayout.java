/*
 * Layout wrapping a single edit field that handles every touch itself. Touches inside the field's
 * bounds, widened 10 px above and below, are shifted into the field's coordinates and forwarded to
 * it. Touches elsewhere send message 3 carrying the text to the handler set by setHandler. If the
 * trimmed text is longer than 25 characters, a toast appears instead.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.moyubox.R;
import com.nd.moyubox.utils.ToastUtils2;

public class SingatureLayout extends LinearLayout {

	private Context context;
	private EditText editText;
	private Handler handler;
	private Rect hitRect;
	
	public SingatureLayout(Context context) {
		this(context, null);
	}

	public SingatureLayout(Context context, AttributeSet attrs) {
		this(context, attrs,-1);
	}
	
	public SingatureLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.widget_signature_layout, null);
		editText = (EditText) view.findViewById(R.id.edit_text);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, params);
	}
	
	public void setContent(String content) {
		editText.setFocusableInTouchMode(true);
		editText.setFocusable(true);
		editText.requestFocus();
		// The fixed prompt string counts as no content and leaves the field empty. Any other
		// content is set with the cursor at its end. A null content throws on length().
		if(!"亲说点什么吧".equals(content)){
			editText.setText(content);
			editText.setSelection(content.length());
		}
	}
	
	public EditText getEditText(){
		return editText;
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		// The hit rectangle is computed at the first touch and cached, so later layout changes of
		// the field don't update it.
		if(hitRect == null){
			hitRect = new Rect();
			editText.getHitRect(hitRect);
			hitRect.top -= 10;
			hitRect.bottom += 10;
		}
		
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		
		if(hitRect.contains(x, y)){
			// A copy is forwarded so the original event keeps its coordinates, and it is recycled
			// after use.
			MotionEvent fieldEvent = MotionEvent.obtain(ev);
			fieldEvent.offsetLocation(-editText.getLeft(), -editText.getTop());
			editText.dispatchTouchEvent(fieldEvent);
			fieldEvent.recycle();
			invalidate();
		} else if(handler != null){
			if (editText.getText().toString().trim().length()>25) {
				ToastUtils2.showToastRes(context,R.string.send_more_text);
			}else{
			Message msg = handler.obtainMessage(3);
			msg.obj = editText.getText().toString();
			handler.sendMessage(msg);
			}
		}
		// Returning true consumes every event without calling super, so no child except the
		// forwarded field receives touches.
		return true;
	}
}
