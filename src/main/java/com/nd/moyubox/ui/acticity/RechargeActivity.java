/*
 * Drives a two-step recharge screen: the user fixes an account and a game area/server, picks an
 * amount, then confirms to swap the five amount buttons for five payment-channel buttons, each of
 * which opens its own activity carrying amount, account, ukey and a ptype code. The confirm
 * button's tag ("price" or "channel") records which step is showing, and each branch of onClick
 * flips it and restores or locks the account controls. The game, area and server indices come from
 * ukey, parsed in onStopped, or from the area-selection result (request 8049). A comma-separated
 * "history" preference, mirrored in hisArrayList, feeds the account suggestions, with the ukey of
 * each saved account kept under "history_<name>". The custom-amount panel is shown by widening it
 * from 0 to 200dp, and that width also records whether the panel is open.
 */
package com.nd.moyubox.ui.acticity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.request.AccountServerRequest;
import com.nd.moyubox.request.UkeyStatusRequest;
import com.nd.moyubox.ui.adapter.SearchHistoryAdapter;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.DensityUtils;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

/**
 * Serves as the click listener for the confirm, amount and channel buttons, dispatching in onClick
 * by view id.
 */
public class RechargeActivity extends BaseActivity implements OnClickListener, NoticeListener {

	private ImageView backBtn;
	private TextView titleText;
	private TextView orderText;

	/**
	 * Each container is used only to post the delayed visibility swap in animateContainer; the
	 * views swapped are the children of the target button's own parent.
	 */
	private ViewGroup container1, container2, container3, container5,
			container6;
	TextView price10, price50, price100, price500, price0,channelCzk,channelZfb,channelCft,channelDx,channelBack;
	TextView priceText;
	AutoCompleteTextView account;
	/**
	 * Built over hisArrayList, so the list must be filled (checkSocketConnection) before the
	 * adapter shows it, and changes to the list are followed by a notify call.
	 */
	private SearchHistoryAdapter adapter;
	/**
	 * In-memory copy of the "history" preference, in the same oldest-first order;
	 * startPageStatistics appends to it and HistoryItemListener removes from it.
	 */
	ArrayList<String> hisArrayList = new ArrayList<String>();
	/*History*/
	SharedPreferences sp = null;

	/*** 输入框右边部分用于显示角色的列表 ***/
	RelativeLayout accountSelect;
	Button reAccountBtn;
	private Button sureBtn;

	/*** 其他额度UI */
	RelativeLayout other_price_anim;
	EditText other_price;
	ImageView other_price_sure;

	/*** 用于设置背景动画 ***/
	private ImageView center_img, ch_czk_img, ch_cft_img, ch_zfb_img,
			ch_dx_img,ch_back_img;
	/**
	 * Each is cast from an ImageView background, so the layout must give these views animation
	 * drawables or onCreate throws ClassCastException.
	 */
	private AnimationDrawable czkAnimationDrawable,cftAnimationDrawable,zfbAnimationDrawable,dxAnimationDrawable,backAnimationDrawable;
	private AnimationDrawable animationDrawable;

	String realAccount;
	/**
	 * Holds "game-area-server" as hyphen-separated integers once known; the empty string means no
	 * server has been bound.
	 */
	String ukey="";
	/**
	 * The value -1 means "not chosen"; the confirm step refuses to proceed while any of the three
	 * indices is -1.
	 */
	int sGameindex = -1;
	int sAareaindex = -1;
	    int sServerindex = -1;

	/**
	 * A value of 0 blocks the confirm step; it is set by the fixed amount buttons and by
	 * PriceTextWatcher for custom input.
	 */
	float selectedPrice = 0.0f;
	int beanCount = 0;

