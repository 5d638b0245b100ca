/*
 * Draws the action bar under a feed item. It has like, remind and comment tabs, each an icon and a
 * label with a red-dot badge, plus a more button that opens a one-entry popup wired to a report
 * callback. A tab click first notifies the FunctionClickListener, then calls setSelect().
 * setSelect() always starts with refreshStates(), which resets every tab before the chosen one is
 * styled. Before bindItem() (hasItem false) the tabs show neutral styling and the selected tab is
 * highlighted. After bindItem() the like and comment styling follows the item's counts, and
 * selecting the remind or comment tab adds no highlight.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.request.IdRequest14_21;

import java.util.ArrayList;

public class WeiboFunctionBar extends RelativeLayout implements View.OnClickListener {
	public static final int UNSET_VALUE=-98;
	Context context;
	Handler handler;
	
	private LinearLayout upLayout;
	private LinearLayout remainLayout;
	private LinearLayout commentLayout;
	
	private ImageView upIcon;
	private ImageView remainIcon;
	private ImageView commentIcon;
	private TextView upText;
	private TextView remainText;
	private TextView commentText;
	private ImageView bottomLine;
	private ImageView moreButton;
    private ImageView remainRedPoint;
    private ImageView upRedPoint;
    private ImageView commentRedPoint;
    private int highlightColor;
 
	private FunctionClickListener functionClickListener;
	private StringListPopup reportPopup;
	/**
	 * False until bindItem() and never reset; it switches every count-based branch below.
	 */
	private boolean hasItem=false;
	/**
	 * Its attimes, trantimes and comtimes are strings parsed with Integer.parseInt, so a
	 * non-numeric value throws wherever they are read.
	 */
	WeiboListItem item;	
	
	public WeiboFunctionBar( Context context ) {
		super(context);
		this.context = context;
		initViews();
	}

	public WeiboFunctionBar( Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	private void initViews() {
		// Read once here; some branches fetch the same lightyellow color again via getColor
		// instead.
		this.highlightColor=this.getResources().getColor( R.color.lightyellow );
		View functionLayout =  LayoutInflater.from( context ).inflate( R.layout.weibo_functionbar, null );
		
		moreButton = (ImageView) functionLayout.findViewById( R.id.btn0 );
		moreButton.setOnClickListener( this );		
		bottomLine=(ImageView) functionLayout.findViewById( R.id.bottmline );
		//功能区的三个按钮
        upIcon=(ImageView) functionLayout.findViewById( R.id.weibo_cb_up );        
        remainIcon=(ImageView) functionLayout.findViewById( R.id.weibo_cb_remain );
        commentIcon=(ImageView) functionLayout.findViewById( R.id.weibo_cb_comment );        
		
        
        upText=(TextView) functionLayout.findViewById( R.id.weibo_tv_up );
        remainText=(TextView) functionLayout.findViewById( R.id.weibo_tv_remain );
        commentText=(TextView) functionLayout.findViewById( R.id.weibo_tv_comment );
        upRedPoint=(ImageView) functionLayout.findViewById(R.id.iv_rp01);
        remainRedPoint=(ImageView) functionLayout.findViewById(R.id.iv_rp02);
        commentRedPoint=(ImageView) functionLayout.findViewById(R.id.iv_rp03);
		
        upLayout=(LinearLayout) functionLayout.findViewById( R.id.weibo_ly_up );
        upLayout.setOnClickListener( this );
		remainLayout=(LinearLayout) functionLayout.findViewById( R.id.weibo_ly_remain );
		remainLayout.setOnClickListener( this );
		commentLayout=(LinearLayout) functionLayout.findViewById( R.id.weibo_ly_comment );
		commentLayout.setOnClickListener( this );
        
	    // The inflated layout fills the bar, while the bar itself is a list-row width with wrapped
	    // height.
	    functionLayout.setLayoutParams( new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));	
		setLayoutParams( new AbsListView.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ));
		addView( functionLayout );
        // With no item yet, state 1 highlights the like tab.
        setSelect( 1 );
	}
	public void bindItem(WeiboListItem item){	
		hasItem=true;
		moreButton.setVisibility(View.VISIBLE);
		bottomLine.setVisibility(View.GONE);
		// Stored before updateCounts(), which dereferences it; setSelect(1) then restyles from
		// these counts.
		this.item=item;
		updateCounts();		
		setSelect( 1 );
		this.invalidate();
	}
	
	/**
	 * A zero like or comment count shows a fixed word in place of the number, otherwise the count
	 * is shown. For example attimes "0" and comtimes "5" give the fixed like word and "5". A zero
	 * remind count sets a fixed word, and a nonzero one leaves the remind label unchanged.
	 */
	private void updateCounts() {
		if(Integer.parseInt( item.attimes )==0){
			upIcon.setBackgroundResource( R.drawable.icon_up_press_stroke);
	        upText.setText( "\u8d5e" );
		}else{
        upText.setText( item.attimes );
		}
		if(Integer.parseInt( item.trantimes )==0){
			remainText.setText( "\u63d0\u9192" );
		}

		if(Integer.parseInt( item.comtimes )==0){
			commentText.setText( "\u8bc4\u8bba" );
		}else{
		commentText.setText( item.comtimes+"" );
		}
	
		
	}
	
	public void onClick( View v ) {
		
		// Each tab notifies the listener before restyling, so listener code runs while the
		// previous selection is still drawn.
		switch (v.getId()) {
            case R.id.btn0:
            	showReportMenu();
    			break;            
		case R.id.weibo_ly_remain:
			// 提醒数据获取
			if ( functionClickListener != null ) {
				functionClickListener.onRemainSelected();
			}
			setSelect( 2 );			
			break;
		case R.id.weibo_ly_comment:
			//响应评论界面
			if ( functionClickListener != null ) {
				functionClickListener.onCommentSelected();
			}
			setSelect( 3 );
			break;
		case R.id.weibo_ly_up:
			//响应点赞界面
			if ( functionClickListener != null ) {
				functionClickListener.onUpSelected();
			}
			setSelect( 1 );
			break;
		default:
			break;
		}
		this.invalidate();		
	}

	//状态为1，点赞，2，提醒，3，留言
	public void setSelect( int state ) {
		refreshStates(); 
		switch ( state ) {
		case 1:
			if(hasItem){
                if(Integer.parseInt( item.attimes )==0){
                	upIcon.setBackgroundResource( R.drawable.new_up_normal_icon );
				    upText.setTextColor( getResources().getColor( R.color.deepgray ) );
                }
			}else{
				 upIcon.setBackgroundResource( R.drawable.icon_up_press_stroke);
		         upText.setTextColor( getResources().getColor( R.color.lightyellow ) );
			}
			break;
		case 2:
			if(!hasItem){

			    remainIcon.setBackgroundResource( R.drawable.new_remind_check );
	            remainText.setTextColor( this.highlightColor );
			}
			
			break;
		case 3:
			if(!hasItem){

			commentIcon.setBackgroundResource( R.drawable.new_comment_check_icon );
			commentText.setTextColor( this.highlightColor );
			}
			break;

		}
		
		this.invalidate();
	}
	//重置所有图标状态
	private void refreshStates() {
		if(!hasItem){
           upText.setTextColor( getResources().getColor( R.color.deepgray ) );
           upIcon.setBackgroundResource( R.drawable.new_up_normal_icon );
			
		}else{
			if(Integer.parseInt( item.attimes )==0){
				upText.setText( "\u8d5e" );
				upText.setTextColor( getResources().getColor( R.color.deepgray ) );
	            upIcon.setBackgroundResource( R.drawable.new_up_normal_icon );
			}else{
			upText.setTextColor( getResources().getColor( R.color.lightyellow ) );
            upIcon.setBackgroundResource( R.drawable.new_up_check_icon);
			}
		}
		if(hasItem){
			if(Integer.parseInt( item.comtimes )==0){
				
				commentText.setText( "\u8bc4\u8bba" );
				commentIcon.setBackgroundResource(R.drawable.new_comment_normal_icon );
				commentText.setTextColor( getResources().getColor( R.color.deepgray ) );
			}else{
				commentIcon.setBackgroundResource(R.drawable.new_comment_check_icon );
				commentText.setTextColor( this.highlightColor );
				commentText.setText( item.comtimes+"" );
			}			
		}else{
			commentIcon.setBackgroundResource( R.drawable.new_comment_normal_icon);
            commentText.setTextColor( getResources().getColor( R.color.deepgray ) );
		}

		remainIcon.setBackgroundResource( R.drawable.new_remind_normal );
        remainText.setTextColor( getResources().getColor( R.color.deepgray ) );
		
	}

	/**
	 * The popup is built on first use with a width of a quarter of the bar's width at that moment,
	 * and reused afterwards. It drops down from the comment badge, offset by 10% of the like tab's
	 * width and up by 12% of its height; a 200x100 tab gives offsets (20, -12).
	 */
	private void showReportMenu(){
		if(reportPopup==null){
		ArrayList<String> reportList = new ArrayList<String>();
		reportList.add( "\u4e3e\u62a5" );		
		reportPopup = new StringListPopup( context, reportList, getWidth()/4 );
		reportPopup.setItemClickListener( new WeiboReportCallback(this) );
		}
		reportPopup.showAsDropDown( commentRedPoint, (int)(upLayout.getWidth()*0.1), (int)( -upLayout.getHeight()*0.12) );
	}
	private void sendReport(int pos) {

		IdRequest14_21 request=new IdRequest14_21( context, pos);
		request.execute(new WeiboReportTask( this, context));		
		
	}

	public void setFunctionClick( FunctionClickListener listener ) {
		functionClickListener = listener;
	}
	public void setHandler( Handler handler ) {
		this.handler = handler;
	}	 

	/**
	 * 1, 2 and 3 select the like, remind and comment badges, and other values are ignored.
	 */
	public void setRedPoint(int what) {
		switch(what){
		case 1:
			upRedPoint.setVisibility( View.VISIBLE );
			break;
		case 2:
			remainRedPoint.setVisibility( View.VISIBLE );
			break;
		case 3:
			commentRedPoint.setVisibility( View.VISIBLE );
			break;
		}	
		
	}
	/**
	 * INVISIBLE rather than GONE keeps the badge's space, so the labels do not shift when it
	 * disappears.
	 */
	public void setunRedPoint(int what) {
		switch(what){
		case 1:
			upRedPoint.setVisibility( View.INVISIBLE );
			break;
		case 2:
			remainRedPoint.setVisibility( View.INVISIBLE );
			break;
		case 3:
			commentRedPoint.setVisibility( View.INVISIBLE );
			break;
		}	
		
	}
	

public interface FunctionClickListener {
	public void onRemainSelected();
	public void onCommentSelected();
	public void onUpSelected();
	}
/**
 * Sets the checked icon and label from count without changing item. A later setSelect() re-derives
 * the icon from item.attimes, and also the label when that count is "0".
 */
public void setUpCount(int count){

	upIcon.setBackgroundResource( R.drawable.new_up_check_icon );
    upText.setText( String.valueOf(count) );
	
}

}
