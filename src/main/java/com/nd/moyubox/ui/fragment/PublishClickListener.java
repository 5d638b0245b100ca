/*
 * Reports navigateForum code 0 first, swallowing any exception, so the report happens whether or
 * not the user is logged in.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.moyubox.ui.acticity.BBSPublishActivity;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.PageRouter;

/**
 * Opens the publish page when logged in; otherwise it opens login instead.
 */
class PublishClickListener implements View.OnClickListener {
	final BbsListFragment owner;


PublishClickListener(BbsListFragment owner) {
	this.owner = owner;
}

@Override
public void onClick(View v) {
		try {
			PageRouter.getInstance().navigateForum((BaseActivity)owner.getActivity(), 0);
		}catch (Exception e){
			e.getStackTrace();
		}
		// The login check uses the activity field stored at attach, while the publish intent below
		// uses getActivity.
		if (!NetworkUtils.isLoggedIn(owner.activity)){
        	owner.openLogin();
		}else {
			Intent intent = new Intent(owner.getActivity(),BBSPublishActivity.class);
			// The intent is started through AppLoadingLoader rather than started directly.
			AppLoadingLoader.startActivity(intent, owner.getActivity());
		}
	}
}
