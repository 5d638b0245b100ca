/*
 * Handles the flower details reply. The raw datasets string is cached under the user's ukey with
 * the key FlowerDetails, then parsed into FlowerDetailsModel and shown in the activity's views. A
 * failure shows the ApiException description as a toast. Any error during caching, parsing or view
 * filling shows the server error string instead.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Context;
import android.text.Html;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FlowerDetailsModel;
import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.exception2.ApiException;

/**
 * 获取鲜花详情
 * 
 */
class FlowerDetailsCallback extends ResponseCallback2
{
	final FlowerDetailsActivity activity;
	
	FlowerDetailsCallback(FlowerDetailsActivity activity,Context context)
	{
		super(context);
		this.activity=activity;
	}

	@Override
	public void onFailure(Exception exception)
	{
		super.onFailure(exception);
		// An exception that is not an ApiException makes the cast throw; that is caught, so no
		// toast is shown for it.
		if(exception!=null)
		{
			try
			{
				ToastUtils2.showToast(activity,((ApiException) exception).getDescription());
			} catch(Exception ex)
			{
				ex.getStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(ApiResponse response)
	{
		// 保存在本地
		try
		{
			// 缓存数据
			if(activity.dataCache!=null)
			{
				// Caching runs before parsing, so a reply that then fails to parse is still
				// stored.
				activity.dataCache.saveOrUpdate(activity,CommonApplication.getInstance().getPersonalMsg(activity).ukey,"FlowerDetails",response.datasets);
			}
			// 解析数据
			FlowerDetailsModel details=(FlowerDetailsModel) JsonUtils.fromJson(response.datasets,FlowerDetailsModel.class);
			activity.sumView.setText(details.getLstnum());
			// Each count is wrapped in font tags for Html.fromHtml: the number in one colour,
			// followed by a unit label in white.
			activity.rankView.setText(Html.fromHtml("<font color='#cdd311'>"+details.getRank()+"</font><font color='#ffffff'>　　名</font>"));
			activity.sendView.setText(Html.fromHtml("<font color='#cdd311'>"+details.getSnum()+"</font><font color='#ffffff'>　　朵</font>"));
			activity.remainderView.setText(Html.fromHtml("<font color='#cdd311'>"+details.getRnum()+"</font><font color='#ffffff'>　　朵</font>"));
			// The sm text from the server is itself rendered as HTML.
			activity.smContentView.setText(Html.fromHtml(details.getSm()));
		} catch(Exception exception)
		{
			ToastUtils2.showToast(activity,activity.getString(R.string.server_error));
			exception.getStackTrace();
		}
	}
}
