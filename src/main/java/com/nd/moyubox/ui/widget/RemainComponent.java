/*
 * Panel for sending a reminder, with an input field, a horizontal list of recipient names and a
 * send button. The layout comes from remian_component. Clicks on the button and on the text label
 * go to listener classes that receive this component. sendRemind disables the button, then sends
 * the input text and the names from namesView through ShareMessageRequest, with a response handler
 * that also holds this component. isInNamesArea lets a caller test a screen point against the
 * names view.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.NamesModel;
import com.nd.moyubox.request.ShareMessageRequest;

import java.util.List;

public class RemainComponent extends LinearLayout {
	Context context;
	
	private LayoutParams layoutParams;
	Handler handler;
	private TextView remainText;
	private Button actionButton;
	EditText inputField;
	HorizontalNames namesView;
	private LayoutInflater inflater;
	
	public RemainComponent(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		initLayoutParams();
		initViews();
	}
	
	private void initLayoutParams() {
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
	}
	
	public RemainComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initLayoutParams();
		initViews();
	}
	
	private void initViews(){
		View view = inflater.inflate(R.layout.remian_component, null);
		inputField = (EditText)view.findViewById(R.id.tv_remaind2);
		actionButton = (Button) view.findViewById(R.id.btn_remaind);
		actionButton.setOnClickListener(new RemindClickListener(this));	// 提醒
		
		remainText = (TextView) view.findViewById(R.id.tvRemaind);
		remainText.setOnClickListener(new RemindTextClickListener(this));
		namesView = (HorizontalNames) view.findViewById(R.id.hon_names);

		addView(view);
		setLayoutParams(layoutParams);
	}
	
	/**
	 * Moves focus to the input field once the names are set.
	 */
	public void setNames(List<NamesModel> names){
		namesView.setNames(names);
		inputField.requestFocus();
	}
	
	/**
	 * Limits the reminder text to count characters.
	 */
	public void setCount(int count){
		// setFilters replaces every filter already on the field rather than adding to them.
		inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(count) });
	}
	
	/**
	 * The gray background marks the disabled state, and enableButton restores the normal drawable.
	 */
	public void disableButton(){
		actionButton.setEnabled(false);
		actionButton.setBackgroundColor(getResources().getColor(R.color.gray));
	}
	
	public void enableButton(){
		actionButton.setEnabled(true);
		actionButton.setBackgroundResource(R.drawable.btn_lightblue_n);
	}
	
	/**
	 * Nothing in this method re-enables the button, so that needs a later enableButton call.
	 */
	public void sendRemind(int type){
		disableButton();
		String content = inputField.getText().toString();
		ShareMessageRequest request = new ShareMessageRequest(context, type, namesView.getStrNames(), content);
		request.execute(new RemindResponseHandler(this, context));
	}
	
	public boolean isInNamesArea(float x, float y) {
		// 10px tolerance around the names view
		int[] location = new int[2];
		namesView.getLocationOnScreen(location);
    	// x and y must be screen coordinates, because they are compared with getLocationOnScreen.
    	// The top edge is inclusive and the other three edges are exclusive.
    	if(y >= location[1] - 10 && y < location[1] + namesView.getHeight() + 10 && 
    			x > location[0] -10 && x < location[0] + namesView.getWidth() + 10) {
    		return true;
    	}
    	else
    		return false;
    }
}
