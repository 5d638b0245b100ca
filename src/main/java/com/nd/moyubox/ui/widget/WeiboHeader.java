/*
 * Header that shows one feed post: author name, time, avatar, emoji-converted text and, when the
 * post has attachments, an ImageContainerGrid. Its root view is added with zero height, so nothing
 * is visible until setVisiableHeight() grows it. bind() fills the views from a WeiboListItem and
 * needs display options for the avatar.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.util.ArrayList;

public class WeiboHeader extends LinearLayout {	
	private Context context;
	public static final int MODE_IDLE = 0;
		public static final int STATE_READY = 1;
		public static final int STATE_LOADING = 2;
	private TextView timeText;
	private CircleImageView avatarView;
	private LinearLayout rootLayout;
	private LinearLayout headerContent;
	//名字
	private TextView  nameText;	
	//微博内容
	private TextView  contentText;	
	//图片
	private LinearLayout contentLayout;
	public WeiboHeader( Context context ) {
		super( context );
		this.context = context;
		initViews();
	}
	
	public WeiboHeader( Context context, AttributeSet attrs ) {
		super( context, attrs );
		this.context = context;	
		initViews();
	}

	private void initViews() {
		// Zero starting height keeps the header collapsed until setVisiableHeight() is called.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		rootLayout = (LinearLayout) LayoutInflater.from( context ).inflate( R.layout.activity_weibo_top, null );
		
		addView( rootLayout, params );
		headerContent = (LinearLayout) rootLayout.findViewById( R.id.weibo_header_content );
	    contentLayout=(LinearLayout) rootLayout.findViewById( R.id.ly_content );
		nameText=(TextView) rootLayout.findViewById( R.id.tv_name);
		timeText=(TextView) rootLayout.findViewById( R.id.tv_time );
		contentText=(TextView) rootLayout.findViewById( R.id.tv_content );		
		avatarView=(CircleImageView) rootLayout.findViewById( R.id.iv_header );
		
		new AbsListView.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
	}
	public void setState( int state ) {
	}
	/**
	 * Negative heights clamp to 0, so -20 becomes 0. The cast holds because the root was added
	 * with LinearLayout params above.
	 */
	public void setVisiableHeight( int height ) {
		if ( height < 0 )
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
		lp.height = height;
		rootLayout.setLayoutParams( lp );
	}

	/**
	 * Returns the measured height from the last layout, which can lag a height just requested
	 * until the next layout pass.
	 */
	public int getVisiableHeight() {
		return rootLayout.getHeight();
	}
	public void bind(WeiboListItem item,DisplayImageOptions imageOptions){
		nameText.setText( item.name );
		// The time goes into the hint, which TextView shows only while the text is empty.
		timeText.setHint( AppLoadingLoader.formatTime(item.time) );
		CharSequence expression = EmojiManager.getInstance().toSpannable( context, item.twitter);
		contentText.setText( expression );
		// The avatar URL is the app-wide static base URL followed by the item's relative avtar
		// path.
		ImageLoader.getInstance().displayImage( CommonApplication.getInstance().getAppLoading().staticurl+item.avtar, avatarView, imageOptions );
        //头部大图
		ArrayList<String> images=new ArrayList<String>();
	
		// The grid is built only for a non-null, non-empty attachment list, so text-only posts add
		// nothing.
		if(item.attach!=null&&item.attach.size()!=0){
		ImageContainerGrid imageGrid=new ImageContainerGrid( context, item.attach,false );
		contentLayout.addView( imageGrid);
		}
		
	}

}
