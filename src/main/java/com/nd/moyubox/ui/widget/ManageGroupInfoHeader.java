/*
 * Header for a managed-group screen showing the user's rank, level, credit and avatar, the latest
 * notice, a to-do list, and a collapsible bar with vote and notice buttons. setUserInfoData fills
 * in the profile and sets the canVote and canNotice flags. setNoticeData fills in the notice and
 * noticeId, and setTodoListData rebuilds the list. onClick reads these values to decide whether to
 * pass a tap to the HeaderCallback or show a refusal toast. Every forwarded action goes through
 * the listener field, which stays null until setListener is called. noticeContent is assigned only
 * inside setNoticeData, so getNoticeIsNULL needs that call to have run first.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ManageGroupMyTODOListBrief;
import com.nd.moyubox.model.ManageGroupNoticeBrief;
import com.nd.moyubox.model.ManageGroupUserInfo;
import com.nd.moyubox.model.PersonalMsg;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.ToastUtils;
import com.nd.moyubox.utils.config.ImageUrls;

import java.util.ArrayList;

public class ManageGroupInfoHeader extends LinearLayout implements View.OnClickListener{

	private LinearLayout headerViews;
	private LinearLayout operatorBar;
	private RelativeLayout permissionLayout;
	private int noticeId;
	private ImageView memoIcon;
	private ImageView helpIcon;
	private Button voteButton;
	private Button voteButtonTop;
	private Button noticeButton;
	private Button noticeButtonTop;
	private CircleImageView avatar;
	private Context context;
	private LinearLayout todoListLayout;
	private TextView expandTodoText;
	/**
	 * Number of to-do rows shown while the list is collapsed.
	 */
	private int visibleTodoLimit = 7;
	private TextView noticeContent;
	private DisplayImageOptions imageOptions;
	private ManageGroupUserInfo userInfo;
	
	private boolean isSuper = false;//是否是管委
	private boolean hasMid = false;//是否在帮派里面
	private boolean canVote = false; //能否发起投票
	private boolean canNotice = false;//能否发起公告
	
	private ImageView arrowIcon;//箭头图标
	private AlphaAnimation fadeInAnim;
	private Animation arrowExpandAnim;
	private Animation arrowCollapseAnim;
	
	/**
	 * Background colours and icons indexed together by to-do type: type 1 uses index 0, type 2
	 * uses index 1, and type 3 uses index 2.
	 */
	private int[] stypeColors = {Color.parseColor("#841D1E"),Color.parseColor("#85500C"),Color.parseColor("#0E6835")};
	private int[] stypeIcons = {R.drawable.icon_mg_report,R.drawable.icon_mg_advice,R.drawable.icon_mg_vote};
	
	public ManageGroupInfoHeader(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public ManageGroupInfoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_avatar_daf).showImageForEmptyUri(R.drawable.icon_avatar_daf).showImageOnFail(R.drawable.icon_avatar_daf)
				.cacheInMemory().cacheOnDisc().build();
		// These params are LinearLayout.LayoutParams, which setVisiableHeight casts back to when
		// it changes the height.
		LayoutParams headerViewLp = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	 	headerViews = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.part_manage_group_head, null);
	 	addView(headerViews,headerViewLp);
		fadeInAnim = new AlphaAnimation(0, 1.0f);;
		fadeInAnim.setDuration(800);
		fadeInAnim.setFillAfter(true);
		
		
		// Rotation is about the icon's centre, and fill-after keeps the arrow at -180 degrees
		// after expanding until the collapse animation turns it back to 0.
		arrowExpandAnim = new RotateAnimation(0,-180,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowExpandAnim.setDuration(500);
		arrowExpandAnim.setFillAfter(true);
		arrowCollapseAnim = new RotateAnimation(-180,0,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowCollapseAnim.setDuration(500);
		arrowCollapseAnim.setFillAfter(true);
		
		avatar =  (CircleImageView)headerViews.findViewById(R.id.iv_avatar);//头像
		arrowIcon = (ImageView)headerViews.findViewById(R.id.iv_arrow);
		operatorBar = (LinearLayout)headerViews.findViewById(R.id.layout_operator_bar);//操作条
		permissionLayout = (RelativeLayout)headerViews.findViewById(R.id.rl_quanli);//管委操作栏
		// voteButtonTop and voteButton are looked up by the same id, as are noticeButtonTop and
		// noticeButton, so each pair refers to one view.
		voteButtonTop = (Button) headerViews.findViewById(R.id.btn_create_vote);//创建投票按钮
		noticeButtonTop = (Button) headerViews.findViewById(R.id.btn_create_notice);//创建公告按钮
		memoIcon = (ImageView)headerViews.findViewById(R.id.iv_memo);//备忘录按钮
		permissionLayout.setOnClickListener(this);
		voteButton = (Button)headerViews.findViewById(R.id.btn_create_vote);//创建投票按钮
		voteButton.setOnClickListener(this);
		noticeButton = (Button)headerViews.findViewById(R.id.btn_create_notice);//创建公告按钮
		noticeButton.setOnClickListener(this);
		memoIcon.setOnClickListener(this);
		helpIcon = (ImageView)headerViews.findViewById(R.id.iv_help);
		helpIcon.setOnClickListener(this);
		headerViews.findViewById(R.id.tv_notice_content).setOnClickListener(this);
		todoListLayout = (LinearLayout) headerViews.findViewById(R.id.layout_todolist);//待办列表布局
		expandTodoText = (TextView) headerViews.findViewById(R.id.tv_new_act_add);
		expandTodoText.setOnClickListener(this);
		
	}
	
	public void setVisiableHeight(int height){
		// Negative heights are clamped to 0 because -1 and -2 are the MATCH_PARENT and
		// WRAP_CONTENT constants and would not collapse the header.
		if (height < 0){
			height = 0;	
		}
		LayoutParams lp = (LayoutParams)headerViews.getLayoutParams();
		lp.height = height;
		headerViews.setLayoutParams(lp);
	}
	
	public int getVisiableHeight(){
		// Reports the laid-out height, so the value is 0 before the first layout pass.
		return headerViews.getHeight();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_memo:
			if(listener!=null)
				listener.onMemoClick();
			break;
		case R.id.rl_quanli:
			toggleOperatorBar();
			break;
		case R.id.btn_create_vote:
			//投票
			if(canVote){
				if(listener!=null)
					listener.onVoteClick();
			}else{
				// The reason text from userInfo is shown when it is present; otherwise a fixed
				// default message is shown.
				ToastUtils.showToast(context,(userInfo != null && userInfo.vreson != null && !"".equals(userInfo.vreson))?userInfo.vreson:"很抱歉，你无权操作");
			}
			break;
		case R.id.btn_create_notice:
			//公告
			if(canNotice){
				if(listener!=null)
					listener.onNoticeClick();
			}else{
				ToastUtils.showToast(context,(userInfo != null && userInfo.mreson != null && !"".equals(userInfo.mreson))?userInfo.mreson:"很抱歉，你无权操作");
			}
			break;
		case R.id.tv_new_act_add:
			// The flag flips before setTodoExpanded applies it to the rows.
			expanded = !expanded;
			setTodoExpanded(expanded);
			break;
		case R.id.tv_notice_content:
			// noticeId is -1 when setNoticeData found no notice, so taps on the placeholder text
			// are ignored.
			if(noticeId > 0){
				if(listener!=null)
					listener.onNoticeContentClick();
			}
			break;
		case R.id.iv_help:
			if(listener!=null)
				listener.onHelpClick();
			break;
		}
	}
	
	/**
	 * 切换显示管委操作栏
	 */
	public void toggleOperatorBar(){
		// Running animations are cleared first so that a rotation or fade still in progress does
		// not carry over into the new one.
		arrowIcon.clearAnimation();
		voteButtonTop.clearAnimation();
		noticeButtonTop.clearAnimation();
		if(operatorBar.getVisibility() == View.GONE){//显示
			arrowIcon.startAnimation(arrowExpandAnim);
			operatorBar.setVisibility(View.VISIBLE);
			// Only showing the bar fades the buttons in; hiding it removes them at once.
			voteButtonTop.startAnimation(fadeInAnim);
			noticeButtonTop.startAnimation(fadeInAnim);
		}else{//隐藏
			arrowIcon.startAnimation(arrowCollapseAnim);
			operatorBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏用户信息部分
	 */
	public void hideUserInfo(){
		headerViews.findViewById(R.id.layout_user_info).setVisibility(View.GONE);
	}
	
	/**
	 * 隐藏待办列表区域
	 */
	public void hideTodoZone(){
		headerViews.findViewById(R.id.layout_todolist_zone).setVisibility(View.GONE);
	}
	
	public void setUserInfoData(ManageGroupUserInfo userInfo){
		this.userInfo = userInfo;
		// The avatar comes from the logged-in user's PersonalMsg, not from userInfo, and is
		// skipped when that message or its avatar path is null.
		if(CommonApplication.getInstance().getPersonalMsg(context) != null && CommonApplication.getInstance().getPersonalMsg(context).avtar != null){
			ImageLoader.getInstance().displayImage(ImageUrls.prependStaticUrl(CommonApplication.getInstance().getPersonalMsg(context).avtar),avatar,imageOptions);
		}
		TextView rankText = ((TextView)headerViews.findViewById(R.id.tv_rank));
		rankText.setText(this.userInfo.rank+"");
		// Ranks 1 and 2 get their own badge backgrounds, and any other rank, including 0, uses the
		// shared one.
		switch(this.userInfo.rank){
		case 1:
			rankText.setBackgroundResource(R.drawable.bg_manage_group_quanxian_1);
			break;
		case 2:
			rankText.setBackgroundResource(R.drawable.bg_manage_group_quanxian_2);
			break;
		default:
			rankText.setBackgroundResource(R.drawable.bg_manage_group_quanxian_o);
			break;
		}
		((TextView)headerViews.findViewById(R.id.tv_level)).setText("LV"+this.userInfo.lv);
		PersonalMsg personalMsg = CommonApplication.getInstance().getPersonalMsg(context);
		if(personalMsg != null && personalMsg.name != null){
			((TextView)headerViews.findViewById(R.id.tv_title)).setText(""+personalMsg.name);
		}
		
		isSuper = this.userInfo.issuper == 1;//是否是管委
		hasMid = this.userInfo.mid > 0;//是否在帮派里面
		// A value of 0 in ismemo or isvote grants the right, and any other value denies it.
		canNotice = this.userInfo.ismemo == 0;//能否发起公告
		canVote = this.userInfo.isvote == 0;//能否发起投票
		
		if(isSuper){//管委显示标记
			headerViews.findViewById(R.id.tv_manager).setVisibility(View.VISIBLE);
		}else{
			headerViews.findViewById(R.id.tv_manager).setVisibility(View.GONE);
		}
		if(hasMid){//在帮里显示
			headerViews.findViewById(R.id.layout_user_info).setVisibility(View.VISIBLE);
		}else{//不在帮里
			hideUserInfo();
		}
		//处理投票和公告权限显示
		if(canVote){//可以发起投票
			// The buttons stay clickable when a right is missing; the grey text only signals that
			// a click will produce the refusal toast.
			voteButton.setTextColor(Color.WHITE);
		}else{//不能发起投票
			voteButton.setTextColor(Color.GRAY);
		}
		if(canNotice){//可以发起公告
			noticeButton.setTextColor(Color.WHITE);
		}else{//不能发起公告
			noticeButton.setTextColor(Color.GRAY);
		}
		
		// When lcredit is 0 the division is skipped and the bar is set to 1, so there is never a
		// division by zero.
		if(userInfo.lcredit != 0){//通过经验计算
			// Credit as a truncated percentage of lcredit; for example, 30 of 120 gives 25.
			int percent = (int)((userInfo.credit * 1.0 / userInfo.lcredit * 1.0) * 100);
			((ProgressBar) headerViews.findViewById(R.id.pb_value)).setProgress(percent);
		}else{//没有升级
			((ProgressBar)headerViews.findViewById(R.id.pb_value)).setProgress(1);
		}
		((TextView)headerViews.findViewById(R.id.tv_value)).setText(userInfo.credit + "");
		
		// The memo icon appears only for a non-empty memo.
		if(this.userInfo.memo != null && this.userInfo.memo.length() > 0){//有备忘录信息
			memoIcon.setVisibility(View.VISIBLE);
		}else{
			memoIcon.setVisibility(View.GONE);
		}
	}
	
	
	public int getNoticeId() {
		return noticeId;
	}
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
	public boolean getNoticeIsNULL(){		
		// Compares against the placeholder text that setNoticeData writes when there is no notice.
		return "暂无公告...".equals((noticeContent.getText().toString()));
	}
	public void setNoticeData(ManageGroupNoticeBrief manageGroupNoticeBrief){
		noticeContent = (TextView) headerViews.findViewById(R.id.tv_notice_content);
		// Without FAQ text the help icon is greyed out and made unclickable, which also stops the
		// listener set in initView from firing.
		if(manageGroupNoticeBrief != null && manageGroupNoticeBrief.faq != null && !"".equals(manageGroupNoticeBrief.faq)){
			helpIcon.setBackgroundResource(R.drawable.icon_manage_group_help_bar_right);
			helpIcon.setClickable(true);
		}else{
			helpIcon.setBackgroundResource(R.drawable.icon_manage_group_help_bar_right_un);
			helpIcon.setClickable(false);
		}
		if(manageGroupNoticeBrief != null && manageGroupNoticeBrief.msg!= null && !"".equals(manageGroupNoticeBrief.msg)){
			((TextView)headerViews.findViewById(R.id.tv_notice_creater)).setText(manageGroupNoticeBrief.roler+"");
			((TextView)headerViews.findViewById(R.id.tv_notice_time)).setText(CalendarUtils.formatRelativeTimeWithPattern(manageGroupNoticeBrief.stime,"MM/dd HH:mm","yyyy/MM/dd HH:mm"));
			// Stored so that a tap on the notice text can tell a real notice from the placeholder.
			noticeId = manageGroupNoticeBrief.id;
			noticeContent.setText(manageGroupNoticeBrief.msg+"");
			
		}else{
			((TextView)headerViews.findViewById(R.id.tv_notice_creater)).setText("");
			((TextView)headerViews.findViewById(R.id.tv_notice_time)).setText("");
			noticeContent.setText("暂无公告...");
			noticeId = -1;
		}
	}
	
	
	/**
	 * Expanded state of the to-do list, kept across rebuilds so that a refreshed list opens the
	 * same way.
	 */
	boolean expanded = false;
	public void setTodoListData(ArrayList<ManageGroupMyTODOListBrief> todos){
		headerViews.findViewById(R.id.layout_todolist_zone).setVisibility(View.VISIBLE);
		// Clearing first keeps repeated calls from stacking duplicate rows.
		todoListLayout.removeAllViews();
		int size = todos.size();
		if(size > 0){
			todoListLayout.setVisibility(View.VISIBLE);
			for(int i=0;i<size;i++){
				ManageGroupMyTODOListBrief todo = todos.get(i);
				View todoItem = buildTodoItem(this.context,todo);
				todoListLayout.addView(todoItem);
			}
			setTodoExpanded(expanded);
		}else{
			// An empty list hides the whole zone again, right after it was made visible above.
			headerViews.findViewById(R.id.layout_todolist_zone).setVisibility(View.GONE);
		}
	}
	
	private void setTodoExpanded(boolean expanded){
		this.expanded = expanded;
		int len = todoListLayout.getChildCount();
		// With fewer than 7 rows the toggle text is hidden. Exactly 7 rows match neither branch,
		// which leaves the rows and the toggle as they were.
		if(len < visibleTodoLimit){//项目小于限制 去除展开按钮
			expandTodoText.setVisibility(View.GONE);
		}else if(len > visibleTodoLimit){//大于 才处理显示隐藏
			if(this.expanded){//展开
				for(int i=0;i<len;i++){
					todoListLayout.getChildAt(i).setVisibility(View.VISIBLE);
				}
				expandTodoText.setText("点击收起");
			}else{//收起
				// Collapsing hides rows from index 7 onward; for example, with 10 rows, indices 7,
				// 8 and 9 become GONE and the first seven stay.
				for(int i=visibleTodoLimit;i<len;i++){
					todoListLayout.getChildAt(i).setVisibility(View.GONE);
				}
				expandTodoText.setText("展开所有");
			}
		}
	}
	
	private View buildTodoItem(Context context,final ManageGroupMyTODOListBrief todo){
		LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_manage_group_todo_item, null);
		int backgroundColor;
		int iconResId;
		// Unknown types fall back to the type-1 colour and icon.
		switch(todo.stype){
		case 1:
			backgroundColor = stypeColors[0];
			iconResId = stypeIcons[0];
			break;
		case 2:
			backgroundColor = stypeColors[1];
			iconResId = stypeIcons[1];
			break;
		case 3:
			backgroundColor = stypeColors[2];
			iconResId = stypeIcons[2];
			break;
		default:
			backgroundColor = stypeColors[0];
			iconResId = stypeIcons[0];
			break;
		}
		itemView.findViewById(R.id.ll_content).setBackgroundColor(backgroundColor);
		((ImageView)itemView.findViewById(R.id.iv_icon)).setImageResource(iconResId);
		((TextView)itemView.findViewById(R.id.tv_title)).setText(todo.title);
		// Each row's click listener is bound to its own to-do entry and to this header.
		itemView.setOnClickListener(new ManageGroupClickListener(this,todo));
		return itemView;
	}
	
	HeaderCallback listener;
	
	public interface HeaderCallback{
		void onVoteClick();
		void onNoticeClick();
		void onHelpClick();
		void onTodoClick(ManageGroupMyTODOListBrief todo);
		void onMemoClick();
		void onNoticeContentClick();
	}
	
	public void setListener(HeaderCallback listener) {
		this.listener = listener;
	}
}
