/*
 * Header widget that switches between a logged-out panel and a logged-in panel showing the user's
 * name, avatar and flower count. A ViewSwitcher holds both panels. showLoggedOut picks child 0 and
 * clears the text. showLoggedIn picks child 1, reloads the cached PersonalMsg from
 * CommonApplication, fills in the name and avatar, then sends a user-info request whose callback
 * is given this widget. Clicks either start the login flow or open the personal or flower-detail
 * page with the current user's key. personalMsg is read at construction and again in showLoggedIn,
 * and it supplies both the displayed data and the key sent to those pages.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.request.UserInfoRequest;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.FlowerDetailsActivity;
import com.nd.moyubox.ui.acticity.GestureActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;

public class LoginOrPersonalMsg extends LinearLayout implements View.OnClickListener {
	private ViewSwitcher viewSwitcher;
	private RelativeLayout loginButton;
	private CheckBox loginCheckBox;

	private TextView serverInfo;
	private PersonalMsg personalMsg;
	Context context;
	private DisplayImageOptions imageOptions;
	private CircleImageView avatarView;
	TextView flowerText;
	LinearLayout bottomBar;
	HelpPopupWindow loginStateListener;
	/**
	 * Delayed messages posted by scheduleRefresh arrive on this handler, which is built with a
	 * reference to this widget.
	 */
	private Handler refreshHandler = new FlowerDetailHandler(this);
	private PreferenceHelper settingsStore = PreferenceHelper.getInstance();

	public LoginOrPersonalMsg(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The loading, empty-URI and failure states all show the same default picture, and loaded
		// avatars are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default).showImageForEmptyUri(R.drawable.pic_default).showImageOnFail(R.drawable.pic_default)
				.cacheInMemory().cacheOnDisc().build();
		 personalMsg = CommonApplication.getInstance()
				.getPersonalMsg(this.context);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated without a parent and then added to this LinearLayout as its child
		// at the end of the method.
		View ll = inflater.inflate(R.layout.login_or_personalmsg, null);
		viewSwitcher = (ViewSwitcher) ll.findViewById(R.id.vs_switcher);
		loginCheckBox = (CheckBox) ll.findViewById(R.id.btnnlogin);
		loginCheckBox.setOnClickListener(this);
		flowerText = (TextView) ll.findViewById(R.id.tv_flower);
		bottomBar = (LinearLayout) ll.findViewById(R.id.bottom);
		bottomBar.setOnClickListener(this);
		serverInfo = (TextView) ll.findViewById(R.id.tv_serverInfo);
		avatarView = (CircleImageView) ll.findViewById(R.id.iv_avater);
		avatarView.setBorderWidth(3);
		avatarView.setOnClickListener(this);
		loginButton = (RelativeLayout) ll.findViewById(R.id.btnlogin);
		loginButton.setOnClickListener(this);
		addView(ll);
	}

	@Override
	public void onClick(View v) {
		// Both login controls, one in each panel, lead to the same login flow.
		if(v.getId()==R.id.btnlogin||v.getId()==R.id.btnnlogin){
			openLoginPage();
		}else if(v.getId()==R.id.iv_avater){
			// The drawer call is wrapped so that a failing router call, or a context that is not a
			// BaseActivity, only logs a stack trace, and the activity below still starts.
			try {
				PageRouter.getInstance().openDrawer((BaseActivity) context,"头像");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(getContext(),
					PersonalMessageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("userkey",personalMsg.ukey);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}else if(v.getId()==R.id.bottom){
				try {
					PageRouter.getInstance().openDrawer((BaseActivity)context, "鲜花详情");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(getContext(),
						FlowerDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("userkey",personalMsg.ukey);
				intent.putExtras(bundle);
				context.startActivity(intent);
			
		}
	}

	public void scheduleRefresh(){
		// Posts an empty message with what 0 after 600 ms, and each call queues its own message.
		if(refreshHandler!= null)
			refreshHandler.sendEmptyMessageDelayed(0, 600);
	}

	
	public void updateView(boolean loggedIn) {
		if (loggedIn) {
			// With a null personalMsg the logged-in branch leaves the name and avatar untouched.
			if (personalMsg != null) {
				serverInfo.setText(personalMsg.name);
				// The avatar URL is the app's static URL prefix with the relative avatar path
				// appended.
				ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl+ personalMsg.avtar,avatarView, imageOptions);
			}
		} else {
				serverInfo.setText("");
				// Three dashes stand in for the flower count while logged out.
				flowerText.setText("---");
		}
	}

	public void openLoginPage() {
		Intent intent = null;
		// A blank stored "singnature" preference sends the user to LoginActivity; otherwise the
		// gesture screen opens.
		if (StringUtils.isBlank(PreferenceHelper.getInstance().getString(context, "singnature"))) {
			intent = new Intent(context,LoginActivity.class);
		}else{
			intent = new Intent(context,GestureActivity.class);
		}
		context.startActivity(intent);
	}

	protected void requestUserInfo() {
		UserInfoRequest request = new UserInfoRequest(context);
		ResponseCallback2 callback = new FlowerDetailCallback(this,context);
		// The request runs without a progress indicator, so the header refreshes silently.
		callback.setShowProgress(false);
		request.send(callback);
	}
    
    public void refreshLatestNumber(){
    	// The flower count is replaced only when the cached value is non-blank, so a blank result
    	// keeps the previous text.
    	if(!StringUtils.isBlank(CommonApplication.getInstance().getFlowerDetails().lstnum)){
    		flowerText.setText(CommonApplication.getInstance().getFlowerDetails().lstnum);
    	}
    }
	public void showLoggedOut() {
		viewSwitcher.setDisplayedChild(0);
		updateView(false);
	}

	
	public void showLoggedIn(){
		viewSwitcher.setDisplayedChild(1);
		// Reloaded here because the value read in the constructor can predate the login.
		personalMsg = CommonApplication.getInstance().getPersonalMsg(context);
		updateView(true);
		requestUserInfo();
	}
	
}
