/*
 * Takes a recharge-card payment: the user picks one of three card types in a gallery, enters or
 * scans the card number, types the code, then confirms. onCreate builds the gallery items and
 * reads the user key, account, amount, pay type, progress and channel from the intent extras.
 * onClick checks the entries against the selected card type, opens a progress dialog and sends
 * either a RechargeRequest or a CardPaymentRequest, whose callbacks receive this activity. The
 * back key or a long downward fling closes the screen with RESULT_OK. onStopped shows a success
 * dialog.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.request.CardPaymentRequest;
import com.nd.moyubox.request.RechargeRequest;
import com.nd.moyubox.ui.adapter.ChannelTextAdapter;
import com.nd.moyubox.ui.widget.CzkTypeSelectGallery;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.zxing.activity.CaptureActivity;

import java.util.ArrayList;

public class RechargeChannelCzkActivity extends BaseActivity implements OnClickListener {
	
	ImageView tdCodeImage;
	
	Button sureButton;
	
	TextView friendMsg;
	
	EditText numberEdit;
	EditText codeEdit;
	
	// 数据模型
	private ChannelTextAdapter typeAdapter = null;
	// 与视图绑定的　Gallery
	private CzkTypeSelectGallery typeGallery = null;
	// 行　List 模型内容
	public String[] typeNames = new String[3];

	/**
	 * Holds one TextView per type name, built in onCreate in typeNames order, so gallery position
	 * n shows typeNames[n].
	 */
	ArrayList<TextView> typeViews = null;
		
	private float amount = 0f;
	private int payType = 1;
	private String userKey;                   //用户的key
	private String account;                     //用户的账号
	private String channel = "";
	DisplayMetrics metrics;
	private GestureDetector gestureDetector4;
	
	Dialog loadingDialog = null;
	
	private int progress;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_czk);

		friendMsg = (TextView) findViewById(R.id.recharge_friendmsg);
		numberEdit = (EditText) findViewById(R.id.recharge_number_et);
		codeEdit = (EditText) findViewById(R.id.recharge_code_et);
		
		tdCodeImage = (ImageView) findViewById(R.id.recharge_tdcode);
		tdCodeImage.setOnClickListener(this);
		
		sureButton = (Button) findViewById(R.id.recharge_sure);
		sureButton.setOnClickListener(this);
		
		typeNames[0] = getString(R.string.recharge_czk_sjx);
		typeNames[1] = getString(R.string.recharge_czk_ltk);
		typeNames[2] = getString(R.string.recharge_czk_dxk);
		
    	// The screen metrics are read once here; the fling handler sizes its swipe threshold from
    	// heightPixels.
    	metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);    		
		gestureDetector4 = new GestureDetector(this, new SwipeCloseListener());
		
		typeViews = new ArrayList<TextView>();
		for (int idx = 0; idx < typeNames.length; idx++) {
			TextView view = new TextView(this);
			view.setText(typeNames[idx]);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(getResources().getColor(R.color.black));
			view.setTextSize(16);
			// Each item is 60 × 40 dp, converted to pixels for this screen's density.
			view.setLayoutParams(new android.widget.Gallery.LayoutParams(
		    		DensityUtils.dipToPx(this, 60), DensityUtils.dipToPx(this, 40)));
			typeViews.add(view);
		}

		typeGallery = (CzkTypeSelectGallery) findViewById(R.id.recharge_gallery);
		typeAdapter = new ChannelTextAdapter(this, typeViews);
		typeGallery.setAdapter(typeAdapter);
		typeGallery.setGravity(Gravity.CENTER_HORIZONTAL);
		// Position 0 is selected and cardType set to 1 to match, before selectListener is
		// attached; the length checks in onClick depend on cardType.
		typeGallery.setSelection(0);
		cardType = 1;
		typeGallery.setOnItemSelectedListener(selectListener);
		typeGallery.setSpacing(20);
		
		Bundle extras = getIntent().getExtras();
		// For missing keys the Bundle getters return 0 for ints and 0f for floats, so payType and
		// amount lose their field initial values. Only progress asks for -1 as its default.
		userKey = extras.getString("ukey");
		account = extras.getString("account");
		amount = extras.getFloat("amount");
		payType = extras.getInt("ptype");
		progress = extras.getInt("prog", -1);
		// Without the extra, channel keeps its initial value, so the equals call in onClick runs
		// on a non-null string.
		if(extras.getString("channel")!=null)
			channel = extras.getString("channel");
		
		friendMsg.setText(Html.fromHtml("<font color='#ff7900'>温馨提示:</font><br />" +
				"<font color='#ffffff'>1.仅支持充值卡面额：50元、100元</font><br />" +
				"<font color='#ffffff'>2.在未确认充值到帐前，请您妥善保留该卡</font><br />" +
				"<font color='#ffffff'>3.客服热线：0000-00000000</font>"));
	}
	
	@Override
	protected boolean isPageTracked() {
		return false;
	}
	
	int cardType;
	private String cardNumber;
	private String cardCode;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.recharge_sure:
			// An empty number or code stops here with a toast, before any length check.
			if (numberEdit.getText().toString().length() <= 0) {
				Toast.makeText(this, getString(R.string.recharge_toast_nonumber), Toast.LENGTH_LONG).show();
				break;
			}
			if (codeEdit.getText().toString().length() <= 0) {
				Toast.makeText(this, getString(R.string.recharge_toast_nocode), Toast.LENGTH_LONG).show();
				break;
			}
			cardNumber = numberEdit.getText().toString();
			cardCode = codeEdit.getText().toString();
			// The required lengths depend on cardType: type 1 needs a 17-character number and
			// 18-character code, type 2 needs 15 and 19, type 3 needs 19 and 18. Any other type
			// skips these checks. Example: type 2 with a 15-character number and an 18-character
			// code fails the code check and shows recharge_toast_ltk.
			if (cardType == 1) {
				if (cardNumber.length() != 17) {
					Toast.makeText(this, getString(R.string.recharge_toast_sjx), Toast.LENGTH_LONG).show();
					break;
				}
				if (cardCode.length() != 18) {
					Toast.makeText(this, getString(R.string.recharge_toast_sjx), Toast.LENGTH_LONG).show();
					break;
				}
			}
			else if (cardType == 2) {
				if (cardNumber.length() != 15) {
					Toast.makeText(this, getString(R.string.recharge_toast_ltk), Toast.LENGTH_LONG).show();
					break;
				}
				if (cardCode.length() != 19) {
					Toast.makeText(this, getString(R.string.recharge_toast_ltk), Toast.LENGTH_LONG).show();
					break;
				}
			}
			else if (cardType == 3) {
				if (cardNumber.length() != 19) {
					Toast.makeText(this, getString(R.string.recharge_toast_dxk), Toast.LENGTH_LONG).show();
					break;
				}
				if (cardCode.length() != 18) {
					Toast.makeText(this, getString(R.string.recharge_toast_dxk), Toast.LENGTH_LONG).show();
					break;
				}			
			}
			// The progress dialog is stored in loadingDialog and opened before the request goes
			// out. Only one of the two requests is sent, chosen by whether channel equals
			// "RechargeCustomActivity".
			loadingDialog = ToastUtils2.showProgressDialog(this);
			if(channel.equals("RechargeCustomActivity"))
				submitCustomRecharge(progress);
			else
				checkSocketConnection();
			break;
		case R.id.recharge_tdcode:
			// Starts the scanner with request code 8055; onActivityResult matches the same number
			// to copy the scanned text.
			Intent i = new Intent(this, CaptureActivity.class);
	        i.putExtra("info", getString(R.string.recharge_czk_twocode));
	        i.putExtra("isReturn", true);
	        startActivityForResult(i, 8055);
			break;
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 8055:
			if (resultCode == RESULT_OK) {
				// Only the number field is filled from the scan; the code still has to be typed.
				String result = data.getStringExtra("data");
				numberEdit.setText(result);
			}
			break;
		}
	}
	
	@Override public boolean onKeyDown(int key_code, KeyEvent event) {
		boolean prevent = false;
		switch (key_code) {
		case KeyEvent.KEYCODE_BACK:
			Intent data=new Intent();
			// Back reports RESULT_OK with an empty intent. overridePendingTransition is called
			// right after finish so the closing slide animation applies.
			setResult(Activity.RESULT_OK,data);
			finish();
			overridePendingTransition(R.anim.activity_in_topto, R.anim.activity_out_tobottom);
			prevent = true;
			break;
		}
		return prevent?true:super.onKeyDown(key_code, event);
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// Events the detector reports as handled, such as flings and double taps, are consumed.
    	// Otherwise an ACTION_UP calls registerMoyuReceiver before the superclass sees the event.
    	if (gestureDetector4.onTouchEvent(event)) {
            return true;
        }
        else{
        	switch (event.getAction()& MotionEvent.ACTION_MASK) {
    		case MotionEvent.ACTION_UP:
    			registerMoyuReceiver();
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
			try {
				float x = lastEven.getX() - firstEven.getX();
				float y = lastEven.getY() - firstEven.getY();
				
				// The threshold is a quarter of the screen height, divided as integers first. On a
				// 1280-pixel-tall screen it is 320, so a mostly vertical fling must move more than
				// 320 pixels down to close.
				float minx = metrics.heightPixels/4;
				
				// A fling whose horizontal distance is at least its vertical distance is ignored.
				// An upward fling past the threshold is also ignored; only downward ones close the
				// screen.
				if (Math.abs(x) >= Math.abs(y)) {
					// 横向滑动不处理
				} else {
					if (y > minx || y < -minx) {
						// y>0向下滑动，关闭本视图
						if (y > 0) {
							Intent data=new Intent();
							setResult(Activity.RESULT_OK,data);
							finish();
							overridePendingTransition(R.anim.activity_in_topto, R.anim.activity_out_tobottom);
						}
					}
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
			// Always reports the fling as handled, whether or not it closed the screen.
			return true;
		}
	}
    
	private void registerMoyuReceiver(){
    }
    
    /**
     * 到服务器获取订单号。
     */
    private void checkSocketConnection() {
    	// Sends payType, account, key and amount along with the card type, number and code.
    	// onClick sets cardNumber and cardCode before calling this.
    	RechargeRequest agt = new RechargeRequest(this, payType, account, userKey, amount, cardType, cardNumber, cardCode);
    	agt.send(new RechargeChannelCzkSubmitCallback(this, this));
    }
    /**
     * 提交充值卡充值请求。
     * @param progress 传入的进度参数
     */
    private void submitCustomRecharge(int progress) {
    	// Sends the same card fields plus the progress extra; used when the channel extra is
    	// "RechargeCustomActivity".
    	CardPaymentRequest cpr = new CardPaymentRequest(this, payType, account, userKey, amount, cardType, cardNumber, cardCode, progress);
    	cpr.send(new RechargeChannelCzkOrderCallback(this, this));
    }
    
    /**
     * Created during field initialisation, before onCreate runs, and attached to the gallery in
     * onCreate.
     */
    AdapterView.OnItemSelectedListener selectListener = new RechargeChannelCzkItemSelectListener(this);
    
    protected void onStopped() {
    	// Builds a success alert with its title and message from resources; its OK button goes to
    	// RechargeChannelCzkDialogListener with this activity.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(getString(R.string.recharge_czk_succ_content));
    	builder.setTitle(getString(R.string.recharge_czk_succ_title));
    	builder.setPositiveButton(getString(R.string.ok), 
				new RechargeChannelCzkDialogListener(this));
    	AlertDialog alertDialog=builder.create();  
    	alertDialog.show();
    }
}
