/*
 * Opens the conversation for a tapped message row, but only when the app has a personal profile.
 * Rows with ttype 3 open NoticeActivity. Other rows open FlowerNoticeActivity when target_id
 * contains "flower", and ChatActivity otherwise. Each branch first reports the kind of message to
 * PageRouter, then starts the page with a bundle that carries the target id. After that, the row
 * is marked read in the store under the user's ukey. List position 1 is read as items index 0, and
 * any exception, such as index -1 from position 0, is swallowed.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.model.ChatAbsItem;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.ChatActivity;
import com.nd.moyubox.ui.acticity.FlowerNoticeActivity;
import com.nd.moyubox.ui.acticity.NoticeActivity;
import com.nd.moyubox.utils.PageRouter;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment owner;

	FriendItemClickListener(MessageFragment messageFragment) {
		owner=messageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if(CommonApplication.getInstance().getPersonalMsg(owner.getActivity())!=null){
			try {
				ChatAbsItem item=owner.items.get(position-1);
				Bundle bundle = new Bundle();
				if(item.ttype==3){
					 PageRouter.getInstance().navigateMessage((BaseActivity) owner.activity, item.ttype);
					bundle.putInt("START_MODE", item.ttype);
					bundle.putString("TITLE", item.target_name);
					bundle.putString("TORECVKEY", item.target_id);
					owner.startPage(owner.activity, NoticeActivity.class, bundle);
				} else{
					Class<?> c;
					if(item.target_id.contains("flower")) {
						 // Flower rows report kind 5 instead of the row's ttype, and their bundle
						 // carries no START_MODE or TITLE.
						 PageRouter.getInstance().navigateMessage((BaseActivity) owner.activity, 5);
						 c = FlowerNoticeActivity.class;
					}
					else {
						PageRouter.getInstance().navigateMessage((BaseActivity) owner.activity, item.ttype);
						bundle.putInt("START_MODE", item.ttype);
						bundle.putString("TITLE", item.target_name);
						c = ChatActivity.class;
					}
					bundle.putString("TORECVKEY", item.target_id);
					bundle.putString("AVTAR", item.avatarRes);
					owner.startPage(owner.activity, c, bundle);
				}
				// Runs only after startPage returns, so if starting the page throws, the row is
				// not marked read. The entry is keyed by ttype, target id and the user's ukey.
				owner.messageStore.markRead(owner.activity, item.ttype, item.target_id, CommonApplication.getInstance().getPersonalMsg(owner.getActivity()).ukey);
			} catch (Exception e) {}
		}
		
	}
}
