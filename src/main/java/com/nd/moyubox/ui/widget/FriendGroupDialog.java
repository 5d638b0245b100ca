/*
 * Dialog that lists friend groups for multiple selection. Tapping a row flips that group's
 * isSelect flag through FriendGroupItemClickListener, which reads the package-visible friendGroups
 * and adapter fields. Confirm builds comma-joined name and id strings from the selected groups,
 * passes them to the OnConfirmListener if one is set, and dismisses. Cancel only dismisses.
 */
package com.nd.moyubox.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.ui.adapter.FriendGroupAdapter;

import java.util.List;

//分组点击弹出分组对话框
public class FriendGroupDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private Button confirmButton, cancelButton;
    private ListView listView;
    FriendGroupAdapter adapter;
    /**
     * The caller's list is kept as given, and isSelect is changed on its items in place, so the
     * caller's objects show the selection too.
     */
    List<FriendGroup> friendGroups;
    private LinearLayout contentLayout;
    private FriendGroupDialog.OnConfirmListener confirmListener;
    
    
    public FriendGroupDialog(Context context,List<FriendGroup> groups) {
        super(context, R.style.Dialog);
        
        this.friendGroups = groups;
        this.context = context;
        setContentView(R.layout.dialog_friend_group);
        
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        
        listView = (ListView) findViewById(R.id.listview);
        adapter = new FriendGroupAdapter(context,friendGroups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendGroupItemClickListener(this));
    }
    //获取选中的名字字符串
    public String getSelectedNames(){
    	// Each selected name is followed by a comma, including the last one: selecting A and C
    	// gives "A,C,", and selecting nothing gives an empty string.
    	StringBuffer sb = new StringBuffer();
    	for(FriendGroup group : friendGroups){
    		if(group.isSelect){
    			sb.append(group.name).append(",");
    		}
    	}
    	return sb.toString();
    }
    //获取选中的ID字符串
    public String getSelectedIds(){
    	// Same format and order as getSelectedNames, but using id, so the two strings match entry
    	// by entry.
    	StringBuffer sb = new StringBuffer();
    	for(FriendGroup group : friendGroups){
    		if(group.isSelect){
    			sb.append(group.id).append(",");
    		}
    	}
    	return sb.toString();
    }
    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
            	if(confirmListener != null){
            		confirmListener.onConfirm(getSelectedNames(),getSelectedIds());
            	}
                dismiss();
                break; 
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
    
    // 设置确认选择的回调
    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }
    // 确认选择分组的回调接口
    public interface OnConfirmListener {
        void onConfirm(String names,String ids);
    }


}
