/*
 * Lets the user edit a short signature and submit it. The action button validates the text and
 * sends it with SignRequest, whose callback handles the reply. Back returns an empty "msg" with
 * RESULT_OK.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.request.SignRequest;
import com.nd.moyubox.utils.ToastUtils2;

public class EditSignatureActivity extends BaseActivity implements View.OnClickListener {

	public static final int REQUEST_SIGNATURE = 9093; //编辑签名请求
	public static final String EXTRA_MSG = "msg"; //消息
	EditText signatureInput; //签名输入
	String signature = ""; //签名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.edit_signature);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_action:
			onStopped();
			break;
		case R.id.iv_back:
			// Blocks a submit once the user has chosen to leave.
			findViewById(R.id.tv_action).setClickable(false);
			Intent intentBack = new Intent();
			// Back still reports RESULT_OK, so callers must treat an empty message as "no new
			// signature".
			intentBack.putExtra(EXTRA_MSG, "");
			setResult(RESULT_OK, intentBack);
			onBackPressed();
			break;
		}
	}
	
	

	@Override
	public void onPauseAction() {
		signatureInput = (EditText) findViewById(R.id.et_twitter);
	}
	
	@Override
	public void onDestroyAction() {
		findViewById(R.id.tv_action).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(R.string.send_humor);
	}
	
	private void onStopped(){
		signature = signatureInput.getText().toString();// 获取签名

		// Checks use the trimmed text, so "   " counts as empty, and the button is made clickable
		// again for another try.
		if (signature.trim().length() == 0) {// 如果签名长度为0
			ToastUtils2.showToastRes(this, R.string.send_humor_error);
			findViewById(R.id.tv_action).setClickable(true);
		} else {
			// The limit is 25 characters after trimming, so 26 non-blank characters are rejected,
			// yet the untrimmed text is what gets sent.
			if (signature.trim().length()>25){// 如果签名长度大于25
				ToastUtils2.showToastRes(this, R.string.send_more_text);
				findViewById(R.id.tv_action).setClickable(true);
			} else {
				SignRequest request = new SignRequest(EditSignatureActivity.this, signature);
				request.execute(new EditSignatureCallback(this, EditSignatureActivity.this));
			}
		}
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
	

}
