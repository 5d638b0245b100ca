/*
 * A LinearLayout that inflates a pull-to-refresh expandable list of friend groups and lets the
 * user tick whole groups or single friends. The inner adapter reads the application-wide
 * CommonApplication.friendGroups directly for every group and child row. Its checkbox listeners
 * write the selection into checkedMap (group id string to ukeys) and checkedGroupList (ids of
 * whole-ticked groups), then call notifyDataSetChanged so rows redraw their check state from those
 * two collections. Callers set choiceMode, singleModel and addedGroupList to decide which
 * checkboxes and counters show, and read the result through getCheckedString, getCheckedFriends or
 * hasChecked. initView must run before the other methods, since it creates the adapter and both
 * selection collections.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseFriend_ExpandList extends LinearLayout{
	private XExpandableListView expandList;
	private ExpandListAdapter adapter;
	private boolean choiceMode = false;
	boolean singleModel = false;
	/**
	 * Keys are group ids written as decimal strings (String.valueOf(group.id)) and values are the
	 * ukeys ticked in that group. A friend in two groups can sit under both keys, which is why
	 * getCheckedFriends removes duplicates.
	 */
	Map<String, List<String>> checkedMap; 
	/**
	 * Holds ids of groups ticked through the group checkbox. Unticking any child of such a group
	 * removes its id again.
	 */
	List<String> checkedGroupList; 
	/**
	 * Ukeys of friends already added; any non-null value hides group counters and group
	 * checkboxes, and matching child rows are shrunk to 1x1.
	 */
	private List<String> addedGroupList;
	private List<FriendGroup> addedGroups;
	PullListener pullListener;
	FriendSelectListener friendSelectListener;
	private DisplayImageOptions imageOptions;
	public ChooseFriend_ExpandList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 头像显示选项
		imageOptions = new DisplayImageOptions.Builder()
											.showImageOnLoading(R.drawable.pic_default)
											.showImageForEmptyUri(R.drawable.pic_break)
											.showImageOnFail(R.drawable.pic_break)
											   .cacheInMemory().cacheOnDisc().build();
		initView(context);
	}
	public ChooseFriend_ExpandList(Context context) {
		// This constructor leaves imageOptions unset.
		super(context);
		initView(context);
	}
	public void initView(Context context){
		// attachToRoot is true, so the inflated layout becomes this view's child and findViewById
		// below can reach the list.
		LayoutInflater.from(context).inflate(R.layout.choosefriend_expandlist, this, true);
		expandList=(XExpandableListView) findViewById(R.id.expandlist);
		adapter =new ExpandListAdapter(context);
		expandList.setAdapter(adapter);
		expandList.setXListViewListener(new ChooseFriendRefreshListener(this));
		checkedMap=new HashMap<String, List<String>>();
		checkedGroupList=new ArrayList<String>();
		expandList.setOnChildClickListener(new ChooseFriendChildClickListener(this));
	}
	
	/**
	 * 刷新
	 */
	public void refresh(){
		if(expandList != null){
			expandList.refresh();
		}
	}

	/**
	 * 结束刷新，收回下拉头部
	 */
	public void finishRefresh(){
		// Unlike refresh, this has no null guard on expandList.
		expandList.stopRefresh();
	}
	
	/**
	 * 设置选择模式，并清空已选
	 * @param choiceMode
	 */
	public void setChoiceMode(boolean choiceMode) {
		this.choiceMode = choiceMode;
		// Clearing goes through reloadGroups, so switching mode also collapses every group.
		clearChecked();
	}
	
	public void setSingleModel(boolean singleModel){
		// Nothing is redrawn here; the new value only applies at the next bind. With singleModel
		// set, group checkboxes stay hidden and counters show even in choice mode.
		this.singleModel = singleModel;
	}
	
	/**
	 * 设置已添加的
	 * @param addedGroupList
	 */
	public void setAddedGroupList(List<String> addedGroupList){
		this.addedGroupList = addedGroupList;
		// A null or empty list leaves addedGroups as it was. Each group is added at most once, at
		// the first member whose ukey is in the list, thanks to the break.
		if(addedGroupList != null && addedGroupList.size() > 0){
			addedGroups = new ArrayList<FriendGroup>();
			List<FriendGroup> friendGroups = CommonApplication.getInstance().friendGroups;
			for (int i = 0; i < friendGroups.size(); i++) {
				FriendGroup group = friendGroups.get(i);
				List<FriendChild> firendLits = group.list;
				for (int j = 0; j < firendLits.size(); j++) {
					if(addedGroupList.contains(firendLits.get(j).ukey)){
						addedGroups.add(group);
						break;
					}
				}
			}
		}
		
	}
	
	/**
	 * 刷新自己
	 */
	public void reloadGroups(){
		adapter.notifyDataSetChanged();
		// Expanding and then collapsing each index leaves every group collapsed whatever its prior
		// state; notifyDataChanged is the call that keeps expansion.
		for (int i = 0; i < CommonApplication.getInstance().friendGroups.size(); i++) {
			expandList.expandGroup(i);
			expandList.collapseGroup(i);
		}
	}
	
	/**
	 * 刷新显示，保持分组的展开状态
	 */
	public void notifyDataChanged(){
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 获得拼接串
	 * @return
	 */
	public String getCheckedString(int type){
		// Example with checkedMap {"3":["a","b"], "5":["c"]} and checkedGroupList ["5"]: type 0
		// gives "a;b;c", type 1 gives "3;a,3;b,5;c,5;0", type 2 gives "3;a,3;b,5;c", type 3 gives
		// "a,b,c". Group order follows HashMap iteration and is not fixed. Any other type, or no
		// selection, returns "".
		StringBuffer checkuKeys=new StringBuffer();
		Iterator<String> iter = checkedMap.keySet().iterator();
		switch (type) {
		case 0://没有分组
			while (iter.hasNext()) {
				Object key = iter.next(); 
				List<String> uKeys= checkedMap.get(key);
				for (String uKey : uKeys) {
					checkuKeys.append(uKey+";");
				}
			}
			// Drops the trailing separator; the length check keeps deleteCharAt from failing on an
			// empty buffer.
			if(checkuKeys.length()>0){
				checkuKeys.deleteCharAt(checkuKeys.length()-1);
			}
			break;
		case 1://带分组的，整组选中时追加 分组;0
			while (iter.hasNext()) {
				Object key = iter.next(); 
				List<String> uKeys= checkedMap.get(key);
				for (String uKey : uKeys) {
					checkuKeys.append(key+";"+uKey+",");
				}
			}
			for(String groupId : checkedGroupList) {
				checkuKeys.append(groupId+";"+"0"+",");
			} 
			if(checkuKeys.length()>0){
				checkuKeys.deleteCharAt(checkuKeys.length()-1);
			}
			break;
			
		case 2://带分组的
			while (iter.hasNext()) {
				Object key = iter.next(); 
				List<String> uKeys= checkedMap.get(key);
				for (String uKey : uKeys) {
					checkuKeys.append(key+";"+uKey+",");
				}
			}
			if(checkuKeys.length()>0){
				checkuKeys.deleteCharAt(checkuKeys.length()-1);
			}
			break;
		case 3://没有分组，逗号分隔
			while (iter.hasNext()) {
				Object key = iter.next(); 
				List<String> uKeys= checkedMap.get(key);
				for (String uKey : uKeys) {
					checkuKeys.append(uKey+",");
				}
			}
			if(checkuKeys.length()>0){
				checkuKeys.deleteCharAt(checkuKeys.length()-1);
			}
			break;
			default:
				break;
		}
		
		return checkuKeys.toString();
	}
	
	public boolean hasDefaultGroupChecked(){
		List<FriendGroup> friendGroups=CommonApplication.getInstance().friendGroups;
		
		// A whole-group tick counts for any default group (isdefault == 1).
		for (String groupId : checkedGroupList) {
			for (FriendGroup group : friendGroups) {
				if(groupId.equals(String.valueOf(group.id)) && group.isdefault==1){
					return true;
				}
			}
		}
		
		// A single ticked friend counts only when the default group is not the one named "我的好友".
		// Ids that match no current group are ignored.
		for (Object key : checkedMap.keySet()) {
			for (FriendGroup group : friendGroups) {
				if(key.toString().equals(String.valueOf(group.id))
						&& group.isdefault==1 && !group.name.equals("我的好友")){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获得被选中的好友
	 * @return
	 */
	public List<FriendChild> getCheckedFriends(){
		List<FriendChild> list = new ArrayList<FriendChild>();
		Object[] groupIds = checkedMap.keySet().toArray();
		
		for (Object object : groupIds) {
			List<String> uKeys = checkedMap.get(object);
			for (FriendGroup friendGroup : CommonApplication.getInstance().friendGroups) {
				// Keys must parse as integers, else parseInt throws; maps handed to setCheckedMap
				// have to keep that form.
				if(friendGroup.id == Integer.parseInt((String)object)){
					for (FriendChild friendChild : friendGroup.list) {
						if(uKeys.contains(friendChild.ukey)){
							list.add(friendChild);
						}
					}
					// Group ids are treated as unique, so the scan stops at the first match.
					break;
				}
			}
		}
		
		// Removes duplicate ukeys, keeping the first FriendChild seen, by a linear scan of
		// finalList for each entry.
		List<FriendChild> finalList = new ArrayList<FriendChild>();
		for (FriendChild friendChild : list) {
			boolean cannAdd = true;
			for (FriendChild friendChildData : finalList) {
				if(friendChildData.ukey.equals(friendChild.ukey)){
					cannAdd = false;
					break; 
				}
			}
			
			if(cannAdd){
				finalList.add(friendChild);
			}
		}
		return finalList;
	}

	/**
	 * 判断是否选中的联系人
	 * @return
	 */
	public boolean hasChecked(){
		// Unchecking the last child of a group removes its entry from checkedMap.
		if(checkedGroupList.size() == 0 && checkedMap.isEmpty()){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 清空选中状态
	 */
	public void clearChecked(){
		// Fresh instances are created instead of calling clear(), so a map or list already
		// returned by the getters keeps its old contents.
		checkedMap=new HashMap<String, List<String>>();
		checkedGroupList=new ArrayList<String>();
		reloadGroups();
	}
	/**
	 * 获得选中uKey
	 * @return
	 */
	public Map<String, List<String>> getCheckedMap() {
		// Returns the live map; changing it changes what the adapter draws at the next redraw.
		return checkedMap;
	}
	public void setCheckedMap(Map<String, List<String>> checkedMap) {
		// Does not redraw; call notifyDataChanged afterwards. Lists put here must be mutable,
		// because the child checkbox listener adds to and removes from them.
		this.checkedMap = checkedMap;
	}
	
	
	/**
	 * 获得被选中的分组
	 * @return
	 */
	public List<String> getCheckedGroupList() {
		return checkedGroupList;
	}
	public void setCheckedGroupList(List<String> checkedGroupList) {
		this.checkedGroupList = checkedGroupList;
	}
	
	public ExpandableListView getExpandlist() {
		return expandList;
	}
	public void setExpandlist(XExpandableListView expandList) {
		this.expandList = expandList;
	}
	private int getGroupColor(int i){
		switch (i) {
		case 4:
			return R.color.orange;
		case 8:
			return R.color.light_blue;
		case 22:
			return R.color.blue_sky;
		case 50:
			return R.color.red;
		default:
			return R.color.white;
		}
	}

	
	/**
	 * Every count and row comes straight from CommonApplication.friendGroups, so that list must be
	 * updated before notifyDataSetChanged is called.
	 */
	class ExpandListAdapter extends BaseExpandableListAdapter{
		final ChooseFriend_ExpandList owner = ChooseFriend_ExpandList.this;
		private Context context;
		public ExpandListAdapter(Context context) {
			this.context=context;
		}

		//得到分组关联的数据 
		@Override
		public Object getGroup(int groupPosition) {
			Object obj;
			// An index out of range or a missing list falls back to an empty ArrayList instead of
			// throwing.
			try {
				FriendGroup fGroup= CommonApplication.getInstance().friendGroups.get(groupPosition);
				obj=fGroup;
			} catch (Exception e) {
				obj=new ArrayList<FriendChild>();
			}
			return obj;
		}

		//分组的数量 
		@Override
		public int getGroupCount() {
			int count=0;
			try {
				// Any exception while reading friendGroups, such as a null list, yields a count of
				// 0.
				count=CommonApplication.getInstance().friendGroups.size();
			} catch (Exception e) {
			}
			
			return count;
		}

		//得到分组的id 
		@Override
		public long getGroupId(int groupPosition) {
			// The position doubles as the id.
			return groupPosition;
		}
		
		//分组显示的内容 
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder holder;
	        if (convertView == null) {
	        	convertView =LayoutInflater.from(context).inflate(R.layout.friend_group_item, null);
	        	holder = new GroupViewHolder();
	        	holder.groupText = (TextView) convertView.findViewById(R.id.groupText);
	        	holder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.groupCheckBox);
	        	holder.groupIcon = (ImageView) convertView.findViewById(R.id.group_icon);
	        	holder.friendCount = (TextView) convertView.findViewById(R.id.tv_friend_count);
	            convertView.setTag(holder);
	        } else {
	            holder = (GroupViewHolder) convertView.getTag();
	        }
	        // Recycled views may show the up arrow, so the normal arrow is set first and replaced
	        // only when expanded.
	        holder.groupIcon.setImageResource(R.drawable.icon_arrow_normal);
	        if (isExpanded) {
	        	holder.groupIcon.setImageResource(R.drawable.icon_arrow_upper);
			}
	            if(getGroupCount()>0){
	            	final FriendGroup entity =(FriendGroup) getGroup(groupPosition);
		            holder.groupText.setText(entity.name);
		            // The group id is kept on the checkbox tag so the click listener reads the id
		            // of the row's current group.
		            holder.groupCheckBox.setTag(String.valueOf(entity.id));
		            if(addedGroupList != null){
		            	holder.friendCount.setVisibility(View.GONE);
		            }else if(choiceMode && !singleModel){
		            	holder.friendCount.setVisibility(View.GONE);
		            }else{
		            	holder.friendCount.setVisibility(View.VISIBLE);
		            	// Shows online members over all members, for example 3 online of 10 as
		            	// "3/10".
		            	holder.friendCount.setText(entity.currentOnlineCount + "/" + getChildrenCount(groupPosition));
		            }
		            // A new listener is attached on every bind so it captures the entity of this
		            // position rather than one left over from a recycled view.
		            holder.groupCheckBox.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							CheckBox ck =(CheckBox) v;
							if(ck.isChecked()){
								if(!checkedGroupList.contains(ck.getTag().toString())){
									checkedGroupList.add(ck.getTag().toString());
								}
								// Ticking a group also ticks every one of its friends in
								// checkedMap, skipping ukeys already present.
								for(FriendChild child:entity.list){
									List<String> uKeys =checkedMap.get(ck.getTag().toString());
									if(uKeys == null){
										List<String> newList=new ArrayList<String>();
										newList.add(child.ukey);
										checkedMap.put(ck.getTag().toString(),newList);
									}else{
										if(!uKeys.contains(child.ukey)){
											uKeys.add(child.ukey);
										}
										checkedMap.put(ck.getTag().toString(), uKeys);
									}
									
								}
							}else{
								// Unticking a group drops every child tick of that group as well.
								checkedGroupList.remove(ck.getTag().toString());
								checkedMap.remove(ck.getTag().toString());
								
							}
							notifyDataSetChanged();
						}
					});
		            if(choiceMode && addedGroupList == null && !singleModel){
		            	holder.groupCheckBox.setVisibility(View.VISIBLE);
		            }else{
		            	holder.groupCheckBox.setVisibility(View.GONE);
		            }
		            boolean hasCheck=false;
		            for (int i = 0; i < checkedGroupList.size(); i++) {
		            	// Entries of checkedGroupList are parsed as ints, so they must be numeric
		            	// strings.
		            	int g=Integer.parseInt(checkedGroupList.get(i));
		            	if(g==entity.id){
		            		hasCheck=true;
		            		break;
		            	}
					}
		            
		            holder.groupCheckBox.setChecked(hasCheck);
		            
	            }
	         
	        return convertView;
		}

		//获取显示指定组中的指定子元素数据 
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return CommonApplication.getInstance().friendGroups.get(groupPosition).list.get(childPosition);
		}

		//获取指定组中的子元素个数 
		@Override
		public int getChildrenCount(int groupPosition) {
			// Only checks that some group exists, not that groupPosition is in range.
			if(CommonApplication.getInstance().friendGroups.size()>0){
				return CommonApplication.getInstance().friendGroups.get(groupPosition).list.size();
			}
			return 0;
		}

		//得到子item的ID 
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		//获取子元素的显示内容 
		/**
		 * @param groupPosition
		 * @param childPosition
		 * @param isLastChild  该子项是否是该组中的最后一项
		 * @param convertView
		 * @param parent
		 * @return
		 */
		@Override
		public View getChildView(final int groupPosition, final  int childPosition, boolean isLastChild, 
									View convertView, ViewGroup parent) {
			ChildViewHolder holder;
	        if (convertView == null) {
	        	convertView =LayoutInflater.from(context).inflate(R.layout.friend_child_item, null);
	        	holder = new ChildViewHolder();
	        	holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_avtar);
	        	holder.avatarGray = (CircleImageView) convertView.findViewById(R.id.img_avtar_gray);
	        	holder.nameText = (TextView) convertView.findViewById(R.id.childText);
	        	holder.onlineText = (TextView) convertView.findViewById(R.id.tv_online);
	        	holder.signText = (TextView) convertView.findViewById(R.id.tv_sign);
	        	holder.checkBox = (CheckBox) convertView.findViewById(R.id.childCheckBox);
	        	// The original row background is saved once so a recycled row that was shrunk to
	        	// 1x1 below can get it back.
	        	holder.background = convertView.getBackground();
	            convertView.setTag(holder);
	        } else {
	            holder = (ChildViewHolder) convertView.getTag();
	        }
	        if(getChildrenCount(groupPosition)>0){
	        	FriendChild child=null;
	        	if(CommonApplication.getInstance().friendGroups.get(groupPosition).list.size() > 0){
	        		child = CommonApplication.getInstance().friendGroups.get(groupPosition).list.get(childPosition);
	        	}
	        	final FriendGroup group=(FriendGroup) getGroup(groupPosition);
	        	// Friends already added are hidden by shrinking the row to 1x1 with a black
	        	// background; avatar and name are then left unloaded.
	        	if(addedGroupList != null && addedGroupList.size() > 0 && addedGroupList.contains(child.ukey)){
					LinearLayout.LayoutParams  params = new LayoutParams(1, 1);
					convertView.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
					convertView.setLayoutParams(params);
				}else{
					convertView.setBackgroundDrawable(holder.background);
					convertView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					 // The avatar URL is the app's static URL prefix followed by child.avtar.
					 ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl+child.avtar,holder.avatar,imageOptions);
			       	// A non-blank remark is shown in place of the friend's name.
			       	holder.nameText.setText(StringUtils.isBlank(child.marks)?child.name:child.marks);
				}
	        	holder.signText.setText(child.sign);
	            // 0 shows the gray avatar overlay and "离线", 1 shows "在线", and 2 shows "挂机" without
	            // the overlay.
	            if(child.isOnLine==0){
	            	holder.avatarGray.setVisibility(View.VISIBLE);
	            	holder.onlineText.setText("离线");
	            	holder.onlineText.setTextColor(context.getResources().getColor(R.color.tv_graya));
		        }else if(child.isOnLine==1){
		        	holder.avatarGray.setVisibility(View.GONE);
		        	holder.onlineText.setText("在线");
		        	holder.onlineText.setTextColor(context.getResources().getColor(R.color.tv_orange));
		        }else if(child.isOnLine==2){//好友挂机
		        	holder.avatarGray.setVisibility(View.GONE);
		        	holder.onlineText.setText("挂机");
		        	holder.onlineText.setTextColor(context.getResources().getColor(R.color.tv_orange));
		        }
	            // The ukey on the tag lets the listener know which friend was clicked.
	            holder.checkBox.setTag(child.ukey);
	            holder.checkBox.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox ck =(CheckBox) v;
						if(ck.isChecked()){
							// Ticking adds the ukey once under this group's id, creating the list
							// on first use.
							List<String> uKeys =checkedMap.get(String.valueOf(group.id));
							if(uKeys == null){
								List<String> newList=new ArrayList<String>();
								newList.add(ck.getTag().toString());
								checkedMap.put(String.valueOf(group.id), newList);
							}else{
								if(!uKeys.contains(ck.getTag().toString())){
									uKeys.add(ck.getTag().toString());
								}
								checkedMap.put(String.valueOf(group.id), uKeys);
							}
						}else{
							List<String> uKeys =checkedMap.get(String.valueOf(group.id));
							if(uKeys !=null){
								uKeys.remove(ck.getTag().toString());
								// An emptied list is removed, so hasChecked sees no leftover entry
								// for the group.
								if(uKeys.isEmpty()){
									checkedMap.remove(String.valueOf(group.id));
								}else{
									checkedMap.put(String.valueOf(group.id), uKeys);
								}
							}
							// The group is no longer fully ticked, so its whole-group id is
							// dropped; breaking right after remove avoids iterating a shifted
							// list.
							for (int i = 0; i < checkedGroupList.size(); i++) {
								String g=checkedGroupList.get(i);
								if(Integer.parseInt(g)==group.id){
									checkedGroupList.remove(g);
									break;
								}
							}
							
						}
						
						notifyDataSetChanged();
					}
				});
	           
	            // In choice mode the checkbox takes the place of the online label.
	            if(choiceMode){
	            	holder.checkBox.setVisibility(View.VISIBLE);
	            	holder.onlineText.setVisibility(View.GONE);
	            }else{
	            	holder.checkBox.setVisibility(View.GONE);
	            	holder.onlineText.setVisibility(View.VISIBLE);
	            }
	            boolean hasCheck=false;
	            // The checkbox state is rebuilt from checkedMap on every bind, because recycled
	            // views keep the previous row's state.
	            List<String> uKeys =checkedMap.get(String.valueOf(group.id));
	            if(uKeys != null){
	            	for (int i = 0; i < uKeys.size(); i++) {
	            		String u=uKeys.get(i);
	            		if(u.equals(child.ukey)){
	            			hasCheck=true;
	            			break;
	            		}
					}
	            }
	           
	            holder.checkBox.setChecked(hasCheck);
	        }
	        return convertView;
		}

		//当选择子节点的时候，调用该方法
		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			// Returning true lets the child click listener set in initView receive clicks.
			return true;
		}
		/**
		 * Caches the group row's child views so findViewById runs only when a row is first
		 * inflated.
		 */
		private class GroupViewHolder{
			public TextView groupText;
			public CheckBox groupCheckBox;
			public ImageView groupIcon;
			public TextView friendCount;
		}
		/**
		 * Caches the child row's views plus its original background, which getChildView restores
		 * on reuse.
		 */
		private class ChildViewHolder{
			public CircleImageView avatar;
			public CircleImageView avatarGray;
			public TextView nameText;
			public TextView signText;
			public TextView onlineText;
			public CheckBox checkBox;
			public Drawable background;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is skipped rather than passed to the superclass.
			if (observer != null) {  
	            super.unregisterDataSetObserver(observer);  
	        }
		}

		@Override
		public long getCombinedChildId(long groupId, long childId) {
			return 0;
		}

		@Override
		public long getCombinedGroupId(long groupId) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
		
			
	}
	/**
	 * 刷新接口
	 *
	 */
	public interface PullListener{
		void onRefresh();
	}
	
	/**
	 * Only stores the listener.
	 */
	public void setmIPullListener(PullListener mIPullListener){
		this.pullListener = mIPullListener;
	}

	/**
	 * 设置我的好友联系人列表中选中好友的监听器
	 */
	public void setiSelectedChildByFriend(FriendSelectListener iSelectedChildByFriend){
		this.friendSelectListener = iSelectedChildByFriend;
	}
	
	/**
	 * Callback taking a group id and a friend's ukey.
	 */
	public interface FriendSelectListener{
		void onFriendSelected(String groupId,String ukey);
	}
}
