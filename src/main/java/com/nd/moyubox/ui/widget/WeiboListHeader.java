/*
 * Top section of a user's post list, with a background image, avatar, name and signature. In
 * MODE_SELF it shows an edit button; otherwise setEnjoyState() reveals an enjoy/cancel button and
 * a flowers count. The button, the flowers area and setEnjoyState() start network requests whose
 * callbacks are given this header. startFlowerTask() hands a target count to a CountAnimThread.
 * bind() must come before setEnjoyState(), getPersonalFlowers() and the ok-button click, because
 * they read topInfo.ukey.
 */
package com.nd.moyubox.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.WeiboTopInfo;
import com.nd.moyubox.request.SignRequest;
import com.nd.moyubox.request.TargetRequest;
import com.nd.moyubox.request.UkeyRequest14_13;
import com.nd.moyubox.request.UkeyRequest14_14;
import com.nd.moyubox.ui.acticity.WeiboPersonalActivity;
import com.nd.moyubox.utils.StringUtils;

import java.io.File;

public class WeiboListHeader extends LinearLayout implements View.OnClickListener{
	public static final int MODE_SELF=0;
	public static final int MODE_OTHER=1;
	Context context;
	private TextView nameText;
	TextView signText;
	private LinearLayout flowersLayout;
	Button okButton;
	private CircleImageView avatarView;
	private ImageView backgroundImage;
	private Button modifyButton;
	/**
	 * Only the Activity constructor changes this; the inflation constructors keep MODE_OTHER.
	 */
	private int mode=MODE_OTHER;
	private int enjoyState = 0;
	TextView flowersText;
	private PicChooseDialog avatarDialog;
	private File picFile;
	Handler uiHandler=new CountUpdateHandler(this);
	WeiboTopInfo topInfo;
	Handler callbackHandler;
	private DisplayImageOptions backgroundOptions;
	private DisplayImageOptions avatarOptions;
	/**
	 * Only this constructor sets callbackHandler and the two image option sets; the AttributeSet
	 * constructors leave them null.
	 */
	public WeiboListHeader( Activity context ,int mode,Handler callbackHandler) {
		super( context );
		this.context = context;
		this.mode=mode;
		this.callbackHandler=callbackHandler;
		initViews();		
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		backgroundOptions = new DisplayImageOptions.Builder().showImageOnLoading( R.drawable.weibo_per_top_bg ).showImageForEmptyUri( R.drawable.weibo_per_top_bg ).showImageOnFail( R.drawable.weibo_per_top_bg )
				.cacheInMemory().cacheOnDisc().build();
		avatarOptions=new DisplayImageOptions.Builder().showImageOnLoading( R.drawable.icon_default_ave ).showImageForEmptyUri( R.drawable.icon_default_ave ).showImageOnFail( R.drawable.icon_default_ave )
				.cacheInMemory().cacheOnDisc().build();		
	}

	public WeiboListHeader( Context context, AttributeSet attrs ) {
		super( context, attrs );
		this.context = context;	
		initViews();
	}

	public WeiboListHeader( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		this.context = context;	
		initViews();
	}
	private void initViews() {
		// Inflating with this as parent and attachToRoot true adds the layout directly and applies
		// its XML layout params.
		View view = LayoutInflater.from( context ).inflate( R.layout.weibo_per_top, this , true);
		//头像
        avatarView=(CircleImageView) view.findViewById( R.id.img_avtar );	
        //大图
        backgroundImage=(ImageView) view.findViewById( R.id.img_item );
        backgroundImage.setOnClickListener( this );
		//名字
		nameText=(TextView) view.findViewById( R.id.tv_name );
		//签名
		signText=(TextView) view.findViewById( R.id.tv_sign );	
		modifyButton=(Button) view.findViewById( R.id.btn_modify );
		okButton=(Button) view.findViewById( R.id.btn_ok );
		okButton.setOnClickListener( this );
		
		flowersLayout=(LinearLayout) view.findViewById( R.id.lyflowers );
		flowersLayout.setOnClickListener( this );
		flowersText=(TextView) view.findViewById( R.id.tvflowers );
	}
    
