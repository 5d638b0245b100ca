/*
 * Horizontal, scrollable tab bar that builds one RadioButton per MenuEntity and reports selections
 * through a MenuCallback. setMenus creates the buttons on its first non-null call. Later calls
 * only relabel buttons whose tag matches an entity's function name. Each button's id is its
 * entity's position, and onCheckedChanged uses that id as an index into the menu list, so
 * positions are expected to match list indices. Tabs that need login are blocked for logged-out
 * users, and the check returns to the main page, which is the first entity with function code
 * 8000.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.moyubox.R;
import com.nd.moyubox.model.MenuEntity;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.NetworkUtils;

import java.util.ArrayList;

public class MainTabHostBar extends LinearLayout implements RadioGroup.OnCheckedChangeListener{

	private LayoutInflater inflater;
	private LinearLayout bodyLayout;

	private Context context;
	private int itemLayoutId=R.layout.main_tabhostbar_item;
	private RadioGroup radioGroup;
	private ImageButton menuButton;
	private ArrayList<MenuEntity> menuEntities;
	
	
	private HorizontalScrollView scrollView;
	private ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
	
	private boolean equalWidth=false;
	MenuCallback callback;
	
	/**
	 * Index of the main page, recomputed by each setMenus call and read by getCurrentMenuEntity.
	 */
	int currentIndex = 0;


	public interface MenuCallback{
		void onNeedLogin();
		void onTabSelected(int position,MenuEntity menuEntity);
		void onViewClick(View view);
	}

	public MainTabHostBar(Context context) {
		super(context);
		init(context);
	}

	public MainTabHostBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MainTabHostBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	
	public void init(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		// Inflating with attachToRoot true makes the bar's layout a direct child of this view.
		View view = inflater.inflate(R.layout.part_main_tabhostbar, this,true);
		scrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
		bodyLayout=(LinearLayout) view.findViewById(R.id.ll_body);
		menuButton = (ImageButton) view.findViewById(R.id.menu);
		radioGroup =(RadioGroup) view.findViewById(R.id.rg_menu);
        radioGroup.setOnCheckedChangeListener(this);
        menuButton.setOnClickListener(new TabBarClickListener(this));
        
	}

	/**
	 * Appends a space and covers that last character with the tip icon, drawn at its intrinsic
	 * size on the baseline; for example "News" becomes "News " with the image spanning index 4 to
	 * 5.
	 */
	private SpannableString buildTipText(String text) {
		SpannableString spannableString = null;
		text+=" ";
		spannableString = new SpannableString(text);
		Drawable drawable = getResources().getDrawable(R.drawable.chat_activity_tips);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		spannableString.setSpan(new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE), text.length()-1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	public void setDeafultItem(int resId){
		this.itemLayoutId=resId;
	}

	public void setMenus(ArrayList<MenuEntity> menuEntities) {
		if(menuEntities==null){
			return;
		}
	   this.menuEntities = menuEntities;
	   // The buttons already exist, so only labels are refreshed: entities with no matching button
	   // get no button, and buttons with no matching entity keep their text.
	   if(radioButtons!=null && radioButtons.size()!=0){
		   for(RadioButton radioButton:radioButtons){
			   for(MenuEntity menuEntity:menuEntities){
				   if(menuEntity.functionName.equals((String)radioButton.getTag())){
					   if(menuEntity.bundle!=null){
						   // A positive TIP_ACCOUNT count in the entity's bundle adds the tip
						   // icon, and a missing key reads as 0.
						   if(menuEntity.bundle.getInt("TIP_ACCOUNT")>0){
							   radioButton.setText(buildTipText(menuEntity.functionName));
						   }else{
							   radioButton.setText(menuEntity.functionName);
						   }
					   }else{
						   radioButton.setText(menuEntity.functionName);
					   }
					   
				   }
			   } 
		   }
		   radioGroup.invalidate();
		   currentIndex = getMainPage();
		   return;
	   }else{
		   int screen_width = CommonUtil.getInstance().getScreenWidth(context);
		   for(MenuEntity menuEntity:menuEntities){
			   RadioButton radioButton = (RadioButton)inflater.inflate(itemLayoutId, null);
			   radioButton.setId(menuEntity.position);
			   radioButton.setTag(menuEntity.functionName);
			   if(menuEntity.bundle!=null){
				   if(menuEntity.bundle.getInt("TIP_ACCOUNT")>0){
					   radioButton.setText(buildTipText(menuEntity.functionName));
				   }else{
					   radioButton.setText(menuEntity.functionName);
				   }
			   }else{
				   radioButton.setText(menuEntity.functionName);
			   }
			 
			 
			   if(equalWidth){
				   // Width is split among the entities plus one extra slot; for example, a
				   // 1080-pixel screen with 5 menus gives each button 180 pixels.
				   radioButton.setWidth(screen_width/(menuEntities.size()+1));	
			   }
			   radioButtons.add(radioButton);
			   radioGroup.addView(radioButton);
		   }
	   }
	   currentIndex = getMainPage();
	}
	
	public View getTabView(int index){
		return radioGroup.findViewById(index);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Without a callback no tab can be chosen: the check moves back to the main page, and
		// checking an id that is already checked fires no new event.
		if(callback==null){
			group.check(getMainPage());
			return;
		}

		if (menuEntities.size()<checkedId) {
			return;
	   }
       if(!menuEntities.get(checkedId).isNeedLogin){
    	   group.check(checkedId);
    	   callback.onTabSelected(checkedId, menuEntities.get(checkedId));
       }else{
    	   if (!NetworkUtils.isLoggedIn(context)) {
    		   callback.onNeedLogin();
    		   // Moving back to the main page undoes the tap once the login prompt has been
    		   // requested.
    		   group.check(getMainPage());
    	   }else{
    		   callback.onTabSelected(checkedId, menuEntities.get(checkedId));
    	   }
       }
	}
	
	/**
	 * 显示的回调
	 */
	 public void setiWorker(MenuCallback iWorker) {
	        this.callback = iWorker;
	 }

	 public void setCheck(int checkId){
		 if(getTabView(checkId) == null) return;
		 // Scrolls by the tab's width times its id, which lines up only when all tabs share one
		 // width and ids count from 0.
		 int chlidWidth = radioGroup.findViewById(checkId).getWidth();
		 scrollView.scrollTo(chlidWidth*checkId,0);
		 radioGroup.check(checkId);	 
	 }


	 public MenuEntity getCurrentMenuEntity(){
		 return menuEntities.get(currentIndex);
	 }
	 /**
	  * 得到首页的位置
	  */
	  public int getMainPage(){
		  // Returns the list index of the first entity with function code 8000, or 0 when none
		  // matches or the list is null or empty.
		  if(menuEntities!=null&& menuEntities.size()!=0){
			  for(int i=0;i<menuEntities.size();i++){
				  if(menuEntities.get(i).functionCode==8000){
					  return i;
				  }
			  }
		  }else{
			  return 0;
		  }
		
		return 0;
	  }
}
