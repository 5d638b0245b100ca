/*
 * Renders one comment row and the replies nested under it. It inflates the mycomment_item layout
 * into this LinearLayout, and bind() fills in the name, the formatted time and the emoji-converted
 * text from a WeiboCommentParent. Each entry in its son list becomes a clickable TextView in
 * commentList. The reply button, the name and each child reply get listeners built with this
 * component, so they can reach the stored comment and position. bind() has to run after
 * construction, and a later bind() rebuilds the reply list rather than appending to it.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nd.moyubox.R;
import com.nd.moyubox.model.WeiboCommenModel;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.emoji.EmojiManager;

public class WeiboCommentComponent extends LinearLayout {
	Context context;
	private TextView nameText;
	private TextView timeText;
    private TextView replyButton;
    private TextView commentText;
    private LinearLayout commentList;
    private LinearLayout topLayout;
    private DisplayImageOptions imageOptions;
    private LayoutParams layoutParams;
    /**
     * Set only by bind(); a null argument to bind() leaves the earlier comment here.
     */
    WeiboCommenModel.WeiboCommentParent comment;
	private ImageContainerGrid imageGrid;
	Handler handler;
	/**
	 * Assigned before bind()'s null check, so even a null comment updates it.
	 */
	int position;
	


	public WeiboCommentComponent( Context context, DisplayImageOptions Options ,Handler handler) {
		super(context);
		this.context = context;
		this.imageOptions =Options;
		this.handler=handler;
		initViews();
	}

	/**
	 * This inflation constructor leaves imageOptions and handler null; only the three-argument
	 * constructor sets them.
	 */
	public WeiboCommentComponent( Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		
	}


	private void initViews() {
		// Inflated with no parent, then added below, so this component sets the layout params
		// itself.
		View view = LayoutInflater.from( context ).inflate( R.layout.mycomment_item, null );
		nameText = (TextView) view.findViewById( R.id.tvname );
		timeText = (TextView) view.findViewById( R.id.tvtiem );
		replyButton = (TextView) view.findViewById( R.id.btnreply );
		replyButton.setOnClickListener( new ReplyClickListener( this ) );
        commentText = (TextView) view.findViewById( R.id.tvcmt );		
		commentList = (LinearLayout) view.findViewById( R.id.ly_commentlist );
		topLayout= (LinearLayout) view.findViewById( R.id.top );
	
	
		addView( view );
		// The row fills its parent's width and wraps its content's height.
		layoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		setLayoutParams( layoutParams );
	}


	public void bind( WeiboCommenModel.WeiboCommentParent comment,int position) {
		this.position = position;		
		if ( comment == null ) {
			return ;
		}
		this.comment = comment;

	
		int attachCount = comment.attach==null ? 0 :comment.attach.size();

		// A null or empty reply list hides the reply area entirely instead of leaving an empty
		// box.
		if ( comment.son == null || comment.son.size()==0) {
			
			commentList.setVisibility( View.GONE );
         
		} else {
			// Old reply views are cleared first, so binding the same component again does not
			// stack replies.
			commentList.removeAllViews();
	        addChildComments();
			commentList.setVisibility( View.VISIBLE );
		}
		//时间
		this.timeText.setText( AppLoadingLoader.formatTime( comment.time+"" ) );
		//名字
		this.nameText.setText( comment.name  );
		// A new listener on every bind carries the current comment, not the one from an earlier
		// bind.
		this.nameText.setOnClickListener( new NameClickListener( this, comment ) );
		//评论内容
		CharSequence expression = EmojiManager.getInstance().toSpannable( context, comment.comment );
		this.commentText.setText( expression );
	}
	// 添加对别人评论的回复
	private void addChildComments() {
		// Each reply is a colored name prefix followed by its emoji-converted body. append() keeps
		// the prefix's spans, where a second setText would drop them.
		for ( int i = 0; i < comment.son.size(); i++ ) {
			final WeiboCommenModel.WeiboCommentChild childComment = comment.son.get( i );
			TextView text = new TextView( context );
			text.setText( buildReplyText( childComment.fromname, childComment.toname ) );
			text.append( EmojiManager.getInstance().toSpannable( context, childComment.comment )  );		
			text.setBackgroundResource(R.drawable.lightgray_select);
			LayoutParams params = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			params.bottomMargin=3;
			params.topMargin=3;
			text.setOnClickListener( new ChildCommentClickListener( this, childComment ) );
			commentList.addView( text );
		}
	}

	/**
	 * With a blank receiver this yields "name:". Otherwise it yields the sender in blue, fixed
	 * connector text in dark gray, and the receiver in blue with a trailing colon.
	 */
	private Spanned buildReplyText(String userName, String receverName) {
		if ( StringUtils.isBlank( receverName ) )
			return Html.fromHtml( "<font color='#2E65D2'>" + userName + "</font>" + ":" + "</font>" );
		return Html.fromHtml( "<font color='#2E65D2'>" + userName + "</font>" + "<font color='#0c0f14'>\u56de\u590d</font><font color='#2E65D2'>" + receverName + "</font>:" );
	}

}
