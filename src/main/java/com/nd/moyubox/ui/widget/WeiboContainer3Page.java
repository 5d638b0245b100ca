/*
 * Hosts a ViewFlipper from widget_me_page for one feed item, with areas for reminder names,
 * comment rows and likes. setItem() stores the item, sends message 3 to the handler, and starts
 * the like request or the comment request, as isNewUp chooses, unless that model is already
 * present. Both requests are built from the item's numeric id, and their callbacks receive this
 * page. addCommentViews() turns commentModel into WeiboCommentComponent rows. For each kind of
 * request, starting a new one cancels the one held before.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.NamesModel;
import com.nd.moyubox.model.WeiboCommenModel;
import com.nd.moyubox.model.WeiboListItem;
import com.nd.moyubox.model.WeiboUpModel;
import com.nd.moyubox.request.TopicDetailRequest;
import com.nd.moyubox.request.TopicRequest;

import java.util.ArrayList;

public class WeiboContainer3Page extends RelativeLayout {
	private Context context;
	private ViewFlipper flipper;
	
	// 提醒
	private LinearLayout remainContainer;
	private RemainComponent remainComponent;	
	
	//留言
	LinearLayout commentContainer;
	private WeiboCommentComponent commentComponent;
	/**
	 * Only read here; while it is null, setItem() treats comments as not yet loaded and requests
	 * them.
	 */
	WeiboCommenModel commentModel;
    
	// 点赞
	private LinearLayout upContainer;
	UpListComponent upList;
	WeiboUpModel upModel;
	private DisplayImageOptions imageOptions ;	
	private AbsListView.LayoutParams layoutParams;
	private WeiboListItem item;
	Handler handler;
	private TopicRequest upRequest;
	private TopicDetailRequest commentRequest;
	

	/**
	 * setItem() and RemainComponent rely on handler, and the AttributeSet constructor leaves it
	 * null.
	 */
	public WeiboContainer3Page( Context context,DisplayImageOptions imageOptions,Handler handler) {
		super(context);
		this.context = context;
		this.imageOptions=imageOptions;
		this.handler=handler;
		initStates();
		initLayout();
		initExtras();
	}

	public WeiboContainer3Page( Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initStates();
		initLayout();
		initExtras();
	}

	
	private void initStates() {
		
	}

	private void initLayout() {
		View view = (RelativeLayout) LayoutInflater.from( context ).inflate( R.layout.widget_me_page, null );
		this.flipper =  (ViewFlipper) view.findViewById( R.id.vf_content ); 
		// The lookups below call this view's findViewById, so they only find the children after
		// this addView.
		addView( view, new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
        remainContainer=(LinearLayout) findViewById( R.id.ly_remain);
        commentContainer=(LinearLayout) findViewById( R.id.ly_comment );
        upContainer=(LinearLayout) findViewById( R.id.ly_up );
        
        // The remind and like components are created once here; comment rows are created per load
        // in addCommentViews().
        remainComponent=new RemainComponent( context, handler);
       
        remainContainer.addView( remainComponent);
        //comment的布局在事件里面初始化
        upList=new UpListComponent( context, imageOptions);
        upContainer.addView( upList);
        
		// AbsListView params let the page sit inside a list as a full-size row.
		layoutParams = new AbsListView.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
		setLayoutParams( layoutParams );
	}
	
	private void initExtras() {
		
	}
	public void showPage(int n){
		// n is a child index of the flipper.
		flipper.setDisplayedChild( n );
	}
	//添加評論試圖
	final void addCommentViews(){
		if(commentModel!=null){

		for (int i = 0; i < commentModel.list.size(); i++) {
			WeiboCommentComponent commentComponent=new WeiboCommentComponent( context,imageOptions,handler);		
	        commentComponent.bind( commentModel.list.get( i ),commentModel.list.get( i ).id );
	        commentContainer.addView( commentComponent);
			
		}
	  }
	}
	public void refreshComments() {
	  requestComments();
		
	}
	
	
	
	/**
	 * The item is stored before the null check, so passing null also clears it. Once a model is
	 * present, later calls skip its request even for another item; refreshComments() forces a
	 * reload.
	 */
	public void setItem( WeiboListItem item,boolean isNewUp) {
		this.item=item;
		if ( item == null ) 
			return ;		
	    handler.sendEmptyMessage( 3 );
	    if(isNewUp){
	    	if(upModel==null){
	    		requestUp();
	    	}
	    	
	    }else{
	    	if(commentModel==null){
	    		requestComments();
	    	}

	    }
	    	

		
	}
	public void setRemainNames(ArrayList<NamesModel> remainString) {
		remainComponent.setNames( remainString);		
	}
	public void setRemainCount(int limit) {
		 remainComponent.setCount( limit);		
	}
	public void sendRemind(int tid) {
		remainComponent.sendRemind(tid);
	}
		
	/**
	 * Cancels any earlier comment request so only one is held at a time. item must be set and
	 * item.id numeric, or parseInt throws.
	 */
	public void requestComments() {
		if(commentRequest!= null)
		{
			commentRequest.cancel();
		}
		commentRequest = new TopicDetailRequest( context,  Integer.parseInt(item.id) );
		commentRequest.execute( new CommentListCallback( this, context ) );
	}
	public void requestUp() {
		if(upRequest!= null)
		{
			upRequest.cancel();
		}
		upRequest = new TopicRequest( context,  Integer.parseInt(item.id) );
		upRequest.execute( new UpListCallback( this, context ) );
	}
	
	/**
	 * Delegates the hit test to the remind component with the coordinates unchanged.
	 */
	public boolean onTouchRemain(float x, float y) {
		return  remainComponent.isInNamesArea(x,y);
	}
		
}
