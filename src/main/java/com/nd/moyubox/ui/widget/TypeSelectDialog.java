/*
 * Lets the user choose single or multiple choice and, for multiple, how many options, then reports
 * the type and count to a listener. The two label listener classes write selectedType,
 * multipleCount and the icons, and onClick checks the count on confirm before calling back and
 * dismissing.
 */
package com.nd.moyubox.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.moyubox.R;

public class TypeSelectDialog extends Dialog implements View.OnClickListener{

	public static final String KEY_STYLE = "STYLE";
	
	private Context context;
	TextView radioText;
	TextView multipleText;
	EditText multipleNumInput;
	
	private Button cancelButton;
	private Button confirmButton;
	private OnTypeSelectedListener listener;
	int selectedType = 0; // 0:radio 1:multiple
	int multipleCount = 1;
	
	public interface OnTypeSelectedListener {
		public void onClick(boolean posted, int type, int count);
	}
	
	/**
	 * style becomes the starting selectedType and maxStringLength the starting multipleCount; the
	 * label icons are not set from them here.
	 */
	public TypeSelectDialog(Context context, int style, int maxStringLength) {
		super(context, R.style.PollDialog);
		this.context = context;
		this.selectedType = style;
		this.multipleCount = maxStringLength;
		setContentView(R.layout.pollpost_type_select);
		this.initViews();
	}
	
	private void initViews() {
		multipleNumInput = (EditText)findViewById(R.id.poll_type_multiple_num);
		radioText = (TextView)findViewById(R.id.poll_type_radio);
		radioText.setOnClickListener(new RadioSelectListener(this));

		multipleText = (TextView)findViewById(R.id.poll_type_multiple);
		multipleText.setOnClickListener(new MultipleSelectListener(this));
		
		confirmButton = (Button)findViewById(R.id.btn1);
		cancelButton = (Button)findViewById(R.id.btn2);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			// With no listener set, confirm does nothing and the dialog stays open.
			if (listener != null) {
				// Single choice always reports a count of 1.
				if (this.selectedType == 0) {
					this.multipleCount = 1;
					listener.onClick(true, this.selectedType, this.multipleCount);
					this.dismiss();
				} else {
					if (multipleNumInput.getText().length() > 0) {
						try {
							multipleCount = Integer.parseInt(multipleNumInput.getText().toString());
							// Counts below 1 show a toast, clear the input and keep the dialog
							// open. Counts above 30 are clamped, e.g. 45 becomes 30.
							if (multipleCount < 1) {
								Toast.makeText(context, R.string.poll_type1, Toast.LENGTH_SHORT).show();
								multipleNumInput.setText("");
								return;
							}
							if (multipleCount > 30) {
								multipleCount = 30;
							}
							
						} catch (Exception e) {
							// Text that does not parse as an int, such as a number past int range,
							// falls back to 1 and is still reported.
							multipleCount = 1;
							e.getStackTrace();
						}
						
						listener.onClick(true, this.selectedType, multipleCount);
						this.dismiss();
					} else {
						Toast.makeText(context, "选项个数不能为空", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.btn2:
			// Cancel dismisses without any callback.
			this.dismiss();
			break;
		}
	}
	

}