	/**
	 * Delay in milliseconds passed to postDelayed before animateContainer swaps the visible
	 * buttons.
	 */
	private int duration = 180;
	Dialog dialog = null;
    /**
     * Resolves the img src strings used in the channel button labels below.
     */
    final Html.ImageGetter mImageGetter = new DrawableImageGetter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		backBtn = (ImageView) findViewById(R.id.iv_back);
		backBtn.setOnClickListener(new CloseListener());
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.recharge_title));

		orderText = (TextView) findViewById(R.id.tv_action);
		orderText.setText(getResources().getString(R.string.recharge_order));
		orderText.setOnClickListener(new BillClickListener());

		// Giving focus to the description text keeps the account field from holding focus when the
		// screen opens; onClick and onTouchEvent repeat this.
		tv_des = (TextView) findViewById(R.id.recharge_info);
		tv_des.setFocusable(true);
		tv_des.setFocusableInTouchMode(true);
		tv_des.requestFocus();

		/*** 显示角色的区域 ***/
		accountSelect = (RelativeLayout) findViewById(R.id.recharge_acount_select);
		accountSelect.setOnClickListener(new RechargeAccountClickListener(this));
		accountSelectBtn = (Button) findViewById(R.id.recharge_area_select);
		accountSelectBtn.setText(this.getString(R.string.recharge_btn_change));

		accountSelectBtn.setOnClickListener(new AreaClickListener());
		accountSelectBtn.setClickable(true);
		// Tag "t" lets the channel-to-price transition make this button clickable again; tag "f"
		// (set after a role result) keeps it locked.
		accountSelectBtn.setTag("t");
		sp = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// Loads saved accounts into hisArrayList; it needs sp, which is assigned just above, and
		// runs before the adapter is created on that list.
		checkSocketConnection();
		account = (AutoCompleteTextView) findViewById(R.id.recharge_acount);
		realAccountInput = (EditText) findViewById(R.id.recharge_acount_real);
		account.setTag("t");
		account.setThreshold(0);
		adapter = new SearchHistoryAdapter(this, hisArrayList, 5);
		account.setAdapter(adapter);
		account.addTextChangedListener(new AccountTextWatcher());
		account.setOnItemClickListener(new HistoryItemListener());
		account.setOnFocusChangeListener(new AccountFocusListener());

		sureBtn = (Button) findViewById(R.id.recharge_sure);
		sureBtn.setText("点击确认");
		// Starts in the amount-picking step; onClick switches this tag between "price" and
		// "channel".
		sureBtn.setTag("price");
		sureBtn.setOnClickListener(this);

		/*** 金额显示在中间的textview上 ***/
		priceText = (TextView) findViewById(R.id.recharge_price);
        priceText.setText(Html.fromHtml("<font color='#E85714'><big>￥0</big><small>元</small></font><br /><font color='#CD6130'><small>0魔石</small></font>"));

		/*********** 其他额度的layout、文本框及确认按钮 *************/
		other_price_anim = (RelativeLayout) findViewById(R.id.recharge_otherprice_anim);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) other_price_anim
				.getLayoutParams();
		// Collapsing the custom-amount panel to zero width marks it as closed; the price0 click
		// and registerMoyuReceiver both read this width.
		lp.width = 0;
		other_price_anim.setLayoutParams(lp);
		other_price = (EditText) findViewById(R.id.recharge_otherprice);
		other_price.addTextChangedListener(new PriceTextWatcher());
		other_price_sure = (ImageView) findViewById(R.id.recharge_otherprice_sure);
		other_price_sure.setOnClickListener(otherPriceListener);

		/*********** 定义默认金额区域的容器 *********/
		container1 = (ViewGroup) findViewById(R.id.container1);
		container2 = (ViewGroup) findViewById(R.id.container2);
		container3 = (ViewGroup) findViewById(R.id.container3);
		container5 = (ViewGroup) findViewById(R.id.container5);
		container6 = (ViewGroup) findViewById(R.id.container6);

		/*** 用于显示动画，通过循环播放替换图片 **/
		center_img = (ImageView) findViewById(R.id.recharge_bg_center_anim);
		ch_czk_img = (ImageView) findViewById(R.id.recharge_channel_czk_anim);
		ch_cft_img = (ImageView) findViewById(R.id.recharge_channel_cft_anim);
		ch_zfb_img = (ImageView) findViewById(R.id.recharge_channel_zfb_anim);
		ch_dx_img = (ImageView) findViewById(R.id.recharge_channel_dx_anim);
		ch_back_img = (ImageView) findViewById(R.id.recharge_channel_back_anim);

		// The background animations are only started later, when the confirm or back button runs
		// the visibility and restart block.
		czkAnimationDrawable = (AnimationDrawable) ch_czk_img.getBackground();
		cftAnimationDrawable = (AnimationDrawable) ch_cft_img.getBackground();
		zfbAnimationDrawable = (AnimationDrawable) ch_zfb_img.getBackground();
		dxAnimationDrawable = (AnimationDrawable) ch_dx_img.getBackground();
		backAnimationDrawable = (AnimationDrawable) ch_back_img.getBackground();
		animationDrawable = (AnimationDrawable) center_img.getBackground();
		price10 = ((TextView) findViewById(R.id.recharge_price10));
		price10.setBackgroundResource(R.drawable.recharge_price_btn);
		price10.setText(Html.fromHtml("<big>10元</big><br><small>270" + "点</small>"));
		price50 = ((TextView) findViewById(R.id.recharge_price50));
		price50.setBackgroundResource(R.drawable.recharge_price_btn);
		price50.setText(Html.fromHtml("<big>50元</big><br><small>1380" + "点</small>"));
		price100 = ((TextView) findViewById(R.id.recharge_price100));
		price100.setBackgroundResource(R.drawable.recharge_price_btn);
		price100.setText(Html.fromHtml("<big>100元</big><br><small>2760"
				+ "点</small>"));
		price500 = ((TextView) findViewById(R.id.recharge_price500));
		price500.setBackgroundResource(R.drawable.recharge_price_btn);
		price500.setText(Html.fromHtml("<big>500元</big><br><small>13800"
				+ "点</small>"));
		price0 = ((TextView) findViewById(R.id.recharge_price0));
		price0.setBackgroundResource(R.drawable.recharge_price_btn);
		price0.setText(Html.fromHtml("其他额度<br><small>魔石</small>"));

		/*** 通道的定义 ***/
		channelCzk = (TextView) findViewById(R.id.recharge_channel_czk);
		channelCzk.setBackgroundResource(R.drawable.recharge_channel_bg);
		// The channel labels are built from HTML image tags whose src text is resolved by
		// mImageGetter.
		channelCzk.setText(Html.fromHtml("<img src=\"2130838226\" />",
                mImageGetter, null));

		channelZfb =(TextView)findViewById(R.id.recharge_channel_zfb);
		channelZfb.setBackgroundResource(R.drawable.recharge_channel_bg);
		channelZfb.setText(Html.fromHtml("<img src=\"2130838233\" />", mImageGetter, null));

		channelCft = (TextView) findViewById(R.id.recharge_channel_cft);
		channelCft.setBackgroundResource(R.drawable.recharge_channel_bg);
		channelCft.setText(Html.fromHtml("<img src=\"2130838225\" />",
                mImageGetter, null));
		channelDx = (TextView) findViewById(R.id.recharge_channel_dx);
		channelDx.setBackgroundResource(R.drawable.recharge_channel_bg);
		channelDx.setText(Html.fromHtml("<img src=\"2130838227\" />", mImageGetter, null));

		channelBack = (TextView) findViewById(R.id.recharge_channel_back);
		channelBack.setBackgroundResource(R.drawable.recharge_channel_bg);
		channelBack.setText(Html.fromHtml("<img src=\"2130838223\" />",
                mImageGetter, null));

		// All price, channel and confirm clicks go to this activity's onClick, which selects the
		// action by view id.
		price10.setOnClickListener(this);
		price50.setOnClickListener(this);
		price100.setOnClickListener(this);
		price500.setOnClickListener(this);
		price0.setOnClickListener(this);
		channelCzk.setOnClickListener(this);
		channelZfb.setOnClickListener(this);
		channelCft.setOnClickListener(this);
		channelDx.setOnClickListener(this);
		channelBack.setOnClickListener(this);
		// With a network, the stored personal message supplies ukey and account, and onStopped
		// turns ukey into indices and a description; offline, ukey stays empty and the indices
		// stay -1, so confirming asks for an area.
		if (NetworkUtils.isNetworkAvailable(this)) {
			ukey = CommonApplication.getInstance().getPersonalMsg(this).ukey;
			account.setText(CommonApplication.getInstance().getPersonalMsg(this).account);
            realAccountInput.setText(CommonApplication.getInstance().getPersonalMsg(this).account);
			onStopped();
		}

	}
	EditText realAccountInput;

	/**
	 * Splits ukey on "-", so "2-5-13" gives game 2, area 5, server 13. It requires at least three
	 * parts and integer text in each, or split indexing or parseInt throws. An empty or null ukey
	 * leaves the indices unchanged.
	 */
	public void onStopped() {
		if (ukey != null && ukey.length() >= 3) {
			String[] arr = ukey.split("-");
			sGameindex = Integer.parseInt(arr[0]);
			sAareaindex = Integer.parseInt(arr[1]);
			sServerindex = Integer.parseInt(arr[2]);

			StringBuilder buffer = new StringBuilder();
			// The first lookup passes the area index with its game and -1, the second passes the
			// server index with its area and game; the two names are joined by a space into the
			// description.
			String serName = AppLoadingLoader.getItemName(sAareaindex,
					sGameindex, -1);
			buffer.append(serName);
			buffer.append(" ");
			serName = AppLoadingLoader.getItemName(sServerindex,
					sAareaindex, sGameindex);
			buffer.append(serName);
			tv_des.setText(buffer.toString());

		}

	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
	}
	
	@Override
	public void onResumeAction() {
		super.onResumeAction();
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
	}

	@Override
	public void onClick(View v) {
		// Every click hides the keyboard and pulls focus back to the description, so the account
		// field loses focus first.
		hideSoftInput();
		tv_des.setFocusable(true);
		tv_des.setFocusableInTouchMode(true);
		tv_des.requestFocus();
		switch (v.getId()) {
		// In the price step, checks run in order: account present, all three indices set, ukey
		// non-empty, amount non-zero. The first failure shows a toast and breaks out, so the
		// screen stays in the price step.
		case R.id.recharge_sure:
			/**
			 * 一开始设置了tag值。有两个值price和channel。通过判断tag的值来改变view的状态 当tag = price时 处于定价的界面
			 * 当tag = channel时 处于渠道选择界面
			 */
			if (sureBtn.getTag().equals("price")) {
				// 判断用户是否添加过帐号
				if (this.realAccountInput.getText().toString().length() <= 0) {
                    Toast.makeText(this, getString(R.string.recharge_hite_acount), Toast.LENGTH_LONG).show();
                    break;
                }
				if (sGameindex == -1 || sAareaindex == -1 || sServerindex == -1) {
					String s = "请选择" + this.account.getText().toString()
							+ "的区服";
					Toast.makeText(this, s, Toast.LENGTH_LONG).show();
					break;
				} else if (ukey == null || ukey.equals("")) {
					Toast.makeText(this,
							getString(R.string.recharge_toast_areanoexites),
							Toast.LENGTH_LONG).show();
					break;
				} else if (selectedPrice == 0.0f) {
					Toast.makeText(this,
							getString(R.string.recharge_toast_selectprice),
							Toast.LENGTH_LONG).show();
					break;
				} else {
					// After the delay, each price button is hidden and its siblings in the same
					// parent are shown; in the layout these siblings are the channel buttons.
					animateContainer(0, 90, R.id.recharge_price10, container1);
					animateContainer(0, 90, R.id.recharge_price50, container2);
					animateContainer(0, 90, R.id.recharge_price100, container3);
					animateContainer(0, 90, R.id.recharge_price500, container5);
					animateContainer(0, 90, R.id.recharge_price0, container6);

					sureBtn.setText(getString(R.string.recharge_cancel));
					sureBtn.setTag("channel");
					sureBtn.setBackgroundResource(R.drawable.recharge_cancal_btn);
					// Account controls are locked while channels are shown, so the account and
					// server cannot change under a chosen amount.
					accountSelect.setClickable(false);
					account.setEnabled(false);
					accountSelectBtn.setClickable(false);

				}

			} else if (sureBtn.getTag().equals("channel")) {
				// This reverses the swap by hiding the channel buttons, which brings back their
				// sibling price buttons.
				animateContainer(0, 90, R.id.recharge_channel_czk, container1);
				animateContainer(0, 90, R.id.recharge_channel_zfb, container2);
				animateContainer(0, 90, R.id.recharge_channel_cft, container3);
				animateContainer(0, 90, R.id.recharge_channel_dx, container5);
				animateContainer(0, 90, R.id.recharge_channel_back, container6);
				sureBtn.setText(getString(R.string.recharge_sure));
				sureBtn.setTag("price");
				sureBtn.setBackgroundResource(R.drawable.recharge_sure_btn);
				accountSelect.setClickable(true);
				account.setEnabled(true);
				// The area button's tag decides whether it becomes clickable again, so a lock set
				// by a role result (tag "f") survives the round trip.
				if(accountSelectBtn.getTag().toString().equals("t")) accountSelectBtn.setClickable(true);
				else if(accountSelectBtn.getTag().toString().equals("f")) accountSelectBtn.setClickable(false);
				if(account.getTag().toString().equals("t")) account.setEnabled(true);
				else if(account.getTag().toString().equals("f")) account.setEnabled(false);
			}

			// Both transitions end here, making every background animation visible and running;
			// setVisible(true, true) restarts one that is already running from its first frame.
			ch_czk_img.setVisibility(View.VISIBLE);
			ch_dx_img.setVisibility(View.VISIBLE);
			ch_zfb_img.setVisibility(View.VISIBLE);
			ch_cft_img.setVisibility(View.VISIBLE);
			ch_back_img.setVisibility(View.VISIBLE);
			center_img.setVisibility(View.VISIBLE);
			if(!czkAnimationDrawable.isRunning()){
				czkAnimationDrawable.start();
			}else {
				czkAnimationDrawable.setVisible(true, true);
			}
			if(!cftAnimationDrawable.isRunning()){
				cftAnimationDrawable.start();
			}else {
				cftAnimationDrawable.setVisible(true, true);
			}
			if(!zfbAnimationDrawable.isRunning()){
				zfbAnimationDrawable.start();
			}else {
				zfbAnimationDrawable.setVisible(true, true);
			}
			if(!dxAnimationDrawable.isRunning()){
				dxAnimationDrawable.start();
			}else {
				dxAnimationDrawable.setVisible(true, true);
			}
			if(!backAnimationDrawable.isRunning()){
				backAnimationDrawable.start();
			}else {
				backAnimationDrawable.setVisible(true, true);
			}
			if(!animationDrawable.isRunning()){
				animationDrawable.start();
			}else {
				animationDrawable.setVisible(true, true);
			}
			break;

		// Each fixed amount sets the display, the highlight, selectedPrice and beanCount together;
		// confirm reads only selectedPrice.
		case R.id.recharge_price10:
			priceText.setText(Html
					.fromHtml("<font color='#E85714'><big>￥10</big><small>元</small></font><br /><font color='#CD6130'><small>270魔石</small></font>"));
			
			highlightPriceButton(R.id.recharge_price10);
			selectedPrice = 10;
			beanCount = 270;
			break;

		case R.id.recharge_price50:
			priceText
					.setText(Html
							.fromHtml("<font color='#E85714'><big>￥50</big><small>元</small></font><br /><font color='#CD6130'><small>1380魔石</small></font>"));
			highlightPriceButton(R.id.recharge_price50);
			selectedPrice = 50;
			beanCount = 1380;
			break;

		case R.id.recharge_price100:
			priceText
					.setText(Html
							.fromHtml("<font color='#E85714'><big>￥100</big><small>元</small></font><br /><font color='#CD6130'><small>2760魔石</small></font>"));
			highlightPriceButton(R.id.recharge_price100);
			selectedPrice = 100;
			beanCount = 2670;
			break;

		case R.id.recharge_price500:
			priceText
					.setText(Html
							.fromHtml("<font color='#E85714'><big>￥500</big><small>元</small></font><br /><font color='#CD6130'><small>13800魔石</small></font>"));
			highlightPriceButton(R.id.recharge_price500);
			selectedPrice = 500;
			beanCount = 13800;
			break;

		// Resets the amount to 0, so confirm stays blocked until a custom amount is typed.
		case R.id.recharge_price0:
			highlightPriceButton(R.id.recharge_price0);
			selectedPrice = 0;
			beanCount = 0;
			priceText
					.setText(Html
							.fromHtml("<font color='#E85714'><big>￥0</big><small>元</small></font><br /><font color='#CD6130'><small>0魔石</small></font>"));
			// The width is read before registerMoyuReceiver toggles it. A width of 0 means the
			// panel is about to open, so the other controls are disabled; otherwise it is closing
			// and they are re-enabled.
			if (other_price_anim.getLayoutParams().width == 0)
				setControlsEnabled(false);
			else
				setControlsEnabled(true);
			// Opens the custom-amount panel when it is collapsed and collapses it when it is open.
			registerMoyuReceiver();
			break;

		case R.id.recharge_channel_czk:
			/*** 　进入到充值卡的界面中　　　***/
			if(selectedPrice==50.0f||selectedPrice==100.0f){
				// Only 50 and 100 are accepted here. The result comes back under request code 8052
				// with ptype 1.
				Intent intent = new Intent(this, RechargeChannelCzkActivity.class);
				intent.putExtra("amount", selectedPrice);
				intent.putExtra("account", realAccountInput.getText().toString());
				intent.putExtra("ukey", ukey);
				intent.putExtra("ptype", 1);
				startActivityForResult(intent, 8052);
				overridePendingTransition(R.anim.activity_in_bottomto, R.anim.activity_out_totop);
			}
			else{
				Toast.makeText(this, getString(R.string.recharge_toast_czk), Toast.LENGTH_LONG).show();
			}
			
			break;

		// No amount check is made on this channel; it uses ptype 4 and shares request code 8053
		// with the channel below.
		case R.id.recharge_channel_cft:
			Intent cftIntent = new Intent(this,RechargeChannelWebActivity.class);
			cftIntent.putExtra("amount",selectedPrice);
			cftIntent.putExtra("account",realAccountInput.getText().toString());
			cftIntent.putExtra("ukey",ukey);
			cftIntent.putExtra("ptype",4);
			startActivityForResult(cftIntent, 8053);
			overridePendingTransition(R.anim.activity_in_bottomto, R.anim.activity_out_totop);
			break;

		// Same web activity and request code as the previous case; only ptype 3 tells the two
		// apart.
		case R.id.recharge_channel_zfb:
			Intent zfbIntent=new Intent(this,RechargeChannelWebActivity.class);
			zfbIntent.putExtra("amount",selectedPrice);
			zfbIntent.putExtra("account",realAccountInput.getText().toString());
			zfbIntent.putExtra("ukey",ukey);
			zfbIntent.putExtra("ptype",3);
			startActivityForResult(zfbIntent,8053);
			overridePendingTransition(R.anim.activity_in_bottomto, R.anim.activity_out_totop);
			break;

		case R.id.recharge_channel_dx:
			/**
			 * 话费20，30跳转 10面值暂用同样方法
			 */
			if (selectedPrice == 10.0f || selectedPrice == 20.0f
					|| selectedPrice == 30.0f) {
				// Of the fixed amounts only 10 qualifies; 20 or 30 can only arrive through the
				// custom amount, which PriceTextWatcher copies into selectedPrice.
				Intent dxIntent = new Intent(this,RechargeChannelDxActivity.class);
				dxIntent.putExtra("amount", selectedPrice);
				dxIntent.putExtra("account",realAccountInput.getText().toString());
				dxIntent.putExtra("ukey", ukey);
				dxIntent.putExtra("ptype", 2);
				startActivityForResult(dxIntent, 8051);
				overridePendingTransition(R.anim.activity_in_bottomto, R.anim.activity_out_totop);
			} else {
				Toast.makeText(this, getString(R.string.recharge_toast_dx),
						Toast.LENGTH_LONG).show();
			}
			break;

		// Returns to the price step like the confirm button's channel branch, but it does not read
		// the area button's tag, so that button keeps its current clickability.
		case R.id.recharge_channel_back:
			animateContainer(0, 90, R.id.recharge_channel_czk, container1);
			animateContainer(0, 90, R.id.recharge_channel_zfb, container2);
			animateContainer(0, 90, R.id.recharge_channel_cft, container3);
			animateContainer(0, 90, R.id.recharge_channel_dx, container5);
			animateContainer(0, 90, R.id.recharge_channel_back, container6);
			sureBtn.setText(getString(R.string.recharge_sure));
			sureBtn.setTag("price");
			sureBtn.setBackgroundResource(R.drawable.recharge_sure_btn);
			ch_czk_img.setVisibility(View.VISIBLE);
			ch_dx_img.setVisibility(View.VISIBLE);
			ch_zfb_img.setVisibility(View.VISIBLE);
			ch_cft_img.setVisibility(View.VISIBLE);
			ch_back_img.setVisibility(View.VISIBLE);
			center_img.setVisibility(View.VISIBLE);
			accountSelect.setClickable(true);
			account.setEnabled(true);
			if(!czkAnimationDrawable.isRunning()){
				czkAnimationDrawable.start();
			}else {
				czkAnimationDrawable.setVisible(true, true);
			}
			if(!cftAnimationDrawable.isRunning()){
				cftAnimationDrawable.start();
			}else {
				cftAnimationDrawable.setVisible(true, true);
			}
			if(!zfbAnimationDrawable.isRunning()){
				zfbAnimationDrawable.start();
			}else {
				zfbAnimationDrawable.setVisible(true, true);
			}
			if(!dxAnimationDrawable.isRunning()){
				dxAnimationDrawable.start();
			}else {
				dxAnimationDrawable.setVisible(true, true);
			}
			if(!backAnimationDrawable.isRunning()){
				backAnimationDrawable.start();
			}else {
				backAnimationDrawable.setVisible(true, true);
			}
			if(!animationDrawable.isRunning()){
				animationDrawable.start();
			}else {
				animationDrawable.setVisible(true, true);
			}
			break;
		}

	}

    /**
     * 设置所有控件状态
     */
    void setControlsEnabled(boolean enabled){
        // Toggles the confirm button, the four fixed amount buttons and the account inputs; price0
        // is left out so the custom panel can still be closed.
        sureBtn.setClickable(enabled);
        price10.setClickable(enabled);
        price50.setClickable(enabled);
        price100.setClickable(enabled);
        price500.setClickable(enabled);
        accountSelect.setClickable(enabled);
        account.setEnabled(enabled);
        // When enabling, the area button follows its tag ("t" makes it clickable, any other tag
        // leaves it unclickable); when disabling, it is made unclickable regardless of the tag.
        if(enabled){
            if(accountSelectBtn.getTag().toString().equals("t"))
                accountSelectBtn.setClickable(enabled);
            else accountSelectBtn.setClickable(!enabled);
        }else{
            accountSelectBtn.setClickable(enabled);
        }
    }

	/**
	 * Every amount button is first reset to the normal background, so exactly one shows as
	 * pressed; an id not listed leaves all five normal.
	 */
	private void highlightPriceButton(int id) {
		price10.setBackgroundResource(R.drawable.recharge_price_normal);
		price50.setBackgroundResource(R.drawable.recharge_price_normal);
		price100.setBackgroundResource(R.drawable.recharge_price_normal);
		price500.setBackgroundResource(R.drawable.recharge_price_normal);
		price0.setBackgroundResource(R.drawable.recharge_price_normal);

		// Only the button matching id gets the pressed background.
		switch (id) {
		case R.id.recharge_price10:
			price10.setBackgroundResource(R.drawable.recharge_price_press);
			break;
		case R.id.recharge_price50:
			price50.setBackgroundResource(R.drawable.recharge_price_press);
			break;
		case R.id.recharge_price100:
			price100.setBackgroundResource(R.drawable.recharge_price_press);
			break;
		case R.id.recharge_price500:
			price500.setBackgroundResource(R.drawable.recharge_price_press);
			break;
		case R.id.recharge_price0:
			price0.setBackgroundResource(R.drawable.recharge_price_press);
			break;
		}
	}

	private void animateContainer(float from, float to, final int countId,
			ViewGroup container) {
		// The container only supplies the message queue; after duration ms the lookup uses
		// countId, so the swap applies to that view's own parent.
		container.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 隐藏指定控件，显示同一容器中的其他控件
				View target = findViewById(countId);
				// Hides the target and makes every other child of the same parent visible,
				// whatever their earlier state.
				ViewGroup parent = (ViewGroup) target.getParent();
				int count = parent.getChildCount();
				for (int i = 0; i < count; i++) {
					View view = parent.getChildAt(i);
					view.setVisibility(view == target ? View.INVISIBLE : View.VISIBLE);
				}
			}

		}, duration);
	}
    TextView tv_des;
	Button accountSelectBtn;

	/**
	 * Request 8049 is the area/server picker started by AreaClickListener and
	 * AccountClickListener; request 8050 returns a chosen role.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 8049:
			if (resultCode == Activity.RESULT_OK) {
				// 获取区服的信息
				sGameindex = data.getIntExtra("gameIndex", -1);
				// A missing extra yields -1, which the later confirm check treats as "not chosen".
				sAareaindex = data.getIntExtra("areaIndex", -1);
				sServerindex = data.getIntExtra("serIndex", -1);

				
				// The description is rebuilt only when all three indices arrived.
				if (sGameindex != -1 && sAareaindex != -1 && sServerindex != -1) {
					StringBuilder buffer = new StringBuilder();
					String serName = AppLoadingLoader.getItemName(sAareaindex,
							sGameindex, -1);
					buffer.append(serName);
					buffer.append(" ");
					serName = AppLoadingLoader.getItemName(sServerindex,
							sAareaindex, sGameindex);
					buffer.append(serName);
					tv_des.setText(buffer.toString());
				}
				dialog =ToastUtils2.showProgressDialog(this);
				// The progress dialog is shown first; the role query then runs for the entered
				// account with whatever indices were returned.
				queryRoles(true, realAccountInput.getText().toString(), sGameindex, sAareaindex, sServerindex);
			}
			break;
		case 8050:
			if (resultCode == Activity.RESULT_OK) {
				account.setEnabled(true);
				// After a role result, the account text stays editable (tag "t") and the area
				// button is locked (tag "f"); both transitions respect these tags.
				account.setTag("t");
				accountSelectBtn.setClickable(false);
				accountSelectBtn.setTag("f");

				ukey = data.getStringExtra("ukey");
				account.setText("(" + data.getStringExtra("name") + ")");
				// Re-parses the new ukey so the indices and description match the chosen role.
				onStopped();
				// A progress dialog opens before the status request is sent for the new ukey.
				dialog = ToastUtils2.showProgressDialog(this);
				endPageStatistics();
			}
			break;
		}
	}

	private void queryRoles(boolean firstTime, String realAccount,
			int gameservertype, int area, int serverId) {
		// The request carries the account and the three indices; CheckUkeyCallback receives this
		// activity twice plus the firstTime flag.
		AccountServerRequest dataRequest = new AccountServerRequest(this,
				realAccount, gameservertype, area, serverId);
		dataRequest
				.execute(new CheckUkeyCallback(this, this, firstTime));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 每次触屏开都拿回焦点
		tv_des.setFocusable(true);
		// Touches that no child consumes reach here, and moving focus to the description takes it
		// from the account field, which triggers AccountFocusListener.
		tv_des.setFocusableInTouchMode(true);
		tv_des.requestFocus();
		return super.onTouchEvent(event);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}
	
	/***** 价格金额输入控件的监听事件 */
	OnClickListener otherPriceListener = new OnClickListener() {
		// Tap handler for the custom-amount confirm icon. A zero amount keeps the other controls
		// disabled; any other amount re-enables them.
		@Override
		public void onClick(View v) {
			if (selectedPrice == 0.0f) {
				setControlsEnabled(false);
			} else {
				setControlsEnabled(true);
			}
			// The panel is open when this icon is tapped, so the toggle collapses it.
			registerMoyuReceiver();
			/*
			 * 当确定金额的时候，关闭软键盘
			 */
			v.clearFocus();
			// The icon is made unfocusable after clearing focus, so it does not take focus again.
			v.setFocusable(false);

			// The keyboard is hidden using the decor view's window token, which works whichever
			// view holds focus.
			InputMethodManager imm = (InputMethodManager) RechargeActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(RechargeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
		}

	};

	/** 开启或者关闭的时候动画必须实现，用于处理 "其他额度"的view */
	public synchronized void registerMoyuReceiver() {
		// Toggles the custom-amount panel between 0 and 200dp. Example: at width 0 it becomes
		// 200dp converted to pixels, and at 200dp it returns to 0. The method is synchronized, and
		// any exception from the block is caught.
		try {
			// LayoutTransition exists only from API 11, so older devices change the width without
			// animation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				other_price_anim
						.setLayoutTransition(new LayoutTransition());
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) other_price_anim
					.getLayoutParams();
			if (other_price_anim.getLayoutParams().width == 0) {
				lp.width = DensityUtils.dipToPx(this, 200);
			} else {
				lp.width = 0;
			}
			// Adding and at once removing a blank TextView gives the LayoutTransition a child
			// change to animate before the new width is applied.
			TextView view = new TextView(this);
			other_price_anim.addView(view);
			other_price_anim.removeView(view);
			other_price_anim.setLayoutParams(lp);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	
	/*********
	 * Data
	 *****************/
	private void checkSocketConnection() {
		// Reads the "history" preference, for example "alice,bob,", and split drops the trailing
		// empty piece, adding "alice" and "bob"; blank text adds nothing. Each call appends, so a
		// second call would duplicate entries.
		String string = sp.getString("history", "");
		if (!string.trim().equals("")) {
			String[] oldhis = string.split(",");
			for (int i = 0; i < oldhis.length; i++) {
				hisArrayList.add(oldhis[i]);
			}
		}
	}

	

	/**
	 * Saves the trimmed account text into history unless it is blank or already stored. At five
	 * entries, the oldest is cut from the front of the string and the list. Example: "a,b,c,d,e,"
	 * plus "f" becomes "b,c,d,e,f,". The current ukey is stored under "history_f".
	 */
	final void startPageStatistics() {
		String acountString = account.getEditableText().toString();
		if (acountString == null || acountString.trim().length() == 0)
			return;

		String oldHis = sp.getString("history", "");
		if (!isInHistory(acountString)) {
			// 如果超过了5条，删除最老的
			if (hisArrayList.size() >= 5) {
				// The text is cut after the first comma, which removes the oldest name because
				// entries are appended in order.
				int index = oldHis.indexOf(",");
				oldHis = oldHis.substring(index + 1);
				hisArrayList.remove(0);
			}

			StringBuilder buffer = new StringBuilder(oldHis);
			buffer.append(acountString.trim()).append(",");

			// Each entry ends with a comma, which is the format that checkSocketConnection and
			// isInHistory split on.
			sp.edit().putString("history", buffer.toString()).commit();
			sp.edit().putString("history_" + acountString.trim(), ukey).commit();
			hisArrayList.add(acountString.trim());
			adapter.notifyDataSetInvalidated();
		}

	}

	/**
	 * Compares the trimmed name against the stored preference text rather than hisArrayList, using
	 * exact, case-sensitive matches.
	 */
	private boolean isInHistory(String acc) {
		String string = sp.getString("history", "");
		if (!string.trim().equals("")) {
			String[] oldhis = string.split(",");
			for (int i = 0; i < oldhis.length; i++) {
				if (oldhis[i].equals(acc.trim()))
					return true;
			}
		}
		return false;
	}

	/**
	 * Sends the current ukey in a UkeyStatusRequest; PersonalMsgCallback2 receives the response.
	 */
	private void endPageStatistics() {
		UkeyStatusRequest statusRequest = new UkeyStatusRequest(this, ukey);
		statusRequest.execute(new PersonalMsgCallback2(this,this));
	}

	/**
	 * Back arrow: closes the activity.
	 */
	class CloseListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			RechargeActivity.this.finish();
		}

	}

	/**
	 * Order-history link: with no network it only shows a toast.
	 */
	class BillClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			hideSoftInput();
			if (NetworkUtils.isNetworkAvailable(RechargeActivity.this)) {
				PersonalMsg mPersonalMsg = CommonApplication.getInstance()
						.getPersonalMsg(RechargeActivity.this);
				// A device counts as logged in when the stored personal message exists and has a
				// non-empty ukey; otherwise login is started instead of the bill list.
				boolean flag = null != mPersonalMsg
						&& !TextUtils.isEmpty(mPersonalMsg.ukey);
				if (!flag) { // 判断用户是否在本机上登陆
					Intent toLogin = new Intent(RechargeActivity.this,
							LoginActivity.class);
					startActivityForResult(toLogin,
							Constants.API.RC_SIGN_IN_REQUEST);
				} else {
					Intent toBill = new Intent(RechargeActivity.this,
							UserBillActivity.class);
					startActivity(toBill);
				}
			} else {
				ToastUtils2.showToast(RechargeActivity.this,getString(R.string.net_unavailable));
			}
		}
	}

	/**
	 * Sends the user to login when the auto-login flag is off; otherwise opens the area picker
	 * under request code 8049.
	 */
	class AccountClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			hideSoftInput();
			if (!CommonApplication.getInstance().getIsAutoLogin(
					RechargeActivity.this)) { // 获取了自动登陆状态，一旦发现改变，重新登陆
				Intent intenttologin = new Intent(RechargeActivity.this,
						LoginActivity.class);
				startActivityForResult(intenttologin,
						Constants.API.RC_SIGN_IN_REQUEST);
			} else
			{
				Intent intent = new Intent(RechargeActivity.this,
						RechargeAreaSelectActivity.class);
				startActivityForResult(intent,
						8049);
			}
		}
	}

	/**
	 * Always opens the area picker; the result is handled in onActivityResult under 8049.
	 */
	class AreaClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			hideSoftInput();
			Intent intent = new Intent(RechargeActivity.this,
					RechargeAreaSelectActivity.class);
			startActivityForResult(intent,
					8049);
		}

	}

	/**
	 * Picking a saved account restores its ukey from "history_<name>", locks the account field
	 * (tag "f") and re-parses the ukey for indices and description.
	 */
	class HistoryItemListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// position is used as an index into hisArrayList.
			ukey = sp.getString("history_" + hisArrayList.get(position), "");

			account.setTag("f");
			account.setEnabled(false);

			account.setText(

			hisArrayList.get(position));
			// With an empty restored ukey, onStopped changes nothing, so earlier indices remain.
			onStopped();

			accountSelectBtn.setClickable(true);
			accountSelectBtn.setTag("t");

			hideSoftInput();

			// An entry with no stored ukey is removed from the preferences, the string history and
			// the list.
			if (ukey == null || ukey.equals("")) {
				// 删除缓存
				sp.edit().remove("history_" + hisArrayList.get(position))
						.commit();
				StringBuilder buffer = new StringBuilder(sp.getString(
						"history", ""));
				// Deletes the name plus its trailing comma; for example "a,b,c," minus "b" finds
				// index 2, deletes 2 to 4, and leaves "a,c,".
				int index = buffer.indexOf(hisArrayList.get(position));
				buffer.delete(index,
						index + hisArrayList.get(position).length() + 1);

				sp.edit().putString("history", buffer.toString()).commit();
				// The adapter is notified only after the list shrinks, so the dropdown stays in
				// step with it.
				hisArrayList.remove(hisArrayList.get(position));
				adapter.notifyDataSetChanged();
			}

		}

	}

	class AccountTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editor) {
			// Blank text skips filtering, so the suggestion list keeps its last filter result.
			if (editor.toString().trim().length() > 0) {
				adapter.getFilter().filter(editor.toString()); // 加入搜索提示，用户在输入的同时有搜索建议
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Account-field focus handling; while the tag is "f" (a history pick is shown), the text is
	 * never overwritten.
	 */
	class AccountFocusListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				if (account.getTag().toString().equals("f")) {
					return;
				}
				// On losing focus the visible text is reset to the hidden real-account value,
				// which drops any partial edit.
				account.setText(realAccountInput.getText().toString());
			} else {

				if (account.getTag().toString().equals("f")) {
					return;
				}

				// Gaining focus does nothing while the real account is empty.
				if (realAccountInput.getText().toString().length() <= 0) return;

				// b stays true only when the real account is not among the history entries.
				boolean b = true;
				for (String s : hisArrayList) {
					if (s.equals(realAccountInput.getText().toString())) {
						b = false;
						break;
					}
				}

				// The real account is written back only when it is not in history, so the field
				// keeps the saved name otherwise.
				if (b) {
					account.setText(realAccountInput.getText().toString());
				}

			}
		}

	}

	/**
	 * Custom-amount input: the amount and the bean count are set to the same integer, a one-to-one
	 * rate.
	 */
	class PriceTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editor) {
			// Clearing the field resets only the display; selectedPrice and beanCount keep their
			// last values.
			if (editor.toString().equals("")) {
				priceText
						.setText(Html
								.fromHtml("<font color='#E85714'><big>￥0</big><small>元</small></font><br /><font color='#CD6130'><small>0魔石</small></font>"));
			} else {
				// Accepts only positive integers without a leading zero; for example "25" sets
				// both values to 25, while "05" or "1.5" shows a hint toast and changes nothing.
				// Digits beyond the int range make parseInt throw.
				if (editor.toString().matches("^[1-9]\\d*$")) {
					int otherPrice = Integer.parseInt(editor.toString());
					StringBuilder builder = new StringBuilder(
							"<font color='#E85714'><big>￥");
					builder.append(otherPrice);
					builder.append("</big><small>元</small></font><br /><font color='#CD6130'><small>")
							.append(otherPrice).append("魔石</small></font>");
					priceText.setText(Html.fromHtml(builder.toString()));

					// Stores the amount that confirm checks and that the channel intents send.
					selectedPrice = otherPrice;
					beanCount = otherPrice;
				} else {
					ToastUtils2.showToast(RechargeActivity.this,"请输入整数，如：1、10、100、1000");
				}

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
}
