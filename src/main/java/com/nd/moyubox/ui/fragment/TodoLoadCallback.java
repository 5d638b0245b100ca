package com.nd.moyubox.ui.fragment;

import android.content.Context;
import android.view.View;

import com.nd.moyubox.model.ManageGroupMyTODOListBrief;
import com.nd.moyubox.utils.JsonUtils;
import mars.core.Callback;
import mars.core.Request;
import mars.core.Response;
import mars.network.ResponseData;

import java.lang.reflect.Type;
import java.util.ArrayList;

class TodoLoadCallback implements Callback {
	final TodoListFragment owner;
	private final int pageType;

	public TodoLoadCallback(TodoListFragment owner, int pageType) {
		this.owner = owner;
		this.pageType = pageType;
	}

	@Override
	public void onSuccess(Context context, Request<?> request, Response<?> response) {
		try {
			ResponseData responseData = (ResponseData) response.getParsed();

			Type type = new TodoListTypeToken(this).getType();
			ArrayList<ManageGroupMyTODOListBrief> list = (ArrayList<ManageGroupMyTODOListBrief>) JsonUtils
					.fromJsonWithType(responseData.datasets, type);

			// An empty page disables pulling, so scrolling stops asking for more until a refresh
			// re-enables it.
			if (list.size() == 0) {
				owner.listView.setPullLoadEnable(false);
				owner.listView.setCanPull(false);
				if (pageType == 0) {
					owner.emptyView.setVisibility(View.VISIBLE);
					// On the first page the empty list becomes items, so the adapter shows no rows
					// behind the empty view.
					owner.items = list;
					owner.adapter.setItems(owner.items);
				}

			} else {
				owner.emptyView.setVisibility(View.GONE);
				if (pageType == 0) {
					owner.items = list;
				} else {
					owner.items.addAll(list);
				}
				owner.adapter.setItems(owner.items);
			}

		} catch (Exception e) {
		}
		// Runs even after a parse failure, so the indicators stop and clearing loadTask lets the
		// next loadPage send.
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
		owner.loadTask = null;
	}

	@Override
	public void onError(Context context, Request<?> request, Exception exception) {
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
		owner.loadTask = null;
	}

}
