/*
 * Handles the reply after a flower is sent from the notice screen. The notice with this content is
 * marked as dealt with in the chat record store, the remaining count is stored app-wide and
 * broadcast to the main slider, and the matching list row is flagged as checked. content and
 * position come from the row that started the send.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.content.Intent;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FlowerNoticeModel;
import com.nd.moyubox.model.FlowerSendModel;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.ChatRecordDao;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 通知页送花回调
 * 
 */
class FlowerSendCallback2 extends ResponseCallback2
{
	final FlowerNoticeActivity activity;
	private final String content;
	private final int position;
	
	FlowerSendCallback2(FlowerNoticeActivity activity,Context context,String content,int position)
	{
		super(context);
		this.activity=activity;
		this.content=content;
		this.position=position;
	}

	@Override
	public void onFailure(Exception exception)
	{
		super.onFailure(exception);
		if(exception!=null)
		{
			try
			{
				ApiException apiException=(ApiException) exception;
				ToastUtils2.showToast(activity,apiException.getDescription());
			} catch(Exception ex)
			{
				ex.getStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(ApiResponse response)
	{
		try
		{
			// Storage is updated before the reply is parsed, so the notice stays marked even if
			// parsing then fails.
			new ChatRecordDao().setNoticeIsDeal(activity,content,"1",5);
			FlowerSendModel flowerSendModel=(FlowerSendModel) JsonUtils.fromJson(response.datasets,FlowerSendModel.class);
			CommonApplication.getInstance().getFlowerDetails().setLstnum(String.valueOf(flowerSendModel.getNumber()));
			Intent intent=new Intent();
			intent.setAction("ACTION_UPDATE_VIEW");
			intent.putExtra("INTENT_ZONE","MAIN_SLIDER_FLOWER");
			activity.sendBroadcast(intent);
			try
			{
				// position -1 means there is no row to update; other out-of-range values are
				// skipped by the bounds check.
				if(position!=-1)
				{
					if(position>=0&&position<activity.notices.size())
					{
						((FlowerNoticeModel) activity.notices.get(position)).setIscheck(1);
						// The whole list is handed back to the adapter so it picks up the changed
						// flag.
						activity.noticeAdapter.setNotices(activity.notices);
					}
				}
			} catch(Exception ignored) {
				ignored.getStackTrace();
			}
		} catch(Exception exception)
		{
			ToastUtils2.showToast(activity,activity.getString(R.string.server_error));
			exception.getStackTrace();
		}
	}
}
