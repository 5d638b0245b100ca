/*
 * Lists chat groups; each row shows the group name, a preview of its last message and an optional
 * tip marker. getView inflates group_item once per recycled view, attaches a GroupViewHolder as
 * its tag, and rebinds that holder for every position. The preview comes from the ChatRecordDao
 * passed in as imageLoader and is queried on each bind. Voice and image messages are shortened to
 * a label.
 */
package com.nd.moyubox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.GroupItem;
import com.nd.moyubox.ui.widget.CircleImageView;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.db.ChatRecordDao;
import com.nd.moyubox.utils.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseContextAdapter {
	public int type = 1;
    private List<GroupItem> groups;
    /**
     * Source of the last-message text; when it is null every row shows an empty preview.
     */
    private ChatRecordDao imageLoader;
    
    public GroupListAdapter(Context context, ChatRecordDao loader,
                    ArrayList<GroupItem> list) {
        super(context);
        this.imageLoader = loader;
        this.groups = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                            R.layout.group_item, null);
            GroupViewHolder holder = new GroupViewHolder(convertView);
            holder.bind(groups.get(position), position);
            convertView.setTag(holder);
        } else {
            GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
            holder.bind(groups.get(position), position);
        }
        return convertView;
    }

    /**
     * Replaces the list reference and redraws the rows.
     */
    public void setGroups(ArrayList<GroupItem> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }
    
    public class GroupViewHolder {
    	
    	CircleImageView avatar;
    	TextView titleText;
    	TextView contentText;
        ImageView tagIcon;
    	
    	public GroupViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            tagIcon = (ImageView) view.findViewById(R.id.iv_tag);
        }
    	
		public void bind(GroupItem groupItem, int position) {
			titleText.setText(groupItem.name);
            if (imageLoader != null) {
                String showClear = imageLoader.getLastMessage(context, groupItem.id,
                                groupItem.islegion == 0 ? 1 : 2);
                // The checks run in order on substrings of the message. Text containing the amr
                // extension shows as a voice label, then text containing png or jpg shows as an
                // image label. Otherwise the text is converted to a spannable with emoji.
                if (showClear.contains(FileUtils.amrExtension)) {
                    contentText.setText("[语音]");
                } else if (showClear.contains(FileUtils.pngExtension)
                                || showClear.contains(FileUtils.jpgExtension)) {
                    contentText.setText("[图片]");
                } else {
                    contentText.setText(EmojiManager.getInstance().toSpannable(context, showClear));
                }
            } else {
                contentText.setText("");
            }
		        // The marker appears only when isShowTip is set, and its image then follows
		        // isSelect; otherwise it is removed from layout with GONE.
		        if (groupItem.isShowTip) {
		            tagIcon.setVisibility(View.VISIBLE);
		            if (groupItem.isSelect) {
		                tagIcon.setImageResource(R.drawable.icon_point_selected);
		            } else {
		                tagIcon.setImageResource(R.drawable.icon_point_normal);
		            }
		        } else {
		            tagIcon.setVisibility(View.GONE);
		        }
    		// islegion 1 and 0 pick different default avatars; other values set no image, so a
    		// recycled row keeps the image it already had.
    		if(groupItem.islegion==1){
    			avatar.setImageResource(R.drawable.icon_army_daf);    			
    		}else if(groupItem.islegion==0){
    			avatar.setImageResource(R.drawable.icon_group_daf);    			
    		}
    	}
    	
    	
    }

}
