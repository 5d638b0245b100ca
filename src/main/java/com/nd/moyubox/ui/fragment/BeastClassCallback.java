/*
 * Receives the beast category response started by loadClassModel and turns non-blank datasets into
 * the fragment's static category model, which every fragment instance shares.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Context;

import com.nd.moyubox.callback.ApiResponse;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.MoyuRankImageBeastClassModel;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.StringUtils;

class BeastClassCallback extends ResponseCallback2{
final RankImageBeastFragment fragment;
	
	BeastClassCallback(RankImageBeastFragment fragment,Context context){
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(ApiResponse result) {
		if(result != null && !StringUtils.isBlank(result.datasets)){
			RankImageBeastFragment.beastClassModel =(MoyuRankImageBeastClassModel) JsonUtils.fromJson(result.datasets, MoyuRankImageBeastClassModel.class);
			// The raw JSON is cached under "image_beast_class", the key loadClassModel reads next
			// time. A null or blank response changes nothing.
			if(fragment.dataCache != null){
				fragment.dataCache.saveOrUpdate(fragment.getActivity(),"1-1","image_beast_class", result.datasets);
			}
		}
	}
}