	public void bind(WeiboTopInfo topInfo){
		this.topInfo = topInfo;
		// Self mode hides the ok button and flowers area and tags the avatar with topInfo. Other
		// mode leaves their visibility to setEnjoyState().
		if(mode==MODE_SELF){
		modifyButton.setVisibility( View.VISIBLE );
		okButton.setVisibility( View.GONE );
		flowersLayout.setVisibility( View.GONE );
		modifyButton.setOnClickListener( new WriteMoodClickListener(this) );	
	    avatarView.setTag(this.topInfo);
	    avatarView.setOnClickListener( new FriendAvatarClickListener(this) );

		}else if(mode==MODE_OTHER){
			modifyButton.setVisibility( View.GONE );
			avatarView.setOnClickListener( new OwnAvatarClickListener(this) );
		}
		// 昵称
		nameText.setText( this.topInfo.name );		
		// 头像
		ImageLoader.getInstance().displayImage( CommonApplication.getInstance().getAppLoading().staticurl+this.topInfo.avtar, avatarView, avatarOptions );	
	}
	// 可以被外部调用
	public void setSignature( String signature ) {
		// Text over 15 characters keeps its first 15 plus "...", so a 20-character signature
		// becomes 18 characters. Blank input shows a fixed placeholder.
		if ( !StringUtils.isBlank( signature ) ) { // 限制显示的字符数
			if(signature.length()>15){
				signature=signature.substring( 0, 15 )+"...";
			}
			signText.setText( signature );
		} else {
			signText.setText( "\u4eb2\u8bf4\u70b9\u4ec0\u4e48\u5427" );
		}
	}
	public void setBackground( String bg) {
        // 背景图片
		ImageLoader.getInstance().displayImage( CommonApplication.getInstance().getAppLoading().staticurl+bg, backgroundImage, backgroundOptions );
	}	
	public void setHeadBackGround(Bitmap bitmap){
	  backgroundImage.setImageBitmap( bitmap );	
		
	}
	/**
	 * Reveals the button and flowers area and refreshes the flower count. State 0 tags the button
	 * "enjoy" and state 1 tags it "cancel"; other values keep the previous text and tag. onClick
	 * reads that tag.
	 */
	public void setEnjoyState(int state){
		enjoyState  = state;
		okButton.setVisibility( View.VISIBLE );
		flowersLayout.setVisibility( View.VISIBLE );
		getPersonalFlowers();
		if(state==0)
		{ 
			okButton.setText(  context.getString( R.string.weibo_enjoy ));
			okButton.setBackgroundResource( R.drawable.btn_lightblue_n );
			okButton.setTag( "enjoy" );
		}else if(state==1)
		{
			okButton.setText(  context.getString( R.string.weibo_enjoy_cancel ));
			okButton.setBackgroundResource( R.drawable.btn_lightgray_n );
			okButton.setTag( "cancel" );
		}
	}
	
	public void onClick( View v ) {
		switch(v.getId()){
		case R.id.btn_ok:
			// The tag comes from setEnjoyState(), which must run before this button is clicked.
			// "enjoy" runs UkeyRequest14_13 with CancelEnjoyCallback; any other tag runs
			// UkeyRequest14_14 with EnjoyCallback.
			if(v.getTag().equals( "enjoy" ))
			{
				UkeyRequest14_13 request=new UkeyRequest14_13( context,  topInfo.ukey );
				request.execute(new CancelEnjoyCallback(this, context));
				
			}else{	
				UkeyRequest14_14 request=new UkeyRequest14_14( context,  topInfo.ukey );
				request.execute(new EnjoyCallback(this, context));
			}
			break;
		case R.id.img_item:
			// The context check is needed because showDialog() casts the context to
			// WeiboPersonalActivity.
			if(mode==MODE_SELF&&context instanceof WeiboPersonalActivity){
				showDialog();
			}
			break;
		case R.id.lyflowers:
			// Forwards the flowers tap as message 1; it does nothing if no callback handler was
			// given.
			if(callbackHandler!=null){
				callbackHandler.sendEmptyMessage( 1 );
			}
			break;
			
		}
	}
	public void showDialog(){
		
			// The dialog is created on the first call and reused afterwards.
			if(avatarDialog==null){
				avatarDialog=new PicChooseDialog( (WeiboPersonalActivity) context, 3);
                }
			avatarDialog.show();
	}	
	public void setPicFile(File avFile) {
		this.picFile = avFile;
		
	}
	public File getPicFile() {
		
		return this.picFile;
	}
	public void startFlowerTask(int count) {
		CountAnimThread countAnim = new CountAnimThread( this,count );
		countAnim.start();		
	}
	
	public void getPersonalFlowers() {
		TargetRequest request=new TargetRequest( context, topInfo.ukey );
        request.execute(new FlowerCountCallback(this, context));		
	}

	/**
	 * The new signature goes into the request and is also passed to TextCallback along with this
	 * header.
	 */
	public void updateSignature(final String newSigns) {
		SignRequest request=new SignRequest( context, newSigns);
		request.execute(new TextCallback(this, context, newSigns));
  	
	}
}
