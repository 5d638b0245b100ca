/*
 * Handles the reply to a campaign page request. On success it parses datasets into Campaign
 * objects and reconciles each one with the local store. It then either replaces the fragment's
 * list or adds to it, depending on refresh, and updates the empty image and the adapter. Both the
 * success and error paths stop the list's refresh and load-more animations and clear
 * pendingRequest, so requestCampaigns can send again.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.Campaign;
import com.nd.moyubox.utils.JsonUtils;

import java.util.ArrayList;

class CampaignRequestCallback extends ResponseCallback2 {
	final CampaignFragment owner;
	private final boolean refresh;
	CampaignRequestCallback(CampaignFragment campaignFragment, Context context, boolean isRefresh) {
    	super(context);
    	owner=campaignFragment;
    	refresh = isRefresh;
    }
	/**
	 * 请求失败，停止刷新动画，将请求对象设置为Null
	 */
    @Override
    public void onError(Exception exception) {
    	super.onError(exception);
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
        owner.pendingRequest = null;
    }
    /**
     * 请求成功，解析JSON结果，更新campaigns数据源
     * 并同步到本地数据库中
     */
    @Override
    public void onSuccess(ApiResponse result) {
    	try{
	    	ArrayList<Campaign> items = (ArrayList<Campaign>) JsonUtils.fromJson(result.datasets, new CampaignListTypeToken(this).getType());
	    	int length = items.size();
	    	for(int i=0;i<length;i++){
	    		Campaign template = owner.campaignStore.getById(owner.activity, items.get(i).id);
	    		// A stored record with a null or empty id means the campaign is not stored yet, so
	    		// it is saved. Otherwise it is updated only when the title differs, and the stored
	    		// read flag is copied onto the new item so a refresh keeps it.
	    		if(template.id==null||"".equals(template.id)){
	    			owner.campaignStore.saveIfAbsent(owner.activity, items.get(i));
	    		}else{
	    			if(items.get(i).title!=null&&!items.get(i).title.equals(template.title)){
	    				owner.campaignStore.updateCampaign(owner.activity, items.get(i));
	    			}
	    			items.get(i).isread = template.isread;
	    		}
	    	}
	    	if(refresh){
	    		owner.setCampaigns(items);
	    	}
	    	else{
	            owner.appendCampaigns(items);
	    	}
	        
	        if(owner.campaigns==null||owner.campaigns.size()==0){
	        	owner.emptyView.setVisibility(View.VISIBLE);
	        }else{
	        	owner.emptyView.setVisibility(View.INVISIBLE);
	        }
	    	owner.adapter.setCampaigns(owner.campaigns);
    	}catch(Exception e){
    		
    	}finally{
	        // Runs even when parsing fails, so a bad reply still ends the animations and unblocks
	        // the next request.
	        owner.listView.stopRefresh();
	        owner.listView.stopLoadMore();
	        owner.pendingRequest = null;
    	}
    }
}
