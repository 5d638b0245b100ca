/*
 * Takes an SMS recharge for a phone number that the user types or picks from the contacts.
 * onCreate connects the number field, the contact picker row and the submit button to separate
 * listener classes, and reads the payment details from the intent extras. onActivityResult handles
 * the contact pick with request code 8056, filling in the number and showing the contact's name.
 * registerMoyuReceiver and submitCustomRecharge send the two request types with the current
 * phoneNumber. The back key or a long downward fling closes the screen with RESULT_OK.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.request.CardPaymentRequest;
import com.nd.moyubox.request.RechargeRequest;

public class RechargeChannelDxActivity extends BaseActivity {
	
	EditText numberEdit;
	RelativeLayout numberSelectLayout;
	
	TextView nameText;
	LinearLayout infoLayout;
	/** 短信充值按钮。 */
	Button sureButton;
	/** 充值友情提示语句。 */
	TextView friendMsg;
	
	/**充值面额。*/
    private float amount = 0f;
    /**充值方式。*/
    private int payType = 2;
    String channel = "";
    /**短信充值的受益人手机号码。*/
    String phoneNumber = "";
    /**短信收件人。通讯录中的联系人名。*/
    String contactName;
    /** 用户的key */
    private String userKey;
    /** 用户的账号 */
    private String account;
   
	DisplayMetrics metrics;
	private GestureDetector gestureDetector5;
	Dialog loadingDialog = null;
	int progress;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_dx);

		friendMsg = (TextView) findViewById(R.id.recharge_friendmsg);
		
		numberEdit = (EditText) findViewById(R.id.recharge_number_et);
		numberEdit.addTextChangedListener(new NumberTextWatcher(this));
		numberSelectLayout = (RelativeLayout) findViewById(R.id.recharge_number_select);
		
		nameText = (TextView) findViewById(R.id.recharge_name_tv);
		// The name line and the info block start hidden. onActivityResult shows the name only
		// after a contact with a non-empty name is picked.
		nameText.setVisibility(View.GONE);
		numberSelectLayout.setOnClickListener(new ContactPickListener(this));
		
		sureButton = (Button) findViewById(R.id.recharge_sure);
		sureButton.setOnClickListener(new RechargeChannelDxSubmitListener(this));
		
		infoLayout = (LinearLayout) findViewById(R.id.recharge_channel_dx_info);
		infoLayout.setVisibility(View.GONE);
		
    	metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);    		
		gestureDetector5 = new GestureDetector(this, new SwipeCloseListener());

		// A missing "ptype" reads as 0 and a missing "amount" as 0f, so the field initial values
		// do not survive; "prog" falls back to -1.
		Bundle extras = getIntent().getExtras();
		userKey = extras.getString("ukey");
		account = extras.getString("account");
		amount = extras.getFloat("amount");
		payType = extras.getInt("ptype");
		progress = extras.getInt("prog", -1);
		if(extras.getString("channel")!=null)
			channel = extras.getString("channel");
		
		friendMsg.setText(Html.fromHtml("<font color='#ff7900'>温馨提示:</font><br />" +
				"<font color='#ffffff'>1.目前仅支持移动号码充值</font><br />" +
				"<font color='#ffffff'>2.客服热线：0000-00000000</font>"));
	}
	
	@Override
	protected boolean isPageTracked() {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int key_code, KeyEvent event) {
		boolean prevent = false;
		switch (key_code) {
		case KeyEvent.KEYCODE_BACK:
			// Back reports RESULT_OK with an empty intent, and the slide animation is set right
			// after finish so it takes effect.
			Intent data=new Intent();
			setResult(Activity.RESULT_OK,data);
			finish();
			overridePendingTransition(R.anim.activity_in_topto, R.anim.activity_out_tobottom);
			prevent = true;
			break;
		}
		return prevent?true:super.onKeyDown(key_code, event);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 8056:
			if (resultCode == RESULT_OK) {
				try{
					// Reads the picked contact's display name and _ID from the returned URI, then
					// queries the phone rows whose CONTACT_ID equals that ID.
					ContentResolver reContentResolverol = getContentResolver(); 
					Uri contactData = data.getData(); 
					Cursor cursor = managedQuery(contactData, null, null, null, null); 
					cursor.moveToFirst(); 
					contactName = cursor.getString(cursor.getColumnIndex(
							ContactsContract.Contacts.DISPLAY_NAME)); 
					String contactId = cursor.getString(cursor.getColumnIndex(
							ContactsContract.Contacts._ID));
					// Cleared first, so a contact with no phone rows leaves the field empty
					// instead of showing an earlier number.
					phoneNumber = "";
					numberEdit.setText(phoneNumber);
					Cursor phone = reContentResolverol.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
							null, 
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, 
							null, null); 
					// Each row overwrites phoneNumber with its spaces removed ("12 34" becomes
					// "1234"). For a contact with two numbers, the field ends up showing the
					// second.
					while (phone.moveToNext()) { 
						phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.
				                CommonDataKinds.Phone.NUMBER));
						try {
							if (null != phoneNumber) 
								phoneNumber = phoneNumber.replace(" ", "");
						} catch (Exception e) {
							e.getStackTrace();
						}
						numberEdit.setText(phoneNumber);
					} 
					infoLayout.setVisibility(View.GONE);
					
					// A null or empty name hides the line. Otherwise the recharge_dx_sendto text
					// is shown, followed by the name in large orange type.
					if (null == contactName || contactName.length() <= 0) {
						nameText.setText("");
						nameText.setVisibility(View.GONE);
					} else {
						nameText.setText(Html.fromHtml(getString(R.string.recharge_dx_sendto) +
								"<font color='#ff7900'><big>" + 
								contactName + "</big></font>"));
						nameText.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					// Any exception stops the remaining steps without a message; the fields keep
					// whatever was set before it.
					e.getStackTrace();
				}
			}    
		default:
			break;
		}
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	if (gestureDetector5.onTouchEvent(event)) {
            return true;
        }
        else{
        	// When the detector does not handle the event, an ACTION_UP calls onStopped before the
        	// superclass sees the event.
        	switch (event.getAction()& MotionEvent.ACTION_MASK) {
    		case MotionEvent.ACTION_UP:
    			onStopped();
    			break;
    		}
        }
        return super.onTouchEvent(event);
    }
    
    // 手势识别
    private class SwipeCloseListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent event) {
			return true;
		}
		
		// （重写此方法，识别快速滑动事件）
		@Override
		public boolean onFling(MotionEvent firstEven, MotionEvent lastEven,
				float velocityX, float velocityY) {
			float x = lastEven.getX() - firstEven.getX();
			float y = lastEven.getY() - firstEven.getY();
			
			float minx = metrics.widthPixels/4;
			// The close threshold is a quarter of the screen height. On an 800-pixel-tall screen,
			// a mostly vertical fling must move more than 200 pixels down to close.
			float miny = metrics.heightPixels/4;
			
			if (Math.abs(x) >= Math.abs(y)) {
				// 横向滑动不处理
			} else {
				if (y > miny || y < -miny) {
					// y>0向下滑动，关闭本视图
					if (y > 0) {
						Intent data=new Intent();
						setResult(Activity.RESULT_OK,data);
						finish();
						overridePendingTransition(R.anim.activity_in_topto, R.anim.activity_out_tobottom);
					}
				}
			}
			// Always reports the fling as handled, including the horizontal flings it ignores.
			return true;
		}
	}
    
    private void onStopped(){
    }
    
    /**
     * 到服务器获取短信订单号。
     */
    final void registerMoyuReceiver(){
    	// Sends payType, account, key and amount with the phoneNumber field, not with numberEdit's
    	// text read here.
    	RechargeRequest r = new RechargeRequest(this, payType, 
    			account, userKey, amount, phoneNumber);
    	r.send(new RechargeChannelDxQueryCallback(this, this));
    }
    
    /**
     * 提交短信充值请求。
     * @param progress 传入的进度参数
     */
    void submitCustomRecharge(int progress) {
    	// Sends the same payment fields plus the given progress, again using phoneNumber.
    	CardPaymentRequest cpr = new CardPaymentRequest(this, payType, account, userKey, amount, phoneNumber, progress);
    	cpr.send(new RechargeChannelDxSubmitCallback(this, this));
    }
}
